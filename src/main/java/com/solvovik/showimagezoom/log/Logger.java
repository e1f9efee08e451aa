/*
 * Declares a logging contract with verbose, debug, info, warning and error levels. Each level
 * takes a tag and a message, optionally with a Throwable, and returns an int.
 */
package com.solvovik.showimagezoom.log;

/*
 * Log打印接口定义，用于向外提供控制日志打印的接口
 * 
 */
public interface Logger {

    public abstract int d(String TAG, String msg);

    public abstract int d(String TAG, String msg, Throwable tr);

    public abstract int i(String TAG, String msg);

    public abstract int i(String TAG, String msg, Throwable tr);

    public abstract int v(String TAG, String msg);

    public abstract int v(String TAG, String msg, Throwable tr);

    public abstract int e(String TAG, String msg);

    public abstract int e(String TAG, String msg, Throwable tr);

    public abstract int w(String TAG, String msg);

    public abstract int w(String TAG, String msg, Throwable tr);
}

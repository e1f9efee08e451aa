/*
 * Declares logging at debug, error, info, verbose and warn levels, each taking a tag and message,
 * with an overload that adds a Throwable, and each returning an int.
 */
package com.solvovik.util.photo.photoview.log;

public interface Logger {

    // debug
    int d(String tag, String txt);

    // debug
    int d(String tag, String txt, Throwable e);

    // error
    int e(String tag, String txt);

    // error
    int e(String tag, String txt, Throwable e);

    // info
    int i(String tag, String txt);

    // info
    int i(String tag, String txt, Throwable e);

    // verbosity
    int v(String tag, String txt);

    // verbosity
    int v(String tag, String txt, Throwable e);

    // warn
    int w(String tag, String txt);

    // warn
    int w(String tag, String txt, Throwable e);

}

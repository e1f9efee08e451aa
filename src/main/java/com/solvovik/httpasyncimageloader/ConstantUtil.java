/*
 * Shared constants: the string result codes for success and failure, and two storage directories
 * under the external storage root.
 */
package com.solvovik.httpasyncimageloader;

import android.os.Environment;

/**
 * 一些常量工具类
 **/
public class ConstantUtil {
    /*
     * 成功/失败标示
     **/
    public static final String RESULT_SUCCESS = "1";
    public static final String RESULT_FAIL = "-1";
    /**
     * Each path ends with a slash so file names can be appended directly.
     */
    public static final String APP_PIC_STORAGE_PATH= Environment.getExternalStorageDirectory().getAbsolutePath() + "/wxy/pic/";
    public static final String APP_FILE_STORAGE_PATH= Environment.getExternalStorageDirectory().getAbsolutePath() + "/wxy/file/";
}

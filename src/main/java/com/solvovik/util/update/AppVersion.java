/*
 * Holds update information as plain strings: version number, update flag, message for the user,
 * and the APK's download address and version code. The public constants name the JSON keys for the
 * version number, download URL and update content, so code reading that JSON can use the same
 * names.
 */
package com.solvovik.util.update;

public class AppVersion {
    /**
     * JSON中最新版本的key值
     */
    public static final String APK_VERSION_CODE = "versionNum";
    /**
     * JSON中下载地址的key值
     */
    public static final String APK_DOWNLOAD_URL = "fileUrl";

    /**
     * JSON中更新内容的key值
     */
    public static final String APK_UPDATE_CONTENT = "content";
    /**
     * 版本号
     */
    private String bbh;
    /**
     * 更新标识
     */
    private String up;
    /**
     * 更新提示
     */
    private String updateMessage;
    /**
     * 下载更新的apk地址
     */
    private String apkUrl;

    /**
     * 下载更新的apk版本号
     */
    private String apkCode;

    public String getBbh() {
        return bbh;
    }

    public void setBbh(String bbh) {
        this.bbh = bbh;
    }

    public String getUp() {
        return up;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkCode(String apkCode) {
        this.apkCode = apkCode;
    }

    public String getApkCode() {
        return apkCode;
    }
}

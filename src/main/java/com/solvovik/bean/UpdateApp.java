/*
 * Carries a response of a numeric status and a data block that names a version number and a file
 * URL, both kept as strings.
 */
package com.solvovik.bean;

public class UpdateApp {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version_num;
        private String file_url;

        public String getVersion_num() {
            return version_num;
        }

        public String getFile_url() {
            return file_url;
        }
    }
}

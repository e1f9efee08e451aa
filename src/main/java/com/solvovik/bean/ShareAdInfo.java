/*
 * Carries a response of a numeric status and a data block with a title, url, content text and
 * image, all strings. Nothing here checks status, so callers read it before using data.
 */
package com.solvovik.bean;

public class ShareAdInfo {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String url;
        private String content;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }
    }
}

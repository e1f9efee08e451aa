/*
 * Parsed reply carrying a status, a message and one image URL under data. Both data and the URL
 * stay null when absent.
 */
package com.solvovik.view.home.bean;

public class EventBean {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String img_url;

        public String getImg_url() {
            return img_url;
        }
    }
}

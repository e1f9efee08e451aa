/*
 * Parsed list of dynamic posts: a status, then entries with id, text content, creation time,
 * assist_num and a list of image URLs.
 */
package com.solvovik.view.home.bean;

import java.util.List;

public class AdapterTwoBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String content;
        private String create_time;
        private String assist_num;
        /**
         * Stays null when absent. GridAdapter's constructor treats a null list as empty, so this
         * value can be passed to it directly.
         */
        private List<String> imgs;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getAssist_num() {
            return assist_num;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}

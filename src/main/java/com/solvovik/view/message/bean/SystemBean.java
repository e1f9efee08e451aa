/*
 * Holds a status code and a list of notices, each with an id, a type, a title, a content text, a
 * creation time and an icon address, all as strings.
 */
package com.solvovik.view.message.bean;

import java.util.List;

public class SystemBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        // id is posted to MessageNoticeAction when the row is opened; type picks the screen it opens.
        private String id;
        /**
         * A String, so compare it with equals rather than ==.
         */
        private String type;
        private String title;
        private String content;
        private String create_time;
        /**
         * An address string shown as received; nothing here checks that it is set.
         */
        private String icon;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIcon() {
            return icon;
        }
    }
}

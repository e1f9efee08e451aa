/*
 * Holds a response made of a numeric status and a data block. The block carries a timestamp
 * string, two CommonBean lists (common and chat) and one AreaBean list (area), all exposed through
 * getters only.
 */
package com.solvovik.bean;

import java.util.List;

public class DataInfoBeans {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String timestamp;
        private List<CommonBean> common;
        private List<CommonBean> chat;
        private List<AreaBean> area;

        public String getTimestamp() {
            return timestamp;
        }

        public List<CommonBean> getCommon() {
            return common;
        }

        public List<CommonBean> getChat() {
            return chat;
        }

        public List<AreaBean> getArea() {
            return area;
        }
    }
}

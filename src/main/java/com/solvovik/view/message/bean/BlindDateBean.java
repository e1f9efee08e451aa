/*
 * Holds a status code and a list of events, each with an id, a title, start and end times, a
 * place, a thumbnail address and an is_over flag. is_over is a String, not a boolean, so a caller
 * has to compare it as text. The times are strings too and need parsing before any date
 * comparison.
 */
package com.solvovik.view.message.bean;

import java.util.List;

public class BlindDateBean {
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
        private String title;
        private String start_time;
        private String end_time;
        private String space;
        private String app_thumb;
        private String is_over;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getSpace() {
            return space;
        }

        public String getApp_thumb() {
            return app_thumb;
        }

        public String getIs_over() {
            return is_over;
        }
    }
}

/*
 * Holds a status code and a list of meeting records, each with a bes_id, the other member's
 * nickname and avatar, and the meeting time and place. RecordAdapter shows every field except
 * bes_id, which a caller reads through RecordAdapter.getList.
 */
package com.solvovik.view.me.bean;

import java.util.List;

public class RecordBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bes_id;
        private String nickname;
        private String head_img;
        private String meet_time;
        private String meet_place;

        public String getBes_id() {
            return bes_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getMeet_time() {
            return meet_time;
        }

        public String getMeet_place() {
            return meet_place;
        }
    }
}

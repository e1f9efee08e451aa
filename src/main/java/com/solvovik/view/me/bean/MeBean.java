/*
 * Holds a status code and one profile summary: nickname, avatar address, a percent value, a reward
 * and seven separate *_status_value strings. Every field in DataBean is a String with a getter and
 * no setter, so showing percent as a progress value means parsing it first, for example "80" to
 * 80. The caller must check data for null before reading any of them.
 */
package com.solvovik.view.me.bean;

public class MeBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String head_img;
        /**
         * A String, not a number; it needs parsing and a guard against null or non-numeric text
         * before it is used in a calculation.
         */
        private String percent;
        private String reward;
        private String mobile_status_value;
        private String true_name_status_value;
        private String shop_status_value;
        private String visited_status_value;
        private String marriage_status_value;
        private String educate_status_value;
        private String estate_status_value;

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getPercent() {
            return percent;
        }

        public String getReward() {
            return reward;
        }

        public String getMobile_status_value() {
            return mobile_status_value;
        }

        public String getTrue_name_status_value() {
            return true_name_status_value;
        }

        public String getShop_status_value() {
            return shop_status_value;
        }

        public String getVisited_status_value() {
            return visited_status_value;
        }

        public String getMarriage_status_value() {
            return marriage_status_value;
        }

        public String getEducate_status_value() {
            return educate_status_value;
        }

        public String getEstate_status_value() {
            return estate_status_value;
        }
    }
}

/*
 * Carries a login response: a numeric status, a message and a data block of the user's profile
 * fields. Only getters are declared, so the object is filled from outside and read-only here.
 * Every profile value is kept as a string, including level and point, except zeou_show.
 */
package com.solvovik.bean;

public class LoginBean {
    /**
     * status is an int, so a response that leaves it unset reads as 0.
     */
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

    /**
     * Profile of the signed-in user; every field is a String except zeou_show, an int.
     */
    public static class DataBean {
        private String user_id;
        private String nickname;
        private String head_img;
        private String level;
        private String point;
        private String mobile;
        private String soul_quest_nums;
        private String msg_warn_status;
        private String night_msg_status;
        private String em_pass;
        private String mobile_status_value;
        private String true_name_status_value;
        private String shop_status_value;
        private String visited_status_value;
        private String marriage_status_value;
        private String educate_status_value;
        private String estate_status_value;
        private String phone;
        private String address;
        private String shop_name;
        private int zeou_show;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getLevel() {
            return level;
        }

        public String getPoint() {
            return point;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSoul_quest_nums() {
            return soul_quest_nums;
        }

        public String getMsg_warn_status() {
            return msg_warn_status;
        }

        public String getNight_msg_status() {
            return night_msg_status;
        }

        public String getEm_pass() {
            return em_pass;
        }

        public String getMobile_status_value() {
            return mobile_status_value;
        }

        /**
         * The six is-prefixed getters below return their String field as it stands, not a boolean,
         * so callers must compare text.
         */
        public String isTrue_name_status_value() {
            return true_name_status_value;
        }

        public String isShop_status_value() {
            return shop_status_value;
        }

        public String isVisited_status_value() {
            return visited_status_value;
        }

        public String isMarriage_status_value() {
            return marriage_status_value;
        }

        public String isEducate_status_value() {
            return educate_status_value;
        }

        public String isEstate_status_value() {
            return estate_status_value;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getShop_name() {
            return shop_name;
        }

        /**
         * The only int field of the profile; it stays 0 unless a value is set.
         */
        public int getZeou_show() {
            return zeou_show;
        }
    }
}

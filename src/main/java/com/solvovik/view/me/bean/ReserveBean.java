/*
 * Holds a status code, a message and a list of bookings. Each booking has a bes_id, the other
 * member's nickname, avatar, age, height, education and domicile, a status of its own, a
 * matchmaker and three step times. All of these are strings with getters and no setters, so a
 * caller must parse numbers and times before comparing them.
 */
package com.solvovik.view.me.bean;

import java.util.List;

public class ReserveBean {
    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bes_id;
        private String nickname;
        private String head_img;
        private String age;
        private String height;
        private String edu_value;
        private String domicile_value;
        /**
         * This per-booking status is a String, distinct from the int status of the whole response.
         */
        private String status;
        private String matchmaker;
        /**
         * The three step times are separate strings; nothing here orders them or checks them
         * against status.
         */
        private String step1_time;
        private String step2_time;
        private String step3_time;

        public String getBes_id() {
            return bes_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public String getEdu_value() {
            return edu_value;
        }

        public String getDomicile_value() {
            return domicile_value;
        }

        public String getStatus() {
            return status;
        }

        public String getMatchmaker() {
            return matchmaker;
        }

        public String getStep1_time() {
            return step1_time;
        }

        public String getStep2_time() {
            return step2_time;
        }

        public String getStep3_time() {
            return step3_time;
        }
    }
}

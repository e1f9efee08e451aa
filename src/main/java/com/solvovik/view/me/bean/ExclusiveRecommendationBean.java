/*
 * Holds a list of recommended members, each with two ids, a nickname, an avatar address, age,
 * height, education, domicile and a creation time. Unlike the other response classes here it has
 * no status field, so a caller can only check whether data is null or empty. Every value is a
 * String, age and height included, so comparing or sorting by them needs parsing first.
 */
package com.solvovik.view.me.bean;

import java.util.List;

public class ExclusiveRecommendationBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String user_id;
        private String nickname;
        private String head_img;
        private String age;
        private String height;
        private String edu_value;
        private String domicile_value;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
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

        public String getCreate_time() {
            return create_time;
        }
    }
}

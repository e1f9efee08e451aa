/*
 * Holds a status code and a list of gift records that MyGiftAdapter shows, each with the other
 * member's nickname and avatar, the gift's name and image, and a time.
 */
package com.solvovik.view.me.bean;

import java.util.List;

public class MyGiftBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    // A gift row: the other member (sender for type 11, receiver for 22) and the gift.
    public static class DataBean {
        private String nickname;
        private String head_img;
        private String gift_name;
        private String gift_img;
        /**
         * MyGiftAdapter shows this as is, so its format is whatever the response carries.
         */
        private String create_time;

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getGift_img() {
            return gift_img;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}

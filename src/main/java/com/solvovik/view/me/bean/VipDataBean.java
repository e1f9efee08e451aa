/*
 * Holds a status code and a data block with two parts. myinfo gives the user's avatar and a level
 * icon and name. buyList gives the packages on offer, each with id, name, content and price. Both
 * sit under data, so a caller must check data and then myinfo or buyList for null before use.
 */
package com.solvovik.view.me.bean;

import java.util.List;

public class VipDataBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MyinfoBean myinfo;
        private List<BuyListBean> buyList;

        public MyinfoBean getMyinfo() {
            return myinfo;
        }

        public List<BuyListBean> getBuyList() {
            return buyList;
        }

        public static class MyinfoBean {
            private String head_img;
            private String level_icon;
            private String level_name;

            public String getHead_img() {
                return head_img;
            }

            public String getLevel_icon() {
                return level_icon;
            }

            public String getLevel_name() {
                return level_name;
            }
        }

        public static class BuyListBean {
            private String id;
            private String name;
            private String content;
            /**
             * Price is a String; it must be parsed before any arithmetic.
             */
            private String price;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}

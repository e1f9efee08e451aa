/*
 * Parsed group-buy detail: a status plus data with name, num, market price and group price as
 * strings, and a list of image URLs.
 */
package com.solvovik.view.home.bean;

import java.util.List;

public class GroupDetailsBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String num;
        private String market_price;
        private String groupon_price;
        /**
         * Stays null when absent. GridAdapter treats a null list as an empty grid.
         */
        private List<String> imgs;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getGroupon_price() {
            return groupon_price;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}

/*
 * Holds a status code and a list of goods, each with an id, a name and a price as strings.
 * DataBean is the row model that ExchangeAdapter reads. setTag is its only setter, so tag is the
 * only field that can change after filling.
 */
package com.solvovik.view.me.bean;

import java.util.List;

public class ExchangeBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    // tag marks the row selected on screen; it is not sent by the server.
    public static class DataBean {
        private String goods_id;
        private String name;
        /**
         * Kept as a String, and ExchangeAdapter prints it behind a yuan sign without parsing.
         */
        private String price;
        private boolean tag;

        public String getGoods_id() {
            return goods_id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public boolean isTag() {
            return tag;
        }

        public void setTag(boolean tag) {
            this.tag = tag;
        }
    }
}

/*
 * Holds a status code and a list of entries, each with a title, an order id, an expiry time and a
 * point value, all kept as strings. Nothing here assigns or converts the fields, so the caller
 * must parse point and expire_time before any arithmetic or date comparison.
 */
package com.solvovik.view.me.bean;

import java.util.List;

public class DetailedBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String order_id;
        private String expire_time;
        private String point;

        public String getTitle() {
            return title;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getPoint() {
            return point;
        }
    }
}

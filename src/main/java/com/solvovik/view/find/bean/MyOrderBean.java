/*
 * Parsed list of the user's orders: a status, then entries holding order id, order number, product
 * description, price paid, add time and expiry time.
 */
package com.solvovik.view.find.bean;

import java.util.List;

public class MyOrderBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every value, including prices and times, is a string as received, so any display or
     * comparison must do its own parsing.
     */
    public static class DataBean {
        private String order_id;
        private String order_num;
        private String product_desc;
        private String product_fact_price;
        private String add_time;
        private String expire_time;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getProduct_desc() {
            return product_desc;
        }

        public String getProduct_fact_price() {
            return product_fact_price;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getExpire_time() {
            return expire_time;
        }
    }
}

/*
 * Carries a status code, a message text and one data value, the order number, kept as a string.
 */
package com.solvovik.view.me.bean;

public class OrderBean {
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

    public static class DataBean {
        private String order_num;

        public String getOrder_num() {
            return order_num;
        }
    }
}

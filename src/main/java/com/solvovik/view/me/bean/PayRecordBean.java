/*
 * Models a response with an integer status and a list of DataBean rows, one per payment record.
 * Each row holds an order number, a description, a start time, an amount and an integer price,
 * read and written through plain getters and setters.
 */
package com.solvovik.view.me.bean;

import java.util.List;

public class PayRecordBean {

    private int status;
    /**
     * Null, not empty, until setData is called, so callers iterating it must check for null first.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String order_num;
        private String product_desc;
        private String start_time;
        private String amount;
        /**
         * Held as an int while amount is a String, so the two cannot be compared or summed without
         * converting amount.
         */
        private int product_fact_price;

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getProduct_desc() {
            return product_desc;
        }

        public void setProduct_desc(String product_desc) {
            this.product_desc = product_desc;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getProduct_fact_price() {
            return product_fact_price;
        }

        public void setProduct_fact_price(int product_fact_price) {
            this.product_fact_price = product_fact_price;
        }
    }
}

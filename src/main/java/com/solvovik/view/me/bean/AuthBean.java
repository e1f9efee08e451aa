/*
 * Holds a response made of a message string, an integer status and one nested DataBean whose seven
 * string fields each carry a status value, all read and written through plain getters and setters.
 * Both the outer class and DataBean implement Serializable, so an instance, nested data included,
 * can be put into a Bundle or Intent extra. That works because every field type here (String, int,
 * DataBean) is serializable too.
 */
package com.solvovik.view.me.bean;

import java.io.Serializable;

public class AuthBean implements Serializable {
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Left null until setMsg is called; nothing here supplies a default.
     */
    private String msg;
    /**
     * An int, so a status that was never set reads as 0 rather than failing.
     */
    private int status;

    /**
     * Null until setData is called, so callers reading getData must handle a response with no data
     * object.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static so it can be created without an AuthBean instance. The underscored field names stay
     * as they are because name-based mappers such as Gson match them to keys spelled the same way.
     * Each value is kept as a String, so nothing checks it when it is set.
     */
    public static class DataBean implements Serializable {
        private String mobile_status_value;
        private String true_name_status_value;
        private String shop_status_value;
        private String visited_status_value;
        private String marriage_status_value;
        private String educate_status_value;
        private String estate_status_value;

        public String getMobile_status_value() {
            return mobile_status_value;
        }

        public void setMobile_status_value(String mobile_status_value) {
            this.mobile_status_value = mobile_status_value;
        }

        public String getTrue_name_status_value() {
            return true_name_status_value;
        }

        public void setTrue_name_status_value(String true_name_status_value) {
            this.true_name_status_value = true_name_status_value;
        }

        public String getShop_status_value() {
            return shop_status_value;
        }

        public void setShop_status_value(String shop_status_value) {
            this.shop_status_value = shop_status_value;
        }

        public String getVisited_status_value() {
            return visited_status_value;
        }

        public void setVisited_status_value(String visited_status_value) {
            this.visited_status_value = visited_status_value;
        }

        public String getMarriage_status_value() {
            return marriage_status_value;
        }

        public void setMarriage_status_value(String marriage_status_value) {
            this.marriage_status_value = marriage_status_value;
        }

        public String getEducate_status_value() {
            return educate_status_value;
        }

        public void setEducate_status_value(String educate_status_value) {
            this.educate_status_value = educate_status_value;
        }

        public String getEstate_status_value() {
            return estate_status_value;
        }

        public void setEstate_status_value(String estate_status_value) {
            this.estate_status_value = estate_status_value;
        }
    }
}

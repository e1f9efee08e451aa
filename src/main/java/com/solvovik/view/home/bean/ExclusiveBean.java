/*
 * Parsed reply describing one matchmaker and their shop: names, phone numbers, address and shop
 * image, together with a status and a message.
 */
package com.solvovik.view.home.bean;

public class ExclusiveBean {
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

    /**
     * Contact fields are plain strings as received. Nothing here checks the format of phone
     * numbers or addresses.
     */
    public static class DataBean {
        private String maker_name;
        private String maker_mobile;
        private String shop_name;
        private String shop_phone;
        private String shop_address;
        private String shop_img;

        public String getMaker_name() {
            return maker_name;
        }

        public String getMaker_mobile() {
            return maker_mobile;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_phone() {
            return shop_phone;
        }

        public String getShop_address() {
            return shop_address;
        }

        public String getShop_img() {
            return shop_img;
        }
    }
}

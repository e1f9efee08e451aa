/*
 * Wraps a status code around data.param, which holds the payment parameters for one order. A
 * caller has to check both data and param for null before reading, since nothing here fills them.
 * All values are strings, timestamp included, so they can be passed on unchanged without parsing.
 */
package com.solvovik.view.me.bean;

public class PayBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ParamBean param;

        public ParamBean getParam() {
            return param;
        }

        // WeChat pay request fields (pay_type 1), or order_str for Alipay (pay_type 2).
        public static class ParamBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * Named package_value because package is a reserved word in Java and cannot be used as
             * a field name.
             */
            private String package_value;
            private String noncestr;
            private String timestamp;
            private String sign;
            private String order_str;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getPackage_value() {
                return package_value;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }

            public String getOrder_str() {
                return order_str;
            }
        }
    }
}

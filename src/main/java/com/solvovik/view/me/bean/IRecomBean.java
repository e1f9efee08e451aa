/*
 * Holds a status code and a data block with total and amount values and a list of people. Each
 * person has a name, sex, age, mobile number, area, creation time and a status. All fields inside
 * data are strings and nothing here assigns them, so a caller must check data and list for null
 * before use.
 */
package com.solvovik.view.me.bean;

import java.util.List;

public class IRecomBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total and amount are strings that must be parsed before arithmetic; nothing here
         * compares total with the size of list.
         */
        private String total;
        private String amount;
        private List<ListBean> list;

        public String getTotal() {
            return total;
        }

        public String getAmount() {
            return amount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private String sex;
            private String age;
            private String mobile;
            private String area_name;
            private String create_time;
            /**
             * This per-entry status is a String, separate from the int status of the whole
             * response; compare it with equals.
             */
            private String status;

            public String getName() {
                return name;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getMobile() {
                return mobile;
            }

            public String getArea_name() {
                return area_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}

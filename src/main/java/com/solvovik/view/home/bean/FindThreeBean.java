/*
 * Parsed soul-match comparison: a status plus data holding total_count, match_rate and one row per
 * question. Each row carries the question title and the answers of the two users. Each answer has
 * an answer id, an answer name and a head image. total_count and match_rate stay strings, so any
 * display or arithmetic must parse them first.
 */
package com.solvovik.view.home.bean;

import java.util.List;

public class FindThreeBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String total_count;
        private String match_rate;
        private List<ListBean> list;

        public String getTotal_count() {
            return total_count;
        }

        public String getMatch_rate() {
            return match_rate;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String quest_title;
            private User_info1Bean user_info1;
            private User_info2Bean user_info2;

            public String getQuest_title() {
                return quest_title;
            }

            public User_info1Bean getUser_info1() {
                return user_info1;
            }

            public User_info2Bean getUser_info2() {
                return user_info2;
            }

            /**
             * User_info1Bean and User_info2Bean have identical fields but are separate types. Code
             * that handles both sides cannot pass them through one shared method signature.
             */
            public static class User_info1Bean {
                private String answer_id;
                private String answer_name;
                private String head_img;

                public String getAnswer_id() {
                    return answer_id;
                }

                public String getAnswer_name() {
                    return answer_name;
                }

                public String getHead_img() {
                    return head_img;
                }
            }

            public static class User_info2Bean {
                private String answer_id;
                private String answer_name;
                private String head_img;

                public String getAnswer_id() {
                    return answer_id;
                }

                public String getAnswer_name() {
                    return answer_name;
                }

                public String getHead_img() {
                    return head_img;
                }
            }
        }
    }
}

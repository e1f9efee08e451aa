/*
 * Holds one response: a status code and a data block with a total count and a list of questions.
 * Each question has a title, an answer_id and its answer options, and each option has its own id
 * and name. There are no setters or constructors, and nothing here assigns the fields, so each
 * stays null or 0 unless filled by reflection.
 */
package com.solvovik.view.home.bean;

import java.util.List;

public class ThreeBean {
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
         * Held as a String, so it must be parsed before any arithmetic; nothing here ties it to
         * the size of list.
         */
        private String total_count;
        private List<ListBean> list;

        public String getTotal_count() {
            return total_count;
        }

        public List<ListBean> getList() {
            return list;
        }

        // answer_id is the answer the user chose among answers.
        public static class ListBean {
            private String quest_title;
            private String answer_id;
            /**
             * To find the chosen option, compare each AnswersBean.getAnswer_id() with this
             * answer_id using equals, since both are Strings and == would compare references.
             */
            private List<AnswersBean> answers;

            public String getQuest_title() {
                return quest_title;
            }

            public String getAnswer_id() {
                return answer_id;
            }

            public List<AnswersBean> getAnswers() {
                return answers;
            }

            public static class AnswersBean {
                private String answer_id;
                private String answer_name;

                public String getAnswer_id() {
                    return answer_id;
                }

                public String getAnswer_name() {
                    return answer_name;
                }
            }
        }
    }
}

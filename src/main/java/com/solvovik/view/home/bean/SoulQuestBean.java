/*
 * Parsed soul-match question: a status plus data with the question id, the title and a list of
 * answers. Each answer is an id and a name.
 */
package com.solvovik.view.home.bean;

import java.util.List;

public class SoulQuestBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String quest_id;
        private String quest_title;
        private List<AnswersBean> answers;

        public String getQuest_id() {
            return quest_id;
        }

        public String getQuest_title() {
            return quest_title;
        }

        public List<AnswersBean> getAnswers() {
            return answers;
        }

        /**
         * SoulMatchAdapter displays only answer_name; answer_id is carried alongside it in the
         * same bean.
         */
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

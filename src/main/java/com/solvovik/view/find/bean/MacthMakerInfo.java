/*
 * Parsed detail of one matchmaker: a status plus a single data object. That object holds head
 * image, mobile, level, work years, success count, service time, shop and introduction, along with
 * a list of matched pairs. Each pair names two people, an active side and a passive side, each
 * with a head image and nickname. Everything is a read-only string or list; missing fields stay
 * null and status defaults to 0.
 */
package com.solvovik.view.find.bean;

import java.util.List;

public class MacthMakerInfo {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String head_img;
        private String mobile;
        private String level;
        private String level_name;
        private String work_year;
        private String success_num;
        private String server_time;
        private String shop_name;
        private String introduce;
        /**
         * This list stays null when absent, so any caller iterating it should check for null
         * first.
         */
        private List<MatchInfosBean> matchInfos;

        public String getHead_img() {
            return head_img;
        }

        public String getMobile() {
            return mobile;
        }

        public String getLevel() {
            return level;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getWork_year() {
            return work_year;
        }

        public String getSuccess_num() {
            return success_num;
        }

        public String getServer_time() {
            return server_time;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getIntroduce() {
            return introduce;
        }

        public List<MatchInfosBean> getMatchInfos() {
            return matchInfos;
        }

        /**
         * Describes one matched couple as two parallel image and nickname pairs, one for the
         * active side and one for the passive side.
         */
        public static class MatchInfosBean {
            private String active_headimg;
            private String active_nickname;
            private String passive_headimg;
            private String passive_nickname;

            public String getActive_headimg() {
                return active_headimg;
            }

            public String getActive_nickname() {
                return active_nickname;
            }

            public String getPassive_headimg() {
                return passive_headimg;
            }

            public String getPassive_nickname() {
                return passive_nickname;
            }
        }
    }
}

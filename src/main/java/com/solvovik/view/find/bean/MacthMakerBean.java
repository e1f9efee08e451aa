/*
 * Parsed response listing matchmakers: an integer status and a list of entries. Each entry has id,
 * name, head image, level and level name, work years, success count and shop name, all as strings.
 * Only getters exist, so fields missing from the input stay null and status stays 0.
 */
package com.solvovik.view.find.bean;

import java.util.List;

public class MacthMakerBean {
    private int status;
    private List<MachMaker> data;

    public int getStatus() {
        return status;
    }

    public List<MachMaker> getData() {
        return data;
    }

    /**
     * Describes one matchmaker. Numeric-looking fields such as work_year and success_num are
     * strings, so callers must parse them before doing arithmetic.
     */
    public static class MachMaker {
        private String user_id;
        private String name;
        private String head_img;
        private String level;
        private String level_name;
        private String work_year;
        private String success_num;
        private String shop_name;

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getHead_img() {
            return head_img;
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

        public String getShop_name() {
            return shop_name;
        }
    }
}

/*
 * Models a response with an integer status and a single DataBean describing one record: nicknames,
 * head image paths, a meeting place and time, a shop name, work dates and counts. Unlike AuthBean,
 * neither class implements Serializable, so an instance cannot be put into a Bundle as a
 * Serializable extra. All data moves through plain getters and setters with no checks.
 */
package com.solvovik.view.me.bean;

public class BlindDetails {

    /**
     * An int, so an absent status reads as 0.
     */
    private int status;
    /**
     * A single object rather than a list; it stays null until setData is called.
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
     * Static so it can be built on its own. The field names keep their underscore form, which
     * name-based JSON mappers such as Gson match against keys spelled the same way.
     */
    public static class DataBean {

        private String nickname;
        private String meet_place;
        private String parent_join;
        private String meet_time;
        private String head_img;
        private String vi_id;
        private String vi_nickname;
        private String level;
        /**
         * Kept as a String, so any arithmetic on this count needs the caller to parse it, and that
         * parse can fail on a non-numeric value.
         */
        private String success_num;
        private String ui_head_img;
        private String shop_name;
        private String work_date;
        private String ui_id;
        /**
         * The only int in DataBean, so a missing value reads as 0, while work_date beside it is a
         * String and reads as null.
         */
        private int work_year;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUi_id() {
            return ui_id;
        }

        public void setUi_id(String ui_id) {
            this.ui_id = ui_id;
        }

        public String getMeet_place() {
            return meet_place;
        }

        public void setMeet_place(String meet_place) {
            this.meet_place = meet_place;
        }

        public String getParent_join() {
            return parent_join;
        }

        public void setParent_join(String parent_join) {
            this.parent_join = parent_join;
        }

        public String getMeet_time() {
            return meet_time;
        }

        public void setMeet_time(String meet_time) {
            this.meet_time = meet_time;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getVi_id() {
            return vi_id;
        }

        public void setVi_id(String vi_id) {
            this.vi_id = vi_id;
        }

        public String getVi_nickname() {
            return vi_nickname;
        }

        public void setVi_nickname(String vi_nickname) {
            this.vi_nickname = vi_nickname;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getSuccess_num() {
            return success_num;
        }

        public void setSuccess_num(String success_num) {
            this.success_num = success_num;
        }

        public String getUi_head_img() {
            return ui_head_img;
        }

        public void setUi_head_img(String ui_head_img) {
            this.ui_head_img = ui_head_img;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getWork_date() {
            return work_date;
        }

        public void setWork_date(String work_date) {
            this.work_date = work_date;
        }

        public int getWork_year() {
            return work_year;
        }

        public void setWork_year(int work_year) {
            this.work_year = work_year;
        }
    }
}

/*
 * Serializable response holder made of an int status, a message string and a DataBean payload.
 * DataBean nests a member count and two member lists, one of Top_Member and one of ListMemberBean.
 * Both member types carry the same thirteen jb_ fields, and ListMemberBean adds seven status
 * strings and an album count. Every method only reads or writes a single field, so no rule ties
 * fields together. Each value is whatever the last setter stored, or null or 0 when none ran.
 */
package com.solvovik.view.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable requires every object reachable through its fields to be serializable as well.
 * DataBean and both member classes implement it, and the lists serialize only if their runtime
 * implementation does too.
 */
public class HomeBean implements Serializable {

    /**
     * Zero until setStatus runs, so an unset status and a stored status of 0 look the same to
     * callers.
     */
    private int status;
    /**
     * Null until set, and stored as given with no trimming or checks.
     */
    private String msg;
    /**
     * Null until setData runs, so callers must check it before reaching the nested lists.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later edits to that DataBean show
     * through this bean.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so its instances carry no hidden link to an enclosing HomeBean and can be built,
     * serialized and handed on alone.
     */
    public static class DataBean implements Serializable {

        /**
         * Kept apart from both lists: no code here compares it with list_member.size(), so a count
         * of 20 beside a list of 5 elements is accepted as is.
         */
        private int list_nums;
        /**
         * Typed as the List interface; serializing works only when the concrete list stored here
         * is serializable, as ArrayList is.
         */
        private List<Top_Member> top_member;
        /**
         * May be null, empty or hold the same member twice; none of these cases is checked.
         */
        private List<ListMemberBean> list_member;


        /**
         * Returns the live list, so adding or removing through the result changes this bean; the
         * same holds for getList_member.
         */
        public List<Top_Member> getTop_member() {
            return top_member;
        }

        /**
         * Replaces the whole list reference; passing null makes getTop_member return null again.
         */
        public void setTop_member(List<Top_Member> top_member) {
            this.top_member = top_member;
        }

        public List<ListMemberBean> getList_member() {
            return list_member;
        }

        public void setList_member(List<ListMemberBean> list_member) {
            this.list_member = list_member;
        }

        public int getList_nums() {
            return list_nums;
        }

        public void setList_nums(int list_nums) {
            this.list_nums = list_nums;

        }

        /**
         * Holds twelve String fields and one int field, each with its own getter and setter and no
         * validation. No serialVersionUID is declared, so the runtime computes one from the class
         * shape, and any field change alters it.
         */
        public static class Top_Member implements Serializable {
            /**
             * A String identifier, so equality tests need equals rather than ==.
             */
            private String jb_id;
            private String jb_age_value;
            private String jb_zfzk_value;
            private String jb_gczk_value;
            private String jb_gzd_value;
            private String jb_income_value;
            private String jb_nickname_value;
            private String jb_headimg_value;
            private String jb_hjd_value;
            private String jb_edu_value;
            private String jb_height_value;
            /**
             * Held as one string; nothing in this class splits or parses it.
             */
            private String jb_tags;
            /**
             * The only int in the record; when never set it reads 0, which cannot be told apart
             * from a stored 0.
             */
            private int jb_love_value;


            public String getJb_headimg_value() {
                return jb_headimg_value;
            }

            public void setJb_headimg_value(String jb_headimg_value) {
                this.jb_headimg_value = jb_headimg_value;
            }

            public String getJb_nickname_value() {
                return jb_nickname_value;
            }

            public void setJb_nickname_value(String jb_nickname_value) {
                this.jb_nickname_value = jb_nickname_value;
            }

            public String getJb_hjd_value() {
                return jb_hjd_value;
            }

            public void setJb_hjd_value(String jb_hjd_value) {
                this.jb_hjd_value = jb_hjd_value;
            }

            public String getJb_gzd_value() {
                return jb_gzd_value;
            }

            public void setJb_gzd_value(String jb_gzd_value) {
                this.jb_gzd_value = jb_gzd_value;
            }

            public String getJb_income_value() {
                return jb_income_value;
            }

            public void setJb_income_value(String jb_income_value) {
                this.jb_income_value = jb_income_value;
            }

            public String getJb_age_value() {
                return jb_age_value;
            }

            public void setJb_age_value(String jb_age_value) {
                this.jb_age_value = jb_age_value;
            }

            public String getJb_height_value() {
                return jb_height_value;
            }

            public void setJb_height_value(String jb_height_value) {
                this.jb_height_value = jb_height_value;
            }

            public String getJb_id() {
                return jb_id;
            }

            public void setJb_id(String jb_id) {
                this.jb_id = jb_id;
            }

            public String getJb_zfzk_value() {
                return jb_zfzk_value;
            }

            public void setJb_zfzk_value(String jb_zfzk_value) {
                this.jb_zfzk_value = jb_zfzk_value;
            }

            public String getJb_gczk_value() {
                return jb_gczk_value;
            }

            public void setJb_gczk_value(String jb_gczk_value) {
                this.jb_gczk_value = jb_gczk_value;
            }

            public String getJb_edu_value() {
                return jb_edu_value;
            }

            public void setJb_edu_value(String jb_edu_value) {
                this.jb_edu_value = jb_edu_value;
            }

            public String getJb_tags() {
                return jb_tags;
            }

            public void setJb_tags(String jb_tags) {
                this.jb_tags = jb_tags;
            }

            public int getJb_love_value() {
                return jb_love_value;
            }

            public void setJb_love_value(int jb_love_value) {
                this.jb_love_value = jb_love_value;
            }
        }

        /**
         * Repeats Top_Member's thirteen fields under the same names, but the two classes share no
         * supertype. One cannot be passed where the other is expected, and a field added to one is
         * not added to the other.
         */
        public static class ListMemberBean implements Serializable {
            private String jb_id;
            private String jb_age_value;
            private String jb_zfzk_value;
            private String jb_gczk_value;
            private String jb_gzd_value;
            private String jb_income_value;
            private String jb_nickname_value;
            private String jb_headimg_value;
            private String jb_hjd_value;
            private String jb_edu_value;
            private String jb_height_value;
            private String jb_tags;
            private int jb_love_value;

            public String getJb_tags() {
                return jb_tags;
            }

            public void setJb_tags(String jb_tags) {
                this.jb_tags = jb_tags;
            }


            public String getJb_headimg_value() {
                return jb_headimg_value;
            }

            public void setJb_headimg_value(String jb_headimg_value) {
                this.jb_headimg_value = jb_headimg_value;
            }

            public String getJb_nickname_value() {
                return jb_nickname_value;
            }

            public void setJb_nickname_value(String jb_nickname_value) {
                this.jb_nickname_value = jb_nickname_value;
            }

            public String getJb_hjd_value() {
                return jb_hjd_value;
            }

            public void setJb_hjd_value(String jb_hjd_value) {
                this.jb_hjd_value = jb_hjd_value;
            }

            public String getJb_gzd_value() {
                return jb_gzd_value;
            }

            public void setJb_gzd_value(String jb_gzd_value) {
                this.jb_gzd_value = jb_gzd_value;
            }

            public String getJb_income_value() {
                return jb_income_value;
            }

            public void setJb_income_value(String jb_income_value) {
                this.jb_income_value = jb_income_value;
            }

            public String getJb_age_value() {
                return jb_age_value;
            }

            public void setJb_age_value(String jb_age_value) {
                this.jb_age_value = jb_age_value;
            }

            public String getJb_height_value() {
                return jb_height_value;
            }

            public void setJb_height_value(String jb_height_value) {
                this.jb_height_value = jb_height_value;
            }

            public String getJb_id() {
                return jb_id;
            }

            public void setJb_id(String jb_id) {
                this.jb_id = jb_id;
            }

            public String getJb_zfzk_value() {
                return jb_zfzk_value;
            }

            public void setJb_zfzk_value(String jb_zfzk_value) {
                this.jb_zfzk_value = jb_zfzk_value;
            }

            public String getJb_gczk_value() {
                return jb_gczk_value;
            }

            public void setJb_gczk_value(String jb_gczk_value) {
                this.jb_gczk_value = jb_gczk_value;
            }

            public String getJb_edu_value() {
                return jb_edu_value;
            }

            public void setJb_edu_value(String jb_edu_value) {
                this.jb_edu_value = jb_edu_value;
            }

            public int getJb_love_value() {
                return jb_love_value;
            }

            public void setJb_love_value(int jb_love_value) {
                this.jb_love_value = jb_love_value;
            }


            /**
             * 手机认证
             */
            private String mobile_status_value;

            /**
             * Returned exactly as stored; like the other six status strings below, it is null
             * until set and is never compared or converted here.
             */
            public String getMobile_status_value() {
                return mobile_status_value;
            }

            /**
             * Stores the argument unchanged, null included; the same holds for every setter in
             * this class.
             */
            public void setMobile_status_value(String mobile_status_value) {
                this.mobile_status_value = mobile_status_value;
            }

            /**
             * 名字认证
             */
            private String true_name_status_value;

            public String getTrue_name_status_value() {
                return true_name_status_value;
            }

            public void setTrue_name_status_value(String true_name_status_value) {
                this.true_name_status_value = true_name_status_value;
            }

            /**
             * 补填资料认证
             */
            private String shop_status_value;

            public String getShop_status_value() {
                return shop_status_value;
            }

            public void setShop_status_value(String shop_status_value) {
                this.shop_status_value = shop_status_value;
            }

            /**
             * 家走访认证
             */
            private String visited_status_value;

            public String getVisited_status_value() {
                return visited_status_value;
            }

            public void setVisited_status_value(String visited_status_value) {
                this.visited_status_value = visited_status_value;
            }

            /**
             * 婚姻认证
             */
            private String marriage_status_value;

            public String getMarriage_status_value() {
                return marriage_status_value;
            }

            public void setMarriage_status_value(String marriage_status_value) {
                this.marriage_status_value = marriage_status_value;
            }

            /**
             * 学历认证
             */
            private String educate_status_value;

            public String getEducate_status_value() {
                return educate_status_value;
            }

            public void setEducate_status_value(String educate_status_value) {
                this.educate_status_value = educate_status_value;
            }

            /**
             * 房产认证
             */
            private String estate_status_value;

            public String getEstate_status_value() {
                return estate_status_value;
            }

            public void setEstate_status_value(String estate_status_value) {
                this.estate_status_value = estate_status_value;
            }

            /**
             * 相册上传的照片数
             */

            private int album_count;

            /**
             * Plain int with no range check: a negative count set here comes back unchanged, and
             * an unset count reads 0.
             */
            public int getAlbum_count() {
                return album_count;
            }

            public void setAlbum_count(int album_count) {
                this.album_count = album_count;
            }
        }
    }
}

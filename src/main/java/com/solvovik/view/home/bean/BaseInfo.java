/*
 * Holds one response as a tree of plain Serializable objects. BaseInfo carries an int status, a
 * String msg and one DataBean, which in turn holds String fields, five section objects, an Authen
 * object and lists of AlbumBean and GiftBean entries. No method computes, checks or converts
 * anything: values enter through setters, constructors, deserialization or the two directly
 * accessible fields, and they leave through getters. Any reference field reads as null until
 * assigned, and no call order is required. Every nested class is static, so each can be created on
 * its own without an enclosing instance.
 */
package com.solvovik.view.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level wrapper: status and msg sit beside the payload, so a reader can inspect them before
 * touching data. The class declares no serialVersionUID, so Java serialization derives one from
 * the class shape. Adding, removing or retyping a field here changes that value, and bytes written
 * under the earlier shape then fail to deserialize with InvalidClassException. None of the nested
 * classes declares one either, so the same holds for each of them.
 */
public class BaseInfo implements Serializable {
    /**
     * A primitive int, so it reads 0 both when set to 0 and when never set; code that must tell
     * those two cases apart cannot do so from this field alone.
     */
    private int status;
    /**
     * Starts as null and stays so until setData runs; a chain such as getData().getBasic() throws
     * NullPointerException when it is null, so check it first.
     */
    private DataBean data;
    /**
     * Null until set; the setter accepts any String, including null or empty, without checks.
     */
    private String msg;

    /**
     * Returns the primitive, so the result is never null, only 0 when unset.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned
     * DataBean show up in this BaseInfo and in any other holder of the same object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the caller's object as is, so later changes the caller makes to it are visible here;
     * passing null clears the payload.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns null when no message was set; no default text is substituted.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so it can be built as new BaseInfo.DataBean() with no BaseInfo instance
     * and carries no hidden reference to an outer object; a non-static inner class would drag its
     * enclosing instance into Java serialization. Its fields mix scalar Strings, five section
     * objects, an Authen object and two lists, each of which may be null independently.
     * Declarations are spread between the accessors rather than grouped at the top.
     */
    public static class DataBean implements Serializable {
        /**
         * Kept as a String, so no parsing happens here; a caller that needs a number must parse it
         * and handle null or non-numeric text itself.
         */
        private String charm_val;
        /**
         * Like charm_val, a raw String with no format enforced by this class.
         */
        private String collect_value;

        /**
         * Reads match_rate, which is declared further down; Java resolves field names across the
         * whole class body, so the field's position has no effect on this accessor.
         */
        public String getMatch_rate() {
            return match_rate;
        }

        /**
         * Stores the value unchanged; there is no range or format check, so any text or null is
         * accepted.
         */
        public void setMatch_rate(String match_rate) {
            this.match_rate = match_rate;
        }

        public String getCollect_value() {
            return collect_value;
        }

        public void setCollect_value(String collect_value) {
            this.collect_value = collect_value;
        }

        /**
         * Declared between accessors; moving it to the top would change nothing at runtime because
         * it has no initializer.
         */
        private String match_rate;

        /**
         * Returns null when the section was never set, which is the default for each of the five
         * section fields.
         */
        public SpouseBean getSpouse() {
            return spouse;
        }

        /**
         * Stores the given object by reference; the caller's later edits to it are visible through
         * getSpouse.
         */
        public void setSpouse(SpouseBean spouse) {
            this.spouse = spouse;
        }

        public BasicBean getBasic() {
            return basic;
        }

        public void setBasic(BasicBean basic) {
            this.basic = basic;
        }

        public FamilyBean getFamily() {
            return family;
        }

        public void setFamily(FamilyBean family) {
            this.family = family;
        }

        public MarryBean getMarry() {
            return marry;
        }

        public void setMarry(MarryBean marry) {
            this.marry = marry;
        }

        public WorkBean getWork() {
            return work;
        }

        public void setWork(WorkBean work) {
            this.work = work;
        }

        /**
         * The five section objects are independent: any subset may be null, and setting one never
         * fills or clears another. They are separate types even though several share the
         * _value/_type suffix pattern, so values cannot be copied between sections without mapping
         * each field by hand.
         */
        private SpouseBean spouse;
        private BasicBean basic;
        private FamilyBean family;
        private MarryBean marry;
        private WorkBean work;
        /**
         * A plain String, not a HeadImage object, even though HeadImage also has an img_url field;
         * code reading it from a DataBean gets only this String.
         */
        private String head_img;
        /**
         * A String, so a digit string stored here is not range-checked; parsing and bounds are
         * left to callers.
         */
        private String percent;
        /**
         * Null and empty are different states here: null when setAlbum was never called, an empty
         * list when one was supplied without entries, so loops should guard against both. The List
         * implementation stored must itself be Serializable, as ArrayList is, for Java
         * serialization of a DataBean to succeed.
         */
        private List<AlbumBean> album;

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        /**
         * Free text with no length or content check in this class; null until setIntroduce runs.
         */
        private String introduce;

        /**
         * May return null; check it before reading any of its status strings.
         */
        public Authen getAuthen() {
            return authen;
        }

        public void setAuthen(Authen authen) {
            this.authen = authen;
        }

        /**
         * Null until setAuthen runs; Authen itself carries only _status_value Strings.
         */
        private Authen authen;

        /**
         * Holds twelve String fields, each ending in _status_value, with one getter and one setter
         * per field and no _type partner, unlike the section classes. Every field starts as null,
         * and nothing here ties one field's value to another, so any combination can be present.
         */
        public static class Authen implements Serializable {
            private String true_name_status_value;
            private String shop_status_value;
            private String mobile_status_value;
            private String car_status_value;
            private String educate_status_value;
            private String estate_status_value;
            private String sesame_status_value;
            private String visited_status_value;
            private String marriage_status_value;
            private String house_status_value;
            private String payroll_status_value;
            private String email_status_value;

            /**
             * Plain accessor; like every getter in this class it returns null until the matching
             * setter runs.
             */
            public String getShop_status_value() {
                return shop_status_value;
            }

            public void setShop_status_value(String shop_status_value) {
                this.shop_status_value = shop_status_value;
            }

            public String getMobile_status_value() {
                return mobile_status_value;
            }

            public void setMobile_status_value(String mobile_status_value) {
                this.mobile_status_value = mobile_status_value;
            }

            public String getCar_status_value() {
                return car_status_value;
            }

            public void setCar_status_value(String car_status_value) {
                this.car_status_value = car_status_value;
            }

            public String getEducate_status_value() {
                return educate_status_value;
            }

            public void setEducate_status_value(String educate_status_value) {
                this.educate_status_value = educate_status_value;
            }

            public String getEstate_status_value() {
                return estate_status_value;
            }

            public void setEstate_status_value(String estate_status_value) {
                this.estate_status_value = estate_status_value;
            }

            public String getSesame_status_value() {
                return sesame_status_value;
            }

            public void setSesame_status_value(String sesame_status_value) {
                this.sesame_status_value = sesame_status_value;
            }

            public String getVisited_status_value() {
                return visited_status_value;
            }

            public void setVisited_status_value(String visited_status_value) {
                this.visited_status_value = visited_status_value;
            }

            public String getMarriage_status_value() {
                return marriage_status_value;
            }

            public void setMarriage_status_value(String marriage_status_value) {
                this.marriage_status_value = marriage_status_value;
            }

            public String getHouse_status_value() {
                return house_status_value;
            }

            public void setHouse_status_value(String house_status_value) {
                this.house_status_value = house_status_value;
            }

            public String getPayroll_status_value() {
                return payroll_status_value;
            }

            public void setPayroll_status_value(String payroll_status_value) {
                this.payroll_status_value = payroll_status_value;
            }

            public String getEmail_status_value() {
                return email_status_value;
            }

            public void setEmail_status_value(String email_status_value) {
                this.email_status_value = email_status_value;
            }

            public String getTrue_name_status_value() {
                return true_name_status_value;
            }

            public void setTrue_name_status_value(String true_name_status_value) {
                this.true_name_status_value = true_name_status_value;
            }

        }

        /**
         * The only camelCase field name in DataBean; the rest use underscores. Anything that binds
         * by field or property name must use makerMeet exactly, with this casing.
         */
        private String makerMeet;

        public String getMakerMeet() {
            return makerMeet;
        }

        /**
         * Stores the String as given; null and empty are both accepted.
         */
        public void setMakerMeet(String makerMeet) {
            this.makerMeet = makerMeet;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getCharm_val() {
            return charm_val;
        }

        public void setCharm_val(String charm_val) {
            this.charm_val = charm_val;
        }

        /**
         * Returns the live list, so adding or removing entries through it changes this DataBean's
         * album directly.
         */
        public List<AlbumBean> getAlbum() {
            return album;
        }

        /**
         * Stores the caller's list without copying, so the caller and this object share it
         * afterwards; null is accepted.
         */
        public void setAlbum(List<AlbumBean> album) {
            this.album = album;
        }

        /**
         * Like getAlbum, returns the stored list itself and may return null.
         */
        public List<GiftBean> getGift() {
            return gift;
        }

        public void setGift(List<GiftBean> gift) {
            this.gift = gift;
        }

        /**
         * Has no access modifier, so it is package-private: classes in com.solvovik.view.home.bean
         * can read or replace it directly, bypassing setGift, while code in other packages must
         * use the accessors.
         */
        List<GiftBean> gift;

        /**
         * Pairs an img String with a num String. num is text, not an int, so any arithmetic on it
         * requires parsing by the caller.
         */
        public static class GiftBean implements Serializable {
            private String img;
            private String num;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            /**
             * Returns the text as stored, which may be null.
             */
            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }

        /**
         * Another free-form String with no validation; null until setHobby runs.
         */
        private String hobby;

        public String getHobby() {
            return hobby;
        }

        public void setHobby(String hobby) {
            this.hobby = hobby;
        }

        /**
         * Holds _value/_type pairs that all start with yx_. Unlike the other sections, twelve of
         * its _type fields are int and six are String, so a getter's return type must be checked
         * per field: getYx_jy_type returns an int that can never be null, while getYx_sg_type
         * returns a String that can. Changing one of these field types also changes its accessors'
         * signatures and every caller that uses them.
         */
        public static class SpouseBean implements Serializable {

            /**
             * String-typed _type field that starts as null, so callers comparing it must handle
             * null, for instance by putting a constant on the left side of equals.
             */
            private String yx_nl_type;
            private String yx_nl_value;
            private String yx_tz_type;
            private String yx_tz_value;
            private String yx_sg_value;
            private String yx_jy_value;
            private String yx_sr_value;
            /**
             * First of the int _type fields. An int defaults to 0, so an unset value and an
             * explicit 0 read the same; next to String yx_jy_value, this pair mixes both kinds.
             */
            private int yx_jy_type;
            private int yx_sr_type;
            private String yx_hjd_value;
            private String yx_gzd_value;
            private int yx_zyzw_type;
            private int yx_sfcy_type;
            /**
             * String-typed, unlike yx_sex_type just below, which is int.
             */
            private String yx_picture_type;
            private String yx_gzd_type;
            private String yx_hjd_type;
            private String yx_sex_value;
            private String yx_sg_type;
            /**
             * An int, as is jb_sex_type in BasicBean, while yx_sex_value is a String.
             */
            private int yx_sex_type;
            private int yx_gf_type;
            private int yx_hz_type;
            private String yx_mz_value;
            private int yx_gc_type;
            private int yx_mz_type;
            private int yx_hy_type;
            private String yx_gf_value;
            private String yx_hz_value;
            private String yx_hy_value;
            private String yx_gc_value;
            private String yx_zyzw_value;
            private String yx_sfcy_value;
            private String yx_sfhj_value;
            private String yx_picture_value;
            /**
             * An int, so it defaults to 0 like every other int field in this class.
             */
            private int yx_sfhj_type;
            private String yx_xyhz_value;
            /**
             * An int here, whereas MarryBean's similarly named hy_xyhz_type is a String. Values
             * moved between the two need explicit conversion, for example Integer.parseInt on the
             * String side, which throws NumberFormatException for null or non-numeric text.
             */
            private int yx_xyhz_type;

            /**
             * Accessors follow a different order from the field declarations; order has no effect
             * on behavior, so find members by name rather than position.
             */
            public String getYx_hjd_type() {
                return yx_hjd_type;
            }

            public void setYx_hjd_type(String yx_hjd_type) {
                this.yx_hjd_type = yx_hjd_type;
            }

            public String getYx_gzd_type() {
                return yx_gzd_type;
            }

            public void setYx_gzd_type(String yx_gzd_type) {
                this.yx_gzd_type = yx_gzd_type;
            }

            public String getYx_jy_value() {
                return yx_jy_value;
            }

            public void setYx_jy_value(String yx_jy_value) {
                this.yx_jy_value = yx_jy_value;
            }

            /**
             * Returns a primitive, so it never yields null; an unset field reads 0.
             */
            public int getYx_jy_type() {
                return yx_jy_type;
            }

            public void setYx_jy_type(int yx_jy_type) {
                this.yx_jy_type = yx_jy_type;
            }

            public String getYx_sg_value() {
                return yx_sg_value;
            }

            public void setYx_sg_value(String yx_sg_value) {
                this.yx_sg_value = yx_sg_value;
            }

            /**
             * Returns a String that is null when unset, unlike the int-returning _type getters
             * nearby.
             */
            public String getYx_sg_type() {
                return yx_sg_type;
            }

            public void setYx_sg_type(String yx_sg_type) {
                this.yx_sg_type = yx_sg_type;
            }

            public String getYx_tz_value() {
                return yx_tz_value;
            }

            public void setYx_tz_value(String yx_tz_value) {
                this.yx_tz_value = yx_tz_value;
            }

            public String getYx_tz_type() {
                return yx_tz_type;
            }

            public void setYx_tz_type(String yx_tz_type) {
                this.yx_tz_type = yx_tz_type;
            }

            public String getYx_nl_value() {
                return yx_nl_value;
            }

            public void setYx_nl_value(String yx_nl_value) {
                this.yx_nl_value = yx_nl_value;
            }

            public String getYx_nl_type() {
                return yx_nl_type;
            }

            public void setYx_nl_type(String yx_nl_type) {
                this.yx_nl_type = yx_nl_type;
            }

            public String getYx_sr_value() {
                return yx_sr_value;
            }

            public void setYx_sr_value(String yx_sr_value) {
                this.yx_sr_value = yx_sr_value;
            }

            /**
             * Has an int return, while WorkBean's getWork_sr_type returns a String; a caller
             * comparing the two must convert one side first.
             */
            public int getYx_sr_type() {
                return yx_sr_type;
            }

            public void setYx_sr_type(int yx_sr_type) {
                this.yx_sr_type = yx_sr_type;
            }

            public String getYx_hy_value() {
                return yx_hy_value;
            }

            public void setYx_hy_value(String yx_hy_value) {
                this.yx_hy_value = yx_hy_value;
            }

            public int getYx_hy_type() {
                return yx_hy_type;
            }

            public void setYx_hy_type(int yx_hy_type) {
                this.yx_hy_type = yx_hy_type;
            }

            public String getYx_gc_value() {
                return yx_gc_value;
            }

            public void setYx_gc_value(String yx_gc_value) {
                this.yx_gc_value = yx_gc_value;
            }

            public int getYx_gc_type() {
                return yx_gc_type;
            }

            public void setYx_gc_type(int yx_gc_type) {
                this.yx_gc_type = yx_gc_type;
            }

            public String getYx_gf_value() {
                return yx_gf_value;
            }

            public void setYx_gf_value(String yx_gf_value) {
                this.yx_gf_value = yx_gf_value;
            }

            public int getYx_gf_type() {
                return yx_gf_type;
            }

            public void setYx_gf_type(int yx_gf_type) {
                this.yx_gf_type = yx_gf_type;
            }

            public String getYx_hz_value() {
                return yx_hz_value;
            }

            public void setYx_hz_value(String yx_hz_value) {
                this.yx_hz_value = yx_hz_value;
            }

            public int getYx_hz_type() {
                return yx_hz_type;
            }

            public void setYx_hz_type(int yx_hz_type) {
                this.yx_hz_type = yx_hz_type;
            }

            public String getYx_mz_value() {
                return yx_mz_value;
            }

            public void setYx_mz_value(String yx_mz_value) {
                this.yx_mz_value = yx_mz_value;
            }

            public int getYx_mz_type() {
                return yx_mz_type;
            }

            public void setYx_mz_type(int yx_mz_type) {
                this.yx_mz_type = yx_mz_type;
            }

            public String getYx_zyzw_value() {
                return yx_zyzw_value;
            }

            public void setYx_zyzw_value(String yx_zyzw_value) {
                this.yx_zyzw_value = yx_zyzw_value;
            }

            public int getYx_zyzw_type() {
                return yx_zyzw_type;
            }

            public void setYx_zyzw_type(int yx_zyzw_type) {
                this.yx_zyzw_type = yx_zyzw_type;
            }

            public String getYx_sfcy_value() {
                return yx_sfcy_value;
            }

            public void setYx_sfcy_value(String yx_sfcy_value) {
                this.yx_sfcy_value = yx_sfcy_value;
            }

            public int getYx_sfcy_type() {
                return yx_sfcy_type;
            }

            public void setYx_sfcy_type(int yx_sfcy_type) {
                this.yx_sfcy_type = yx_sfcy_type;
            }

            public String getYx_sfhj_value() {
                return yx_sfhj_value;
            }

            public void setYx_sfhj_value(String yx_sfhj_value) {
                this.yx_sfhj_value = yx_sfhj_value;
            }

            public int getYx_sfhj_type() {
                return yx_sfhj_type;
            }

            public void setYx_sfhj_type(int yx_sfhj_type) {
                this.yx_sfhj_type = yx_sfhj_type;
            }

            public String getYx_xyhz_value() {
                return yx_xyhz_value;
            }

            public void setYx_xyhz_value(String yx_xyhz_value) {
                this.yx_xyhz_value = yx_xyhz_value;
            }

            public int getYx_xyhz_type() {
                return yx_xyhz_type;
            }

            public void setYx_xyhz_type(int yx_xyhz_type) {
                this.yx_xyhz_type = yx_xyhz_type;
            }

            public String getYx_picture_value() {
                return yx_picture_value;
            }

            public void setYx_picture_value(String yx_picture_value) {
                this.yx_picture_value = yx_picture_value;
            }

            public String getYx_picture_type() {
                return yx_picture_type;
            }

            public void setYx_picture_type(String yx_picture_type) {
                this.yx_picture_type = yx_picture_type;
            }

            public String getYx_sex_value() {
                return yx_sex_value;
            }

            public void setYx_sex_value(String yx_sex_value) {
                this.yx_sex_value = yx_sex_value;
            }

            public int getYx_sex_type() {
                return yx_sex_type;
            }

            public void setYx_sex_type(int yx_sex_type) {
                this.yx_sex_type = yx_sex_type;
            }

            public String getYx_hjd_value() {
                return yx_hjd_value;
            }

            public void setYx_hjd_value(String yx_hjd_value) {
                this.yx_hjd_value = yx_hjd_value;
            }

            public String getYx_gzd_value() {
                return yx_gzd_value;
            }

            public void setYx_gzd_value(String yx_gzd_value) {
                this.yx_gzd_value = yx_gzd_value;
            }
        }

        /**
         * Fields all start with jb_. Most come as _value/_type pairs, while jb_nickname_value,
         * jb_birthday_value and jb_id stand alone. Three _type fields are int (weight, height and
         * sex) and the rest are String, so defaults differ: 0 for the int fields, null for
         * everything else.
         */
        public static class BasicBean implements Serializable {

            /**
             * An int with default 0; jb_weight_value, its partner, is a String.
             */
            private int jb_weight_type;
            /**
             * Has no _type partner in this class.
             */
            private String jb_nickname_value;
            private String jb_xx_type;
            private String jb_xx_value;
            private String jb_zodiac_value;
            private String jb_child_type;
            private String jb_csd_value;
            private String jb_zodiac_type;
            /**
             * An int like jb_weight_type; unset reads as 0.
             */
            private int jb_height_type;
            private String jb_jtbj_type;
            private String jb_weight_value;
            private String jb_child_value;
            private String jb_edu_value;
            private String jb_jtbj_value;
            private String jb_byyx_value;
            private String jb_sex_value;
            private String jb_job_value;
            private String jb_edu_type;
            /**
             * Held as text; no date parsing or format check takes place here, so a caller that
             * needs a date must parse it and handle null.
             */
            private String jb_birthday_value;
            private String jb_gczk_type;
            private int jb_sex_type;
            private String jb_job_type;
            private String jb_height_value;
            private String jb_zfzk_value;
            private String jb_gzd_value;
            private String jb_hjd_type;
            private String jb_faith_value;
            private String jb_gczk_value;
            private String jb_nation_type;
            private String jb_hjd_value;
            private String jb_hyzk_value;
            private String jb_byyx_type;
            private String jb_starsign_value;
            private String jb_zfzk_type;
            private String jb_hyzk_type;
            private String jb_shape_value;
            private String jb_faith_type;
            private String jb_shape_type;
            /**
             * The only field in this class without a _value or _type suffix. As a String, null and
             * an empty string are distinct values that a caller may need to handle separately.
             */
            private String jb_id;
            private String jb_gzd_type;
            private String jb_starsign_type;
            private String jb_csd_type;
            private String jb_nation_value;

            public String getJb_hjd_type() {
                return jb_hjd_type;
            }

            public void setJb_hjd_type(String jb_hjd_type) {
                this.jb_hjd_type = jb_hjd_type;
            }

            public String getJb_gzd_type() {
                return jb_gzd_type;
            }

            public void setJb_gzd_type(String jb_gzd_type) {
                this.jb_gzd_type = jb_gzd_type;
            }

            public String getJb_csd_type() {
                return jb_csd_type;
            }

            public void setJb_csd_type(String jb_csd_type) {
                this.jb_csd_type = jb_csd_type;
            }

            public String getJb_byyx_type() {
                return jb_byyx_type;
            }

            public void setJb_byyx_type(String jb_byyx_type) {
                this.jb_byyx_type = jb_byyx_type;
            }

            /**
             * Returns whatever String was last set, or null; no trimming or normalisation is
             * applied.
             */
            public String getJb_id() {
                return jb_id;
            }

            public void setJb_id(String jb_id) {
                this.jb_id = jb_id;
            }

            public String getJb_nickname_value() {
                return jb_nickname_value;
            }

            public void setJb_nickname_value(String jb_nickname_value) {
                this.jb_nickname_value = jb_nickname_value;
            }

            public String getJb_sex_value() {
                return jb_sex_value;
            }

            public void setJb_sex_value(String jb_sex_value) {
                this.jb_sex_value = jb_sex_value;
            }

            public int getJb_sex_type() {
                return jb_sex_type;
            }

            public void setJb_sex_type(int jb_sex_type) {
                this.jb_sex_type = jb_sex_type;
            }

            public String getJb_birthday_value() {
                return jb_birthday_value;
            }

            public void setJb_birthday_value(String jb_birthday_value) {
                this.jb_birthday_value = jb_birthday_value;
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

            public String getJb_csd_value() {
                return jb_csd_value;
            }

            public void setJb_csd_value(String jb_csd_value) {
                this.jb_csd_value = jb_csd_value;
            }

            public String getJb_byyx_value() {
                return jb_byyx_value;
            }

            public void setJb_byyx_value(String jb_byyx_value) {
                this.jb_byyx_value = jb_byyx_value;
            }

            public String getJb_height_value() {
                return jb_height_value;
            }

            public void setJb_height_value(String jb_height_value) {
                this.jb_height_value = jb_height_value;
            }

            /**
             * Primitive return; reads 0 when never set.
             */
            public int getJb_height_type() {
                return jb_height_type;
            }

            public void setJb_height_type(int jb_height_type) {
                this.jb_height_type = jb_height_type;
            }

            public String getJb_weight_value() {
                return jb_weight_value;
            }

            public void setJb_weight_value(String jb_weight_value) {
                this.jb_weight_value = jb_weight_value;
            }

            public int getJb_weight_type() {
                return jb_weight_type;
            }

            public void setJb_weight_type(int jb_weight_type) {
                this.jb_weight_type = jb_weight_type;
            }

            public String getJb_hyzk_value() {
                return jb_hyzk_value;
            }

            public void setJb_hyzk_value(String jb_hyzk_value) {
                this.jb_hyzk_value = jb_hyzk_value;
            }

            public String getJb_hyzk_type() {
                return jb_hyzk_type;
            }

            public void setJb_hyzk_type(String jb_hyzk_type) {
                this.jb_hyzk_type = jb_hyzk_type;
            }

            public String getJb_gczk_value() {
                return jb_gczk_value;
            }

            public void setJb_gczk_value(String jb_gczk_value) {
                this.jb_gczk_value = jb_gczk_value;
            }

            public String getJb_gczk_type() {
                return jb_gczk_type;
            }

            public void setJb_gczk_type(String jb_gczk_type) {
                this.jb_gczk_type = jb_gczk_type;
            }

            public String getJb_zfzk_value() {
                return jb_zfzk_value;
            }

            public void setJb_zfzk_value(String jb_zfzk_value) {
                this.jb_zfzk_value = jb_zfzk_value;
            }

            public String getJb_zfzk_type() {
                return jb_zfzk_type;
            }

            public void setJb_zfzk_type(String jb_zfzk_type) {
                this.jb_zfzk_type = jb_zfzk_type;
            }

            public String getJb_child_value() {
                return jb_child_value;
            }

            public void setJb_child_value(String jb_child_value) {
                this.jb_child_value = jb_child_value;
            }

            public String getJb_child_type() {
                return jb_child_type;
            }

            public void setJb_child_type(String jb_child_type) {
                this.jb_child_type = jb_child_type;
            }

            public String getJb_edu_value() {
                return jb_edu_value;
            }

            public void setJb_edu_value(String jb_edu_value) {
                this.jb_edu_value = jb_edu_value;
            }

            public String getJb_edu_type() {
                return jb_edu_type;
            }

            public void setJb_edu_type(String jb_edu_type) {
                this.jb_edu_type = jb_edu_type;
            }

            public String getJb_job_value() {
                return jb_job_value;
            }

            public void setJb_job_value(String jb_job_value) {
                this.jb_job_value = jb_job_value;
            }

            public String getJb_job_type() {
                return jb_job_type;
            }

            public void setJb_job_type(String jb_job_type) {
                this.jb_job_type = jb_job_type;
            }

            public String getJb_jtbj_value() {
                return jb_jtbj_value;
            }

            public void setJb_jtbj_value(String jb_jtbj_value) {
                this.jb_jtbj_value = jb_jtbj_value;
            }

            public String getJb_jtbj_type() {
                return jb_jtbj_type;
            }

            public void setJb_jtbj_type(String jb_jtbj_type) {
                this.jb_jtbj_type = jb_jtbj_type;
            }

            public String getJb_nation_value() {
                return jb_nation_value;
            }

            public void setJb_nation_value(String jb_nation_value) {
                this.jb_nation_value = jb_nation_value;
            }

            public String getJb_nation_type() {
                return jb_nation_type;
            }

            public void setJb_nation_type(String jb_nation_type) {
                this.jb_nation_type = jb_nation_type;
            }

            public String getJb_faith_value() {
                return jb_faith_value;
            }

            public void setJb_faith_value(String jb_faith_value) {
                this.jb_faith_value = jb_faith_value;
            }

            public String getJb_faith_type() {
                return jb_faith_type;
            }

            public void setJb_faith_type(String jb_faith_type) {
                this.jb_faith_type = jb_faith_type;
            }

            public String getJb_shape_value() {
                return jb_shape_value;
            }

            public void setJb_shape_value(String jb_shape_value) {
                this.jb_shape_value = jb_shape_value;
            }

            public String getJb_shape_type() {
                return jb_shape_type;
            }

            public void setJb_shape_type(String jb_shape_type) {
                this.jb_shape_type = jb_shape_type;
            }

            public String getJb_zodiac_value() {
                return jb_zodiac_value;
            }

            public void setJb_zodiac_value(String jb_zodiac_value) {
                this.jb_zodiac_value = jb_zodiac_value;
            }

            public String getJb_zodiac_type() {
                return jb_zodiac_type;
            }

            public void setJb_zodiac_type(String jb_zodiac_type) {
                this.jb_zodiac_type = jb_zodiac_type;
            }

            public String getJb_starsign_value() {
                return jb_starsign_value;
            }

            public void setJb_starsign_value(String jb_starsign_value) {
                this.jb_starsign_value = jb_starsign_value;
            }

            public String getJb_starsign_type() {
                return jb_starsign_type;
            }

            public void setJb_starsign_type(String jb_starsign_type) {
                this.jb_starsign_type = jb_starsign_type;
            }

            public String getJb_xx_value() {
                return jb_xx_value;
            }

            public void setJb_xx_value(String jb_xx_value) {
                this.jb_xx_value = jb_xx_value;
            }

            public String getJb_xx_type() {
                return jb_xx_type;
            }

            public void setJb_xx_type(String jb_xx_type) {
                this.jb_xx_type = jb_xx_type;
            }
        }

        /**
         * Holds _value/_type pairs prefixed jt_, all of them Strings, so every field defaults to
         * null. The jt_rank pair is declared after the first accessors rather than with the other
         * fields, and it behaves exactly like the rest.
         */
        public static class FamilyBean implements Serializable {

            private String jt_fmst_value;
            private String jt_fmst_type;
            private String jt_fmjk_value;
            private String jt_fmjk_type;
            private String jt_fmsr_value;
            private String jt_fmsr_type;
            private String jt_xdjm_value;
            private String jt_xdjm_type;
            private String jt_syjt_value;
            private String jt_syjt_type;
            private String jt_jjgn_value;
            private String jt_jjgn_type;
            private String jt_jjzk_value;
            private String jt_jjzk_type;
            private String jt_tzlc_value;
            private String jt_tzlc_type;
            private String jt_wzdk_value;
            private String jt_wzdk_type;
            private String jt_zfqk_value;
            private String jt_zfqk_type;

            /**
             * Reads jt_rank_value, declared below; the forward reference is legal in Java because
             * field names are in scope across the whole class.
             */
            public String getJt_rank_value() {
                return jt_rank_value;
            }

            public void setJt_rank_value(String jt_rank_value) {
                this.jt_rank_value = jt_rank_value;
            }

            public String getJt_rank_type() {
                return jt_rank_type;
            }

            public void setJt_rank_type(String jt_rank_type) {
                this.jt_rank_type = jt_rank_type;
            }

            /**
             * Placed after its accessors; position in the class body does not affect
             * initialization here since neither field has an initializer.
             */
            private String jt_rank_value;
            private String jt_rank_type;

            public String getJt_fmst_value() {
                return jt_fmst_value;
            }

            public void setJt_fmst_value(String jt_fmst_value) {
                this.jt_fmst_value = jt_fmst_value;
            }

            public String getJt_fmst_type() {
                return jt_fmst_type;
            }

            public void setJt_fmst_type(String jt_fmst_type) {
                this.jt_fmst_type = jt_fmst_type;
            }

            public String getJt_fmjk_value() {
                return jt_fmjk_value;
            }

            public void setJt_fmjk_value(String jt_fmjk_value) {
                this.jt_fmjk_value = jt_fmjk_value;
            }

            public String getJt_fmjk_type() {
                return jt_fmjk_type;
            }

            public void setJt_fmjk_type(String jt_fmjk_type) {
                this.jt_fmjk_type = jt_fmjk_type;
            }

            public String getJt_fmsr_value() {
                return jt_fmsr_value;
            }

            public void setJt_fmsr_value(String jt_fmsr_value) {
                this.jt_fmsr_value = jt_fmsr_value;
            }

            public String getJt_fmsr_type() {
                return jt_fmsr_type;
            }

            public void setJt_fmsr_type(String jt_fmsr_type) {
                this.jt_fmsr_type = jt_fmsr_type;
            }

            public String getJt_xdjm_value() {
                return jt_xdjm_value;
            }

            public void setJt_xdjm_value(String jt_xdjm_value) {
                this.jt_xdjm_value = jt_xdjm_value;
            }

            public String getJt_xdjm_type() {
                return jt_xdjm_type;
            }

            public void setJt_xdjm_type(String jt_xdjm_type) {
                this.jt_xdjm_type = jt_xdjm_type;
            }

            public String getJt_syjt_value() {
                return jt_syjt_value;
            }

            public void setJt_syjt_value(String jt_syjt_value) {
                this.jt_syjt_value = jt_syjt_value;
            }

            public String getJt_syjt_type() {
                return jt_syjt_type;
            }

            public void setJt_syjt_type(String jt_syjt_type) {
                this.jt_syjt_type = jt_syjt_type;
            }

            public String getJt_jjgn_value() {
                return jt_jjgn_value;
            }

            public void setJt_jjgn_value(String jt_jjgn_value) {
                this.jt_jjgn_value = jt_jjgn_value;
            }

            public String getJt_jjgn_type() {
                return jt_jjgn_type;
            }

            public void setJt_jjgn_type(String jt_jjgn_type) {
                this.jt_jjgn_type = jt_jjgn_type;
            }

            public String getJt_jjzk_value() {
                return jt_jjzk_value;
            }

            public void setJt_jjzk_value(String jt_jjzk_value) {
                this.jt_jjzk_value = jt_jjzk_value;
            }

            public String getJt_jjzk_type() {
                return jt_jjzk_type;
            }

            public void setJt_jjzk_type(String jt_jjzk_type) {
                this.jt_jjzk_type = jt_jjzk_type;
            }

            public String getJt_tzlc_value() {
                return jt_tzlc_value;
            }

            public void setJt_tzlc_value(String jt_tzlc_value) {
                this.jt_tzlc_value = jt_tzlc_value;
            }

            public String getJt_tzlc_type() {
                return jt_tzlc_type;
            }

            public void setJt_tzlc_type(String jt_tzlc_type) {
                this.jt_tzlc_type = jt_tzlc_type;
            }

            public String getJt_wzdk_value() {
                return jt_wzdk_value;
            }

            public void setJt_wzdk_value(String jt_wzdk_value) {
                this.jt_wzdk_value = jt_wzdk_value;
            }

            public String getJt_wzdk_type() {
                return jt_wzdk_type;
            }

            public void setJt_wzdk_type(String jt_wzdk_type) {
                this.jt_wzdk_type = jt_wzdk_type;
            }

            public String getJt_zfqk_value() {
                return jt_zfqk_value;
            }

            public void setJt_zfqk_value(String jt_zfqk_value) {
                this.jt_zfqk_value = jt_zfqk_value;
            }

            public String getJt_zfqk_type() {
                return jt_zfqk_type;
            }

            public void setJt_zfqk_type(String jt_zfqk_type) {
                this.jt_zfqk_type = jt_zfqk_type;
            }


        }

        /**
         * Holds eleven _value/_type pairs prefixed hy_, every one a String defaulting to null,
         * with one getter and one setter per field and no logic in any of them.
         */
        public static class MarryBean implements Serializable {

            private String hy_hls_value;
            private String hy_hls_type;
            private String hy_sxjh_value;
            private String hy_sxjh_type;
            private String hy_jh_value;
            private String hy_jh_type;
            /**
             * A String here, while SpouseBean's yx_xyhz_type is int; see that field for the
             * conversion this implies.
             */
            private String hy_xyhz_value;
            private String hy_xyhz_type;
            private String hy_ddgq_value;
            private String hy_ddgq_type;
            private String hy_hlxs_value;
            private String hy_hlxs_type;
            private String hy_fmtz_value;
            private String hy_fmtz_type;
            /**
             * A separate field from hy_fmtz_value; setting one leaves the other untouched.
             */
            private String hy_dffmtz_value;
            private String hy_dffmtz_type;
            private String hy_yhxs_value;
            private String hy_yhxs_type;
            private String hy_ydl_value;
            private String hy_ydl_type;
            private String hy_lxhy_value;
            private String hy_lxhy_type;

            public String getHy_hls_value() {
                return hy_hls_value;
            }

            public void setHy_hls_value(String hy_hls_value) {
                this.hy_hls_value = hy_hls_value;
            }

            public String getHy_hls_type() {
                return hy_hls_type;
            }

            public void setHy_hls_type(String hy_hls_type) {
                this.hy_hls_type = hy_hls_type;
            }

            public String getHy_sxjh_value() {
                return hy_sxjh_value;
            }

            public void setHy_sxjh_value(String hy_sxjh_value) {
                this.hy_sxjh_value = hy_sxjh_value;
            }

            public String getHy_sxjh_type() {
                return hy_sxjh_type;
            }

            public void setHy_sxjh_type(String hy_sxjh_type) {
                this.hy_sxjh_type = hy_sxjh_type;
            }

            public String getHy_jh_value() {
                return hy_jh_value;
            }

            public void setHy_jh_value(String hy_jh_value) {
                this.hy_jh_value = hy_jh_value;
            }

            public String getHy_jh_type() {
                return hy_jh_type;
            }

            public void setHy_jh_type(String hy_jh_type) {
                this.hy_jh_type = hy_jh_type;
            }

            public String getHy_xyhz_value() {
                return hy_xyhz_value;
            }

            public void setHy_xyhz_value(String hy_xyhz_value) {
                this.hy_xyhz_value = hy_xyhz_value;
            }

            public String getHy_xyhz_type() {
                return hy_xyhz_type;
            }

            public void setHy_xyhz_type(String hy_xyhz_type) {
                this.hy_xyhz_type = hy_xyhz_type;
            }

            public String getHy_ddgq_value() {
                return hy_ddgq_value;
            }

            public void setHy_ddgq_value(String hy_ddgq_value) {
                this.hy_ddgq_value = hy_ddgq_value;
            }

            public String getHy_ddgq_type() {
                return hy_ddgq_type;
            }

            public void setHy_ddgq_type(String hy_ddgq_type) {
                this.hy_ddgq_type = hy_ddgq_type;
            }

            public String getHy_hlxs_value() {
                return hy_hlxs_value;
            }

            public void setHy_hlxs_value(String hy_hlxs_value) {
                this.hy_hlxs_value = hy_hlxs_value;
            }

            public String getHy_hlxs_type() {
                return hy_hlxs_type;
            }

            public void setHy_hlxs_type(String hy_hlxs_type) {
                this.hy_hlxs_type = hy_hlxs_type;
            }

            public String getHy_fmtz_value() {
                return hy_fmtz_value;
            }

            public void setHy_fmtz_value(String hy_fmtz_value) {
                this.hy_fmtz_value = hy_fmtz_value;
            }

            public String getHy_fmtz_type() {
                return hy_fmtz_type;
            }

            public void setHy_fmtz_type(String hy_fmtz_type) {
                this.hy_fmtz_type = hy_fmtz_type;
            }

            public String getHy_dffmtz_value() {
                return hy_dffmtz_value;
            }

            public void setHy_dffmtz_value(String hy_dffmtz_value) {
                this.hy_dffmtz_value = hy_dffmtz_value;
            }

            public String getHy_dffmtz_type() {
                return hy_dffmtz_type;
            }

            public void setHy_dffmtz_type(String hy_dffmtz_type) {
                this.hy_dffmtz_type = hy_dffmtz_type;
            }

            public String getHy_yhxs_value() {
                return hy_yhxs_value;
            }

            public void setHy_yhxs_value(String hy_yhxs_value) {
                this.hy_yhxs_value = hy_yhxs_value;
            }

            public String getHy_yhxs_type() {
                return hy_yhxs_type;
            }

            public void setHy_yhxs_type(String hy_yhxs_type) {
                this.hy_yhxs_type = hy_yhxs_type;
            }

            public String getHy_ydl_value() {
                return hy_ydl_value;
            }

            public void setHy_ydl_value(String hy_ydl_value) {
                this.hy_ydl_value = hy_ydl_value;
            }

            public String getHy_ydl_type() {
                return hy_ydl_type;
            }

            public void setHy_ydl_type(String hy_ydl_type) {
                this.hy_ydl_type = hy_ydl_type;
            }

            public String getHy_lxhy_value() {
                return hy_lxhy_value;
            }

            public void setHy_lxhy_value(String hy_lxhy_value) {
                this.hy_lxhy_value = hy_lxhy_value;
            }

            public String getHy_lxhy_type() {
                return hy_lxhy_type;
            }

            public void setHy_lxhy_type(String hy_lxhy_type) {
                this.hy_lxhy_type = hy_lxhy_type;
            }
        }

        /**
         * Holds eleven _value/_type pairs prefixed work_, all String. Accessor order differs from
         * declaration order, with the zxxg accessors placed after the cyzk ones, which has no
         * runtime effect.
         */
        public static class WorkBean implements Serializable {

            private String work_gslx_value;
            private String work_gslx_type;
            private String work_zxxg_value;
            private String work_zxxg_type;
            private String work_gshy_value;
            private String work_gshy_type;
            /**
             * A String, while SpouseBean's yx_zyzw_type is int, so the two cannot be assigned to
             * each other directly.
             */
            private String work_zyzw_value;
            private String work_zyzw_type;
            /**
             * String-typed, in contrast with the int yx_sr_type in SpouseBean.
             */
            private String work_sr_value;
            private String work_sr_type;
            private String work_jwfg_value;
            private String work_jwfg_type;
            private String work_cyzk_value;
            private String work_cyzk_type;
            private String work_dlxg_value;
            private String work_dlxg_type;
            private String work_gzzt_value;
            private String work_gzzt_type;
            private String work_ymg_value;
            private String work_ymg_type;
            private String work_jdxf_value;
            private String work_jdxf_type;

            public String getWork_gslx_value() {
                return work_gslx_value;
            }

            public void setWork_gslx_value(String work_gslx_value) {
                this.work_gslx_value = work_gslx_value;
            }

            public String getWork_gslx_type() {
                return work_gslx_type;
            }

            public void setWork_gslx_type(String work_gslx_type) {
                this.work_gslx_type = work_gslx_type;
            }

            public String getWork_gshy_value() {
                return work_gshy_value;
            }

            public void setWork_gshy_value(String work_gshy_value) {
                this.work_gshy_value = work_gshy_value;
            }

            public String getWork_gshy_type() {
                return work_gshy_type;
            }

            public void setWork_gshy_type(String work_gshy_type) {
                this.work_gshy_type = work_gshy_type;
            }

            public String getWork_zyzw_value() {
                return work_zyzw_value;
            }

            public void setWork_zyzw_value(String work_zyzw_value) {
                this.work_zyzw_value = work_zyzw_value;
            }

            public String getWork_zyzw_type() {
                return work_zyzw_type;
            }

            public void setWork_zyzw_type(String work_zyzw_type) {
                this.work_zyzw_type = work_zyzw_type;
            }

            public String getWork_sr_value() {
                return work_sr_value;
            }

            public void setWork_sr_value(String work_sr_value) {
                this.work_sr_value = work_sr_value;
            }

            public String getWork_sr_type() {
                return work_sr_type;
            }

            public void setWork_sr_type(String work_sr_type) {
                this.work_sr_type = work_sr_type;
            }

            public String getWork_jwfg_value() {
                return work_jwfg_value;
            }

            public void setWork_jwfg_value(String work_jwfg_value) {
                this.work_jwfg_value = work_jwfg_value;
            }

            public String getWork_jwfg_type() {
                return work_jwfg_type;
            }

            public void setWork_jwfg_type(String work_jwfg_type) {
                this.work_jwfg_type = work_jwfg_type;
            }

            public String getWork_cyzk_value() {
                return work_cyzk_value;
            }

            public void setWork_cyzk_value(String work_cyzk_value) {
                this.work_cyzk_value = work_cyzk_value;
            }

            public String getWork_cyzk_type() {
                return work_cyzk_type;
            }

            public void setWork_cyzk_type(String work_cyzk_type) {
                this.work_cyzk_type = work_cyzk_type;
            }

            public String getWork_zxxg_value() {
                return work_zxxg_value;
            }

            public void setWork_zxxg_value(String work_zxxg_value) {
                this.work_zxxg_value = work_zxxg_value;
            }

            public String getWork_zxxg_type() {
                return work_zxxg_type;
            }

            public void setWork_zxxg_type(String work_zxxg_type) {
                this.work_zxxg_type = work_zxxg_type;
            }

            public String getWork_dlxg_value() {
                return work_dlxg_value;
            }

            public void setWork_dlxg_value(String work_dlxg_value) {
                this.work_dlxg_value = work_dlxg_value;
            }

            public String getWork_dlxg_type() {
                return work_dlxg_type;
            }

            public void setWork_dlxg_type(String work_dlxg_type) {
                this.work_dlxg_type = work_dlxg_type;
            }

            public String getWork_gzzt_value() {
                return work_gzzt_value;
            }

            public void setWork_gzzt_value(String work_gzzt_value) {
                this.work_gzzt_value = work_gzzt_value;
            }

            public String getWork_gzzt_type() {
                return work_gzzt_type;
            }

            public void setWork_gzzt_type(String work_gzzt_type) {
                this.work_gzzt_type = work_gzzt_type;
            }

            public String getWork_ymg_value() {
                return work_ymg_value;
            }

            public void setWork_ymg_value(String work_ymg_value) {
                this.work_ymg_value = work_ymg_value;
            }

            public String getWork_ymg_type() {
                return work_ymg_type;
            }

            public void setWork_ymg_type(String work_ymg_type) {
                this.work_ymg_type = work_ymg_type;
            }

            public String getWork_jdxf_value() {
                return work_jdxf_value;
            }

            public void setWork_jdxf_value(String work_jdxf_value) {
                this.work_jdxf_value = work_jdxf_value;
            }

            public String getWork_jdxf_type() {
                return work_jdxf_type;
            }

            public void setWork_jdxf_type(String work_jdxf_type) {
                this.work_jdxf_type = work_jdxf_type;
            }

        }


        /**
         * Describes one album entry with an image id, url and status as Strings, an int res and a
         * public isAdd flag. It is the only class in this file with explicit constructors and
         * field initializers, and the only one with a field exposed without accessors.
         */
        public static class AlbumBean implements Serializable {
            /**
             * Initialised to 0 explicitly, which equals the int default; getRes and setRes are its
             * only accessors.
             */
            private int res = 0;
            private String img_id;
            private String img_url;
            private String status;
            /**
             * Public and without getter or setter, so code reads and writes it directly as
             * entry.isAdd. Only the boolean constructor sets it; the no-argument constructor
             * leaves it false. Under Java serialization its value is restored from the stream, and
             * neither constructor runs.
             */
            public boolean isAdd = false;

            /**
             * Returns 0 until setRes stores another value.
             */
            public int getRes() {
                return res;
            }

            public void setRes(int res) {
                this.res = res;
            }

            /**
             * Sets only isAdd: img_id, img_url and status stay null and res stays 0, so new
             * AlbumBean(true) yields an entry with no image data at all.
             */
            public AlbumBean(boolean isAdd) {
                this.isAdd = isAdd;
            }

            /**
             * Needed because declaring the boolean constructor removes the implicit no-argument
             * one; without it, new AlbumBean() would not compile and any reflective creation
             * through a no-argument constructor would fail.
             */
            public AlbumBean() {
            }

            public String getImg_id() {
                return img_id;
            }

            public void setImg_id(String img_id) {
                this.img_id = img_id;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            /**
             * Status is a String here, unlike BaseInfo's int status, so the two cannot be compared
             * without converting one side.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * Has the same three String fields as AlbumBean (img_id, img_url, status) but no res, no
         * isAdd and only the implicit no-argument constructor. The two types are not
         * interchangeable even though their accessors share names.
         */
        public static class HeadImage implements Serializable {
            private String img_id;
            private String img_url;
            private String status;

            public String getImg_id() {
                return img_id;
            }

            public void setImg_id(String img_id) {
                this.img_id = img_id;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            /**
             * Also a String, matching AlbumBean's status and differing from BaseInfo's int status.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}

/*
 * Plain holder for one user entry, with one private field plus a getter and setter for each value
 * and no logic of its own. Every field is a String except album_count, so the string fields stay
 * null and the count stays 0 until set. The snake_case names stand as they are because a
 * name-based JSON mapper such as Gson matches fields to keys exactly.
 */
package com.solvovik.view.find.bean;

public class MyLike {
    private String tags;               //标签
    /**
     * Kept apart from user_id; both are plain strings and neither is checked against or derived
     * from the other.
     */
    private String id;
    /**
     * Stored as text, like height, so callers that compare or sort ages must parse it first.
     */
    private String age;
    private String domicile_value;
    private String edu_value;
    private String create_time;         //用户创建时间
    private String head_img;            //用户头像
    private String nickname;            //用户昵称
    private String height;              //用户身高
    private String user_id;
    private String mobile_status_value;        //手机是否验证
    private String true_name_status_value;     //实名是否认证
    private String shop_status_value;          //店铺是否认证
    /**
     * The one status field without a label; it is stored and returned just like the others.
     */
    private String visited_status_value;
    private String marriage_status_value;        //婚否认证
    private String educate_status_value;        //学历是否认证
    private String estate_status_value;        //房产是否认证
    /**
     * A primitive int, so an unset value reads as 0 rather than null.
     */
    private int album_count;     //相册数量


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEdu_value() {
        return edu_value;
    }

    public void setEdu_value(String edu_value) {
        this.edu_value = edu_value;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getDomicile_value() {
        return domicile_value;
    }

    public void setDomicile_value(String domicile_value) {
        this.domicile_value = domicile_value;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMobile_status_value() {
        return mobile_status_value;
    }

    public void setMobile_status_value(String mobile_status_value) {
        this.mobile_status_value = mobile_status_value;
    }

    public String getTrue_name_status_value() {
        return true_name_status_value;
    }

    public void setTrue_name_status_value(String true_name_status_value) {
        this.true_name_status_value = true_name_status_value;
    }

    public String getShop_status_value() {
        return shop_status_value;
    }

    public void setShop_status_value(String shop_status_value) {
        this.shop_status_value = shop_status_value;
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

    public int getAlbum_count() {
        return album_count;
    }

    public void setAlbum_count(int album_count) {
        this.album_count = album_count;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}

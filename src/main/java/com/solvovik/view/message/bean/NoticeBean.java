/*
 * Holds the data for one entry of a message-center list as seven parallel groups of fields, each
 * marked by a prefix (x, s, xj, h, xq, lw, tg). Each group has an int head image plus nickname,
 * content, time and content-size strings. Every getter and setter only reads or writes its one
 * matching field. There is no validation, no derived value and no link between groups, so callers
 * fill whichever groups they need, in any order. Because the class is Serializable, an instance
 * carries all 35 fields through Java serialization; an int left unset stays 0 and a string left
 * unset stays null.
 */
package com.solvovik.view.message.bean;

import java.io.Serializable;

/**
 * This is a plain mutable holder that has only the implicit no-argument constructor, so every
 * field keeps its default until its setter runs.
 */
public class NoticeBean implements Serializable {
    //消息中心list的数据
    private int x_headImage;
    /**
     * In group x the nickname, content, time and size are kept as strings exactly as given, so any
     * formatting of time or size happens elsewhere.
     */
    private String x_nickName;
    private String x_content;
    private String x_time;
    /**
     * Although it names a size, this field is a String and not a number, so a caller must parse it
     * before doing any arithmetic.
     */
    private String x_contentSize;


    /**
     * Group s has the same five fields as group x. The groups share no state, so setting a field
     * in one group never changes another group.
     */
    private int s_headImage;
    private String s_nickName;
    private String s_content;
    private String s_time;
    private String s_contentSize;

    /**
     * Group xj has the same five-field shape as the groups above it.
     */
    private int xj_headImage;
    private String xj_nickName;
    private String xj_content;
    private String xj_time;
    private String xj_contentSize;


    /**
     * Group h has the same shape again, with an int image field and four strings.
     */
    private int h_headImage;
    private String h_nickName;
    private String h_content;
    private String h_time;
    private String h_contentSize;

    /**
     * Group xq also follows the same five-field pattern.
     */
    private int xq_headImage;
    private String xq_nickName;
    private String xq_content;
    private String xq_time;
    private String xq_contentSize;

    /**
     * Group lw also follows the same five-field pattern.
     */
    private int lw_headImage;
    private String lw_nickName;
    private String lw_content;
    private String lw_time;
    private String lw_contentSize;

    /**
     * Group tg is the last group and has the same five-field pattern.
     */
    private int tg_headImage;
    private String tg_nickName;
    private String tg_content;
    private String tg_time;
    private String tg_contentSize;

    /**
     * Returns 0 if setX_headImage was never called, because the field is a primitive int.
     */
    public int getX_headImage() {
        return x_headImage;
    }

    /**
     * Stores the value without checks, so zero and negative values are kept as they are.
     */
    public void setX_headImage(int x_headImage) {
        this.x_headImage = x_headImage;
    }

    /**
     * Returns null until the setter has been called, so display code must handle a missing
     * nickname.
     */
    public String getX_nickName() {
        return x_nickName;
    }

    public void setX_nickName(String x_nickName) {
        this.x_nickName = x_nickName;
    }

    public String getX_content() {
        return x_content;
    }

    public void setX_content(String x_content) {
        this.x_content = x_content;
    }

    public String getX_time() {
        return x_time;
    }

    public void setX_time(String x_time) {
        this.x_time = x_time;
    }

    public String getX_contentSize() {
        return x_contentSize;
    }

    public void setX_contentSize(String x_contentSize) {
        this.x_contentSize = x_contentSize;
    }

    public int getS_headImage() {
        return s_headImage;
    }

    public void setS_headImage(int s_headImage) {
        this.s_headImage = s_headImage;
    }

    public String getS_nickName() {
        return s_nickName;
    }

    public void setS_nickName(String s_nickName) {
        this.s_nickName = s_nickName;
    }

    public String getS_content() {
        return s_content;
    }

    public void setS_content(String s_content) {
        this.s_content = s_content;
    }

    public String getS_time() {
        return s_time;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }

    public String getS_contentSize() {
        return s_contentSize;
    }

    public void setS_contentSize(String s_contentSize) {
        this.s_contentSize = s_contentSize;
    }

    /**
     * The xj accessors follow the same pattern: a direct read or a direct overwrite of the
     * matching field.
     */
    public int getXj_headImage() {
        return xj_headImage;
    }

    public void setXj_headImage(int xj_headImage) {
        this.xj_headImage = xj_headImage;
    }

    public String getXj_nickName() {
        return xj_nickName;
    }

    public void setXj_nickName(String xj_nickName) {
        this.xj_nickName = xj_nickName;
    }

    public String getXj_content() {
        return xj_content;
    }

    public void setXj_content(String xj_content) {
        this.xj_content = xj_content;
    }

    public String getXj_time() {
        return xj_time;
    }

    public void setXj_time(String xj_time) {
        this.xj_time = xj_time;
    }

    public String getXj_contentSize() {
        return xj_contentSize;
    }

    public void setXj_contentSize(String xj_contentSize) {
        this.xj_contentSize = xj_contentSize;
    }

    /**
     * Like every int image getter here, this one returns 0 for an h group that was never filled
     * in.
     */
    public int getH_headImage() {
        return h_headImage;
    }

    public void setH_headImage(int h_headImage) {
        this.h_headImage = h_headImage;
    }

    public String getH_nickName() {
        return h_nickName;
    }

    public void setH_nickName(String h_nickName) {
        this.h_nickName = h_nickName;
    }

    public String getH_content() {
        return h_content;
    }

    public void setH_content(String h_content) {
        this.h_content = h_content;
    }

    public String getH_time() {
        return h_time;
    }

    public void setH_time(String h_time) {
        this.h_time = h_time;
    }

    public String getH_contentSize() {
        return h_contentSize;
    }

    public void setH_contentSize(String h_contentSize) {
        this.h_contentSize = h_contentSize;
    }

    public int getXq_headImage() {
        return xq_headImage;
    }

    public void setXq_headImage(int xq_headImage) {
        this.xq_headImage = xq_headImage;
    }

    public String getXq_nickName() {
        return xq_nickName;
    }

    public void setXq_nickName(String xq_nickName) {
        this.xq_nickName = xq_nickName;
    }

    public String getXq_content() {
        return xq_content;
    }

    public void setXq_content(String xq_content) {
        this.xq_content = xq_content;
    }

    public String getXq_time() {
        return xq_time;
    }

    public void setXq_time(String xq_time) {
        this.xq_time = xq_time;
    }

    public String getXq_contentSize() {
        return xq_contentSize;
    }

    public void setXq_contentSize(String xq_contentSize) {
        this.xq_contentSize = xq_contentSize;
    }

    /**
     * The lw accessors have no side effects, so they can be called in any order.
     */
    public int getLw_headImage() {
        return lw_headImage;
    }

    public void setLw_headImage(int lw_headImage) {
        this.lw_headImage = lw_headImage;
    }

    public String getLw_nickName() {
        return lw_nickName;
    }

    public void setLw_nickName(String lw_nickName) {
        this.lw_nickName = lw_nickName;
    }

    public String getLw_content() {
        return lw_content;
    }

    public void setLw_content(String lw_content) {
        this.lw_content = lw_content;
    }

    public String getLw_time() {
        return lw_time;
    }

    public void setLw_time(String lw_time) {
        this.lw_time = lw_time;
    }

    public String getLw_contentSize() {
        return lw_contentSize;
    }

    public void setLw_contentSize(String lw_contentSize) {
        this.lw_contentSize = lw_contentSize;
    }

    /**
     * The tg image field starts at 0 like the image fields of the other groups.
     */
    public int getTg_headImage() {
        return tg_headImage;
    }

    public void setTg_headImage(int tg_headImage) {
        this.tg_headImage = tg_headImage;
    }

    public String getTg_nickName() {
        return tg_nickName;
    }

    public void setTg_nickName(String tg_nickName) {
        this.tg_nickName = tg_nickName;
    }

    public String getTg_content() {
        return tg_content;
    }

    public void setTg_content(String tg_content) {
        this.tg_content = tg_content;
    }

    public String getTg_time() {
        return tg_time;
    }

    public void setTg_time(String tg_time) {
        this.tg_time = tg_time;
    }

    public String getTg_contentSize() {
        return tg_contentSize;
    }

    /**
     * This is the last setter. As with every setter here, a later call simply replaces the earlier
     * value.
     */
    public void setTg_contentSize(String tg_contentSize) {
        this.tg_contentSize = tg_contentSize;
    }
}

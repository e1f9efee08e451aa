/*
 * Plain holder pairing an active side and a passive side, each with a head image and a nickname
 * stored as strings. It has no logic: every getter returns its field unchanged, and all four
 * values stay null until their setters run.
 */
package com.solvovik.view.find.bean;

public class match_lovers {

    private String active_headimg;
    private String active_nickname;
    private String passive_headimg;
    private String passive_nickname;

    public String getActive_headimg() {
        return active_headimg;
    }

    public void setActive_headimg(String active_headimg) {
        this.active_headimg = active_headimg;
    }

    public String getActive_nickname() {
        return active_nickname;
    }

    public void setActive_nickname(String active_nickname) {
        this.active_nickname = active_nickname;
    }

    public String getPassive_headimg() {
        return passive_headimg;
    }

    public void setPassive_headimg(String passive_headimg) {
        this.passive_headimg = passive_headimg;
    }

    public String getPassive_nickname() {
        return passive_nickname;
    }

    public void setPassive_nickname(String passive_nickname) {
        this.passive_nickname = passive_nickname;
    }
}

/*
 * Serializable holder for a single introduction string, which starts empty rather than null until
 * a setter replaces it.
 */
package com.solvovik.view.home.bean;

import java.io.Serializable;

/**
 * 用户简介
 */
public class Profile implements Serializable {
    /**
     * 简介
     */
    private String introduce = "";

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

}

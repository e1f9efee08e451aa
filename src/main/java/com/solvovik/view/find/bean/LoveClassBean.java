/*
 * Holds one article row as parsed: link, title, picture address and add time. All four are strings
 * with read-only getters.
 */
package com.solvovik.view.find.bean;

public class LoveClassBean {
    private String url;
    private String title;
    private String img;
    private String add_time;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getAdd_time() {
        return add_time;
    }
}

/*
 * One group-buy listing as parsed: id, name, thumbnail URL, market price, group price and num. All
 * are strings with getters only.
 */
package com.solvovik.view.home.bean;

public class GrouponBean {
    private String id;
    private String name;
    private String thumb;
    private String market_price;
    private String groupon_price;
    private String num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getGroupon_price() {
        return groupon_price;
    }

    public String getNum() {
        return num;
    }
}

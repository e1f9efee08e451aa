package com.solvovik.view.home.adapter;

public class WeddingBnean {
    private String id;
    private String name;
    private String img;
    private String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }
}

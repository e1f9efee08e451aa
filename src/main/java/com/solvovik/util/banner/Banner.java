package com.solvovik.util.banner;

/**
 * One banner of a carousel, as the server's banner lists send it: its image, its title and the
 * page a tap opens.
 */
public class Banner {
    private String id;
    private String img;
    private String bannerName;
    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBannerName() {
        return bannerName;
    }

    public String getUrl() {
        return url;
    }
}

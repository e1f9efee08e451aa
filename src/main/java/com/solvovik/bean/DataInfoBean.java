package com.solvovik.bean;

import org.litepal.crud.DataSupport;

// LitePal row holding the timestamp of the stored Param/getParamData lists.
public class DataInfoBean extends DataSupport {
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}

package com.solvovik.bean;

import org.litepal.crud.DataSupport;

// One area of the province/city/district tree (pid "0" = province), a LitePal row.
public class AreaBean extends DataSupport {
    private String area_id;
    private String pid;
    private String short_name;
    private String value;

    public String getArea_id() {
        return area_id;
    }

    public String getPid() {
        return pid;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getValue() {
        return value;
    }
}

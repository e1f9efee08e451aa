package com.solvovik.bean;

import org.litepal.crud.DataSupport;

// One option of a picker list (type_id = the list, param_id = the option), a LitePal row.
public class CommonBean extends DataSupport {
    private String type_id;
    private String param_id;
    private String pid;
    private String key;
    private String value;

    public String getType_id() {
        return type_id;
    }

    public String getParam_id() {
        return param_id;
    }

    public String getPid() {
        return pid;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

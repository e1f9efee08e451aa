/*
 * A mutable holder that pairs a group's own fields (type_id, param_id, pid, key, value) with the
 * list of CommonBean options under it. Every field has a setter, so instances are filled step by
 * step. Until a field is set it stays null, the list included.
 */
package com.solvovik.view.home.bean;

import com.solvovik.bean.CommonBean;

import java.util.List;

// A hobby group (a CommonBean with pid "0") and its options; built locally, not parsed.
public class HobbyBean {
    private String type_id;
    private String param_id;
    private String pid;
    private String key;
    private String value;
    /**
     * Stored by reference in setCommonBeanList, so items the caller later adds to that list also
     * appear here.
     */
    private List<CommonBean> commonBeanList;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getParam_id() {
        return param_id;
    }

    public void setParam_id(String param_id) {
        this.param_id = param_id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<CommonBean> getCommonBeanList() {
        return commonBeanList;
    }

    public void setCommonBeanList(List<CommonBean> commonBeanList) {
        this.commonBeanList = commonBeanList;
    }
}

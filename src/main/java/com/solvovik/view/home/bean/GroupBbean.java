/*
 * Holds one list of GrouponBean items by reference; it is null until setData runs.
 */
package com.solvovik.view.home.bean;

import java.util.List;

public class GroupBbean {

    private List<GrouponBean> data;

    public List<GrouponBean> getData() {
        return data;
    }

    public void setData(List<GrouponBean> data) {
        this.data = data;
    }
}

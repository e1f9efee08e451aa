/*
 * Wrapper holding a data list of LoveClassBean items; the list stays null until setData is called.
 */
package com.solvovik.view.find.bean;

import java.util.List;

public class LoveBean {
    private List<LoveClassBean>data;

    public List<LoveClassBean> getData() {
        return data;
    }

    public void setData(List<LoveClassBean> data) {
        this.data = data;
    }
}

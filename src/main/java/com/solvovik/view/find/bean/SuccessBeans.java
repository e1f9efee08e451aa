/*
 * Wraps a list of success-story rows under data. The list is null when absent.
 */
package com.solvovik.view.find.bean;

import java.util.List;

public class SuccessBeans {
    private List<SuccessBean> data;

    public List<SuccessBean> getData() {
        return data;
    }
}

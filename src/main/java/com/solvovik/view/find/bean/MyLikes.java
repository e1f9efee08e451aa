/*
 * Wrapper around a list of MyLike entries kept in the field data; the list is null until setData
 * is called.
 */
package com.solvovik.view.find.bean;

import java.util.List;

public class MyLikes {
    private List<MyLike>data;

    public List<MyLike> getData() {
        return data;
    }

    public void setData(List<MyLike> data) {
        this.data = data;
    }
}

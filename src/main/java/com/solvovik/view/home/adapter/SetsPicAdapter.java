package com.solvovik.view.home.adapter;

import android.content.Context;

import java.util.List;

/**
 * The cases of a wedding package, shown like the packages themselves (picture and name); a tap
 * opens the case's photos.
 */
public class SetsPicAdapter extends WeddingAdapter {

    public SetsPicAdapter(Context context, List<WeddingBnean> list) {
        super(context, list);
    }
}

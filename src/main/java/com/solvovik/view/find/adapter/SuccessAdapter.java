package com.solvovik.view.find.adapter;

import android.content.Context;

/**
 * 成功故事 articles, shown as the love-class rows are.
 */
public class SuccessAdapter extends LoveClassAdapter {

    public SuccessAdapter(Context context) {
        super(context);
    }
}

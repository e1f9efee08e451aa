package com.solvovik.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solvovik.util.MyGridView;

/**
 * The photo grid inside a list row: a {@link MyGridView}, so it shows all its rows.
 */
public class GrapeGridview extends MyGridView {

    public GrapeGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

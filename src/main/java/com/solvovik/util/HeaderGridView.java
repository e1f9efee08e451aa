package com.solvovik.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/**
 * A grid with header rows. Unlike its base, item clicks report the grid position with the header
 * rows counted (each header fills one row of getNumColumns() positions), as its callers expect;
 * taps on a header report nothing.
 */
public class HeaderGridView extends GridViewWithHeaderAndFooter {

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        // The base hands on the position less the header cells; put them back.
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int columns = Math.max(1, getNumColumns());
                listener.onItemClick(parent, view, position + getHeaderViewCount() * columns, id);
            }
        });
    }
}

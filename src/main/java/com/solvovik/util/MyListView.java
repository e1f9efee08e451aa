package com.solvovik.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that shows every row when its parent leaves its height open (inside a ScrollView or a
 * list row), instead of the single row a plain ListView shows there.
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, fullHeight(heightMeasureSpec));
    }

    /**
     * Turns an open (UNSPECIFIED) height into an upper bound larger than any content, so that a
     * ListView or GridView measures all its rows. A bounded height is kept, and the list scrolls.
     */
    public static int fullHeight(int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            return heightMeasureSpec;
        }
        return MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    }
}

package com.solvovik.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round avatar; the same as {@link RoundImageView}.
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

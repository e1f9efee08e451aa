package com.solvovik.util.round;

import android.content.Context;
import android.util.AttributeSet;

import com.solvovik.view.RoundImageView;

/**
 * A round image; the same as {@link RoundImageView}.
 */
public class RoundedImageView extends RoundImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

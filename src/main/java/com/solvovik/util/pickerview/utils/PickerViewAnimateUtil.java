/*
 * Maps a gravity to slide animation resources: BOTTOM gives the slide-in or slide-out-at-bottom
 * animation, and every other gravity gives -1.
 */
package com.solvovik.util.pickerview.utils;

import android.view.Gravity;

import com.solvovik.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity,
                                           boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom
                        : R.anim.slide_out_bottom;
        }

        return INVALID;
    }
}

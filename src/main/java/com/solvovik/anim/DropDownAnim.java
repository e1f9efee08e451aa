/*
 * An Animation that writes a height straight into the view's layout params on each frame and
 * requests layout, so the view's bounds really change. With a target of 200, at interpolated time
 * 0.25 the height is 50 going down and 150 going up.
 */
package com.solvovik.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view's height from 0 to targetHeight (down) or shrinks it back to 0.
 */
public class DropDownAnim extends Animation {
    private final View view;
    private final int targetHeight;
    private final boolean down;

    public DropDownAnim(View view, int targetHeight, boolean down) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.down = down;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float share = down ? interpolatedTime : 1 - interpolatedTime;
        // Truncating to int means the last frame lands exactly on targetHeight or 0.
        view.getLayoutParams().height = (int) (targetHeight * share);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the framework that the animation resizes the view, not just how it is drawn.
        return true;
    }
}

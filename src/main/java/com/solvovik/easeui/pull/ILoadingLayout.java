/*
 * Contract for a pull-to-refresh header: state labels, label typeface, last-updated text and
 * loading drawable.
 */
package com.solvovik.easeui.pull;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setTextTypeface(Typeface tf);

    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);
}

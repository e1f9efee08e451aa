/*
 * Contract for setting a view's empty placeholder, in two variants.
 */
package com.solvovik.easeui.pull;

import android.view.View;

public interface EmptyViewMethodAccessor {

    void setEmptyViewInternal(View view);

    void setEmptyView(View view);

}

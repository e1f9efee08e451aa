/*
 * Abstract fragment base that adds the scrollable layout library's container interface, whose
 * methods each subclass must implement.
 */
package com.solvovik.view.base;

import android.support.v4.app.Fragment;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

public abstract class ScrollAbleFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
}

/*
 * Connects GrouponActivity's annotated fields and click handler to the views of its layout, and
 * undoes that link on unbind. The constructor looks up each required view, casts it to the field's
 * type and attaches debounced listeners that forward to target.onClick. The two listener views are
 * kept so that unbind can detach them.
 */
package com.solvovik.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.solvovik.R;
import com.solvovik.util.HeaderGridView;

public class GrouponActivity_ViewBinding implements Unbinder {
  private GrouponActivity target;

  private View titlTitlView;
  private View leftBreakView;

  @UiThread
  public GrouponActivity_ViewBinding(GrouponActivity target) {
    // With no explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrouponActivity_ViewBinding(final GrouponActivity target, View source) {
    this.target = target;

    View view;
    // The title view serves both as the titl field and as a click source, so it is looked up once
    // and the same reference is used for both.
    view = Utils.findRequiredView(source, R.id.titl_titl, "field 'titl' and method 'onClick'");
    target.titl = Utils.castView(view, R.id.titl_titl, "field 'titl'", TextView.class);
    titlTitlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'gridView'", HeaderGridView.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.left_break, "method 'onClick'");
    leftBreakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrouponActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields and removes the listeners, so the views no longer reach the activity.
    target.titl = null;
    target.gridView = null;
    target.refresh_view = null;

    titlTitlView.setOnClickListener(null);
    titlTitlView = null;
    leftBreakView.setOnClickListener(null);
    leftBreakView = null;
  }
}

/*
 * Binds CarGrouponActivity's views and clicks. The constructor looks up the title, grid and
 * refresh layout by id, failing if any is missing or of the wrong type, and sends taps on the
 * title and back button to the activity's onClick through debouncing listeners. unbind undoes this
 * once, clearing the activity fields and listeners; a second call throws IllegalStateException
 * because target is already null.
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

public class CarGrouponActivity_ViewBinding implements Unbinder {
  private CarGrouponActivity target;

  /**
   * Held only so unbind can detach their click listeners.
   */
  private View titlView;
  private View leftBreakView;

  @UiThread
  public CarGrouponActivity_ViewBinding(CarGrouponActivity target) {
    // Searches from the window's decor view, so the activity must already have called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarGrouponActivity_ViewBinding(final CarGrouponActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titl_titl, "field 'titl' and method 'onClick'");
    target.titl = Utils.castView(view, R.id.titl_titl, "field 'titl'", TextView.class);
    titlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The grid bound here is later replaced by the activity's initView with the refresh layout's
    // pullable view.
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
    CarGrouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titl = null;
    target.gridView = null;
    target.refresh_view = null;

    titlView.setOnClickListener(null);
    titlView = null;
    leftBreakView.setOnClickListener(null);
    leftBreakView = null;
  }
}

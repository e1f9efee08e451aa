/*
 * ButterKnife binding for MakerActivity. The constructor finds the title, the refresh layout and
 * maker_list by id, assigns them to the activity's fields, and sends back-button clicks to onClick
 * through a debouncing listener. unbind nulls the fields and detaches the listener, and it throws
 * if called a second time.
 */
package com.solvovik.view.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableListView;
import com.solvovik.R;

public class MakerActivity_ViewBinding implements Unbinder {
  private MakerActivity target;

  private View view2131296767;

  @UiThread
  public MakerActivity_ViewBinding(MakerActivity target) {
    // Uses the window's decor view as the root, so every id below must be in the layout already
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakerActivity_ViewBinding(final MakerActivity target, View source) {
    this.target = target;

    View view;
    target.titl = Utils.findRequiredViewAsType(source, R.id.titl_titl, "field 'titl'", TextView.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", PullToRefreshLayout.class);
    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // has another type.
    target.maker_list = Utils.findRequiredViewAsType(source, R.id.maker_list, "field 'maker_list'", PullableListView.class);
    view = Utils.findRequiredView(source, R.id.left_break, "method 'onClick'");
    view2131296767 = view;
    // The debouncing listener ignores a second click posted before the first one is handled.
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
    MakerActivity target = this.target;
    // target is cleared on the first call, so any later unbind throws here instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titl = null;
    target.refresh_view = null;
    target.maker_list = null;

    // Detaching the listener ends its hold on target, the last reference to the activity that this
    // object kept.
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
  }
}

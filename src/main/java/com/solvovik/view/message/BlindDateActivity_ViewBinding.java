/*
 * ButterKnife binding for BlindDateActivity. The constructor looks up the title, the refresh
 * layout and the list by id, assigns them to the activity's fields, and wires the back button to
 * the activity's onClick. unbind reverses this by nulling those fields and removing the click
 * listener, and it may run only once.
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

public class BlindDateActivity_ViewBinding implements Unbinder {
  private BlindDateActivity target;

  private View view2131296767;

  @UiThread
  public BlindDateActivity_ViewBinding(BlindDateActivity target) {
    // With no explicit root it searches the activity's whole window decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlindDateActivity_ViewBinding(final BlindDateActivity target, View source) {
    this.target = target;

    View view;
    target.titl = Utils.findRequiredViewAsType(source, R.id.titl_titl, "field 'titl'", TextView.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", PullToRefreshLayout.class);
    target.blind_list = Utils.findRequiredViewAsType(source, R.id.blind_list, "field 'blind_list'", PullableListView.class);
    // findRequiredView fails with an error naming the method when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.left_break, "method 'onClick'");
    view2131296767 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, so a double tap calls onClick once.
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
    BlindDateActivity target = this.target;
    // A second unbind throws instead of running twice, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titl = null;
    target.refresh_view = null;
    target.blind_list = null;

    // Removing the listener drops its reference to the activity, so the view no longer keeps the
    // activity reachable.
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
  }
}

/*
 * Binds SetsInfoActivity's title, strip and web view fields to their layout views and routes
 * back-button clicks through a debounced listener to onClick. unbind clears the fields and the
 * listener, and refuses to run a second time.
 */
package com.solvovik.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovik.R;
import com.solvovik.util.HorizontalListView;
import com.solvovik.util.ProgressWebView;

public class SetsInfoActivity_ViewBinding implements Unbinder {
  private SetsInfoActivity target;

  private View leftBreakView;

  @UiThread
  public SetsInfoActivity_ViewBinding(SetsInfoActivity target) {
    // Searches from the window's decor view when no root view is supplied.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetsInfoActivity_ViewBinding(final SetsInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titl = Utils.findRequiredViewAsType(source, R.id.titl_titl, "field 'titl'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.horizon_listview, "field 'gridView'", HorizontalListView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", ProgressWebView.class);
    // Only the back view is kept, because it is the sole view with a listener to detach.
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
    SetsInfoActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titl = null;
    target.gridView = null;
    target.webView = null;

    leftBreakView.setOnClickListener(null);
    leftBreakView = null;
  }
}

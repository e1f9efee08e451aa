/*
 * Connects BannerWebViewActivity's annotated views and click handlers to the inflated layout, and
 * later tears them down. The constructor looks up each required view by id, stores it in the
 * activity's fields, and routes clicks on the share and back views to the activity's single
 * onClick. unbind clears those fields and listeners and may run only once.
 */
package com.solvovik.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovik.R;
import com.solvovik.util.ProgressWebView;

public class BannerWebViewActivity_ViewBinding implements Unbinder {
  private BannerWebViewActivity target;

  /**
   * Kept so unbind can detach the share button's listener.
   */
  private View view2131297058;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view2131296767;

  @UiThread
  public BannerWebViewActivity_ViewBinding(BannerWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerWebViewActivity_ViewBinding(final BannerWebViewActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.titl = Utils.findRequiredViewAsType(source, R.id.titl_titl, "field 'titl'", TextView.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.right_back, "field 'right_back' and method 'onClick'");
    target.right_back = Utils.castView(view, R.id.right_back, "field 'right_back'", ImageView.class);
    view2131297058 = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession and forwards the rest
    // to doClick. Both buttons end in one onClick that branches on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", ProgressWebView.class);
    view = Utils.findRequiredView(source, R.id.left_break, "method 'onClick'");
    view2131296767 = view;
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
    BannerWebViewActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call throws here instead of
    // clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titl = null;
    target.ll_right = null;
    target.right_back = null;
    target.webView = null;

    view2131297058.setOnClickListener(null);
    view2131297058 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
  }
}

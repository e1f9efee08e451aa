/*
 * Binds GroupDetailsActivity's annotated fields to views found by id under a root view, and routes
 * clicks on the two back views and the sign-up view to target.onClick. The binding keeps the
 * target and the three clicked views so that unbind can null the fields and detach the listeners;
 * unbind may run only once.
 */
package com.solvovik.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovik.R;

public class GroupDetailsActivity_ViewBinding implements Unbinder {
  private GroupDetailsActivity target;

  /**
   * Held only so unbind can detach the click listener from this view.
   */
  private View view2131296768;

  private View view2131296767;

  private View view2131297233;

  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView has inflated
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailsActivity_ViewBinding(final GroupDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has another type; the quoted text names the field
    // in the error message.
    target.titls = Utils.findRequiredViewAsType(source, R.id.titl_titl, "field 'titls'", TextView.class);
    target.titl_titls = Utils.findRequiredViewAsType(source, R.id.titl_titls, "field 'titl_titls'", TextView.class);
    target.layout_top_bar = Utils.findRequiredViewAsType(source, R.id.layout_top_bar, "field 'layout_top_bar'", LinearLayout.class);
    target.WaresName = Utils.findRequiredViewAsType(source, R.id.name, "field 'WaresName'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.num_size = Utils.findRequiredViewAsType(source, R.id.num_size, "field 'num_size'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.linear, "field 'toolbar'", LinearLayout.class);
    target.view_rect = Utils.findRequiredView(source, R.id.view_rect, "field 'view_rect'");
    target.scrolview = Utils.findRequiredViewAsType(source, R.id.scrolview, "field 'scrolview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.left_breaks, "method 'onClick'");
    view2131296768 = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_break, "method 'onClick'");
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up, "method 'onClick'");
    view2131297233 = view;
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
    GroupDetailsActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titls = null;
    target.titl_titls = null;
    target.layout_top_bar = null;
    target.WaresName = null;
    target.price = null;
    target.discount = null;
    target.num_size = null;
    target.toolbar = null;
    target.view_rect = null;
    target.scrolview = null;

    // Removing the listeners drops the references their anonymous classes hold to the activity.
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131297233.setOnClickListener(null);
    view2131297233 = null;
  }
}

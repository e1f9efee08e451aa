/*
 * Connects RecordActivity's annotated fields to views found by id under a root view and routes
 * clicks on left_break to its onClick; unbind undoes both. The one-argument constructor uses the
 * Activity window's decor view as that root. Clicks pass through a DebouncingOnClickListener,
 * which ignores rapid repeat clicks.
 */
package com.solvovik.view.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovik.R;
import com.solvovik.util.MyListViews;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View leftBreakView;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a description naming the field or method, used in the error if the view
    // is absent or of another type.
    target.titl = Utils.findRequiredViewAsType(source, R.id.titl_titl, "field 'titl'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MyListViews.class);
    target.null_layout = Utils.findRequiredViewAsType(source, R.id.null_layout, "field 'null_layout'", RelativeLayout.class);
    target.null_image = Utils.findRequiredViewAsType(source, R.id.null_image, "field 'null_image'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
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
    RecordActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titl = null;
    target.listView = null;
    target.null_layout = null;
    target.null_image = null;
    target.textView = null;

    // Removing the listener drops its captured reference to the Activity.
    leftBreakView.setOnClickListener(null);
    leftBreakView = null;
  }
}

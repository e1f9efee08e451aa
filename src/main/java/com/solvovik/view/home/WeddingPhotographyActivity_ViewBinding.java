/*
 * Connects views in the activity's layout to its titl and gridView fields and routes clicks on the
 * back view to its onClick method, then undoes this when unbind is called. The one-argument
 * constructor uses the window's decor view as the search root, and the two-argument form takes any
 * root.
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

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class WeddingPhotographyActivity_ViewBinding implements Unbinder {
  private WeddingPhotographyActivity target;

  private View leftBreakView;

  @UiThread
  public WeddingPhotographyActivity_ViewBinding(WeddingPhotographyActivity target) {
    // The decor view must already contain the layout, so this constructor has to run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeddingPhotographyActivity_ViewBinding(final WeddingPhotographyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the quoted
    // text names the field in that error.
    target.titl = Utils.findRequiredViewAsType(source, R.id.titl_titl, "field 'titl'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'gridView'", GridViewWithHeaderAndFooter.class);
    view = Utils.findRequiredView(source, R.id.left_break, "method 'onClick'");
    leftBreakView = view;
    // DebouncingOnClickListener drops taps that come right after an accepted one before passing
    // the click to doClick.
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
    WeddingPhotographyActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titl = null;
    target.gridView = null;

    // Removing the listener stops the back view from calling into an activity whose bindings were
    // cleared.
    leftBreakView.setOnClickListener(null);
    leftBreakView = null;
  }
}

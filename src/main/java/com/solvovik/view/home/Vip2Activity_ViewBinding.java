/*
 * Butter Knife binding for Vip2Activity. It looks up the title text view and the paging scroll
 * view into the activity's fields and sends back-button clicks to the activity's onClick through a
 * debouncing listener. unbind undoes all of this, and only once.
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
import com.solvovik.util.scrollviewtopbutton.DefinedScrollView;

public class Vip2Activity_ViewBinding implements Unbinder {
  private Vip2Activity target;

  private View leftBreakView;

  @UiThread
  public Vip2Activity_ViewBinding(Vip2Activity target) {
    // The one-argument form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Vip2Activity_ViewBinding(final Vip2Activity target, View source) {
    this.target = target;

    // A required lookup throws if the view is missing or of the wrong type, and the message names
    // the field.
    target.titl = Utils.findRequiredViewAsType(source, R.id.titl_titl, "field 'titl'", TextView.class);
    target.mDefinedScrollView = Utils.findRequiredViewAsType(source, R.id.definedview, "field 'mDefinedScrollView'", DefinedScrollView.class);
    View view;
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
    Vip2Activity target = this.target;
    // Calling unbind a second time throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titl = null;
    target.mDefinedScrollView = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    leftBreakView.setOnClickListener(null);
    leftBreakView = null;
  }
}

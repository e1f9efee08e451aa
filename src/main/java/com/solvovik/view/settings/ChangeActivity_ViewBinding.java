/*
 * Connects ChangeActivity's fields and click handler to its views. The constructor looks up titl,
 * phone and psw by id and wraps the left_break and savebind views in debouncing listeners that
 * call getCodes. It keeps those two views so unbind can detach the listeners and null out the
 * activity's fields; unbind may run only once.
 */
package com.solvovik.view.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovik.R;

public class ChangeActivity_ViewBinding implements Unbinder {
  private ChangeActivity target;

  private View view2131296767;

  private View view2131297197;

  @UiThread
  public ChangeActivity_ViewBinding(ChangeActivity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeActivity_ViewBinding(final ChangeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the string names the
    // field or method for that error message.
    target.titl = Utils.findRequiredViewAsType(source, R.id.titl_titl, "field 'titl'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.psw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'psw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.left_break, "method 'getCodes'");
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCodes(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.savebind, "method 'getCodes'");
    view2131297197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCodes(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titl = null;
    target.phone = null;
    target.psw = null;

    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131297197.setOnClickListener(null);
    view2131297197 = null;
  }
}

/*
 * Connects AuthenticationActivity's annotated fields and click handler to its views, and later
 * disconnects them. The constructor looks up each view by id, stores it in the matching field, and
 * gives the seven rows and left_break a debounced listener that forwards to target.onClick. It
 * keeps those eight clickable views in its own fields so unbind can detach them. unbind clears the
 * target's fields and listeners and may run only once per binding.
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

public class AuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which marks the binding as cleared.
   */
  private AuthenticationActivity target;

  /**
   * The clickable views are kept here as well, because unbind nulls the target's fields before it
   * removes the listeners, and left_break has no target field at all.
   */
  private View viewRlSmrz;
  private View viewRlEdu;
  private View viewRlHyrz;
  private View viewRlMtrz;
  private View viewRlJfrz;
  private View viewRlCcrz;
  private View viewRlSjrz;
  private View viewLeftBreak;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's layout can be
   * found.
   */
  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an IllegalStateException naming the field if the id is missing from the layout or
    // the view has another type, so renaming an id or changing a view's type breaks binding at
    // startup.
    target.titl = Utils.findRequiredViewAsType(source, R.id.titl_titl, "field 'titl'", TextView.class);
    // The view is looked up once and then cast, because the same view fills the field and also
    // receives the listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.rl_sjrz, "field 'rl_sjrz' and method 'onClick'");
    target.rl_sjrz = Utils.castView(view, R.id.rl_sjrz, "field 'rl_sjrz'", RelativeLayout.class);
    viewRlSjrz = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // step, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onClick can tell the rows apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_smrz, "field 'rl_smrz' and method 'onClick'");
    target.rl_smrz = Utils.castView(view, R.id.rl_smrz, "field 'rl_smrz'", RelativeLayout.class);
    viewRlSmrz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edu, "field 'rl_edu' and method 'onClick'");
    target.rl_edu = Utils.castView(view, R.id.rl_edu, "field 'rl_edu'", RelativeLayout.class);
    viewRlEdu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hyrz, "field 'rl_hyrz' and method 'onClick'");
    target.rl_hyrz = Utils.castView(view, R.id.rl_hyrz, "field 'rl_hyrz'", RelativeLayout.class);
    viewRlHyrz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mtrz, "field 'rl_mtrz' and method 'onClick'");
    target.rl_mtrz = Utils.castView(view, R.id.rl_mtrz, "field 'rl_mtrz'", RelativeLayout.class);
    viewRlMtrz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jfrz, "field 'rl_jfrz' and method 'onClick'");
    target.rl_jfrz = Utils.castView(view, R.id.rl_jfrz, "field 'rl_jfrz'", RelativeLayout.class);
    viewRlJfrz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ccrz, "field 'rl_ccrz' and method 'onClick'");
    target.rl_ccrz = Utils.castView(view, R.id.rl_ccrz, "field 'rl_ccrz'", RelativeLayout.class);
    viewRlCcrz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hint_sjrz = Utils.findRequiredViewAsType(source, R.id.hint_sjrz, "field 'hint_sjrz'", TextView.class);
    target.hint_smrz = Utils.findRequiredViewAsType(source, R.id.hint_smrz, "field 'hint_smrz'", TextView.class);
    target.hint_edu = Utils.findRequiredViewAsType(source, R.id.hint_edu, "field 'hint_edu'", TextView.class);
    target.hint_hyrz = Utils.findRequiredViewAsType(source, R.id.hint_hyrz, "field 'hint_hyrz'", TextView.class);
    target.hint_mtrz = Utils.findRequiredViewAsType(source, R.id.hint_mtrz, "field 'hint_mtrz'", TextView.class);
    target.hint_jfrz = Utils.findRequiredViewAsType(source, R.id.hint_jfrz, "field 'hint_jfrz'", TextView.class);
    target.hint_ccrz = Utils.findRequiredViewAsType(source, R.id.hint_ccrz, "field 'hint_ccrz'", TextView.class);
    target.i0 = Utils.findRequiredViewAsType(source, R.id.i0, "field 'i0'", ImageView.class);
    target.i1 = Utils.findRequiredViewAsType(source, R.id.i1, "field 'i1'", ImageView.class);
    target.i2 = Utils.findRequiredViewAsType(source, R.id.i2, "field 'i2'", ImageView.class);
    target.i3 = Utils.findRequiredViewAsType(source, R.id.i3, "field 'i3'", ImageView.class);
    target.i4 = Utils.findRequiredViewAsType(source, R.id.i4, "field 'i4'", ImageView.class);
    target.i5 = Utils.findRequiredViewAsType(source, R.id.i5, "field 'i5'", ImageView.class);
    target.i6 = Utils.findRequiredViewAsType(source, R.id.i6, "field 'i6'", ImageView.class);
    // left_break only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.left_break, "method 'onClick'");
    viewLeftBreak = view;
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
    AuthenticationActivity target = this.target;
    // A second call to unbind throws here instead of failing on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later call is already rejected at the check
    // above.
    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views.
    target.titl = null;
    target.rl_sjrz = null;
    target.rl_smrz = null;
    target.rl_edu = null;
    target.rl_hyrz = null;
    target.rl_mtrz = null;
    target.rl_jfrz = null;
    target.rl_ccrz = null;
    target.hint_sjrz = null;
    target.hint_smrz = null;
    target.hint_edu = null;
    target.hint_hyrz = null;
    target.hint_mtrz = null;
    target.hint_jfrz = null;
    target.hint_ccrz = null;
    target.i0 = null;
    target.i1 = null;
    target.i2 = null;
    target.i3 = null;
    target.i4 = null;
    target.i5 = null;
    target.i6 = null;

    // Removing the listeners breaks the view-to-activity link held by each listener, which
    // captures target.
    viewRlSjrz.setOnClickListener(null);
    viewRlSjrz = null;
    viewRlSmrz.setOnClickListener(null);
    viewRlSmrz = null;
    viewRlEdu.setOnClickListener(null);
    viewRlEdu = null;
    viewRlHyrz.setOnClickListener(null);
    viewRlHyrz = null;
    viewRlMtrz.setOnClickListener(null);
    viewRlMtrz = null;
    viewRlJfrz.setOnClickListener(null);
    viewRlJfrz = null;
    viewRlCcrz.setOnClickListener(null);
    viewRlCcrz = null;
    viewLeftBreak.setOnClickListener(null);
    viewLeftBreak = null;
  }
}

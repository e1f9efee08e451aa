/*
 * Connects `EditHobbyActivity` to its layout. The constructor looks up each annotated view under a
 * root view, assigns it to the matching activity field, and attaches debouncing click listeners on
 * the back and save buttons that forward to `target.onClick`. `unbind` reverses this by nulling
 * the fields and detaching both listeners, and it may run only once.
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
import com.solvovik.view.FlowLayout;

public class EditHobbyActivity_ViewBinding implements Unbinder {
  private EditHobbyActivity target;

  /**
   * Kept so `unbind` can detach its listener.
   */
  private View leftBreakView;

  /**
   * Kept so `unbind` can detach its listener.
   */
  private View editsaveView;

  @UiThread
  public EditHobbyActivity_ViewBinding(EditHobbyActivity target) {
    // Defaults the lookup root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditHobbyActivity_ViewBinding(EditHobbyActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails when the id is absent or the view has the wrong type, naming
    // the field in the given string.
    target.titl = Utils.findRequiredViewAsType(source, R.id.titl_titl, "field 'titl'", TextView.class);
    target.mFlowLayout1 = Utils.findRequiredViewAsType(source, R.id.mFlowLayout1, "field 'mFlowLayout1'", FlowLayout.class);
    target.mFlowLayout2 = Utils.findRequiredViewAsType(source, R.id.mFlowLayout2, "field 'mFlowLayout2'", FlowLayout.class);
    target.mFlowLayout3 = Utils.findRequiredViewAsType(source, R.id.mFlowLayout3, "field 'mFlowLayout3'", FlowLayout.class);
    target.mFlowLayout4 = Utils.findRequiredViewAsType(source, R.id.mFlowLayout4, "field 'mFlowLayout4'", FlowLayout.class);
    target.tvLife = Utils.findRequiredViewAsType(source, R.id.tv_hobby_sh, "field 'tvLife'", TextView.class);
    target.tvSports = Utils.findRequiredViewAsType(source, R.id.tv_hobby_ty, "field 'tvSports'", TextView.class);
    target.tvRecreations = Utils.findRequiredViewAsType(source, R.id.tv_hobby_xx, "field 'tvRecreations'", TextView.class);
    target.tvDiet = Utils.findRequiredViewAsType(source, R.id.tv_hobby_ys, "field 'tvDiet'", TextView.class);
    target.tv_hobby_5 = Utils.findRequiredViewAsType(source, R.id.tv_hobby_5, "field 'tv_hobby_5'", TextView.class);
    target.tv_hobby_6 = Utils.findRequiredViewAsType(source, R.id.tv_hobby_6, "field 'tv_hobby_6'", TextView.class);
    target.tv_hobby_7 = Utils.findRequiredViewAsType(source, R.id.tv_hobby_7, "field 'tv_hobby_7'", TextView.class);
    target.tv_hobby_8 = Utils.findRequiredViewAsType(source, R.id.tv_hobby_8, "field 'tv_hobby_8'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_break, "method 'onClick'");
    leftBreakView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding the clicked view
    // to `target.onClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editsave, "method 'onClick'");
    editsaveView = view;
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
    EditHobbyActivity target = this.target;
    // A second call throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks this binding as spent before the fields are released.
    this.target = null;

    target.titl = null;
    target.mFlowLayout1 = null;
    target.mFlowLayout2 = null;
    target.mFlowLayout3 = null;
    target.mFlowLayout4 = null;
    target.tvLife = null;
    target.tvSports = null;
    target.tvRecreations = null;
    target.tvDiet = null;
    target.tv_hobby_5 = null;
    target.tv_hobby_6 = null;
    target.tv_hobby_7 = null;
    target.tv_hobby_8 = null;

    // Detaching the listeners stops later clicks from reaching the released activity.
    leftBreakView.setOnClickListener(null);
    leftBreakView = null;
    editsaveView.setOnClickListener(null);
    editsaveView = null;
  }
}

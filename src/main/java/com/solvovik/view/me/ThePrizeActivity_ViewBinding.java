/*
 * Wires a ThePrizeActivity to its layout views for ButterKnife. The constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches debounced click listeners
 * that all forward to the activity's single onClick method. The six clickable views are also kept
 * in this object's own fields so unbind can detach their listeners later. unbind nulls the
 * activity's view fields and those references, and works only once per binding: a second call
 * finds target already cleared and throws.
 */
package com.solvovik.view.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovik.R;
import com.solvovik.util.banner.BannerView;

public class ThePrizeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being populated; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ThePrizeActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the five view fields below serve
   * the same purpose.
   */
  private View view2131297057;

  private View view2131297026;

  private View view2131296767;

  private View view2131297066;

  private View view2131297085;

  private View view2131297196;

  @UiThread
  public ThePrizeActivity_ViewBinding(ThePrizeActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThePrizeActivity_ViewBinding(ThePrizeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error message.
    target.titl = Utils.findRequiredViewAsType(source, R.id.titl_titl, "field 'titl'", TextView.class);
    // Lookup and cast are split here because the same view both fills a field and receives a click
    // listener.
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    view2131297057 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before doClick runs, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.right_back = Utils.findRequiredViewAsType(source, R.id.right_back, "field 'right_back'", ImageView.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    // The listener sits on the RadioGroup view itself, so it fires for taps on the group rather
    // than for selection changes among its buttons.
    view = Utils.findRequiredView(source, R.id.raido_body_girl, "field 'raido_body_girl' and method 'onClick'");
    target.raido_body_girl = Utils.castView(view, R.id.raido_body_girl, "field 'raido_body_girl'", RadioGroup.class);
    view2131297026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reg_body = Utils.findRequiredViewAsType(source, R.id.reg_body, "field 'reg_body'", RadioButton.class);
    target.regi_girl = Utils.findRequiredViewAsType(source, R.id.regi_girl, "field 'regi_girl'", RadioButton.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'tvAge'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'tvCity'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", BannerView.class);
    // These four views get a click handler but no activity field, so their error descriptions
    // mention only the method.
    view = Utils.findRequiredView(source, R.id.left_break, "method 'onClick'");
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_age, "method 'onClick'");
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_city, "method 'onClick'");
    view2131297085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    view2131297196 = view;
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
    ThePrizeActivity target = this.target;
    // The first call clears target, so a second unbind stops here with an exception instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields stops it from holding views after unbinding.
    target.titl = null;
    target.right = null;
    target.ll_right = null;
    target.right_back = null;
    target.ed_phone = null;
    target.ed_name = null;
    target.raido_body_girl = null;
    target.reg_body = null;
    target.regi_girl = null;
    target.tvAge = null;
    target.tvCity = null;
    target.phone = null;
    target.name = null;
    target.mViewPager = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls back
    // into the released activity.
    view2131297057.setOnClickListener(null);
    view2131297057 = null;
    view2131297026.setOnClickListener(null);
    view2131297026 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131297085.setOnClickListener(null);
    view2131297085 = null;
    view2131297196.setOnClickListener(null);
    view2131297196 = null;
  }
}

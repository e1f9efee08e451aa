/*
 * Connects MatchDetailsActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id under the given root and stores it in the matching activity
 * field. It also gives left_break, ii_yuyue and ll_phone debouncing listeners that all forward to
 * the activity's single onClick. unbind reverses this by clearing the fields, removing the three
 * listeners and dropping the target, so it may run once per binding; a second call throws
 * IllegalStateException.
 */
package com.solvovik.view.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovik.R;
import com.solvovik.util.MyListView;
import com.solvovik.view.CircleImageView;

public class MatchDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private MatchDetailsActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View viewLeftBreak;
  private View viewIiYuyue;
  private View viewLlPhone;

  @UiThread
  public MatchDetailsActivity_ViewBinding(MatchDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchDetailsActivity_ViewBinding(final MatchDetailsActivity target, View source) {
    this.target = target;

    // Each lookup requires the view: a missing id or a view of another type throws, and the quoted
    // text names the field in that error.
    target.titl = Utils.findRequiredViewAsType(source, R.id.titl_titl, "field 'titl'", TextView.class);
    target.mathSize = Utils.findRequiredViewAsType(source, R.id.math_size, "field 'mathSize'", TextView.class);
    target.mathSizeText = Utils.findRequiredViewAsType(source, R.id.math_sizetext, "field 'mathSizeText'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.match_headiamge, "field 'headImage'", CircleImageView.class);
    target.gold = Utils.findRequiredViewAsType(source, R.id.ma_gold, "field 'gold'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.ma_time, "field 'time'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.ma_city, "field 'city'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.xing1 = Utils.findRequiredViewAsType(source, R.id.match_xing1, "field 'xing1'", ImageView.class);
    target.xing2 = Utils.findRequiredViewAsType(source, R.id.match_xing2, "field 'xing2'", ImageView.class);
    target.xing3 = Utils.findRequiredViewAsType(source, R.id.match_xing3, "field 'xing3'", ImageView.class);
    target.xing4 = Utils.findRequiredViewAsType(source, R.id.match_xing4, "field 'xing4'", ImageView.class);
    target.xing5 = Utils.findRequiredViewAsType(source, R.id.match_xing5, "field 'xing5'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MyListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_break, "method 'onClick'");
    viewLeftBreak = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ii_yuyue, "method 'onClick'");
    viewIiYuyue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
    viewLlPhone = view;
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
    MatchDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity sees null.
    target.titl = null;
    target.mathSize = null;
    target.mathSizeText = null;
    target.headImage = null;
    target.gold = null;
    target.time = null;
    target.city = null;
    target.content = null;
    target.xing1 = null;
    target.xing2 = null;
    target.xing3 = null;
    target.xing4 = null;
    target.xing5 = null;
    target.listView = null;

    // Removing the listeners drops the views' references back to the activity.
    viewLeftBreak.setOnClickListener(null);
    viewLeftBreak = null;
    viewIiYuyue.setOnClickListener(null);
    viewIiYuyue = null;
    viewLlPhone.setOnClickListener(null);
    viewLlPhone = null;
  }
}

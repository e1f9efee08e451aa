/*
 * Binds MessageFragment's ten view fields from a root view and clears them again. The constructor
 * looks each id up with a required, typed lookup, so a missing view or a wrong type fails at bind
 * time. unbind nulls every field and drops the target, so a second call throws.
 */
package com.solvovik.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.solvovik.R;
import com.solvovik.view.SegmentControl;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // absent or the view has another type.
    target.titl = Utils.findRequiredViewAsType(source, R.id.titl, "field 'titl'", TextView.class);
    target.rl_left = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    target.rl_right_clink = Utils.findRequiredViewAsType(source, R.id.rl_right_clink, "field 'rl_right_clink'", RelativeLayout.class);
    // The id and the field name differ here: R.id.network fills no_network_rl, and below R.id.text
    // fills textViewNull.
    target.no_network_rl = Utils.findRequiredViewAsType(source, R.id.network, "field 'no_network_rl'", RelativeLayout.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", PullToRefreshLayout.class);
    target.null_layout = Utils.findRequiredViewAsType(source, R.id.null_layout, "field 'null_layout'", RelativeLayout.class);
    target.null_image = Utils.findRequiredViewAsType(source, R.id.null_image, "field 'null_image'", ImageView.class);
    target.textViewNull = Utils.findRequiredViewAsType(source, R.id.text, "field 'textViewNull'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.message_listview, "field 'listView'", ListView.class);
    target.segClick = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segClick'", SegmentControl.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // Clearing target first makes unbind work only once; a repeat call hits this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment drop its view references once its view is gone.
    target.titl = null;
    target.rl_left = null;
    target.rl_right_clink = null;
    target.no_network_rl = null;
    target.refresh_view = null;
    target.null_layout = null;
    target.null_image = null;
    target.textViewNull = null;
    target.listView = null;
    target.segClick = null;
  }
}

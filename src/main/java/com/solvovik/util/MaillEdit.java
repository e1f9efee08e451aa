/*
 * A dialog asking whether to send a gift, built by its Builder from the gift bean and a picture
 * URL.
 */
package com.solvovik.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.bean.MaillBean;

/**
 * Asks before a gift is sent: the receiver's picture, the gift's name and two buttons.
 */
public class MaillEdit extends CustomDialog {

    public MaillEdit(Context context) {
        super(context);
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public MaillEdit create(MaillBean bean, String fromImage) {
            // 64 dp square, converted to pixels for the layout params.
            int side = ViewUtils.dip2px(context, 64);
            ImageView head = new ImageView(context);
            head.setScaleType(ImageView.ScaleType.CENTER_CROP);
            head.setLayoutParams(new LinearLayout.LayoutParams(side, side));
            // Universal Image Loader loads the picture asynchronously, so the dialog can show
            // before the image arrives.
            ImageLoader.getInstance().displayImage(fromImage, head);
            // message is set on the builder before fill, which hands the dialog and the picture to
            // the inherited builder code.
            message = "确定送给Ta「" + bean.getName() + "」吗？";
            MaillEdit dialog = new MaillEdit(context);
            fill(dialog, head);
            return dialog;
        }
    }
}

/*
 * Builds the dialog entirely in code, with no layout file. A centred vertical LinearLayout on a
 * rounded, translucent dark drawable holds an indeterminate ProgressBar above a white TextView
 * with the message.
 */
package com.solvovik.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvovik.R;

/**
 * The wait dialog shown while a request runs: a spinner over a message.
 */
public class createLoadingDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        int pad = ViewUtils.dip2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        // ARGB value: black with alpha 0xCC, about 80 percent opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(ViewUtils.dip2px(context, 8));
        layout.setBackgroundDrawable(background);

        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        // Half the outer padding above the text spaces it from the spinner: 20 dip padding gives a
        // 10 dip gap.
        text.setPadding(0, pad / 2, 0, 0);
        layout.addView(text);

        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(layout);
        dialog.setCancelable(true);
        // The back key can close the dialog, but a touch outside it cannot.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}

/*
 * Builds a simple two-button question dialog entirely in code. The layout is white with rounded
 * corners and holds an optional top view, a centred message and a row of up to two buttons. It is
 * placed in a CustomDialog styled with R.style.Dialog and sized to 80% of the screen width.
 * Builder collects the message and each button's label and listener, and create makes the dialog
 * and passes it to fill. Subclass builders can call fill themselves with their own top view. A
 * button with a listener leaves dismissing to that listener; a button without one dismisses the
 * dialog itself.
 */
package com.solvovik.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovik.R;

/**
 * A question with two buttons; each button hands the dialog to its listener, which dismisses it.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        /**
         * Protected, so builders that extend this one can read the context and message.
         */
        protected final Context context;
        protected String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * The dialog is not shown here; the caller calls show on the result.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            fill(dialog, null);
            return dialog;
        }

        /**
         * Lays out the optional top view, the message and the buttons in the dialog.
         */
        protected void fill(final Dialog dialog, View top) {
            // One padding unit of 16dp converted to pixels. The bottom edge gets half of it.
            int pad = ViewUtils.dip2px(context, 16);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setPadding(pad, pad, pad, pad / 2);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(ViewUtils.dip2px(context, 8));
            layout.setBackgroundDrawable(background);
            if (top != null) {
                layout.addView(top);
            }
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(context.getResources().getColor(R.color.home_zhong_item));
            text.setTextSize(16);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, pad / 2, 0, pad);
            layout.addView(text);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Negative is added first, so it sits on the left and positive on the right. A button
            // whose label is null is left out, and a single button then fills the row.
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE,
                    context.getResources().getColor(R.color.tab_2));
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE,
                    context.getResources().getColor(R.color.colorAccent));
            layout.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            dialog.setContentView(layout);
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // Only the width is changed, e.g. 864 of 1080 screen pixels; the height keeps the
            // window's own value.
            p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            dialog.getWindow().setAttributes(p);
        }

        private void addButton(final Dialog dialog, LinearLayout row, String label,
                               final DialogInterface.OnClickListener listener, final int which, int color) {
            // A null label means that button was never set, so nothing is added.
            if (label == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(label);
            button.setTextColor(color);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener can serve
                        // both buttons.
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally among the buttons present.
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}

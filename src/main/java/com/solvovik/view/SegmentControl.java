/*
 * Builds equal-width TextView segments in a horizontal LinearLayout, inside a white frame with an
 * accent border of at least one pixel. The constructor reads the labels from the texts attribute,
 * adds one segment per label, then selects index 0. select repaints every child, giving the chosen
 * one the accent fill with white text. A tap repaints through select before it calls the listener,
 * so the listener runs with the new look already in place.
 */
package com.solvovik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovik.R;

/**
 * A row of segments, the first selected at start. The labels come from the layout attribute
 * app:texts, separated by '|' (e.g. "已发送|已收到"). Tapping a segment selects it and calls
 * {@link OnSegmentControlClickListener#onSegmentControlClick(int)} with its index.
 */
public class SegmentControl extends LinearLayout {
    private OnSegmentControlClickListener listener;
    /**
     * Index of the selected segment. It is 0 after construction even when there are no segments.
     */
    private int selected;
    private final int accent;
    private final int white;

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        accent = getResources().getColor(R.color.head_bar);
        white = getResources().getColor(R.color.white);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(white);
        frame.setStroke((int) Math.max(1, density), accent);
        frame.setCornerRadius(4 * density);
        setBackground(frame);
        // Padding equal to the stroke width keeps the segment backgrounds inside the border.
        int pad = (int) Math.max(1, density);
        setPadding(pad, pad, pad, pad);

        String texts = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentControl);
            texts = a.getString(R.styleable.SegmentControl_texts);
            a.recycle();
        }
        // With a missing or empty attribute no segment is added, and select(0) then has nothing to
        // paint. split drops trailing empty strings, so "A|B|" gives two segments while "A||B"
        // gives three, the middle one blank.
        if (!TextUtils.isEmpty(texts)) {
            String[] labels = texts.split("\\|");
            for (int i = 0; i < labels.length; i++) {
                addSegment(labels[i], i, density);
            }
        }
        select(0);
    }

    private void addSegment(String label, final int index, float density) {
        TextView segment = new TextView(getContext());
        segment.setText(label);
        segment.setGravity(Gravity.CENTER);
        segment.setTextSize(14);
        segment.setPadding(0, (int) (6 * density), 0, (int) (6 * density));
        segment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(index);
                if (listener != null) {
                    listener.onSegmentControlClick(index);
                }
            }
        });
        // Width 0 with weight 1 shares the row equally; three segments in a 300px row get about
        // 100px each, minus the frame padding.
        addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void select(int index) {
        selected = index;
        // The cast holds because addSegment adds only TextViews. The selected state is set along
        // with the colours, so state-based drawables can follow it.
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            segment.setSelected(i == selected);
            segment.setBackgroundColor(i == selected ? accent : white);
            segment.setTextColor(i == selected ? white : accent);
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }
}

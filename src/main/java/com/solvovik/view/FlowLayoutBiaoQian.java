/*
 * Builds one rounded-outline TextView per string and places them left to right, starting a new
 * line when the next tag would pass the content width. setFlowData replaces all children through
 * newTag, which subclasses override to add behaviour, and tagBackground makes the shared pill
 * shape. onMeasure and onLayout walk the children with the same wrapping rule and the same spacing
 * fields, so the measured size matches where the tags are placed. Both skip GONE children.
 */
package com.solvovik.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovik.R;

import java.util.List;

/**
 * Tags laid out left to right, wrapping to a new line when a line is full. {@link FlowLayout}
 * builds its selectable tags on the same layout.
 */
public class FlowLayoutBiaoQian extends ViewGroup {
    /**
     * Gap between tags on a line (8dp) and between lines (6dp), turned into pixels once in the
     * constructor.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public FlowLayoutBiaoQian(Context context) {
        this(context, null);
    }

    public FlowLayoutBiaoQian(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        horizontalSpacing = (int) (8 * density);
        verticalSpacing = (int) (6 * density);
    }

    /** Shows one tag per text, in order, in place of the tags shown before. */
    public void setFlowData(List<String> data) {
        // Old tags are removed first, so the indexes passed to newTag start at 0 and match the
        // child order.
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            addView(newTag(data.get(i), i));
        }
    }

    /** The tag view for one text at the given index. */
    protected TextView newTag(String text, int index) {
        TextView tag = new TextView(getContext());
        float density = getResources().getDisplayMetrics().density;
        tag.setText(text);
        tag.setTextSize(12);
        // Padding of 8dp by 3dp around the 12sp text; at density 2 that is 16px by 6px.
        tag.setPadding((int) (8 * density), (int) (3 * density), (int) (8 * density), (int) (3 * density));
        tag.setTextColor(getResources().getColor(R.color.hint_color));
        tag.setBackground(tagBackground(0, getResources().getColor(R.color.contact_jujue)));
        return tag;
    }

    protected GradientDrawable tagBackground(int fill, int stroke) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fill);
        // The stroke is at least one pixel, so it still shows where the density cast would give 0.
        // A fill of 0 leaves the inside transparent.
        shape.setStroke((int) Math.max(1, density), stroke);
        shape.setCornerRadius(12 * density);
        return shape;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit there is never a wrap, so all tags sit on one line.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps only when the line already holds a tag, so a tag wider than the line gets a
            // line of its own with no empty line before it. With maxLine 300, lineWidth 250,
            // spacing 16 and w 40, the sum is 306 > 300, so the tag starts the next line.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + w > maxLine) {
                widest = Math.max(widest, lineWidth);
                height += lineHeight + verticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // Spacing goes only between tags, never before the first tag of a line.
            lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The last line is never closed inside the loop, so its width and height are added here.
        widest = Math.max(widest, lineWidth);
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area in this view's own coordinates, since l is subtracted.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure: x already includes the spacing after the previous tag, so
            // this equals lineWidth + spacing + w against the content width.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}

/*
 * Supplies the lines of a drop-down choice list, building a centred TextView for each item.
 * checkItemPosition marks the chosen line; setCheckItem changes it and asks the list to redraw so
 * the accent colour moves.
 */
package com.solvovik.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvovik.R;

import java.util.List;

/**
 * The choices of one drop-down menu, one line each; the checked one is shown in the accent
 * colour.
 */
public class ListDropDownAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;
    /**
     * Starts at 0, so the first choice shows as checked until setCheckItem is called.
     */
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * notifyDataSetChanged makes the list call getView again for the visible lines.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused view keeps its old text and colour, so every attribute is set again below.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(14);
        text.setText(list.get(position));
        text.setTextColor(context.getResources().getColor(
                position == checkItemPosition ? R.color.head_bar : R.color.home_zhong_item));
        text.setBackgroundColor(context.getResources().getColor(R.color.white));
        return text;
    }
}

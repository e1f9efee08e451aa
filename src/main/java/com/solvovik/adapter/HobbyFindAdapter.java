/*
 * Shows an array of strings as rows that each hold one text view, reusing row views through a
 * holder kept in the view's tag. An empty string is shown as a fixed placeholder text in the
 * head_bar color. A non-empty string is shown with the text colors saved when that row was first
 * inflated.
 */
package com.solvovik.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvovik.R;

public class HobbyFindAdapter extends BaseAdapter {
    private Context context;
    private String[] value;

    public HobbyFindAdapter(Context context, String[] value) {
        this.context = context;
        this.value = value;
    }

    @Override
    public int getCount() {
        // Both branches give value.length, so the count is simply the array length; the array
        // itself must not be null.
        return value.length == 0 ? 0 : value.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder = null;
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hobbyfind_adapter, null);
            hoder.textView = (TextView) convertView.findViewById(R.id.tv_find_hobby);
            // Saved once per inflated row so a reused row that last showed the placeholder color
            // can be set back to the layout's own colors in the non-empty branch.
            hoder.defaultColors = hoder.textView.getTextColors();
            convertView.setTag(hoder);

        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        // Every element must be non-null; a null element would throw here before anything is
        // drawn.
        if (value[position].length() == 0) {
            hoder.textView.setText("未填写");
            hoder.textView.setTextColor(context.getResources().getColor(R.color.head_bar));
        } else {
            hoder.textView.setText(value[position]);
            hoder.textView.setTextColor(hoder.defaultColors);
        }
        return convertView;
    }

    class ViewHoder {
        TextView textView;
        ColorStateList defaultColors;
    }
}

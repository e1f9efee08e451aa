/*
 * Binds a list of strings to rows that each show the text beside one fixed image. The adapter
 * keeps the caller's list rather than a copy, so appending to that list and then calling
 * notifyDataSetChanged adds rows, and a null list shows none. Each row view is inflated once and
 * rebound through the ViewHolder in its tag.
 */
package com.solvovik.view.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovik.R;

import java.util.List;

/**
 * Messages from the user's matchmaker, one text per row beside the matchmaker's picture.
 */
public class MakerListAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;

    /**
     * The list may be null; getCount then reports zero rows.
     */
    public MakerListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_maker_list_adapter, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, and the same drawable is used for all rows because each item carries
        // only text.
        holder.image.setImageResource(R.drawable.wu_head_pic);
        holder.content.setText(list.get(position));
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView content;
    }
}

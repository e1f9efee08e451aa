/*
 * Backs a grid with one text cell per string in the hobbies array. A null array gives zero cells.
 * Otherwise getItem and getView index the array directly by position, and cells are recycled
 * through the ViewHolder kept in each view's tag.
 */
package com.solvovik.view.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvovik.R;

/**
 * A member's hobbies, one word per cell.
 */
public class HobbyAdapter extends BaseAdapter {
    /**
     * Kept by reference from the constructor. The adapter only reads the array's length and its
     * elements by position, and never changes it.
     */
    private String[] hobbies;
    private Context context;

    public HobbyAdapter(Context context, String[] hobbies) {
        this.context = context;
        this.hobbies = hobbies;
    }

    @Override
    public int getCount() {
        return hobbies == null ? 0 : hobbies.length;
    }

    @Override
    public Object getItem(int position) {
        return hobbies[position];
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hobby_adapter, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(hobbies[position]);
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}

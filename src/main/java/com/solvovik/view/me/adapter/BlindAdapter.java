/*
 * Feeds an AdapterView with one text row per CommonBean, showing its value, and highlights at most
 * one position. The selected index starts at -1, so no row is highlighted until setSeclection
 * stores a position. getView compares each position against that index while binding, so the
 * caller must refresh after changing it. Row views are recycled through a ViewHolder kept in each
 * view's tag.
 */
package com.solvovik.view.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvovik.R;
import com.solvovik.bean.CommonBean;

import java.util.ArrayList;

/**
 * Complaint types to choose from; the one set by setSeclection is drawn selected.
 */
public class BlindAdapter extends BaseAdapter {
    private ArrayList<CommonBean> list;
    private Context context;
    /**
     * -1 matches no position, so nothing is highlighted at first; any value outside 0 to count-1
     * has the same effect.
     */
    private int selection = -1;

    /**
     * Keeps the caller's list, not a copy, so later edits to it show once notifyDataSetChanged is
     * called.
     */
    public BlindAdapter(Context context, ArrayList<CommonBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the position. The rows change after the next notifyDataSetChanged.
     */
    public void setSeclection(int position) {
        selection = position;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list instead of failing.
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
        // Only a fresh row is inflated and searched for its TextView; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_blind_type_adapter, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getValue());
        // Selected state, background and text colour are all reset on every bind, because a
        // recycled view may still carry the look of the row it showed before.
        boolean selected = position == selection;
        holder.name.setSelected(selected);
        holder.name.setBackgroundColor(context.getResources().getColor(selected ? R.color.head_bar : R.color.white));
        holder.name.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.home_zhong_item));
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}

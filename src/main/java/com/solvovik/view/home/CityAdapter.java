/*
 * Backs a grid with one cell per area entry. getCount treats a null list as empty. getView reuses
 * the ViewHolder from a recycled cell's tag and inflates a new cell only when none is passed in.
 * Item ids are simply the positions.
 */
package com.solvovik.view.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvovik.R;
import com.solvovik.bean.AreaBean;

import java.util.ArrayList;

/**
 * Grid of provinces by short name; a tap opens the city picker at that province.
 */
public class CityAdapter extends BaseAdapter {
    private ArrayList<AreaBean> list;
    private Context context;

    public CityAdapter(Context context, ArrayList<AreaBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_adapter, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the short name is shown here; every other AreaBean field is ignored.
        holder.name.setText(list.get(position).getShort_name());
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}

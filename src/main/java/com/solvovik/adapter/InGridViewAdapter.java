/*
 * Inflates one grid cell per map in the list and fills its icon and label. Cells are reused
 * through a ViewHolder kept in each view's tag. Values are read loosely: an icon is set only when
 * "image" holds an Integer resource id, and a missing "name" gives empty text.
 */
package com.solvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovik.R;

import java.util.List;
import java.util.Map;

/**
 * Home quick-entry grid: each entry is a map with an icon resource under "image" and a label under
 * "name".
 */
public class InGridViewAdapter extends BaseAdapter {
    private List<? extends Map<String, ?>> list;
    private Context context;

    public InGridViewAdapter(Context context, List<? extends Map<String, ?>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ingrid_view_adapter, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            // A recycled cell already holds its ViewHolder, so no findViewById lookups are
            // repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, ?> map = list.get(position);
        Object image = map.get("image");
        // Values other than an Integer are ignored, and the recycled cell keeps whatever icon it
        // had.
        if (image instanceof Integer) {
            holder.image.setImageResource((Integer) image);
        }
        Object name = map.get("name");
        // toString shows any value type, so the Integer 5 shows as "5".
        holder.name.setText(name == null ? "" : name.toString());
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView name;
    }
}

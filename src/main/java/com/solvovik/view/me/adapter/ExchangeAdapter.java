/*
 * Binds each ExchangeBean.DataBean to a row showing its name, its price behind a yuan sign, and a
 * check image that follows the bean's tag flag. The adapter keeps the caller's list, so setting
 * tag on the beans and then calling notifyDataSetChanged is how the check moves. Nothing here
 * clears the tag of other beans, so allowing only one choice is left to the caller.
 */
package com.solvovik.view.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovik.R;
import com.solvovik.view.me.bean.ExchangeBean;

import java.util.List;

/**
 * Gold-coin packs: name and price of each, with a check on the pack marked by its tag.
 */
public class ExchangeAdapter extends BaseAdapter {
    private List<ExchangeBean.DataBean> list;
    private Context context;

    /**
     * Stores the given list itself; a null list shows no rows.
     */
    public ExchangeAdapter(Context context, List<ExchangeBean.DataBean> list) {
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
        // Views and child lookups are created once per row view, then reused through the
        // ViewHolder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exchange_adapter, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.check = (ImageView) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExchangeBean.DataBean bean = list.get(position);
        holder.name.setText(bean.getName());
        // The price is shown as received, without formatting, so a price of "30" displays as ¥30.
        holder.price.setText("¥" + bean.getPrice());
        // Set on every bind, since a recycled row would otherwise keep the check state of the row
        // it showed before.
        holder.check.setImageResource(bean.isTag() ? R.drawable.exchang_ok_pic : R.drawable.exchang_pic);
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView price;
        ImageView check;
    }
}

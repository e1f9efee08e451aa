/*
 * Feeds a list view with one row per membership package, each pairing a name text and a price
 * text. getCount reports zero when the list is null, so the view never asks getView or getItem for
 * a row. getView inflates a new row only when no recycled view is passed in, and otherwise takes
 * the ViewHolder stored in that view's tag.
 */
package com.solvovik.view.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvovik.R;
import com.solvovik.view.me.bean.VipDataBean;

import java.util.List;

/**
 * Membership packages on sale: name and price of each; a tap opens the package's details.
 */
public class VipAdapter extends BaseAdapter {
    /**
     * Held by reference from the constructor. Entries are read directly on each getView call.
     */
    private List<VipDataBean.DataBean.BuyListBean> list;
    private Context context;

    public VipAdapter(Context context, List<VipDataBean.DataBean.BuyListBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vip_adapter, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            // Storing the holder in the tag lets a recycled row be reused without repeating the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VipDataBean.DataBean.BuyListBean bean = list.get(position);
        holder.name.setText(bean.getName());
        // The price string gets the yuan sign prepended as is, with no formatting or rounding. For
        // example, "98" becomes "¥98".
        holder.price.setText("¥" + bean.getPrice());
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView price;
    }
}

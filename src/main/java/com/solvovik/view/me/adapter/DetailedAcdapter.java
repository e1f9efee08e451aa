/*
 * Shows DetailedBean.DataBean records as rows, each with a title, an order id labelled as a
 * transaction number, the expire time and a point value. The caller fills and clears the backing
 * list and must then call notifyDataSetChanged. getView binds each row by position and reuses
 * views through a ViewHolder cached in the view tag.
 */
package com.solvovik.view.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvovik.R;
import com.solvovik.view.me.bean.DetailedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class DetailedAcdapter extends BaseAdapter {
    private Context context;
    private List<DetailedBean.DataBean> list = null;

    public DetailedAcdapter(Context cont) {
        this.context = cont;
        list = new ArrayList<>();
    }

    //添加数据集合
    public void addSubList(List<DetailedBean.DataBean> subList) {
        // Appends only; no redraw is triggered here.
        list.addAll(subList);
    }

    //清空数据源
    public void clearList() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflate and look up the text views only for a fresh row; recycled rows take the holder
        // from the tag.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_detailed_acdapter, null);
            holder.titl = (TextView) convertView.findViewById(R.id.titl);
            holder.transaction = (TextView) convertView.findViewById(R.id.transaction);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.moeny_size = (TextView) convertView.findViewById(R.id.moeny_size);
            convertView.setTag(holder);

        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        DetailedBean.DataBean relation = list.get(position);

        holder.titl.setText(relation.getTitle());
        // The order id is wrapped in a label, e.g. order id 58 shows as (流水交易号:58).
        holder.transaction.setText("(流水交易号:" + relation.getOrder_id() + ")");
        // The time column shows the record's expire time.
        holder.time.setText(relation.getExpire_time());
        holder.moeny_size.setText(relation.getPoint());

        return convertView;
    }
    class ViewHolder{
    TextView titl;
        TextView transaction;
        TextView time;
        TextView moeny_size;
        TextView add_size;
    }
}

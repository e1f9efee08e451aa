/*
 * Lists payment records, one row per PayRecordBean.DataBean, showing the product description, the
 * order number, the start time and the price actually paid. The adapter owns its list, which
 * starts empty. Pages are appended with addSubList and removed with clearList, and after either
 * the caller has to call notifyDataSetChanged. Each row view is inflated once and then rebound
 * through the ViewHolder kept in its tag.
 */
package com.solvovik.view.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvovik.R;
import com.solvovik.view.me.bean.PayRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Membership payments: what was bought, the order number, when it started and the price paid.
 */
public class PayRecordAdapter extends BaseAdapter {
    private List<PayRecordBean.DataBean> list;
    private Context context;

    public PayRecordAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Appends without notifying. The caller must call notifyDataSetChanged afterwards.
     */
    public void addSubList(List<PayRecordBean.DataBean> subList) {
        if (subList != null) {
            list.addAll(subList);
        }
    }

    /**
     * Does not notify; call notifyDataSetChanged afterwards so the view learns that the count
     * changed.
     */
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows take them
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_record_adapter, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.orderNum = (TextView) convertView.findViewById(R.id.order_num);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PayRecordBean.DataBean bean = list.get(position);
        holder.title.setText(bean.getProduct_desc());
        // The label is added in code, so order 12345 shows as 订单号：12345 (order number: 12345).
        holder.orderNum.setText("订单号：" + bean.getOrder_num());
        holder.time.setText(bean.getStart_time());
        // Shows product_fact_price as received behind a yuan sign, so "98" becomes ¥98.
        holder.price.setText("¥" + bean.getProduct_fact_price());
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView orderNum;
        TextView time;
        TextView price;
    }
}

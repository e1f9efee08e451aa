/*
 * Shows IRecomBean.DataBean.ListBean records as rows with name, sex, age, mobile number, area,
 * creation time and a status badge. The caller fills or clears the backing list and then calls
 * notifyDataSetChanged. getView turns each record's status code into one of five drawables. It
 * reuses row views through a ViewHolder stored in the view tag.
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
import com.solvovik.view.me.bean.IRecomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的推荐列表适配器
 */
public class IRecommendAdapter extends BaseAdapter {
    private Context context;
    private List<IRecomBean.DataBean.ListBean> list = null;

    public IRecommendAdapter(Context cont) {
        this.context = cont;
        list = new ArrayList<>();
    }

    //添加数据集合
    public void addSubList(List<IRecomBean.DataBean.ListBean> subList) {
        // Appends without redrawing.
        list.addAll(subList);
    }

    //清空数据源
    public void clearList() {
        // Clears without redrawing; a list that is already empty is left untouched.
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
        // Only a fresh row is inflated and has its eight child views looked up; recycled rows
        // reuse the tagged holder.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_irecommend_adapter, null);
            holder.ireco_name = (TextView) convertView.findViewById(R.id.ireco_name);
            holder.ireco_sex = (TextView) convertView.findViewById(R.id.ireco_sex);
            holder.ireco_age = (TextView) convertView.findViewById(R.id.ireco_age);
            holder.ireco_phone = (TextView) convertView.findViewById(R.id.ireco_phone);
            holder.ireco_address = (TextView) convertView.findViewById(R.id.ireco_address);
            holder.ireco_time = (TextView) convertView.findViewById(R.id.ireco_time);
            holder.ireco_img = (ImageView) convertView.findViewById(R.id.ireco_img);
            holder.ireco_money = (TextView) convertView.findViewById(R.id.ireco_money);
            convertView.setTag(holder);

        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        IRecomBean.DataBean.ListBean relation = list.get(position);

        holder.ireco_name.setText(relation.getName());
        holder.ireco_sex.setText(relation.getSex());
        // Age gets the 岁 suffix, e.g. 30 shows as 30岁.
        holder.ireco_age.setText(relation.getAge() + "岁");
        holder.ireco_phone.setText(relation.getMobile());
        holder.ireco_time.setText(relation.getCreate_time());
        String area_name = relation.getArea_name();
        // Commas between area parts are dropped, e.g. a,b,c becomes abc. area_name must not be
        // null, or replace throws NullPointerException.
        String areas = area_name.replace(",", "");

       holder.ireco_address.setText(areas);

        // Status codes 0 to 4 each pick a badge. Comparing with "0".equals means a null status
        // matches no branch, and any code outside 0–4 sets no image in this call.
        if ("0".equals(relation.getStatus())) {
            holder.ireco_img.setImageResource(R.drawable.ireco_wcl_pic);
        }
        else if ("1".equals(relation.getStatus())) {
            holder.ireco_img.setImageResource(R.drawable.ireco_wxtj_pic);
        }
        else if ("2".equals(relation.getStatus())) {
            holder.ireco_img.setImageResource(R.drawable.ireco_wrz_pic);
        }

        else if ("3".equals(relation.getStatus())) {
            holder.ireco_img.setImageResource(R.drawable.ireco_yrz_pic);
        }
        else if ("4".equals(relation.getStatus())) {
            holder.ireco_img.setImageResource(R.drawable.irecosfhy_pic);
        }


        return convertView;
    }
    /**
     * Holds the looked-up child views so findViewById runs once per inflated row rather than on
     * every bind.
     */
    class ViewHolder{
    TextView ireco_name;
        TextView ireco_sex;
        TextView ireco_age;
        TextView ireco_phone;
        TextView ireco_address;
        TextView ireco_time;
        ImageView ireco_img;
        TextView ireco_money;

    }
}

/*
 * Lists meeting records, one row per RecordBean.DataBean, showing the other member's round avatar,
 * nickname, meeting time and place. The adapter owns a list that starts empty. addSubList appends
 * and clearList empties it, and neither notifies the view. getList hands out the live list, so a
 * caller can map a row position back to its bean. The avatar loads asynchronously through the
 * shared ImageLoader.
 */
package com.solvovik.view.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.R;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.view.RoundImageView;
import com.solvovik.view.me.bean.RecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Blind-date records: whom the user met, when and where; a tap opens the record's details.
 */
public class RecordAdapter extends BaseAdapter {
    private List<RecordBean.DataBean> list;
    private Context context;

    public RecordAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Appends without notifying. The caller must call notifyDataSetChanged afterwards.
     */
    public void addSubList(List<RecordBean.DataBean> subList) {
        if (subList != null) {
            list.addAll(subList);
        }
    }

    /**
     * Does not notify; follow it with notifyDataSetChanged, as with addSubList.
     */
    public void clearList() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changing it changes what the adapter shows,
     * and the caller must then call notifyDataSetChanged.
     */
    public List<RecordBean.DataBean> getList() {
        return list;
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
        // Inflation and child lookups happen only for a new row view; recycled views reuse the
        // holder in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record_adapter, null);
            holder.headImage = (RoundImageView) convertView.findViewById(R.id.headimage);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.place = (TextView) convertView.findViewById(R.id.place);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecordBean.DataBean bean = list.get(position);
        // Options are rebuilt on every bind, with the blank head drawable passed for both
        // placeholder slots.
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.wu_head_pic, R.drawable.wu_head_pic);
        ImageLoader.getInstance().displayImage(bean.getHead_img(), holder.headImage, options);
        holder.name.setText(bean.getNickname());
        holder.time.setText(bean.getMeet_time());
        // Time and place are shown exactly as the strings received, with no formatting.
        holder.place.setText(bean.getMeet_place());
        return convertView;
    }

    class ViewHolder {
        RoundImageView headImage;
        TextView name;
        TextView time;
        TextView place;
    }
}

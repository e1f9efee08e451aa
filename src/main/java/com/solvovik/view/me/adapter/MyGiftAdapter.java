/*
 * Shows a growing list of gift records, each with the other member's round avatar, nickname, the
 * gift's picture and name, and the time. The adapter owns the list, which starts empty. Callers
 * add pages with addSubList and empty the list with clearList, and must refresh the view after
 * either; removePositon refreshes by itself. isTag sets the wording of every row: 22 reads as a
 * gift the user sent, and any other value, including the default 11, reads as one received.
 */
package com.solvovik.view.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.R;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.view.RoundImageView;
import com.solvovik.view.me.bean.MyGiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Gifts received (tag 11) or sent (tag 22): the other member, the gift and when.
 */
public class MyGiftAdapter extends BaseAdapter {
    private List<MyGiftBean.DataBean> list;
    private Context context;
    /**
     * Changing this affects rows bound from then on, so call notifyDataSetChanged after setIsTag
     * to reword rows already on screen.
     */
    private int isTag = 11;

    public MyGiftAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Appends without notifying. The caller must call notifyDataSetChanged afterwards.
     */
    public void addSubList(List<MyGiftBean.DataBean> subList) {
        if (subList != null) {
            list.addAll(subList);
        }
    }

    /**
     * Like addSubList, this does not notify; call notifyDataSetChanged so the view learns that the
     * count dropped.
     */
    public void clearList() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    /**
     * Removes the row locally and refreshes; nothing is sent to the server.
     */
    public void removePositon(int position) {
        // Out-of-range positions, such as -1 or an index left over from before a reload, are
        // ignored without error.
        if (list != null && position >= 0 && position < list.size()) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setIsTag(int isTag) {
        this.isTag = isTag;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_gift_adapter, null);
            holder.headImage = (RoundImageView) convertView.findViewById(R.id.headimage);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.giftImage = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyGiftBean.DataBean bean = list.get(position);
        // Both images load asynchronously through the shared ImageLoader, with placeholder
        // drawables from ImageLoaderUtils: the blank head for the avatar and the loading picture
        // for the gift.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(bean.getHead_img(), holder.headImage,
                ImageLoaderUtils.getDisplayImageOptions(R.drawable.wu_head_pic, R.drawable.wu_head_pic));
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic, R.drawable.loding_photo_pic);
        imageLoader.displayImage(bean.getGift_img(), holder.giftImage, options);
        holder.name.setText(bean.getNickname());
        holder.content.setText((isTag == 22 ? "我送给Ta「" : "送给我「") + bean.getGift_name() + "」");
        holder.time.setText(bean.getCreate_time());
        return convertView;
    }

    class ViewHolder {
        RoundImageView headImage;
        TextView name;
        TextView content;
        TextView time;
        ImageView giftImage;
    }
}

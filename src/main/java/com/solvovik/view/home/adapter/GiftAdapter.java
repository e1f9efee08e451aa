/*
 * Shows each gift entry as an image plus a count label, with the image loaded through the shared
 * ImageLoader. getView first reuses or inflates a row via the ViewHolder tag. It then builds
 * display options and hands the gift's image URL and the target ImageView to the loader. A null
 * list yields zero rows.
 */
package com.solvovik.view.home.adapter;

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
import com.solvovik.view.home.bean.BaseInfo;

import java.util.List;

/**
 * Gifts a member has received: picture of each gift and how many of it.
 */
public class GiftAdapter extends BaseAdapter {
    private List<BaseInfo.DataBean.GiftBean> list;
    private Context context;

    public GiftAdapter(Context context, List<BaseInfo.DataBean.GiftBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_adapter, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaseInfo.DataBean.GiftBean bean = list.get(position);
        // The options are rebuilt on every getView call, and the same loading drawable is passed
        // for both arguments.
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic, R.drawable.loding_photo_pic);
        // The loader fetches the image for the URL and puts it into holder.image. getView returns
        // without waiting for it.
        ImageLoader.getInstance().displayImage(bean.getImg(), holder.image, options);
        // The count gets an "x" prefix. For example, num "3" is shown as "x3".
        holder.num.setText("x" + bean.getNum());
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView num;
    }
}

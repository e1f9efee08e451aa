/*
 * Fills one grid cell per MaillBean and recycles cells through a ViewHolder in the view tag. The
 * picture is loaded asynchronously by the Universal Image Loader singleton, which must be
 * initialised before the first getView. The same placeholder drawable shows while loading and on
 * failure, and the price gets the coin unit added.
 */
package com.solvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.R;
import com.solvovik.bean.MaillBean;
import com.solvovik.util.ImageLoaderUtils;

import java.util.List;

/**
 * Gift shop grid: picture, name and price in gold coins of each gift.
 */
public class MaillAdapter extends BaseAdapter {
    private List<MaillBean> list;
    private Context context;

    public MaillAdapter(Context context, List<MaillBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_maill_adapter, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            // Recycled cells reuse their holder, so the views are looked up once per inflated
            // cell.
            holder = (ViewHolder) convertView.getTag();
        }
        MaillBean bean = list.get(position);
        // The options are built on every call, with one placeholder used for both loading and
        // failure.
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic, R.drawable.loding_photo_pic);
        // The request is tied to this ImageView, so a recycled cell's new request replaces the one
        // its old row started.
        ImageLoader.getInstance().displayImage(bean.getImg(), holder.image, options);
        holder.name.setText(bean.getName());
        // An empty or null price leaves the text blank; otherwise the unit is appended, so "30"
        // shows as "30金币".
        holder.price.setText(TextUtils.isEmpty(bean.getPrice()) ? "" : bean.getPrice() + "金币");
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
    }
}

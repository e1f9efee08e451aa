/*
 * Turns each package entry into a row with a picture, a name and an optional price. getView
 * recycles rows through the ViewHolder tag and starts an image load with a loading drawable. It
 * then sets the name and decides the price line's visibility from the entry itself. A null list
 * gives zero rows.
 */
package com.solvovik.view.home.adapter;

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
import com.solvovik.util.ImageLoaderUtils;

import java.util.List;

/**
 * Wedding photography packages: picture, name and price of each (the price line is hidden when
 * empty). SetsPicAdapter shows a package's cases the same way.
 */
public class WeddingAdapter extends BaseAdapter {
    /**
     * Held by reference from the constructor. Null is allowed, in which case getCount reports no
     * rows.
     */
    private List<WeddingBnean> list;
    private Context context;

    public WeddingAdapter(Context context, List<WeddingBnean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wedding_adapter, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WeddingBnean bean = list.get(position);
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic, R.drawable.loding_photo_pic);
        ImageLoader.getInstance().displayImage(bean.getImg(), holder.image, options);
        holder.name.setText(bean.getName());
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the price line.
        if (TextUtils.isEmpty(bean.getPrice())) {
            holder.price.setVisibility(View.GONE);
        } else {
            // Visibility must be reset here because a recycled row may have been hidden for an
            // earlier entry with no price. For example, a row hidden for a price of "" must show
            // "¥2999" when reused for an entry priced "2999".
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText("¥" + bean.getPrice());
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
    }
}

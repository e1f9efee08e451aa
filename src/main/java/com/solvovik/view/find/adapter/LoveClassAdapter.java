/*
 * Backs a ListView with a growing list of LoveClassBean rows, each inflated from
 * item_article_adapter and filled with image, title and time. Callers clear the list, append pages
 * through addSubList and then notify. getView reuses row views through the ViewHolder kept in each
 * view's tag. The image loader fills the thumbnail with loding_photo_pic passed for both of its
 * option images.
 */
package com.solvovik.view.find.adapter;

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
import com.solvovik.view.find.bean.LoveClassBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Article rows (恋爱课堂, and 成功故事 through SuccessAdapter): thumbnail, title and date of each; a
 * tap opens the article's url.
 */
public class LoveClassAdapter extends BaseAdapter {
    private List<LoveClassBean> list;
    private Context context;

    public LoveClassAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Appends without notifying. The caller must call notifyDataSetChanged afterwards.
     */
    public void addSubList(List<? extends LoveClassBean> subList) {
        // A null page is ignored, so the list stays as it was.
        if (subList != null) {
            list.addAll(subList);
        }
    }

    public void clearList() {
        // The adapter is not notified here either, so callers notify after clearing or refilling.
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    /**
     * Returns the live list, not a copy, so changes by the caller reach the adapter once it is
     * notified.
     */
    public List<LoveClassBean> getList() {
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
        // The position doubles as the id, so ids change when rows are cleared or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, layout params on the row's root in the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_article_adapter, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LoveClassBean bean = list.get(position);
        // The display options are built again for every row shown.
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic, R.drawable.loding_photo_pic);
        ImageLoader.getInstance().displayImage(bean.getImg(), holder.image, options);
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getAdd_time());
        return convertView;
    }

    /**
     * Caches the three child views, so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView image;
        TextView title;
        TextView time;
    }
}

/*
 * Shows a post's image URLs as a grid of pictures loaded through the shared ImageLoader. The
 * constructor copies the given URLs into the adapter's own list. Later changes to the caller's
 * list therefore do not reach the grid, and a null argument gives an empty grid. getList returns
 * that internal list itself, so a caller who modifies it changes what the adapter shows.
 */
package com.solvovik.view.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.R;
import com.solvovik.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one dynamic post. getList hands back the urls as an ArrayList, so the caller
 * can pass it on as a Serializable extra.
 */
public class GridAdapter extends BaseAdapter {
    /**
     * The list is created here so that it is never null; getCount can then return its size with no
     * check.
     */
    private ArrayList<String> list = new ArrayList<>();
    private Context context;

    public GridAdapter(Context context, List<String> imgs) {
        this.context = context;
        if (imgs != null) {
            list.addAll(imgs);
        }
    }

    public List<String> getList() {
        // Returns the internal list, not a copy.
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid_adapter, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Options are rebuilt on each call, and the same loading drawable is passed for both
        // arguments.
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic, R.drawable.loding_photo_pic);
        ImageLoader.getInstance().displayImage(list.get(position), holder.image, options);
        return convertView;
    }

    class ViewHolder {
        ImageView image;
    }
}

/*
 * Shows an album grid in a RecyclerView where each entry is either an add tile or a photo. A photo
 * comes from a drawable resource when one is set, otherwise from an image URL. Taps go to the
 * OnClickItem passed in: onClickAdd for the add tile, and onClickPic with the position for URL
 * photos. The list is held by reference, so the caller's changes appear once it notifies the
 * adapter.
 */
package com.solvovik.view.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.R;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.view.home.bean.BaseInfo;

import java.util.List;

/**
 * Description 自我介绍grid
 */

public class BaseInfoGridAdapter extends RecyclerView.Adapter<BaseInfoGridAdapter.ViewHolder> {
    /**
     * The same list object the caller passed; the adapter neither copies nor modifies it.
     */
    private List<BaseInfo.DataBean.AlbumBean> list = null;
    private Context context;
    private OnClickItem onClickItem;

    /**
     * Callback to the screen hosting the grid; taps on resource-backed photos never reach it.
     */
    public interface OnClickItem {
        void onClickPic(int position);

        void onClickAdd();
    }

    public BaseInfoGridAdapter(Context context, List<BaseInfo.DataBean.AlbumBean> list, OnClickItem onClickItem) {
        this.context = context;
        this.list = list;
        this.onClickItem = onClickItem;

    }



    /**
     * 创建ViewHolder
     */

    @Override
    public BaseInfoGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_baseinfo_grid, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.imagePhoto = (ImageView) view.findViewById(R.id.photoimage);
        viewHolder.add = (ImageView) view.findViewById(R.id.add_image);
        return viewHolder;
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BaseInfo.DataBean.AlbumBean photo = list.get(position);
        // Set on every bind whatever the entry type; it only fires while the add tile is visible.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickItem.onClickAdd();
            }
        });
        if (photo.isAdd) {
            holder.add.setVisibility(View.VISIBLE);
            holder.imagePhoto.setVisibility(View.GONE);
        } else {
            holder.add.setVisibility(View.GONE);
            holder.imagePhoto.setVisibility(View.VISIBLE);
            // A nonzero resource id takes precedence over the URL, so an entry with both shows the
            // local drawable.
            if (photo.getRes() != 0) {
                holder.imagePhoto.setImageResource(photo.getRes());
                // Clearing the listener matters because a recycled holder may still carry the
                // onClickPic listener from a URL photo it showed before.
                holder.imagePhoto.setOnClickListener(null);
            } else {
                ImageLoader imageLoader = ImageLoader.getInstance();
                DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic,
                        R.drawable.loding_photo_pic);
                imageLoader.displayImage(photo.getImg_url(), holder.imagePhoto, options);
                holder.imagePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured at bind time and passed unchanged to onClickPic.
                        onClickItem.onClickPic(position);
                    }
                });
            }
        }


    }

    /**
     * 单个item
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imagePhoto;
        ImageView add;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 总条数
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

}

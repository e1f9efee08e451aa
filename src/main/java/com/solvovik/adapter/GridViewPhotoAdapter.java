/*
 * Backs a grid of one group's album photos, each cell with an optional checkbox overlay. In select
 * mode every cell shows a checkbox whose state is stored on the photo bean itself, so code that
 * walks the beans later, such as the delete handler in PhotosActivity, sees the marks. Tapping the
 * image instead passes the cell, its position and the whole list to the registered
 * GridViewCLickListener1.
 */
package com.solvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.GridViewCLickListener1;
import com.solvovik.bean.PhotoBean;
import com.solvovik.util.DrawInfo;
import com.solvovik.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class GridViewPhotoAdapter extends BaseAdapter {
    private List<PhotoBean.DataBean.AlbumBean> list = null;
    private Context context;
    private GridViewCLickListener1 listener;

    public GridViewPhotoAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setOnItemCLickListener(GridViewCLickListener1 listener) {
        this.listener = listener;
    }

    public List<PhotoBean.DataBean.AlbumBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference without copying it, so checkbox toggles change the
     * caller's beans.
     */
    public void setList(List<PhotoBean.DataBean.AlbumBean> list) {
        this.list = list;
    }

    private int tag = -1;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * When false, checkboxes are hidden. It is read on each bind, so the caller must call
     * notifyDataSetChanged after changing it.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_view_photo_adapter, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
            holder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);

            // Cell size follows the screen width: width is (sys_width - 109 × density) / 3 and
            // height is (sys_width - 89 × density) / 3. For example, 1080 px at density 3 gives
            // 251 by 271. Only newly inflated cells are sized here; recycled cells keep their
            // size.
            holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams((int) ((DrawInfo.sys_width - 109.0f * DrawInfo.density) / 3), (int) ((DrawInfo.sys_width - 89.0f * DrawInfo.density) / 3)));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PhotoBean.DataBean.AlbumBean bean = list.get(position);

        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.info_headimage_pic, R.drawable.info_headimage_pic);
        imageLoader.displayImage(bean.getImg()+ OpenApi.wight_height_300, holder.imageView, options);

        holder.checkbox.setVisibility(isSelect() ? View.VISIBLE : View.GONE);
        holder.checkbox.setImageResource(bean.isCheBox() ? R.drawable.tanchukuang_ok_pic : R.drawable.tanchukuang_no_pic);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, image taps do nothing.
                if (listener != null) {
                    listener.onItemCLick(holder.imageView, position, list);
                }
            }
        });

        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mark on the bean and rebinds all cells so the checkbox image switches.
                bean.setIsCheBox(!bean.isCheBox());
                GridViewPhotoAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        ImageView checkbox;
    }
}

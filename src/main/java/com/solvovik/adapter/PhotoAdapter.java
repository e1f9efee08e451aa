/*
 * Outer list of the album. Each row holds a date and a MyGridView whose GridViewPhotoAdapter is
 * made once per inflated row and kept in the ViewHolder. Every getView hands the nested adapter
 * the group's album, the current select flag and the shared click listener, then refreshes it, so
 * a recycled row shows the new group's photos. addSubList appends and notifies; clearList empties
 * without notifying, so callers refresh or add afterward.
 */
package com.solvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvovik.R;
import com.solvovik.activity.GridViewCLickListener1;
import com.solvovik.bean.PhotoBean;
import com.solvovik.util.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * My album: one row per group of photos, its date above a grid of the group's photos. In select
 * mode each photo shows a checkbox that marks it for deletion.
 */
public class PhotoAdapter extends BaseAdapter {
    private List<PhotoBean.DataBean> list;
    private Context context;
    private GridViewCLickListener1 listener;
    private boolean isSelect;

    public PhotoAdapter(Context context) {
        this.context = context;
        // Starts as an empty list so addSubList can append right away.
        list = new ArrayList<>();
    }

    /**
     * Appends and refreshes at once.
     */
    public void addSubList(List<PhotoBean.DataBean> subList) {
        if (subList != null) {
            list.addAll(subList);
        }
        // Notifies even when subList is null, which redraws the rows with the current data and
        // select flag.
        notifyDataSetChanged();
    }

    public void clearList() {
        // Clears the list without notifying, so the view keeps old rows until the next notify.
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    /**
     * Returns the live list; changes made through it appear only after a notify.
     */
    public List<PhotoBean.DataBean> getList() {
        return list;
    }

    public void setOnItemCLickListener(GridViewCLickListener1 listener) {
        this.listener = listener;
    }

    /**
     * Only stores the flag. The checkboxes change after the next notifyDataSetChanged.
     */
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_adapter, null);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.gridview);
            // One nested adapter per inflated row, reused each time the row is recycled.
            holder.photoAdapter = new GridViewPhotoAdapter(context);
            holder.gridView.setAdapter(holder.photoAdapter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PhotoBean.DataBean bean = list.get(position);
        holder.time.setText(bean.getAdd_time());
        // An empty or missing date hides the label, so the grid moves up.
        holder.time.setVisibility(TextUtils.isEmpty(bean.getAdd_time()) ? View.GONE : View.VISIBLE);
        holder.photoAdapter.setList(bean.getAlbum());
        // The select flag passes to every row on each bind, which is why setSelect takes effect
        // only after a refresh.
        holder.photoAdapter.setSelect(isSelect);
        holder.photoAdapter.setOnItemCLickListener(listener);
        // Needed because the nested adapter is the same object across recycled rows; without it
        // the grid keeps the previous group's photos.
        holder.photoAdapter.notifyDataSetChanged();
        return convertView;
    }

    class ViewHolder {
        TextView time;
        MyGridView gridView;
        GridViewPhotoAdapter photoAdapter;
    }
}

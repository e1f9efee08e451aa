/*
 * Shows pairs from a matchmaker's match records, each row holding two round head images with
 * nicknames. The list from the constructor is kept as given, and there are no methods to add or
 * clear entries. The adapter shows whatever that list holds when the view refreshes.
 */
package com.solvovik.view.find.adapter;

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
import com.solvovik.view.find.bean.MacthMakerInfo;

import java.util.List;

public class MatchItemAdapter extends BaseAdapter {

    private Context context= null;
    private List<MacthMakerInfo.DataBean.MatchInfosBean> list=null;

    public MatchItemAdapter(Context context,List<MacthMakerInfo.DataBean.MatchInfosBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty view rather than an error.
        return list==null?0:list.size();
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_match_item_adapter, null);
            holder.toPhoto =  convertView.findViewById(R.id.to_photo);
            holder.toName =  convertView.findViewById(R.id.to_name);
            holder.fromPhoto =  convertView.findViewById(R.id.from_photo);
            holder.fromName =  convertView.findViewById(R.id.from_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MacthMakerInfo.DataBean.MatchInfosBean bean = list.get(position);
        // One set of display options, with the same placeholder and failure drawable, serves both
        // images.
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.wu_head_pic, R.drawable.wu_head_pic);
        // The active side is bound to the to_photo and to_name views, and the passive side to
        // from_photo and from_name.
        imageLoader.displayImage(bean.getActive_headimg(),holder.toPhoto,options);
        holder.toName.setText(bean.getActive_nickname());
        imageLoader.displayImage(bean.getPassive_headimg(),holder.fromPhoto,options);
        holder.fromName.setText(bean.getPassive_nickname());
        return convertView;
    }

    class ViewHolder {
        RoundImageView toPhoto,fromPhoto;
        TextView toName,fromName;
    }
}

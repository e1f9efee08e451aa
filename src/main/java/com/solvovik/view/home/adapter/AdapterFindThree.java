/*
 * Binds rows that pair two users' answers to one question: the title, each user's answer name and
 * each user's head image. The first answer is recolored when the two answer ids differ. Callers
 * fill the list with addSubList and empty it with clearList; neither calls notifyDataSetChanged,
 * so the owner has to trigger a refresh. getView reuses rows through ViewHolder, which also keeps
 * the first answer's original text colors so recycled rows can be reset.
 */
package com.solvovik.view.home.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.view.home.bean.FindThreeBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterFindThree extends BaseAdapter {
    private Context context;
    /**
     * Created empty in the constructor and afterwards only appended to or cleared.
     */
    private List<FindThreeBean.DataBean.ListBean> list;

    public AdapterFindThree(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void addSubList(List<FindThreeBean.DataBean.ListBean> list) {
        this.list.addAll(list);
    }

    public void clearList() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_adapter_find_three, null);
            holder.tv_to_content = (TextView) convertView.findViewById(R.id.tv_to_content);
            // Captured once at inflation, before any recoloring, so a recycled row that was
            // painted tab_2 can be restored to the layout's own colors.
            holder.to_default_colors = holder.tv_to_content.getTextColors();
            holder.tv_from_content = (TextView) convertView.findViewById(R.id.tv_from_content);
            holder.to_image = (ImageView) convertView.findViewById(R.id.to_image);
            holder.from_image = (ImageView) convertView.findViewById(R.id.from_image);
            holder.titl = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FindThreeBean.DataBean.ListBean threeBean = list.get(position);
        holder.titl.setText(threeBean.getQuest_title());


        // Ids arrive as strings and are compared numerically, so "07" and "7" count as equal; a
        // null or non-numeric id throws NumberFormatException here.
        if (Integer.parseInt(threeBean.getUser_info1().getAnswer_id()) == Integer.parseInt(threeBean.getUser_info2().getAnswer_id())) {
            // The reset is needed because convertView may come from a row that took the other
            // branch and still has the tab_2 color.
            holder.tv_to_content.setTextColor(holder.to_default_colors);
            holder.tv_to_content.setText(threeBean.getUser_info1().getAnswer_name());
            holder.tv_from_content.setText(threeBean.getUser_info2().getAnswer_name());
        }else {
            holder.tv_to_content.setTextColor(context.getResources().getColor(R.color.tab_2));
            holder.tv_to_content.setText(threeBean.getUser_info1().getAnswer_name());
            holder.tv_from_content.setText(threeBean.getUser_info2().getAnswer_name());
        }


        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.wu_head_pic,
                R.drawable.wu_head_pic);
        // The size suffix is appended to each head image URL, and both images use the same
        // options, built with wu_head_pic as both drawable arguments.
        imageLoader.displayImage(threeBean.getUser_info1().getHead_img() + OpenApi.photo_wight_height, holder.to_image, options);
        imageLoader.displayImage(threeBean.getUser_info2().getHead_img() + OpenApi.photo_wight_height, holder.from_image, options);
        return convertView;
    }

    class ViewHolder {
        ImageView to_image, from_image;
        TextView titl,tv_to_content,tv_from_content;
        ColorStateList to_default_colors;
    }
}

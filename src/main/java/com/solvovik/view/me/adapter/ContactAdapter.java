/*
 * Backs a list of MyLike entries, showing each as a row with nickname, age, height, education and
 * a round head image. Callers can replace the backing list with setList, append with addSubList or
 * empty it with clearList. getView reads the list by position and reuses row views through a
 * ViewHolder kept in each view's tag.
 */
package com.solvovik.view.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.view.RoundImageView;
import com.solvovik.view.find.bean.MyLike;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人适配器
 */
public class ContactAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty ArrayList and can be replaced wholesale by setList; getCount reports 0 if
     * it is ever null.
     */
    private List<MyLike>  list;

    public List<MyLike> getList() {
        return list;
    }

    public void setList(List<MyLike> list) {
        this.list = list;
    }

    public ContactAdapter(Context cont) {
        this.context = cont;
        list = new ArrayList<>();
    }

    //添加数据集合
    public void addSubList(List<MyLike> subList) {
        // Appends without notifying, so the caller must call notifyDataSetChanged afterwards for
        // the list view to redraw.
        list.addAll(subList);
    }

    //清空数据源
    public void clearList() {
        // Like addSubList, this does not redraw on its own.
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }
    /**
     * Removes by index and redraws at once; the index must lie in 0..size-1 or List.remove throws
     * IndexOutOfBoundsException.
     */
    public void removePositon(int positon) {
        if (list != null) {
            list.remove(positon);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so after a removal the same id names a different row.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is available, so inflate one and cache its child
        // lookups in a ViewHolder on the tag; otherwise reuse the cached holder.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_contact,null);
            holder.nickName = (TextView) view.findViewById(R.id.cont_title);
            holder.cont_age = (TextView) view.findViewById(R.id.cont_age);
            holder.cont_height= (TextView) view.findViewById(R.id.cont_height);
            holder.cont_edu= (TextView) view.findViewById(R.id.cont_edu);
            holder.phone= (TextView) view.findViewById(R.id.cont_content_phone);
            holder.headImage = (RoundImageView) view.findViewById(R.id.cont_headimage);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        MyLike cont = list.get(i);
        holder.nickName .setText(cont.getNickname());
        // Units are appended to the raw values, e.g. age 28 and height 175 show as 28岁 and 175cm.
        holder.cont_age .setText(cont.getAge()+"岁");
        holder.cont_height .setText(cont.getHeight()+"cm");
        holder.cont_edu.setText(cont.getEdu_value());
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic, R.drawable.loding_photo_pic);
        // The head image URL is the stored path plus the OpenApi.photo_wight_height suffix, and
        // both drawable arguments above are the same placeholder.
        ImageLoader.getInstance().displayImage(cont.getHead_img() + OpenApi.photo_wight_height, holder.headImage, options);

        return view;
    }
    class ViewHolder{
        TextView nickName,cont_age,cont_height,cont_edu,phone;
        RoundImageView headImage;
    }
}

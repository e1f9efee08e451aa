/*
 * Lists matchmakers, each row showing a head image, a name, a summary line and up to five star
 * icons set from the level. The adapter keeps the list passed to its constructor, not a copy. So
 * addSubList and clearList change the caller's list too, and neither refreshes the view. getView
 * hides all stars before showing as many as the level calls for.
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
import com.solvovik.view.RoundImageView;
import com.solvovik.view.find.bean.MacthMakerBean;

import java.util.List;

public class MacthMakerAdapter extends BaseAdapter {
    private List<MacthMakerBean.MachMaker> list = null;
    private Context context;
    /**
     * The list may be null, in which case getCount reports 0 rows.
     */
    public MacthMakerAdapter(Context context,List<MacthMakerBean.MachMaker> list) {
        this.context = context;
        this.list = list;
    }
    public void addSubList(List<MacthMakerBean.MachMaker> subList) {
        list.addAll(subList);
    }
    public void clearList(){
        if(list!=null && list.size()>0){
            list.clear();
        }
    }
    /**
     * Returns the same list object the adapter reads from and that the caller passed in.
     */
    public List<MacthMakerBean.MachMaker> getList(){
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_macth_maker_adapter, null);
            holder.img =  convertView.findViewById(R.id.mac_headimage);
            holder.name =  convertView.findViewById(R.id.mac_name);
            holder.content =  convertView.findViewById(R.id.mac_content);
            // The layout ids are numbered from 0, so mac_xing0 maps to xing1 and mac_xing4 to
            // xing5.
            holder.xing1 =  convertView.findViewById(R.id.mac_xing0);
            holder.xing2 =  convertView.findViewById(R.id.mac_xing1);
            holder.xing3 =  convertView.findViewById(R.id.mac_xing2);
            holder.xing4 =  convertView.findViewById(R.id.mac_xing3);
            holder.xing5 =  convertView.findViewById(R.id.mac_xing4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MacthMakerBean.MachMaker bnean = list.get(position);
         // The head image URL is used as is, with no size suffix appended.
         String imgUrl = bnean.getHead_img();
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.wu_head_pic, R.drawable.wu_head_pic);
        imageLoader.displayImage(imgUrl,holder.img,options);
        holder.name.setText(bnean.getName());
        // Joins the level name, work years, success count and shop name with fixed labels between
        // them.
        holder.content.setText(bnean.getLevel_name() + "  从业"+bnean.getWork_year() +"年  促成"+ bnean.getSuccess_num()+"对  "+bnean.getShop_name());
        // All five stars are hidden first, because a recycled row may still show the previous
        // matchmaker's stars.
        holder.xing1.setVisibility(View.GONE);
        holder.xing2.setVisibility(View.GONE);
        holder.xing3.setVisibility(View.GONE);
        holder.xing4.setVisibility(View.GONE);
        holder.xing5.setVisibility(View.GONE);
        // The level is compared as a string. "1" to "5" show that many stars from the left; for
        // example, "3" makes xing1, xing2 and xing3 visible. Any other value, including null,
        // leaves all five hidden.
        if("1".equals(bnean.getLevel())){
            holder.xing1.setVisibility(View.VISIBLE);
        }
        if("2".equals(bnean.getLevel())){
            holder.xing1.setVisibility(View.VISIBLE);
            holder.xing2.setVisibility(View.VISIBLE);
        }
        if("3".equals(bnean.getLevel())){
            holder.xing1.setVisibility(View.VISIBLE);
            holder.xing2.setVisibility(View.VISIBLE);
            holder.xing3.setVisibility(View.VISIBLE);
        }
        if("4".equals(bnean.getLevel())){
            holder.xing1.setVisibility(View.VISIBLE);
            holder.xing2.setVisibility(View.VISIBLE);
            holder.xing3.setVisibility(View.VISIBLE);
            holder.xing4.setVisibility(View.VISIBLE);
        }
        if("5".equals(bnean.getLevel())){
            holder.xing1.setVisibility(View.VISIBLE);
            holder.xing2.setVisibility(View.VISIBLE);
            holder.xing3.setVisibility(View.VISIBLE);
            holder.xing4.setVisibility(View.VISIBLE);
            holder.xing5.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        RoundImageView img;
        TextView name;
        TextView content;
        ImageView xing1;
        ImageView xing2;
        ImageView xing3;
        ImageView xing4;
        ImageView xing5;
    }
}

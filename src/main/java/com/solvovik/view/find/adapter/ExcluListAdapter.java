/*
 * Backs a list of exclusive-recommendation entries. Callers fill or empty the in-memory list with
 * addSubList and clearList, and getView binds each entry to a recycled row with a round head
 * image, a nickname, a summary line and a time. getMyLikes returns that same live list.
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
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.view.RoundImageView;
import com.solvovik.view.me.bean.ExclusiveRecommendationBean;

import java.util.ArrayList;
import java.util.List;

public class ExcluListAdapter extends BaseAdapter {
    private List<ExclusiveRecommendationBean.DataBean> myLikes = null;
    private Context context;
    public ExcluListAdapter(Context context) {
        this.context = context;
        myLikes = new ArrayList<ExclusiveRecommendationBean.DataBean>();
    }
    /**
     * Appends without calling notifyDataSetChanged, so the caller must refresh the view after
     * adding a page.
     */
    public void addSubList(List<ExclusiveRecommendationBean.DataBean> subList) {
        myLikes.addAll(subList);
    }
    public void clearList(){
        if(myLikes!=null && myLikes.size()>0){
            myLikes.clear();
        }
    }

    /**
     * Removes by index and refreshes at once. The index must lie in 0..getCount()-1, or
     * List.remove throws IndexOutOfBoundsException.
     */
    public void removePositon(int positon) {
        if(myLikes!=null){
            myLikes.remove(positon);
            notifyDataSetChanged();
        }
    }

    public List<ExclusiveRecommendationBean.DataBean> getMyLikes(){
        return myLikes;
    }

    @Override
    public int getCount() {
        return myLikes == null ? 0 : myLikes.size();
    }
    @Override
    public Object getItem(int position) {
        return myLikes.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Each row is inflated once and its child views are cached in a ViewHolder tag. A recycled
        // row reuses that holder instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_adapter, null);
            holder.headImage = (RoundImageView) convertView.findViewById(R.id.head_portrait);
            holder.nickName =  convertView.findViewById(R.id.msg_title);
            holder.content =  convertView.findViewById(R.id.msg_content);
            holder.time =  convertView.findViewById(R.id.last_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExclusiveRecommendationBean.DataBean myLike = myLikes.get(position);
        holder.nickName.setText(myLike.getNickname());
        // The domicile value is split on commas and only its third part is shown, so it is
        // expected to hold at least three comma-separated parts. For example, "a,b,c" shows "c".
        String jgs[] = myLike.getDomicile_value().split(",");
        holder.content.setText(myLike.getAge() + "岁 "+myLike.getHeight()+"cm "+myLike.getEdu_value()+" "+jgs[2]);
        // A recycled row still holds the previous entry's time, so a null time sets empty text
        // rather than leaving the old text.
        if(myLike.getCreate_time()!=null){
            holder.time.setText(myLike.getCreate_time());
        }else{
            holder.time.setText("");
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.wu_head_pic, R.drawable.wu_head_pic);
        // The head image URL gets the OpenApi.photo_wight_height suffix. One drawable serves as
        // both placeholder and failure image.
        imageLoader.displayImage(myLike.getHead_img()+ OpenApi.photo_wight_height, holder.headImage,options);
        return convertView;
    }

    class ViewHolder {
        RoundImageView headImage;
        TextView nickName;
        TextView content;
        TextView time;
    }
}

/*
 * Renders liked users as rich list rows. Each row has a round head image, a nickname, a summary of
 * age, height, education and place, a flow of tag labels, up to seven verification badges and an
 * album-count marker. Callers extend the internal list with addSubList, empty it with clearList or
 * shrink it with removePositon. getView sets every conditional view on each call, so recycled rows
 * never keep another entry's state.
 */
package com.solvovik.view.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import com.solvovik.util.StringUtil;
import com.solvovik.view.FlowLayoutBiaoQian;
import com.solvovik.view.RoundImageView;
import com.solvovik.view.find.bean.MyLike;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends BaseAdapter {
    private List<MyLike> myLikes = null;
    private Context context;
    public ListAdapter(Context context) {
        this.context = context;
        myLikes = new ArrayList<MyLike>();
    }
    /**
     * Appends a page without refreshing, so notifyDataSetChanged is left to the caller.
     */
    public void addSubList(List<MyLike> subList) {
        this.myLikes.addAll(subList);
    }
    public void clearList(){
        if(myLikes!=null && myLikes.size()>0){
            myLikes.clear();
        }
    }

    /**
     * Removes by index and refreshes immediately. The index must be within 0..getCount()-1.
     */
    public void removePositon(int positon) {
        if(myLikes!=null){
            myLikes.remove(positon);
            notifyDataSetChanged();
        }
    }

    public List<MyLike> getMyLikes(){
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
        // The holder caches all thirteen child views once per inflated row. A recycled row fetches
        // the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_adapter, null);
            holder.headImage = (RoundImageView) convertView.findViewById(R.id.head_portrait);
            holder.nickName =  convertView.findViewById(R.id.msg_title);
            holder.content =  convertView.findViewById(R.id.msg_content);
            holder.img1 =  convertView.findViewById(R.id.img1);
            holder.img2 =  convertView.findViewById(R.id.img2);
            holder.img3 =  convertView.findViewById(R.id.img3);
            holder.img4 =  convertView.findViewById(R.id.img4);
            holder.img5 =  convertView.findViewById(R.id.img5);
            holder.img6 =  convertView.findViewById(R.id.img6);
            holder.img7 =  convertView.findViewById(R.id.img7);
            holder.img =  convertView.findViewById(R.id.img);
            holder.img_size =  convertView.findViewById(R.id.img_size);
            holder.f = (FlowLayoutBiaoQian) convertView.findViewById(R.id.cont_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyLike myLike = myLikes.get(position);
        holder.nickName.setText(myLike.getNickname());
        // Every comma is removed and the whole domicile value is shown. For example, "A,B,C"
        // becomes "ABC", unlike the exclusive-recommendation adapter, which shows only the third
        // part.
        String jgs = myLike.getDomicile_value().replace(",","");
        holder.content.setText(myLike.getAge()+"岁 "+myLike.getHeight()+"cm "+myLike.getEdu_value()+" "+jgs);
        // A non-empty tag string is split by StringUtil.spilit and each piece goes to the flow
        // layout. A null or empty tag string hides the layout instead.
        if(!TextUtils.isEmpty(myLike.getTags())){
            holder.f.setVisibility(View.VISIBLE);
            ArrayList<String> data = new ArrayList<String>();
            String[] array = StringUtil.spilit(myLike.getTags());
            for(String str: array){
                Log.d("ListAdapter","str:"+str);
                data.add(str);
            }
            holder.f.setFlowData(data);
        }else{
            holder.f.setVisibility(View.GONE);
        }
        // Each of the seven badges is shown only when its status value equals "1". Any other
        // value, including null, hides it. Both branches are needed because a recycled row may
        // still show a badge from its previous entry.
        if("1".equals(myLike.getMobile_status_value())){
            holder.img1.setVisibility(View.VISIBLE);
            holder.img1.setImageResource(R.drawable.auth_phone_11_pic);
        }else{
            holder.img1.setVisibility(View.GONE);
        }
        if("1".equals(myLike.getTrue_name_status_value())){
            holder.img2.setVisibility(View.VISIBLE);
            holder.img2.setImageResource(R.drawable.auth_name_11_pic);
        }else{
            holder.img2.setVisibility(View.GONE);
        }
        if("1".equals(myLike.getShop_status_value())){
            holder.img3.setVisibility(View.VISIBLE);
            holder.img3.setImageResource(R.drawable.auth_mtrz_11_pic);
        }else{
            holder.img3.setVisibility(View.GONE);
        }
        if("1".equals(myLike.getVisited_status_value())){
            holder.img4.setVisibility(View.VISIBLE);
            holder.img4.setImageResource(R.drawable.auth_jfrz_11_pic);
        }else{
            holder.img4.setVisibility(View.GONE);
        }
        if("1".equals(myLike.getMarriage_status_value())){
            holder.img5.setVisibility(View.VISIBLE);
            holder.img5.setImageResource(R.drawable.auth_hyrz_11_pic);
        }else{
            holder.img5.setVisibility(View.GONE);
        }
        if("1".equals(myLike.getEducate_status_value())){
            holder.img6.setVisibility(View.VISIBLE);
            holder.img6.setImageResource(R.drawable.auth_edu_11_pic);
        }else{
            holder.img6.setVisibility(View.GONE);
        }
        if("1".equals(myLike.getEstate_status_value())){
            holder.img7.setVisibility(View.VISIBLE);
            holder.img7.setImageResource(R.drawable.auth_ccrz__11_pic);
        }else{
            holder.img7.setVisibility(View.GONE);
        }
        // An album count of 0 hides both the album icon and its count. Any other count shows both,
        // with the number as text; for example, 5 shows "5".
        if(myLike.getAlbum_count()==0){
            holder.img.setVisibility(View.GONE);
            holder.img_size.setVisibility(View.GONE);
        }else{
            holder.img.setVisibility(View.VISIBLE);
            holder.img_size.setVisibility(View.VISIBLE);
            holder.img_size.setText(""+myLike.getAlbum_count());
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.wu_head_pic, R.drawable.wu_head_pic);
        // The head image URL gets the OpenApi.photo_wight_height suffix. One drawable serves as
        // both placeholder and failure image.
        imageLoader.displayImage(myLike.getHead_img()+ OpenApi.photo_wight_height, holder.headImage,options);
        return convertView;
    }

    /**
     * In getView, img1 to img7 are bound in order to the mobile, true-name, shop, visited,
     * marriage, educate and estate status checks.
     */
    class ViewHolder {
        RoundImageView headImage;
        TextView nickName;
        TextView content;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;
        ImageView img5;
        ImageView img6;
        ImageView img7;
        TextView img_size;
        ImageView img;
        FlowLayoutBiaoQian f;
    }
}

/*
 * Backs a list of member summaries that starts empty and grows through addSubList, which appends a
 * page and refreshes the view. Each row shows a head image, nickname, a flow of tags, a line of
 * profile values, seven verification badges and an album count. Every visibility is set in both
 * branches, so a reused row keeps nothing from the member it showed before. clearList empties the
 * list without notifying, so the view only catches up after data is added or notifyDataSetChanged
 * is called. getList hands out the adapter's own list object.
 */
package com.solvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.solvovik.view.home.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends BaseAdapter {
    private Context context;
    private List<HomeBean.DataBean.ListMemberBean> list = null;

    /**
     * The list is created here and never set to null by this class, so the null check in getCount
     * cannot be reached from this class's own code.
     */
    public SearchListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Appends rather than replaces: two calls with ten members each give twenty rows. subList must
     * not be null, since ArrayList.addAll throws on null.
     */
    public void addSubList(List<HomeBean.DataBean.ListMemberBean> subList) {
        this.list.addAll(subList);
        this.notifyDataSetChanged();
    }

    /**
     * Unlike addSubList this does not call notifyDataSetChanged, so the list view keeps its old
     * row count until the caller refreshes it.
     */
    public void clearList() {
        if (this.list != null && this.list.size() > 0)
            this.list.clear();
    }

    /**
     * Returns the backing list itself, so a caller that changes it must call notifyDataSetChanged
     * for rows to update.
     */
    public List<HomeBean.DataBean.ListMemberBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return this.list == null ? 0 : this.list.size();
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
        // Views are looked up only when a row is first inflated; reused rows take them from the
        // holder in the tag.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_list, null);
            viewHolder.headImage = (RoundImageView) convertView.findViewById(R.id.headimage);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.tagLayout = (FlowLayoutBiaoQian) convertView.findViewById(R.id.cont_content);
            viewHolder.contentInfo = (TextView) convertView.findViewById(R.id.content_info);
            viewHolder.img1 = (ImageView) convertView.findViewById(R.id.img1);
            viewHolder.img2 = (ImageView) convertView.findViewById(R.id.img2);
            viewHolder.img3 = (ImageView) convertView.findViewById(R.id.img3);
            viewHolder.img4 = (ImageView) convertView.findViewById(R.id.img4);
            viewHolder.img5 = (ImageView) convertView.findViewById(R.id.img5);
            viewHolder.img6 = (ImageView) convertView.findViewById(R.id.img6);
            viewHolder.img7 = (ImageView) convertView.findViewById(R.id.img7);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.img_size = (TextView) convertView.findViewById(R.id.img_size);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HomeBean.DataBean.ListMemberBean bean = list.get(position);
        viewHolder.name.setText(bean.getJb_nickname_value());
        // TextUtils.isEmpty hides the tag layout for both null and empty strings; otherwise the
        // split parts are copied into an ArrayList for setFlowData.
        if (!TextUtils.isEmpty(bean.getJb_tags())) {
            viewHolder.tagLayout.setVisibility(View.VISIBLE);
            ArrayList<String> stringArrayList = new ArrayList<>();
            String[] tags = StringUtil.spilit(bean.getJb_tags());
            for (String s : tags) {
                stringArrayList.add(s);
            }
            viewHolder.tagLayout.setFlowData(stringArrayList);

        } else
            viewHolder.tagLayout.setVisibility(View.GONE);
        // Commas are removed from the hjd value, so "A,B" becomes "AB". A null value prints
        // as "null", like the other fields.
        String hjds = String.valueOf(bean.getJb_hjd_value()).replace(",", "");
        // The six values are joined with single spaces in a fixed order: age, height, education,
        // income, the comma-free hjd value, then gczk.
        viewHolder.contentInfo.setText(bean.getJb_age_value() + " " +
                bean.getJb_height_value() + " " + bean.getJb_edu_value() + " " +
                bean.getJb_income_value() + " " + hjds + " " + bean.getJb_gczk_value());

        // Each badge is shown only when its status is exactly "1"; any other value, including
        // null, hides it, and "1".equals cannot throw on null.
        if ("1".equals(bean.getMobile_status_value())){
            viewHolder.img1.setVisibility(View.VISIBLE);
            viewHolder.img1.setImageResource(R.drawable.auth_phone_11_pic);
        }else viewHolder.img1.setVisibility(View.GONE);

        if ("1".equals(bean.getTrue_name_status_value())){
            viewHolder.img2.setVisibility(View.VISIBLE);
            viewHolder.img2.setImageResource(R.drawable.auth_name_11_pic);
        }else viewHolder.img2.setVisibility(View.GONE);

        if ("1".equals(bean.getShop_status_value())){
            viewHolder.img3.setVisibility(View.VISIBLE);
            viewHolder.img3.setImageResource(R.drawable.auth_mtrz_11_pic);
        }else viewHolder.img3.setVisibility(View.GONE);

        if ("1".equals(bean.getVisited_status_value())){
            viewHolder.img4.setVisibility(View.VISIBLE);
            viewHolder.img4.setImageResource(R.drawable.auth_jfrz_11_pic);
        }else viewHolder.img4.setVisibility(View.GONE);

        if ("1".equals(bean.getMarriage_status_value())){
            viewHolder.img5.setVisibility(View.VISIBLE);
            viewHolder.img5.setImageResource(R.drawable.auth_hyrz_11_pic);
        }else viewHolder.img5.setVisibility(View.GONE);

        if ("1".equals(bean.getEducate_status_value())){
            viewHolder.img6.setVisibility(View.VISIBLE);
            viewHolder.img6.setImageResource(R.drawable.auth_edu_11_pic);
        }else viewHolder.img6.setVisibility(View.GONE);

        if ("1".equals(bean.getEstate_status_value())){
            viewHolder.img7.setVisibility(View.VISIBLE);
            viewHolder.img7.setImageResource(R.drawable.auth_ccrz__11_pic);
        }else viewHolder.img7.setVisibility(View.GONE);

        // An album count of 0 hides both the icon and the count; otherwise the count is shown as
        // text, e.g. 5 shows "5".
        if (bean.getAlbum_count() == 0) {
            viewHolder.img.setVisibility(View.GONE);
            viewHolder.img_size.setVisibility(View.GONE);
        } else {
            viewHolder.img.setVisibility(View.VISIBLE);
            viewHolder.img_size.setVisibility(View.VISIBLE);
            viewHolder.img_size.setText((bean.getAlbum_count()) + "");
        }

        String imgUrl = bean.getJb_headimg_value();
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions displayImageOptions = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic, R.drawable.loding_photo_pic);
        // The head image URL is the head URL with the photo_wight_height suffix appended directly.
        imageLoader.displayImage(imgUrl + OpenApi.photo_wight_height, viewHolder.headImage, displayImageOptions);

        return convertView;
    }

    /**
     * Holds every view a row needs so getView does not search the layout again for a reused row;
     * img1 to img7 are the badges in the order they are set.
     */
    class ViewHolder {
        RoundImageView headImage;
        TextView name, contentInfo;
        FlowLayoutBiaoQian tagLayout;
        ImageView img1,img2,img3,img4,img5,img6,img7;
        ImageView img;
        TextView img_size;
    }


}

/*
 * Lists ExclusiveRecommendationBean.DataBean items as rows with a round head image, a creation
 * time and a delete icon. Tapping the icon shows a loading dialog and posts the item's id to
 * OpenApi.delMyLove. When the reply has status 1, the item is dropped from the backing list. The
 * list is redrawn after any reply that parses as JSON. The dialog lives in one field shared by
 * every row's handler. The caller fills the list through addSubList and empties it through
 * clearList, and neither of these redraws.
 */
package com.solvovik.view.me.adapter;

import android.app.Dialog;
import android.content.Context;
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
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.RoundImageView;
import com.solvovik.view.me.bean.ExclusiveRecommendationBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员为您推荐适配器
 */
public class ExclusiveRecommendationAdapter extends BaseAdapter {
    private Context context;
    private List<ExclusiveRecommendationBean.DataBean> myLikes = null;
    private String type = "";

    public ExclusiveRecommendationAdapter(Context cont, String isH) {
        this.context = cont;
        myLikes = new ArrayList<>();
        this.type = isH;
    }

    //添加数据集合
    public void addSubList(List<ExclusiveRecommendationBean.DataBean> subList) {
        // Appends without redrawing; the caller must call notifyDataSetChanged.
        myLikes.addAll(subList);
    }

    //清空数据源
    public void clearList() {
        if (myLikes != null && myLikes.size() > 0) {
            myLikes.clear();
        }
    }

    //删除一项
    public void remove(Object item) {
        // Removes the first element equal to item and redraws; if nothing matches, the list is
        // unchanged.
        myLikes.remove(item);
        notifyDataSetChanged();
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

        ViewHolder holder;
        // Inflate and cache child views only when no recycled view is given; otherwise reuse the
        // holder stored in the tag.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exclusive_recommendation_adapter, null);
            holder.headImage = (RoundImageView) convertView.findViewById(R.id.image);
            holder.del = (ImageView) convertView.findViewById(R.id.del);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ExclusiveRecommendationBean.DataBean myLike = myLikes.get(position);
        holder.del.setImageResource(R.drawable.mylike_del_pic);
        holder.time.setText(myLike.getCreate_time());
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.wu_head_pic, R.drawable.wu_head_pic);
        // The URL is the head image path plus the OpenApi.photo_wight_height suffix, with
        // wu_head_pic passed for both placeholder arguments.
        imageLoader.displayImage(myLike.getHead_img() + OpenApi.photo_wight_height, holder.headImage, options);

        // A new listener is attached on every bind and replaces the one left from the row's
        // previous item, so the handler captures the current position and item.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is stored in the shared presenter field, so each click replaces
                // whatever dialog the field held before.
                presenter = createLoadingDialog.createLoadingDialog(context, context.getResources().getString(R.string.loding));
                presenter.show();
                PostFormBuilder post = OkHttpUtils.post();
                post.url(OpenApi.delMyLove);
                // res_id is read from the list at click time using the bound position, and type_id
                // is sent as an empty string.
                post.addParams("res_id", myLikes.get(position).getId());
                post.addParams("type_id", "");
                post.build().execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(context.getResources().getString(R.string.http_error));

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response.toString());
                            String msg = obj.optString("msg");
                            // Only status 1 shows the server message and removes the item. Removal
                            // uses the object captured at bind time, matched by equals.
                            if (obj.optInt("status") == 1) {//删除我的我的喜欢、不喜欢成功
                                ZToast.getInstance().showToastNotHide(msg);
                                myLikes.remove(myLike);
                            }
                            // Runs whatever the status, so a reply other than 1 just redraws the
                            // unchanged rows.
                            notifyDataSetChanged();
                        } catch (JSONException e) {
                            // A reply that is not JSON only dismisses the dialog and logs; no
                            // toast is shown.
                            presenter.dismiss();
                            e.printStackTrace();

                        }

                    }
                });
            }

        });
        return convertView;
    }

    /**
     * Loading dialog shared by all rows' delete handlers; it stays null until the first click.
     */
    Dialog presenter;

    class ViewHolder {
        RoundImageView headImage;
        ImageView del;
        TextView time;
    }
}

/*
 * Shows a grid of members, each with a nickname, a head image loaded by Universal Image Loader and
 * a like icon chosen by the member's love value. Tapping a cell opens InfoDataActivity for that
 * member's id. Tapping the like icon calls getLike, which shows the shared loading dialog and
 * posts to the SaveLike endpoint. On a success status, getLike flips the member's love value in
 * the list and calls notifyDataSetChanged, so the icon is redrawn from the new value. The list
 * from the constructor is kept by reference, and changes made to it elsewhere appear after
 * notifyDataSetChanged.
 */
package com.solvovik.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.solvovik.activity.InfoDataActivity;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.home.bean.HomeBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchGridAdapter extends BaseAdapter {

    private Context context;
    private List<HomeBean.DataBean.Top_Member> list = null;
    /**
     * Shared by every getView call; each call points it at the current row's holder before using
     * it, so it only holds the last row that was bound.
     */
    ViewHolder holder = null;
    /**
     * Built once in the constructor and reused by every like request: shown when a request starts,
     * dismissed in each callback.
     */
    Dialog presenter;

    public SearchGridAdapter(Context context, List<HomeBean.DataBean.Top_Member> list) {
        this.context = context;
        this.list = list;
        presenter = createLoadingDialog.createLoadingDialog(context, context.getResources().getString(R.string.loding));
    }

    @Override
    public int getCount() {
        // A null list yields zero cells instead of failing.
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

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_grid, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.sex = (TextView) convertView.findViewById(R.id.age);
            holder.item_search_collection = (ImageView) convertView.findViewById(R.id.item_search_collection);
            holder.item_search_vip = (ImageView) convertView.findViewById(R.id.item_search_vip);
            holder.search_headimage = (ImageView) convertView.findViewById(R.id.search_headimage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the listeners created for this row capture this member; because listeners are
        // set again each time a reused view is bound, the captured member matches the one now
        // shown.
        final HomeBean.DataBean.Top_Member bean = list.get(position);

        //点击item跳转
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,InfoDataActivity.class);
                // The activity receives false under BASE_INFO_FIND_DATA and the member's id under
                // UserId.
                intent.putExtra(AppTag.BASE_INFO_FIND_DATA,false);
                intent.putExtra(AppTag.UserId,bean.getJb_id());
                context.startActivity(intent);
            }
        });
        holder.name.setText(bean.getJb_nickname_value());
        // Love value 0 picks home_ollection_pic; any other value, not just 1, picks
        // home_ollection11_pic.
        if (bean.getJb_love_value() == 0) {//没有喜欢过
            holder.item_search_collection.setImageResource(R.drawable.home_ollection_pic);
        } else {//喜欢过的
            holder.item_search_collection.setImageResource(R.drawable.home_ollection11_pic);
        }

        String imgUrl = bean.getJb_headimg_value();
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions displayImageOptions = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic, R.drawable.loding_photo_pic);
        // The image URL is the head URL with the wight_height_300 suffix appended directly; the
        // same drawable is passed as both arguments to getDisplayImageOptions.
        imageLoader.displayImage(imgUrl + OpenApi.wight_height_300, holder.search_headimage, displayImageOptions);
        final int pos = position;
        this.holder.item_search_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the love value from the list when the icon is tapped: 0 sends type "11",
                // any other value sends "12".
                if (list.get(pos).getJb_love_value() == 0) {//没有喜欢过
                    getLike(bean,"11",position);
                } else {//喜欢的
                    getLike(bean, "12",position);

                }

            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView name, sex;
        ImageView item_search_collection, item_search_vip,search_headimage;
    }

    /**
     * Keyed by the position as a string; a successful request stores 1 for that position.
     */
    private Map<String,Integer> likedPositions = new HashMap<>();
    /**
     * Sends the member id as passive_id and isLike as type_id; pos names the list entry whose love
     * value is flipped on success.
     */
    private void getLike(final HomeBean.DataBean.Top_Member mMember, final String isLike, final int pos) {
        presenter.show();
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(OpenApi.SaveLike);
        postFormBuilder.addParams("passive_id", mMember.getJb_id());
        postFormBuilder.addParams("type_id", isLike);
        postFormBuilder.build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(context.getResources().getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // optInt gives 0 when status is missing or not numeric, so such a response
                    // counts as a failure and only shows msg.
                    int status = jsonObject.optInt("status");
                    String msg = jsonObject.optString("msg");
                    if (status == 1) {
                        likedPositions.put(pos+"", 1);
                            if (list != null) {
                                // Toggles rather than setting from isLike: 0 becomes 1 and any
                                // other value becomes 0. For example, a member at 1 becomes 0 and
                                // the next redraw shows home_ollection_pic again. pos indexes the
                                // list as it was when the icon was tapped.
                                if (list.get(pos).getJb_love_value() == 0) {
                                    list.get(pos).setJb_love_value(1);
                                } else {
                                    list.get(pos).setJb_love_value(0);
                                }
                            }

                        ZToast.getInstance().showToastNotHide(msg);
                        SearchGridAdapter.this.notifyDataSetChanged();
                    } else {
                        ZToast.getInstance().showToastNotHide(msg);
                    }
                } catch (JSONException e) {
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide(context.getResources().getString(R.string.http_error));
                    e.printStackTrace();
                }
            }
        });
    }
}

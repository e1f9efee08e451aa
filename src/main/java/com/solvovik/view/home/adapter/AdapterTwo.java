/*
 * Binds feed posts: text, like count, time and an image grid, plus a like button that posts to the
 * server and raises the shown count. A single loading dialog, created in the constructor, is shown
 * on each like tap and dismissed on any reply or error. Tapping a grid image opens PhotoActivity
 * at that index with the row's image list. addSubList refreshes the list at once, while clearList
 * only empties it.
 */
package com.solvovik.view.home.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.util.photo.PhotoActivity;
import com.solvovik.view.GrapeGridview;
import com.solvovik.view.home.bean.AdapterTwoBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 首页adpter
 */

public class AdapterTwo extends BaseAdapter {
    private Context context;
    private List<AdapterTwoBean.DataBean> twoBeanList;
    private List<String> images;
    /**
     * Shared by all rows, so overlapping like requests show and dismiss the same dialog.
     */
    private Dialog presenter;

    public AdapterTwo(Context context) {
        this.context = context;
        twoBeanList = new ArrayList<>();
        presenter = createLoadingDialog.createLoadingDialog(context, context.getResources().getString(R.string.loding));
        if (images==null){
            images=new ArrayList<>();
        }
      }

    public void addSubList(List<AdapterTwoBean.DataBean> list) {
        this.twoBeanList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying observers, so the owner has to refresh the view itself.
     */
    public void clearList() {
        if (twoBeanList != null && twoBeanList.size() > 0) {
            twoBeanList.clear();
        }
    }

    @Override
    public int getCount() {
        return twoBeanList == null ? 0 : twoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return twoBeanList.get(position);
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
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_adapter_two, null);
            holder.headimage = (ImageView) convertView
                    .findViewById(R.id.headimage);

            holder.gridView = (GrapeGridview) convertView
                    .findViewById(R.id.contentimage);
            holder.pinglun = (ImageView) convertView
                    .findViewById(R.id.pinglun);
            holder.content_time = (TextView) convertView
                    .findViewById(R.id.content_time);
            holder.nackName = (TextView) convertView
                    .findViewById(R.id.nickname);
            holder.content = (TextView) convertView
                    .findViewById(R.id.content);
            holder.zan_size = (TextView) convertView
                    .findViewById(R.id.zan_size);
            holder.zan_img = (ImageView) convertView
                    .findViewById(R.id.zan_img);
            holder.ll_zan = (LinearLayout) convertView
                    .findViewById(R.id.ll_zan);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the like callback can read this post's id and count after getView returns.
        final AdapterTwoBean.DataBean twoBean = twoBeanList.get(position);
        holder.content.setText(twoBean.getContent());
        holder.zan_size.setText(twoBean.getAssist_num() + "");
        holder.content_time.setText(twoBean.getCreate_time());
        // The comment icon and the like-count block are hidden on every row, whatever the post.
        holder.pinglun.setVisibility(View.GONE);
        holder.ll_zan.setVisibility(View.GONE);

        // A final copy lets the anonymous callbacks reach this row's views.
        final ViewHolder  finalHolder = holder;
        holder.zan_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before the request and each callback dismisses it, so it
                // stays up for one round trip.
                presenter.show();
                OkHttpUtils
                        .post()
                        .url(OpenApi.saveZan)
                        .addParams("dynamic_id", twoBean.getId())
                        .build().execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e,int id) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(context.getResources().getString(R.string.http_error));

                    }

                    @Override
                    public void onResponse(Object response,int id) {

                        presenter.dismiss();
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            String msg = object.optString("msg");
                            // A status of -2 leaves the count unchanged; any other status is taken
                            // as success.
                            if (object.optInt("status") == -2) {
                                ZToast.getInstance().showToastNotHide(msg);
                            }else {
                                // The shown count is the bean's value plus one, but the bean
                                // itself is not updated, so a later rebind shows the old number
                                // again; for example, assist_num "4" shows 5 after a successful
                                // tap.
                                finalHolder.zan_size.setText((Integer.parseInt(twoBean.getAssist_num()) + 1) + "");
                            }
                            ZToast.getInstance().showToastNotHide(msg);

                        } catch (JSONException e) {

                            // Reached when the reply body is not valid JSON; the count is left
                            // untouched.
                            presenter.dismiss();
                            e.printStackTrace();
                        }

                    }
                });

            }
        });
        // A new grid adapter is built on each bind and stored in the holder, so the click listener
        // below reads the images of the post the row currently shows.
        holder.myGridAdapter=new GridAdapter(context,twoBean.getImgs());
        holder.gridView.setAdapter(holder.myGridAdapter);

        // The listener reads myGridAdapter at tap time, not at bind time, so a recycled row opens
        // its current post's images.
        final ViewHolder mholeder = holder;
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, PhotoActivity.class);
                // "index" is the tapped cell's position and "urls" the row's whole image list, so
                // the viewer receives both.
                intent.putExtra("index", i);
                intent.putExtra("urls", (Serializable) mholeder.myGridAdapter.getList());
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    class ViewHolder {
        ImageView pinglun, headimage, zan_img;
        GrapeGridview gridView;
        TextView content_time, nackName, content, zan_size;
        LinearLayout ll_zan;
        GridAdapter myGridAdapter;
    }

}

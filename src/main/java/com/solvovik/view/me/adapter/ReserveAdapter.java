/*
 * Shows ReserveBean.DataBean reservation records as rows, each with a head image, a summary line,
 * a three-step progress bar and a cancel button. getView turns each record's status into step
 * images, labels, timestamps, visibilities and the button state. Every status branch sets each of
 * these, so a recycled row carries nothing over from its last item. Tapping cancel shows a loading
 * dialog, held in a field shared by all rows, and posts the record's bes_id to
 * OpenApi.MycancelBespeak. On a reply with status 1 the record is removed and the list redrawn.
 * Filling through addSubList or emptying through clearList needs a notifyDataSetChanged from the
 * caller.
 */
package com.solvovik.view.me.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.solvovik.view.me.bean.ReserveBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约列表适配器
 */
public class ReserveAdapter extends BaseAdapter {
    private List<ReserveBean.DataBean> list = null;
    private Context context;

    public ReserveAdapter(Context ctx) {
        this.context = ctx;
        list = new ArrayList<ReserveBean.DataBean>();
    }

    //添加数据集合
    public void addSubList(List<ReserveBean.DataBean> subList) {
        // Appends without redrawing.
        list.addAll(subList);
    }

    //清空数据源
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and has its child views looked up; recycled rows reuse the
        // holder kept in the tag.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_reserve_adapter, null);

            holder.headImage = (RoundImageView) convertView.findViewById(R.id.headimage);
            holder.status1 = (ImageView) convertView.findViewById(R.id.image1);
            holder.status2 = (ImageView) convertView.findViewById(R.id.image2);
            holder.status3 = (ImageView) convertView.findViewById(R.id.image3);
            holder.text2 = (TextView) convertView.findViewById(R.id.text2);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.h_time_1 = (TextView) convertView.findViewById(R.id.h_time_1);
            holder.h_time_2 = (TextView) convertView.findViewById(R.id.h_time_2);
            holder.h_time_3 = (TextView) convertView.findViewById(R.id.h_time_3);

            holder.text3 = (TextView) convertView.findViewById(R.id.text3);
            holder.clern = (Button) convertView.findViewById(R.id.close);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ReserveBean.DataBean reserve = list.get(position);

        DisplayImageOptions options = ImageLoaderUtils
                .getDisplayImageOptions(R.drawable.loding_photo_pic,
                        R.drawable.loding_photo_pic);
        // This adapter uses the OpenApi.wight_height_300 suffix for the head image URL and passes
        // the same placeholder for both drawable arguments.
        ImageLoader.getInstance().displayImage(
                reserve.getHead_img() + OpenApi.wight_height_300, holder.headImage, options);
        holder.name.setText(reserve.getNickname());
        // Each status branch below overwrites h_time_1 with the matchmaker, so this step-1 time is
        // not what ends up shown.
        holder.h_time_1.setText(reserve.getStep1_time());
        String domicile_value = reserve.getDomicile_value();
        // Commas in the domicile are removed; domicile_value must not be null, or replace throws
        // NullPointerException.
        String city = domicile_value.replace(",", "");
        // Summary example: age 26, height 168, domicile x,y and edu e give 26岁  168cm  xy  e, with
        // two spaces between the parts.
        holder.content.setText(reserve.getAge() +
                "岁" + "  " + reserve.getHeight() + 
                "cm"+ "  " + city + "  " +
                reserve.getEdu_value());

        // Status 0 (pending): only the first step is lit. Both later timestamps are INVISIBLE, so
        // they keep their layout space, and cancel stays enabled.
        if ("0".equals(reserve.getStatus())) {
            holder.status1.setImageResource(R.drawable.yuyue_left_pic);
            holder.status2.setImageResource(R.drawable.yuyue_hui_zhong_pic);
            holder.status3.setImageResource(R.drawable.yuyue_hui_right_pic);
            holder.text3.setText("等待反馈");
            holder.text2.setText("待处理");
            holder.h_time_1.setText(reserve.getMatchmaker());
            holder.h_time_2.setText(reserve.getStep2_time());
            holder.h_time_2.setVisibility(View.INVISIBLE);
            holder.h_time_3.setText(reserve.getStep3_time());
            holder.h_time_3.setVisibility(View.INVISIBLE);
            holder.clern.setBackgroundResource(R.drawable.secector_button_yuan_5);
            holder.clern.setEnabled(true);
        }
        else if ("1".equals(reserve.getStatus())) {//1为处理中
            holder.status1.setImageResource(R.drawable.yuyue_left_pic);
            holder.status2.setImageResource(R.drawable.yuyue_zhong_pic);
            holder.status3.setImageResource(R.drawable.yuyue_hui_right_pic);
            holder.h_time_1.setText(reserve.getMatchmaker());
            holder.h_time_2.setText(reserve.getStep2_time());
            holder.h_time_2.setVisibility(View.VISIBLE);
            holder.h_time_3.setText(reserve.getStep3_time());
            holder.h_time_3.setVisibility(View.INVISIBLE);
            holder.text3.setText("等待反馈");
            holder.text2.setText("处理中");
            holder.clern.setBackgroundResource(R.drawable.secector_button_yuan_5);
            holder.clern.setEnabled(true);
        }
        else if ("2".equals(reserve.getStatus())) {//2为不同意
            holder.status1.setImageResource(R.drawable.yuyue_left_pic);
            holder.status2.setImageResource(R.drawable.yuyue_zhong_pic);
            holder.status3.setImageResource(R.drawable.yuyue_hui_xx_pic);
            holder.h_time_1.setText(reserve.getMatchmaker());
            holder.h_time_2.setText(reserve.getStep2_time());
            holder.h_time_2.setVisibility(View.VISIBLE);
            holder.h_time_3.setText(reserve.getStep3_time());
            holder.h_time_3.setVisibility(View.INVISIBLE);
            holder.text3.setText("不同意约见");
            holder.text2.setText("处理中");
            holder.clern.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
            holder.clern.setEnabled(false);
        }
        else {//同意约见
            holder.status1.setImageResource(R.drawable.yuyue_left_pic);
            holder.status2.setImageResource(R.drawable.yuyue_zhong_pic);
            holder.status3.setImageResource(R.drawable.yuyue_right_pic);
            holder.clern.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
            holder.h_time_1.setText(reserve.getMatchmaker());
            holder.h_time_2.setText(reserve.getStep2_time());
            holder.h_time_2.setVisibility(View.VISIBLE);
            holder.h_time_3.setText(reserve.getStep3_time());
            holder.h_time_3.setVisibility(View.VISIBLE);

            // Replaces the step-3 time set a few lines above, so this row shows the reminder text
            // instead of a time.
            holder.h_time_3.setText("请保持电话畅通");

            holder.text3.setText("同意约见");
            holder.text2.setText("处理中");
            // A disabled Button delivers no clicks, so the cancel request below can only be sent
            // from status 0 or 1.
            holder.clern.setEnabled(false);

        }

        // The listener is set again on every bind, so it always refers to the current position and
        // record.
        holder.clern.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter = createLoadingDialog.createLoadingDialog(context,
                        context.getResources().getString(R.string.loding));
                presenter.show();
                OkHttpUtils.post().url(OpenApi.MycancelBespeak)
                        .addParams("bes_id", "" + Integer.parseInt(list.get(position).getBes_id()))

                        .build().

                        execute(new CallbackUtil() {
                            @Override
                            public void onError(Call call, Exception e, int id)
                            {
                                presenter.dismiss();
                                ZToast.getInstance().showToastNotHide(
                                        context.getResources().getString(R.string.http_error));

                            }

                            @Override
                            public void onResponse(Object response, int id) {

                                presenter.dismiss();
                                try {
                                    JSONObject object = new JSONObject(response.toString());
                                    String msg = object.optString("msg");
                                    // On status 1 the record captured at bind time is removed by
                                    // equals and the list is redrawn; the server's message is
                                    // shown as a toast for every reply that parses as JSON.
                                    if (object.optInt("status") == 1) {
                                        list.remove(reserve);
                                        notifyDataSetChanged();
                                    }
                                    ZToast.getInstance()
                                            .showToastNotHide(msg);
                                } catch (JSONException e) {
                                    // A reply that is not JSON shows the server_exception string
                                    // instead of a server message.
                                    ZToast.getInstance().showToastNotHide(
                                            context.getResources().getString(R.string.server_exception));
                                    e.printStackTrace();
                                }

                            }
                        });

            }
        });

        return convertView;
    }
    /**
     * Dialog shared by every row's cancel handler; each click replaces it, and it is null until
     * the first click.
     */
    Dialog presenter;
    /**
     * Caches the header, summary, three step images, three step times, two labels and the cancel
     * button for one inflated row.
     */
    class ViewHolder {

        RoundImageView headImage;
        TextView content;
        TextView name;
        ImageView status1;
        ImageView status2;
        ImageView status3;
        TextView h_time_1;
        TextView h_time_2;
        TextView h_time_3;
        Button clern;
        TextView text2, text3;
    }
}

/*
 * Backs a list of order rows: callers empty and refill it through clearList and addSubList, and
 * getView binds each row while reusing row views through a ViewHolder kept in the view tag. A row
 * whose expire time is empty shows as unpaid, with a cancel button and an enabled pay button;
 * otherwise the expire time is shown and pay is disabled. Cancel posts the order id to
 * OpenApi.delOrder behind a loading dialog and, on status 1, removes that bean from the shared
 * list and redraws. Pay opens RechargeActivity with the row's price and order number.
 */
package com.solvovik.view.find.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.find.bean.MyOrderBean;
import com.solvovik.view.me.RechargeActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderAdapter extends BaseAdapter{
    /**
     * Created empty by the constructor and only changed in place afterwards, so it is not null for
     * the methods of this class.
     */
    private List<MyOrderBean.DataBean>list=null;
    private Context context;
    /**
     * Loading dialog of the latest cancel click; each click replaces it, and the request callbacks
     * dismiss whatever this field holds when they run.
     */
    Dialog presenter;
    public MyOrderAdapter(Context context) {
        this.context=context;
        list=new ArrayList<MyOrderBean.DataBean>();
    }
    /**
     * Empties the list in place without notifying the view; the size check only skips clearing a
     * list that is already empty.
     */
    public void clearList(){
        if (list!=null&&list.size()>0){
            list.clear();
        }
    }
    /**
     * Appends the new rows after the existing ones without notifying the view; a null argument
     * makes addAll throw.
     */
    public void addSubList(List<MyOrderBean.DataBean> list){
        this.list.addAll(list);
    }
    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift once a cancel removes an earlier row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its children looked up once; a reused row keeps its holder in
        // the tag, so every field below must be set again for each position.
        if (convertView==null){
            viewHolder =new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_my_order_adapter,null);
            viewHolder.bianhao= (TextView) convertView.findViewById(R.id.bianhao);
            viewHolder.name= (TextView) convertView.findViewById(R.id.name);
            viewHolder.time= (TextView) convertView.findViewById(R.id.time);
            viewHolder.money= (TextView) convertView.findViewById(R.id.money);
            viewHolder.quxiao= (TextView) convertView.findViewById(R.id.quxiao);
            viewHolder.zhifu= (TextView) convertView.findViewById(R.id.zhifu);
            viewHolder.zhifu_time= (TextView) convertView.findViewById(R.id.zhifu_time);
            viewHolder.layout= (RelativeLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MyOrderBean.DataBean dataBean=list.get(position);
        viewHolder.bianhao.setText(dataBean.getOrder_id());
        viewHolder.name.setText(dataBean.getProduct_desc());
        viewHolder.time.setText(dataBean.getAdd_time());
        viewHolder.money.setText(dataBean.getProduct_fact_price());
        // Null or empty expire time means unpaid. Both branches set visibility, background, text
        // and enabled state, because a reused row may still carry the other state.
        if (TextUtils.isEmpty(dataBean.getExpire_time())){
            viewHolder.layout.setVisibility(View.GONE);
            viewHolder.quxiao.setVisibility(View.VISIBLE);
            viewHolder.zhifu.setBackgroundResource(R.drawable.secector_button_yuan_5);
            viewHolder.zhifu.setText("立即支付");
            viewHolder.zhifu.setEnabled(true);
        }else{
            viewHolder.layout.setVisibility(View.VISIBLE);
            viewHolder.zhifu_time.setText(dataBean.getExpire_time());
            viewHolder.quxiao.setVisibility(View.GONE);
            viewHolder.zhifu.setBackgroundResource(R.drawable.secector_button_yuan_huise_5);
            viewHolder.zhifu.setText("已支付");
            viewHolder.zhifu.setEnabled(false);
        }
        viewHolder.quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on each click from the adapter's context, then shown until
                // one of the callbacks below dismisses it.
                presenter = createLoadingDialog.createLoadingDialog(context, context.getResources().getString(R.string.loding));
                presenter.show();
                // The order id string is parsed to int and turned back into text, so a non-numeric
                // id throws NumberFormatException before any request is sent.
                OkHttpUtils.post().url(OpenApi.delOrder)
                        .addParams("order_id",""+Integer.parseInt(dataBean.getOrder_id()))
                        .build().execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                                presenter.dismiss();
                            ZToast.getInstance().showToastNotHide(context.getResources().getString(R.string.intent_server));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                                presenter.dismiss();
                        try {
                            JSONObject jsonObject=new JSONObject(response.toString());
                            int status=jsonObject.optInt("status");
                            String msg=jsonObject.optString("msg");
                            if (status==1){
                                ZToast.getInstance().showToastNotHide(msg);
                                // Removes the bound bean object rather than an index, so the right
                                // row goes even if earlier rows were removed after this row was
                                // drawn.
                                list.remove(dataBean);
                                notifyDataSetChanged();
                            }else{
                                ZToast.getInstance().showToastNotHide(msg);
                            }
                        } catch (JSONException e) {
                            ZToast.getInstance().showToastNotHide(context.getResources().getString(R.string.server_exception));
                            presenter.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        viewHolder.zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,RechargeActivity.class);
                // Reads the row from the list at click time through the captured position, while
                // cancel uses the captured bean.
                intent.putExtra(AppTag.RECHARGE_REQUST_RESULT_TAG,list.get(position).getProduct_fact_price());
                intent.putExtra(AppTag.PAY_ID,list.get(position).getOrder_num());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    class  ViewHolder{
        TextView bianhao;
        TextView name;
        TextView time;
        TextView money;
        TextView quxiao;
        TextView zhifu;
        TextView zhifu_time;
        RelativeLayout layout;
    }
}

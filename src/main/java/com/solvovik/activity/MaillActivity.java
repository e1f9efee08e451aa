/*
 * Shows a grid of gifts fetched from the flower-shop endpoint and sends the one the user confirms.
 * onCreate sets up the title and a loading dialog, reads the user id and head image from the
 * launching intent, then requests the gift list. Each entry in the response's data array becomes a
 * MaillBean in list, and initView binds that list to the grid. Tapping a cell opens a confirm
 * dialog, and confirming posts user_id and gift_id to the send-gift endpoint. On success the gift
 * name goes back to the caller as the activity result.
 */
package com.solvovik.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.adapter.MaillAdapter;
import com.solvovik.bean.MaillBean;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.CustomDialog;
import com.solvovik.util.MaillEdit;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.me.MyGoldActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaillActivity extends BaseActivity{
    @BindView(R.id.titl_titl)
    TextView titl;
    @BindView(R.id.gridview)
    GridView gridView;
    /**
     * Gift entries in server order. initView hands this same list to the adapter, so the position
     * from a grid tap indexes straight into it. getData only appends to it.
     */
    private List<MaillBean> list = new ArrayList<>();
    private MaillAdapter adapter;
    /**
     * Loading dialog shared by both requests: it is shown before each post and dismissed first in
     * every callback, on error or success.
     */
    Dialog presenter;
    private String userId;
    private String headImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maill);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.head_bar));
        titl.setText("礼物商城");
        presenter = createLoadingDialog.createLoadingDialog(MaillActivity.this,getResources().getString(R.string.loding));
        getIntents();
        getData();
    }
    @OnClick(R.id.left_break)
    public  void onClick(){
        finish();
    }
    private void getIntents() {
        headImage = getIntent().getStringExtra(AppTag.head_img);
        userId = getIntent().getStringExtra(AppTag.UserId);
    }

    private void getData() {
        presenter.show();
        PostFormBuilder params = OkHttpUtils.post().url(OpenApi.getFlowerShop);
        params.build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.dismiss();
            }
            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                try {
                    Gson gson = new Gson();
                    JSONObject object = new JSONObject(response.toString());
                    // Only status 1 fills the grid. Any other status, like a JSONException, leaves
                    // the grid without an adapter and shows the user nothing.
                    if (object.optInt("status") == 1 ){
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i <jsonArray.length() ; i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            // Each array element is turned back into a JSON string and mapped by
                            // Gson onto MaillBean by field name.
                            MaillBean mailBean = gson.fromJson(json.toString(), new TypeToken<MaillBean>() {}.getType());
                            list.add(mailBean);
                        }
                        initView(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void initView(List<MaillBean> mailBeanList) {
        adapter = new MaillAdapter(this,mailBeanList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the field list, which is the same object initView received as
                // mailBeanList. The headImage extra is passed on to the dialog.
                showDialog(list.get(position),headImage);
            }
        });
    }
    /**
     * Two-button dialog: the positive button closes it and opens MyGoldActivity, and the negative
     * one only closes it.
     */
    public void showAlertDialog(){
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("对不起,你的金币不足,充值后才能给Ta送礼物");
        builder.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(MaillActivity.this,MyGoldActivity.class));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    public void showDialog(final MaillBean bean, final String fromImage){
        MaillEdit.Builder builder = new MaillEdit.Builder(this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The confirm dialog is dismissed before the request starts, so only the loading
                // dialog is on screen while the send runs.
                saveGift(bean);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog is built from the tapped gift and the image taken from the launching intent.
        builder.create(bean,fromImage).show();
    }
    private void saveGift(final MaillBean bean) {
        presenter.show();
        OkHttpUtils.post()
                .url(OpenApi.sendGift)
                .addParams("user_id",userId)
                .addParams("gift_id",bean.getId())
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        // A network failure leaves the activity open, so the user can pick again.
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                    }
                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            int status = object.optInt("status");
                            String msg = object.optString("msg");
                            // On status 1 the gift's name goes back to the caller under
                            // CHAT_GIFT_REQUST with result code CHAT_GIFT. Otherwise the server's
                            // msg is toasted and no result is set.
                            if (status == 1){
                                Intent intent = new Intent();
                                intent.putExtra(AppTag.CHAT_GIFT_REQUST, bean.getName());
                                MaillActivity.this.setResult(AppTag.CHAT_GIFT,intent);
                            }else {
                                ZToast.getInstance().showToastNotHide(msg);
                            }
                            // finish runs after either branch, so a refused send still closes the
                            // shop. Only a JSONException or onError leaves it open.
                            MaillActivity.this.finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}

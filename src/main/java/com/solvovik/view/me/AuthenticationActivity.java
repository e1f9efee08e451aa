/*
 * Shows the user's verification status for seven categories and opens a detail screen for each
 * one. On creation it builds a loading dialog and posts to OpenApi.proveStatus. The callback
 * parses the reply into authBean; on status 1, initText sets each row's hint text and icon. Rows
 * whose status is "1" or "2" are made unclickable, and the others stay tappable. Taps go through
 * onClick, which passes the parsed data to the chosen screen whenever a reply has already been
 * parsed.
 */
package com.solvovik.view.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.login.LoginActivity;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.me.bean.AuthBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 我的认证
 */
public class AuthenticationActivity extends BaseActivity {
    /**
     * Title bar text, set in onCreate rather than taken from the layout.
     */
    @BindView(R.id.titl_titl)
    TextView titl;
    /**
     * Seven tappable rows, one per category; initText pairs each with the hint TextView and
     * ImageView that share its suffix or order, e.g. rl_edu with hint_edu and i2.
     */
    @BindView(R.id.rl_sjrz)
    RelativeLayout rl_sjrz;
    @BindView(R.id.rl_smrz)
    RelativeLayout rl_smrz;
    @BindView(R.id.rl_edu)
    RelativeLayout rl_edu;
    @BindView(R.id.rl_hyrz)
    RelativeLayout rl_hyrz;
    @BindView(R.id.rl_mtrz)
    RelativeLayout rl_mtrz;
    @BindView(R.id.rl_jfrz)
    RelativeLayout rl_jfrz;
    @BindView(R.id.rl_ccrz)
    RelativeLayout rl_ccrz;

    /**
     * Status labels written by initText; a label keeps its layout text when its status is not "1",
     * "2" or "3", or when no successful reply arrives.
     */
    @BindView(R.id.hint_sjrz)
    TextView hint_sjrz;
    @BindView(R.id.hint_smrz)
    TextView hint_smrz;
    @BindView(R.id.hint_edu)
    TextView hint_edu;
    @BindView(R.id.hint_hyrz)
    TextView hint_hyrz;
    @BindView(R.id.hint_mtrz)
    TextView hint_mtrz;
    @BindView(R.id.hint_jfrz)
    TextView hint_jfrz;
    @BindView(R.id.hint_ccrz)
    TextView hint_ccrz;

    /**
     * Row icons matched by initText as i0 rl_sjrz, i1 rl_smrz, i2 rl_edu, i3 rl_hyrz, i4 rl_mtrz,
     * i5 rl_jfrz, i6 rl_ccrz; each is hidden when its row is locked.
     */
    @BindView(R.id.i0)
    ImageView  i0;
    @BindView(R.id.i1)
    ImageView  i1;
    @BindView(R.id.i2)
    ImageView  i2;
    @BindView(R.id.i3)
    ImageView  i3;
    @BindView(R.id.i4)
    ImageView  i4;
    @BindView(R.id.i5)
    ImageView  i5;
    @BindView(R.id.i6)
    ImageView  i6;

    /**
     * Last parsed reply; stays null until a response arrives and is not reset by onError.
     */
    AuthBean authBean;
    /**
     * Shown by getAuth and dismissed in both callbacks.
     */
    Dialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        // Must exist before getAuth runs, because getAuth calls show on it at once.
        loadingDialog = createLoadingDialog.createLoadingDialog(this,getResources().getString(R.string.loding));
        titl.setText("我的认证");
        //初始化TEXT 和图标
        getAuth();
    }

    /**
     * left_break closes the screen; each row starts its own detail activity. A row made
     * unclickable by initText no longer reaches this method.
     */
    @OnClick({R.id.left_break,R.id.rl_sjrz, R.id.rl_smrz, R.id.rl_edu, R.id.rl_hyrz, R.id.rl_mtrz, R.id.rl_jfrz, R.id.rl_ccrz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.rl_sjrz:
                Intent intent0 = new Intent(AuthenticationActivity.this,AuthPhoenActivity.class);
                // authBean is null while the request is pending or after it failed, and the target
                // screen then starts with no "AUTH" extra.
                if(authBean!=null) {
                    intent0.putExtra("AUTH", authBean.getData());
                }
                startActivity(intent0);
                break;
            case R.id.rl_smrz:
                Intent intent1 = new Intent(AuthenticationActivity.this,AuthRealNameActivity.class);
                if(authBean!=null) {
                    intent1.putExtra("AUTH", authBean.getData());
                }
                startActivity(intent1);
                break;
            case R.id.rl_edu:
                Intent intent2 = new Intent(AuthenticationActivity.this,AuthEduActivity.class);
                if(authBean!=null) {
                    intent2.putExtra("AUTH", authBean.getData());
                }
                startActivity(intent2);
                break;
            case R.id.rl_hyrz:
                Intent intent3 = new Intent(AuthenticationActivity.this,AuthMarriageActivity.class);
                if(authBean!=null) {
                    intent3.putExtra("AUTH", authBean.getData());
                }
                startActivity(intent3);
                break;
            case R.id.rl_mtrz:
                Intent intent4 = new Intent(AuthenticationActivity.this,AuthInterviewActivity.class);
                if(authBean!=null) {
                    intent4.putExtra("AUTH", authBean.getData());
                }
                startActivity(intent4);
                break;
            case R.id.rl_jfrz:
                Intent intent5 = new Intent(AuthenticationActivity.this,AuthHomeVisitsactivity.class);
                if(authBean!=null) {
                    intent5.putExtra("AUTH", authBean.getData());
                }
                startActivity(intent5);
                break;
            case R.id.rl_ccrz:
                Intent intent6 = new Intent(AuthenticationActivity.this,AuthPropertyActivity.class);
                if(authBean!=null) {
                    intent6.putExtra("AUTH", authBean.getData());
                }
                startActivity(intent6);
                break;
        }
    }

    /**
     * 初始化数据
     */

    private void getAuth() {
        // Shown before the request goes out; each callback dismisses it so it does not stay on
        // screen.
        loadingDialog.show();
        OkHttpUtils.post()
                .url(OpenApi.proveStatus)
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        loadingDialog.dismiss();
                        // The whole body is parsed into authBean before branching, so the row
                        // handlers can pass its data on even when the status is not 1.
                        authBean = new Gson().fromJson(response.toString(),AuthBean.class);
                        // Only status 1 updates the rows.
                        if(authBean.getStatus()==1){
                            AuthBean.DataBean dataBean = authBean.getData();
                            initText(dataBean);
                        }else if(authBean.getStatus()==-100){
                            // This screen finishes after starting LoginActivity, so Back does not
                            // return to it; the server's msg is then shown as a toast.
                            startActivity(new Intent(AuthenticationActivity.this,LoginActivity.class));
                            finish();
                            ZToast.getInstance().showToastNotHide(authBean.getMsg());
                        }else{
                            // Any other status shows the server's msg and leaves the rows
                            // unchanged.
                            ZToast.getInstance().showToastNotHide(authBean.getMsg());
                        }
                    }
                });
    }
    //初始化文本
    private void initText(AuthBean.DataBean dataBean) {
        // Each block reads one category's status string: "1" (已认证) and "2" (认证中) both lock the row
        // and hide its icon, "3" (认证失败) only changes the label, and any other value changes
        // nothing. Example: an educate value of "2" makes rl_edu unclickable, sets hint_edu to 认证中
        // and hides i2.
        if (dataBean.getEducate_status_value().equals("1")) {
            rl_edu.setClickable(false);
            hint_edu.setText("已认证");
            i2.setVisibility(View.INVISIBLE);
        } else if (dataBean.getEducate_status_value().equals("2")) {
            rl_edu.setClickable(false);
            hint_edu.setText("认证中");
            i2.setVisibility(View.INVISIBLE);
        } else if (dataBean.getEducate_status_value().equals("3")) {
            // clickability is not touched here, so the row stays tappable and i2 stays visible.
            hint_edu.setText("认证失败");
        }
        // Mobile status drives rl_sjrz, hint_sjrz and i0.
        if (dataBean.getMobile_status_value().equals("1")) {
            rl_sjrz.setClickable(false);
            i0.setVisibility(View.INVISIBLE);
            hint_sjrz.setText("已认证");
        } else if (dataBean.getMobile_status_value().equals("2")) {
            rl_sjrz.setClickable(false);
            hint_sjrz.setText("认证中");
            i0.setVisibility(View.INVISIBLE);
        } else if (dataBean.getMobile_status_value().equals("3")) {
            hint_sjrz.setText("认证失败");
        }
        // True-name status drives rl_smrz, hint_smrz and i1.
        if (dataBean.getTrue_name_status_value().equals("1")) {
            rl_smrz.setClickable(false);
            hint_smrz.setText("已认证");
            i1.setVisibility(View.INVISIBLE);
        } else if (dataBean.getTrue_name_status_value().equals("2")) {
            rl_smrz.setClickable(false);
            hint_smrz.setText("认证中");
            i1.setVisibility(View.INVISIBLE);
        } else if (dataBean.getTrue_name_status_value().equals("3")) {
            hint_smrz.setText("认证失败");
        }
        // Marriage status drives rl_hyrz, hint_hyrz and i3.
        if (dataBean.getMarriage_status_value().equals("1")) {
            rl_hyrz.setClickable(false);
            hint_hyrz.setText("已认证");
            i3.setVisibility(View.INVISIBLE);
        } else if (dataBean.getMarriage_status_value().equals("2")) {
            rl_hyrz.setClickable(false);
            hint_hyrz.setText("认证中");
            i3.setVisibility(View.INVISIBLE);
        } else if (dataBean.getMarriage_status_value().equals("3")) {
            hint_hyrz.setText("认证失败");
        }
        // Shop status drives rl_mtrz, hint_mtrz and i4.
        if (dataBean.getShop_status_value().equals("1")) {
            rl_mtrz.setClickable(false);
            hint_mtrz.setText("已认证");
            i4.setVisibility(View.INVISIBLE);
        } else if (dataBean.getShop_status_value().equals("2")) {
            rl_mtrz.setClickable(false);
            hint_mtrz.setText("认证中");
            i4.setVisibility(View.INVISIBLE);
        } else if (dataBean.getShop_status_value().equals("3")) {
            hint_mtrz.setText("认证失败");
        }
        // Visited status drives rl_jfrz, hint_jfrz and i5.
        if (dataBean.getVisited_status_value().equals("1")) {
            rl_jfrz.setClickable(false);
            hint_jfrz.setText("已认证");
            i5.setVisibility(View.INVISIBLE);
        } else if (dataBean.getVisited_status_value().equals("2")) {
            rl_jfrz.setClickable(false);
            hint_jfrz.setText("认证中");
            i5.setVisibility(View.INVISIBLE);
        } else if (dataBean.getVisited_status_value().equals("3")) {
            hint_jfrz.setText("认证失败");
        }
        // Estate status drives rl_ccrz, hint_ccrz and i6.
        if (dataBean.getEstate_status_value().equals("1")) {
            rl_ccrz.setClickable(false);
            hint_ccrz.setText("已认证");
            i6.setVisibility(View.INVISIBLE);
        } else if (dataBean.getEstate_status_value().equals("2")) {
            rl_ccrz.setClickable(false);
            hint_ccrz.setText("认证中");
            i6.setVisibility(View.INVISIBLE);
        } else if (dataBean.getEstate_status_value().equals("3")) {
            hint_ccrz.setText("认证失败");
        }
    }
}

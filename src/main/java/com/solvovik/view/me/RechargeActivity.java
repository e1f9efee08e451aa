/*
 * Shows the amount passed in the starting Intent, lets the user pick one of three payment options,
 * and starts payment for the order number that also came with the Intent. onCreate reads the
 * extras and preselects option 0. Taps on the option rows call getRadioButton, which records the
 * choice in size, and the confirm button passes size to payment. Options 0 and 1 each post the
 * order number to the pay endpoint with their own pay_type and hand the returned parameters to a
 * payment SDK; option 2 only shows a toast. PayTask results come back on a worker thread and reach
 * the UI thread through mHandler, which on success reports the order to the payResult endpoint and
 * closes the screen.
 */
package com.solvovik.view.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.me.bean.PayBean;
import com.solvovik.zhifubaozhifu.H5PayDemoActivity;
import com.solvovik.zhifubaozhifu.PayResult;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;

/**
 * 充值支付
 */

public class RechargeActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Log tag used only by the IWXAPIEventHandler callbacks at the end of the class.
     */
    private static final String TAG = "RechargeActivity";
    @BindView(R.id.money_size)
    protected TextView money_size;
    /**
     * Amount text from the Intent, shown in money_size; in isWalletGold the value "0" routes to
     * the wallet screen and anything else to the gold screen.
     */
    private String money;

    @BindView(R.id.titl_titl)
    protected TextView titl;
    /**
     * Loading dialog created once in onCreate and shared by both pay paths, which show it before
     * the request and dismiss it in every callback.
     */
    Dialog presenter;
    /**
     * Selected option index, -1 until getRadioButton first runs; 0, 1 and 2 match CHE_ONE, CHE_TWO
     * and CHE_THREE and the branches of payment.
     */
    private int size = -1;
    @BindView(R.id.z_radio)
    ImageView zhifubao;
    @BindView(R.id.y_radio)
    ImageView yinlian;
    @BindView(R.id.w_radio)
    ImageView weixin;
    @BindView(R.id.recharge_ok)
    TextView recharge_ok;
    /**
     * Optional extra; getIntentRes routes to the wallet or gold screen only when this is null or
     * empty.
     */
    private String zfTag = "";
    /**
     * Order number from the PAY_ID extra, reported to payResult after a 9000 status; goZhiFuBao
     * and goWeiXin read the same extra again instead of using this field.
     */
    private String Order;

    //支付宝相关
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Option indices: CHE_TWO selects the weixin row and CHE_THREE the yinlian row, matching the
     * order of the checks in payment.
     */
    private static final int CHE_ONE = 0;
    private static final int CHE_TWO = 1;
    private static final int CHE_THREE = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string returned by PayTask.pay; PayResult parses the
                    // status out of it.
                    PayResult payResult = new PayResult((String) msg.obj);

                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        payResult(Order);

                        Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Closing here means the user leaves this screen only on success; the
                        // other statuses leave it open so the user can try again.
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Fire-and-forget report of a finished payment: both callbacks are empty, so neither a network
     * error nor the server's reply reaches the user or changes any state.
     */
    private void payResult(String order_num) {
        OkHttpUtils.post()
                .url(OpenApi.payResult)
                .addParams("order_num", order_num)
                .build()
                .execute(new CallbackUtil() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置内容
        setContentView(R.layout.activity_recharge);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("支付");
        presenter = createLoadingDialog.createLoadingDialog(this, getResources()
                .getString(R.string.loding));

        getIntents();
        // Preselects option 0, so size is no longer -1 and the confirm button works without a
        // prior tap.
        getRadioButton(CHE_ONE);

    }


    //读取传入的参数
    private void getIntents() {

        // A missing extra yields null; money_size then shows empty text and Order stays null.
        money = getIntent().getStringExtra(AppTag.RECHARGE_REQUST_RESULT_TAG);
        zfTag = getIntent().getStringExtra(AppTag.RECHARGE_REQUST_RESULT_ZHIFU_TAG);
        Order = getIntent().getStringExtra(AppTag.PAY_ID);
        money_size.setText(money);
    }

    @OnClick({R.id.left_break, R.id.rl_zhifubao, R.id.rl_yinlian, R.id.rl_weixin, R.id.recharge_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.rl_zhifubao:
                getRadioButton(CHE_ONE);
                break;
            case R.id.rl_yinlian:
                getRadioButton(CHE_THREE);
                break;
            case R.id.rl_weixin:
                getRadioButton(CHE_TWO);
                break;
            case R.id.recharge_ok:
                // size is -1 only before onCreate's preselection, so this guards against a tap
                // before any choice exists.
                if (size != -1) {
                    payment(size);
                }
                break;
        }
    }

    //设置radiobutton
    private void getRadioButton(int postion) {

        // Skips the redraw when the selected option is tapped again. Example: tapping the weixin
        // row while size is 0 calls this with 1, so only weixin gets exchang_ok_pic, the other two
        // get exchang_pic, and size becomes 1.
        if (size != postion) {
            zhifubao.setImageResource(postion == 0 ? R.drawable.exchang_ok_pic : R.drawable.exchang_pic);
            weixin.setImageResource(postion == 1 ? R.drawable.exchang_ok_pic : R.drawable.exchang_pic);
            yinlian.setImageResource(postion == 2 ? R.drawable.exchang_ok_pic : R.drawable.exchang_pic);
            size = postion;
        }
    }

    //充值

    private void payment(int posi) {
        // A value outside 0 to 2 does nothing.
        if (posi == 0) {
            //支付宝
            goZhiFuBao();

        } else if (posi == 1) {
            //微信
            goWeiXin();
        } else if (posi == 2) {
            //银联
            ZToast.getInstance().showToastNotHide("银联支付成功");
        }
    }


    private void getIntentRes(String size) {

        // Routes away only when no zfTag came with the Intent; otherwise the call has no effect.
        if (TextUtils.isEmpty(zfTag)) {

            isWalletGold(size);

        }
    }

    //充值钱包 或金币
    private void isWalletGold(String sizes) {
        // Both branches forward sizes under a different extra key and then finish this screen, so
        // going back skips it.
        if ("0".equals(money)) {
            Intent intent = new Intent(this, MyWalletActivity.class);
            intent.putExtra(AppTag.PAY_ID, "" + sizes);
            startActivity(intent);
            finish();

        } else {
            Intent intent = new Intent(this, MyGoldActivity.class);
            intent.putExtra(AppTag.RECHARGE_REQUST_RESULT_TAG, "" + sizes);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 支付宝
     */
    private void goZhiFuBao() {
        // Shown before the order check, so the empty-order branch has to dismiss it itself.
        presenter.show();

        String orderId = getIntent().getStringExtra(AppTag.PAY_ID);
        if (TextUtils.isEmpty(orderId)) {
            presenter.dismiss();
            ZToast.getInstance().showToastNotHide("orderId不能为空");
            return;
        }
        // pay_type 2 asks the pay endpoint for PayTask parameters; goWeiXin sends 1 to the same
        // endpoint.
        OkHttpUtils.post()
                .url(OpenApi.pay)
                .addParams("pay_type", "2")
                .addParams("order_num", orderId)
                .build()
                .execute(new CallbackUtil() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        try {
                            // A response without data or param makes the getter chain throw, which
                            // lands in the catch and shows the server error toast instead of
                            // starting a payment.
                            PayBean recommendBean = new Gson().fromJson(response.toString(), PayBean.class);
                            ZhiFuBaoPay(recommendBean.getData().getParam().getOrder_str());
                        } catch (Exception e) {
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * PayTask.pay blocks until the payment flow ends, so it runs on a new thread and sends its
     * result back as a SDK_PAY_FLAG message instead of touching views here.
     */
    private void ZhiFuBaoPay(final String order_str) {
        // 必须异步调用
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                String result = alipay.pay(order_str, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 调用H5支付页面
     *
     * @param v 用于触发该事件的View对象
     */
    public void h5Pay(View v) {
        Intent intent = new Intent(this, H5PayDemoActivity.class);
        Bundle extras = new Bundle();

        // url是要打开的支付网站，通过extras传给H5支付页面
        String url = "http://m.taobao.com";

        extras.putString("url", url);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * 获取sdk版本
     */
    public void getSDKVersion() {
        // Reads the version string from a fresh PayTask and shows it in a toast.
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    /**
     * 微信支付
     */

    String appKey = "WECHAT_APP_ID_PLACEHOLDER";//微信支付的appid

    private void goWeiXin() {
        presenter.show();
        // Disabled so repeated taps cannot start a second pay request while this one is pending;
        // both callbacks enable it again.
        recharge_ok.setEnabled(false);
        // Captured by the callback, which registers appKey on it only after the server answers
        // with status 1.
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), appKey);
        String orderId = getIntent().getStringExtra(AppTag.PAY_ID);
        if (TextUtils.isEmpty(orderId)) {
            presenter.dismiss();
            ZToast.getInstance().showToastNotHide("orderId不能为空");
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post()
                .url(OpenApi.pay);
        builder.addParams("pay_type", "1");
        builder.addParams("order_num", orderId);
        builder.build().execute(new CallbackUtil() {

            @Override
            public void onError(Call call, Exception e, int id) {
                recharge_ok.setEnabled(true);
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                try {
                    // A status other than 1 skips the SDK call with no message; the button is
                    // still enabled again below.
                    PayBean recommendBean = new Gson().fromJson(response.toString(), new TypeToken<PayBean>() {
                    }.getType());
                    if (recommendBean.getStatus() == 1) {
                        // 将该app注册到微信
                        wxApi.registerApp(appKey);
                        ZToast.getInstance().showToastNotHide("正在调用微信支付...");
                        // Every field of the request is copied from the server's param block, so
                        // appId comes from the server, not from appKey.
                        PayReq request = new PayReq();
                        request.appId = recommendBean.getData().getParam().getAppid();
                        request.partnerId = recommendBean.getData().getParam().getPartnerid();
                        request.prepayId = recommendBean.getData().getParam().getPrepayid();
                        request.packageValue = recommendBean.getData().getParam().getPackage_value();
                        request.nonceStr = recommendBean.getData().getParam().getNoncestr();
                        request.timeStamp = recommendBean.getData().getParam().getTimestamp();
                        request.sign = recommendBean.getData().getParam().getSign();

                        // sendReq only hands the request to the other app; the outcome arrives
                        // later through the IWXAPIEventHandler methods, not here.
                        wxApi.sendReq(request);
                    }
                    recharge_ok.setEnabled(true);
                } catch (Exception e) {
                    recharge_ok.setEnabled(true);
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                }
            }
        });
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Only logs the incoming request.
        Log.d(TAG, "onPayFinish,errCode=" + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5：微信支付的返回类型
        if (resp.getType() == 5) {
            // Logs the error code only; no toast, order report or navigation follows, unlike the
            // PayTask path in mHandler.
            Log.d(TAG, "onPayFinish,errCode=" + resp.errCode);
        }
    }
}

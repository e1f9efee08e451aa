/*
 * Shows the wallet balance handed in by the starting intent and links to the details screen and
 * the recharge screen. The balance text is shown as received, with "0" when the extra is missing
 * or empty.
 */
package com.solvovik.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.R;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;

/**
 *describe：我的钱包
 */

public class MyWalletActivity extends BaseActivity{
    @BindView(R.id.money_size)
    protected TextView moneySize;
    @BindView(R.id.tv_left)
    protected TextView tvLeft;
    @BindView(R.id.head_image)
    protected ImageView le_image;
    @BindView(R.id.titl)
    TextView titl;
    @BindView(R.id.tv_right)
    protected TextView tvRight;
    private int moneSize=200;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("我的钱包");
        tvRight.setText("收支明细");
        le_image.setImageResource(R.drawable.back_pic);
        tvLeft.setText("返回");
        getIntents();
    }

    private void getIntents() {
        // The balance arrives as a string extra and is not parsed or formatted; a null or empty
        // value shows "0".
        String monSize=getIntent().getStringExtra(AppTag.RECHARGE_REQUST_ACCOUNT);
        if(TextUtils.isEmpty(monSize)){
            moneySize.setText("0");
        }else {
            moneySize.setText(monSize);
        }

    }

    /**
     * Three views share this handler: back, the right-hand title text and the recharge button.
     */
    @OnClick({R.id.rl_left_clink,R.id.tv_right,R.id.money_recharge})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_clink:
                finish();
                break;
            case R.id.tv_right:
                // This screen stays on the back stack, so returning from details comes back here.
                startActivity(new Intent(this, DetailedActivity.class));
                break;
            case R.id.money_recharge:
                Intent intent = new Intent(this, ExchangeActivity.class);
                startActivity(intent);
                // Finishing after the launch removes this screen, so leaving the recharge screen
                // does not return to this balance.
                finish();
                break;

        }
    }

}

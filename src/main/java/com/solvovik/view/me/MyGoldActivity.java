/*
 * Shows a coin balance taken from the launching intent and links to a detail list and an exchange
 * screen. The balance is the field moneSize, which stays 0, plus the extra parsed as an integer,
 * or 0 when the extra is absent or empty. The recharge button starts ExchangeActivity with PAY_ID
 * under the same extra key and closes this screen.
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

public class MyGoldActivity extends BaseActivity {
    @BindView(R.id.money_size)protected TextView moneySize;
    @BindView(R.id.tv_left)protected TextView tvLeft;
    @BindView(R.id.tv_right)protected TextView tvRight;
    @BindView(R.id.titl)
    TextView titl;
    /**
     * Base added to the extra; nothing here changes it, so the shown balance equals the extra's
     * value.
     */
    private int moneSize = 0;
    @BindView(R.id.head_image)protected ImageView le_image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gold);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("我的金币");
        tvRight.setText("收支明细");
        le_image.setImageResource(R.drawable.back_pic);
        tvLeft.setText("返回");
        getIntents();
    }

    private void getIntents() {
        String moSize = getIntent().getStringExtra(AppTag.RECHARGE_REQUST_RESULT_TAG);
        if (!TextUtils.isEmpty(moSize)) {
            // Integer.parseInt throws NumberFormatException for a non-integer extra such as
            // "12.5"; "30" displays as 30.
            int size = moneSize + Integer.parseInt(moSize);
            moneySize.setText("" + size);
        } else {
            moneySize.setText(moneSize + "");
        }
    }

    @OnClick({R.id.rl_left_clink, R.id.tv_right, R.id.money_recharge})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_clink:
                finish();
                break;
            case R.id.tv_right:
                // Opens the detail list on top of this screen, which remains in the back stack.
                Intent intent = new Intent(this, DetailedActivity.class);
                startActivity(intent);
                break;
            case R.id.money_recharge:
                Intent itt = new Intent(this, ExchangeActivity.class);
                itt.putExtra(AppTag.RECHARGE_REQUST_RESULT_TAG, AppTag.PAY_ID);
                startActivity(itt);
                // Finishing after starting the exchange screen removes this one from the back
                // stack, so it shows again only when launched anew with a fresh extra.
                finish();
                break;
        }
    }
}

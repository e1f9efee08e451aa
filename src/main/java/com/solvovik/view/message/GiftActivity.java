/*
 * Screen that shows a fixed title over the gift layout and closes when the back button is tapped.
 * titl must already be bound when onCreate sets its text.
 */
package com.solvovik.view.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.R;
import com.solvovik.statusbar.StatusBarUtil;

//礼物
public class GiftActivity extends BaseActivity {

    @BindView(R.id.titl_titl)
    TextView titl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("礼物");
    }

    @OnClick({R.id.left_break})
    public void onClick(View view) {
        // Only left_break is handled; a click on any other id does nothing.
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
        }
    }
}

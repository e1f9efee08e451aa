/*
 * Sets the layout and puts PagerHeaderFragment into its container. The getters read the launch
 * extras for the fragment to use.
 */
package com.solvovik.activity;

import android.os.Bundle;

import com.solvovik.BaseActivity;
import com.solvovik.R;
import com.solvovik.util.AppTag;
import com.solvovik.view.home.PagerHeaderFragment;

/**
 * 会员主页：承载 PagerHeaderFragment（资料 / 动态 / 心灵匹配）。
 * 启动参数与 InfoDataActivity 相同：BASE_INFO_FIND_DATA（是否自己）、UserId、userName（昵称）。
 */
public class PagerHeadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_head);
        // Added only on first creation; after recreation the fragment manager restores the
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.pager_head_container, new PagerHeaderFragment()).commit();
        }
    }

    /**
     * True for one's own page; a missing extra means someone else's.
     */
    public boolean getIntents() {
        return getIntent().getBooleanExtra(AppTag.BASE_INFO_FIND_DATA, false);
    }

    public String getUserid() {
        // Returns null when the extra is missing.
        return getIntent().getStringExtra(AppTag.UserId);
    }

    public String getNickName() {
        return getIntent().getStringExtra(AppTag.userName);
    }
}

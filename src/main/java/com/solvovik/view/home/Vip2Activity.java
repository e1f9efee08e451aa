/*
 * Builds a member centre from four pages stacked in a custom paging scroll view. Each page is
 * inflated from its own layout, wrapped in a LinearLayout, and has one button. The first, third
 * and fourth buttons open the profile data, reserve and authentication screens. The second hands a
 * result back to the caller and closes. The scroll view reports page changes to setCurPage, whose
 * body is empty.
 */
package com.solvovik.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovik.BaseActivity;
import com.solvovik.MainActivity;
import com.solvovik.R;
import com.solvovik.activity.InfoDataActivity;
import com.solvovik.util.AppTag;
import com.solvovik.util.scrollviewtopbutton.DefinedScrollView;
import com.solvovik.view.me.AuthenticationActivity;
import com.solvovik.view.me.ReserveActivity;

//完善详细vip2资料
public class Vip2Activity extends BaseActivity {

    /**
     * The wrappers are kept as fields but nothing else in this class reads them.
     */
    private LinearLayout mLinearLayout, mLinearLayout2, mLinearLayout3, mLinearLayout4;
    private LinearLayout.LayoutParams param;
    private LayoutInflater inflater;

    @BindView(R.id.definedview)
    DefinedScrollView mDefinedScrollView;
    @BindView(R.id.titl_titl)
    TextView titl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip2);
        titl.setText("会员中心");
        initView();
    }

    //完善vip2资料
    private void initView() {
        // Clearing first means a second call to initView does not append another four pages.
        mDefinedScrollView.removeAllViews();
        // One shared params object makes each inflated page fill its wrapper.
        param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inflater = LayoutInflater.from(this);
        //第一屏
        View addview = inflater.inflate(R.layout.activity_vip2_1, null);
        Button update_image = (Button) addview.findViewById(R.id.update_image);
        mLinearLayout = new LinearLayout(this);
        mLinearLayout.addView(addview, param);
        // The order of these addView calls is the page order in the scroll view.
        mDefinedScrollView.addView(mLinearLayout);
        update_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentdata = new Intent(Vip2Activity.this, InfoDataActivity.class);
                // The opened screen receives a boolean extra set to true.
                intentdata.putExtra(AppTag.BASE_INFO_FIND_DATA, true);
                startActivity(intentdata);

            }
        });

        //第二屏
        View addview2 = inflater.inflate(R.layout.activity_vip2_2, null);
        Button edit_info = (Button) addview2.findViewById(R.id.edit_info);
        mLinearLayout2 = new LinearLayout(this);
        mLinearLayout2.addView(addview2, param);
        mDefinedScrollView.addView(mLinearLayout2);
        edit_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent names MainActivity but is never started. It serves only as result
                // data for whoever started this screen.
                Intent intent = new Intent(Vip2Activity.this, MainActivity.class);
                intent.putExtra(AppTag.VIP2_ACTIVITY, "Vip2Activity");
                // The caller can recognise this result by the result code and the string extra.
                setResult(AppTag.VIP2_ACTIVITY_1013, intent);
                finish();

            }
        });

        //第三屏
        View addview3 = inflater.inflate(R.layout.activity_vip2_3, null);
        Button edit_reserve = (Button) addview3.findViewById(R.id.edit_reserve);
        mLinearLayout3 = new LinearLayout(this);
        mLinearLayout3.addView(addview3, param);
        mDefinedScrollView.addView(mLinearLayout3);
        edit_reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Vip2Activity.this, ReserveActivity.class));

            }
        });

        //第四屏
        View addview4 = inflater.inflate(R.layout.activity_vip2_4, null);
        Button edit_auth = (Button) addview4.findViewById(R.id.edit_auth);
        mLinearLayout4 = new LinearLayout(this);
        mLinearLayout4.addView(addview4, param);
        mDefinedScrollView.addView(mLinearLayout4);
        edit_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Vip2Activity.this, AuthenticationActivity.class));

            }
        });

        //翻页监听
        mDefinedScrollView.setPageListener(new DefinedScrollView.PageListener() {
            @Override
            public void page(int page) {
                // Every page change reported by the scroll view goes to setCurPage.
                setCurPage(page);
            }
        });
    }

    private void setCurPage(int page) {


    }

    /**
     * This click method is wired up by the generated binding through a debouncing listener.
     */
    @OnClick(R.id.left_break)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_break:
                finish();
                break;
        }
    }

}

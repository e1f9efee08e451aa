/*
 * Shows one matchmaker's profile. On creation it reads a user id from the launching intent, posts
 * it to the match-detail endpoint behind a loading dialog, and parses the JSON reply into
 * macthMakerInfo. When the reply has status 1 and a data block, initView fills the text views,
 * star icons, head image and match list; otherwise the screen keeps its layout contents. The click
 * handler reads the same macthMakerInfo field, so the phone action works only after a reply has
 * been parsed.
 */
package com.solvovik.view.find;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.util.MyListView;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.CircleImageView;
import com.solvovik.view.find.adapter.MatchItemAdapter;
import com.solvovik.view.find.bean.MacthMakerInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 功能：红娘详情
 */

public class MatchDetailsActivity extends BaseActivity {
    @BindView(R.id.math_size)
    protected TextView mathSize;//年
    @BindView(R.id.math_sizetext)
    protected TextView mathSizeText;//对数
    @BindView(R.id.match_headiamge)
    protected CircleImageView headImage;//头像
    @BindView(R.id.ma_gold)
    protected TextView gold;//级别

    @BindView(R.id.ma_time)
    protected TextView time;//服务时间

    @BindView(R.id.ma_city)
    protected TextView city;//城市


    @BindView(R.id.content)
    protected TextView content;//简介

    /**
     * xing1 to xing5 are turned on cumulatively by initView according to the level value; initView
     * never hides any of them.
     */
    @BindView(R.id.match_xing1)
    ImageView xing1;

    @BindView(R.id.match_xing2)
    ImageView xing2;

    @BindView(R.id.match_xing3)
    ImageView xing3;

    @BindView(R.id.match_xing4)
    ImageView xing4;

    @BindView(R.id.match_xing5)
    ImageView xing5;


    @BindView(R.id.titl_titl)
    protected TextView titl;

    @BindView(R.id.listview)
    protected MyListView listView;


    /**
     * Assigned from the parsed reply whether or not its status is 1, and read by onClick to find
     * the phone number.
     */
    MacthMakerInfo macthMakerInfo;

    /**
     * Loading dialog created for the request and dismissed first thing in either callback.
     */
    Dialog presenter;

    private MatchItemAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_details);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titl.setText("红娘详情");
        // Starts the network load; until it returns, the screen shows only what the layout holds.
        getIntentData();
    }

    private void getIntentData() {
        // MatchmakerTeamActivity stores the tapped row's user_id under this same key.
        String userId = getIntent().getStringExtra(AppTag.MATCHMAKER_REQUST_RESULT);
        presenter = createLoadingDialog.createLoadingDialog(MatchDetailsActivity.this, getResources().getString(R.string.loding));
        presenter.show();
        OkHttpUtils.post().url(OpenApi.getMatchDetail)
                .addParams("user_id", userId).build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the dialog is closed and a toast is shown. The views keep their layout
                // defaults, and macthMakerInfo keeps its earlier value, so the phone button stays
                // inert until details arrive.
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide("加载失败");
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                // The whole reply body is parsed with Gson through a TypeToken and stored in the
                // field before the status check, so onClick sees it even when the views are not
                // filled.
                macthMakerInfo = new Gson().fromJson(response.toString(), new TypeToken<MacthMakerInfo>() {
                }.getType());
                // Both conditions must hold because initView dereferences getData() on every line;
                // any other status leaves the views untouched.
                if (macthMakerInfo.getStatus() == 1 && macthMakerInfo.getData() != null) {
                    initView(macthMakerInfo);
                }

            }
        });
    }

    /**
     * Copies each field of the data block into its view, appending 年 to the work years and 对 to
     * the success count, so values 3 and 12 show as 3年 and 12对.
     */
    private void initView(MacthMakerInfo makerInfo) {
        mathSize.setText(makerInfo.getData().getWork_year() + "年");
        mathSizeText.setText(makerInfo.getData().getSuccess_num() + "对");
        time.setText(makerInfo.getData().getServer_time());
        city.setText(makerInfo.getData().getShop_name());
        content.setText(makerInfo.getData().getIntroduce());
        gold.setText(makerInfo.getData().getLevel_name());

        // Level is compared as a string, and each block turns on that many stars from xing1
        // upward, so level "3" shows xing1, xing2 and xing3. Any other value, including null,
        // matches no block and leaves the stars as laid out.
        if ("1".equals(makerInfo.getData().getLevel())) {
            xing1.setVisibility(View.VISIBLE);
        }
        if ("2".equals(makerInfo.getData().getLevel())) {
            xing1.setVisibility(View.VISIBLE);
            xing2.setVisibility(View.VISIBLE);
        }
        if ("3".equals(makerInfo.getData().getLevel())) {
            xing1.setVisibility(View.VISIBLE);
            xing2.setVisibility(View.VISIBLE);
            xing3.setVisibility(View.VISIBLE);
        }
        if ("4".equals(makerInfo.getData().getLevel())) {
            xing1.setVisibility(View.VISIBLE);
            xing2.setVisibility(View.VISIBLE);
            xing3.setVisibility(View.VISIBLE);
            xing4.setVisibility(View.VISIBLE);
        }
        if ("5".equals(makerInfo.getData().getLevel())) {
            xing1.setVisibility(View.VISIBLE);
            xing2.setVisibility(View.VISIBLE);
            xing3.setVisibility(View.VISIBLE);
            xing4.setVisibility(View.VISIBLE);
            xing5.setVisibility(View.VISIBLE);
        }

        // The head image is loaded through the shared ImageLoader, with wu_head_pic passed for
        // both placeholder options.
        String imgUrl = makerInfo.getData().getHead_img();
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.wu_head_pic, R.drawable.wu_head_pic);//头像
        imageLoader.displayImage(imgUrl, headImage, options);

        // The adapter is attached only when the match list has entries; with an empty list the
        // list view keeps whatever adapter it had.
        if (makerInfo.getData().getMatchInfos().size() != 0) {
            adapter = new MatchItemAdapter(this, makerInfo.getData().getMatchInfos());
            listView.setAdapter(adapter);
        }

    }

    /**
     * One handler serves three views: left_break closes the screen, ii_yuyue only shows a toast,
     * and ll_phone starts a call.
     */
    @OnClick({R.id.left_break, R.id.ii_yuyue, R.id.ll_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_break:
                finish();
                break;
            case R.id.ii_yuyue:
                ZToast.getInstance().showToastNotHide("预约红娘");
                break;
            case R.id.ll_phone:
                // no details loaded yet, so there is no number to call
                if (macthMakerInfo == null || macthMakerInfo.getData() == null) {
                    break;
                }
                // ACTION_CALL dials the number straight away instead of opening the dialer; without
                // the call permission the dialer is opened instead. The mobile value is appended to
                // the "tel:" scheme as it comes from the reply.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + macthMakerInfo.getData().getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    intent.setAction(Intent.ACTION_DIAL);
                }
                startActivity(intent);
                break;

        }
    }
}

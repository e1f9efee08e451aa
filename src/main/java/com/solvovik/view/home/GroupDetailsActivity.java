/*
 * Shows one group-buy item fetched from the server and lets the user sign up for it through a
 * dialog form. onCreate sets the titles, wires the scroll-driven header fade and then calls
 * getDetail, which posts the id and type from the intent and, on success, fills the text views and
 * builds an image pager from the Gson-parsed response. The sign-up dialog's quantity and city
 * fields open other activities for a result; onActivityResult writes those values back into the
 * dialog views and keyCity, and the submit button posts them with detailId and the loaded item
 * name. The pager position is saved in onSaveInstanceState and restored when the pager is built
 * after the details arrive.
 */
package com.solvovik.view.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.showimagezoom.HackyViewPager;
import com.solvovik.showimagezoom.ImageDetailFragment;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.home.bean.GroupDetailsBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetailsActivity extends BaseActivity {
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.discount)
    TextView discount;
    @BindView(R.id.num_size)
    TextView num_size;
    @BindView(R.id.name)
    TextView WaresName;
    @BindView(R.id.view_rect)
    View view_rect;
    @BindView(R.id.titl_titls)
    TextView titl_titls;
    /**
     * Read from the intent in getDetail; sent as "id" when loading and again as "res_id" when
     * signing up.
     */
    String detailId;
    private TextView indicator;
    private HackyViewPager mPager;
    private int pagerPosition;
    /**
     * dialog is the sign-up form, replaced on every showAlertDialog call; presenter is the loading
     * dialog shown while getDetail waits for the server.
     */
    Dialog dialog, presenter;
    View view;
    /**
     * Kept because the pager is built in the network callback, after onCreate has returned, so
     * initViewPager reads the saved page from here.
     */
    Bundle savedInstanceStates;
    EditText name;          //报名人姓名
    EditText t_phone;       //联系电话
    TextView tuanSize;        //购买数量
    TextView tuan_city;       //活动城市
    ImageView close;
    Button positiveButton;
    LinearLayout ll_city;
    GroupDetailsBean groupDetailsBean;
    @BindView(R.id.scrolview)
    ScrollView scrolview;                                                //最外层滚动条
    @BindView(R.id.titl_titl)
    protected TextView titls;
    @BindView(R.id.layout_top_bar)
    LinearLayout layout_top_bar;
    @BindView(R.id.linear)
    LinearLayout toolbar;
    private Window window;
    /**
     * Scroll offset in pixels at which the toolbar becomes fully opaque; for example, scrollY 150
     * gives alpha 150 / 300 = 0.5.
     */
    int SCROLL_DISTANCE = 300;
    /**
     * Area key returned by the city picker; null until a result carrying TUAN_CITY_TYPE_KEY
     * arrives.
     */
    String keyCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details);
        savedInstanceStates = savedInstanceState;
        StatusBarUtil.setColor(this, getResources().getColor(R.color.head_bar));
        titls.setText("团购详情");
        titl_titls.setText("团购详情");
        touMingHeadBar();
        getDetail();
    }

    /**
     * 滑动顶部自定义headbar渐变效果
     */
    private void touMingHeadBar() {
        // Start in the state for scroll offset zero: toolbar hidden and faint, layout_top_bar left
        // visible.
        toolbar.setAlpha(0.1f);
        view_rect.setAlpha(0.1f);
        toolbar.setVisibility(View.GONE);
        // The header is updated from touch events: each move recomputes it at once, and on finger
        // lift the handler polls every 20 ms until scrollY stops changing, so the state where a
        // fling ends is also applied.
        scrolview.setOnTouchListener(new View.OnTouchListener() {
            // Scroll position at the previous poll; polling ends when two reads in a row match.
            private int lastY = 0;
            // Used only as msg.what, so the handler can tell its own poll messages apart.
            private int touchEventId = -9983761;

            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scroller = (View) msg.obj;

                    // A fling reading 100, 180, 230, 230 reschedules three times and stops at the
                    // fourth poll, each poll having applied the header state for the current
                    // offset.
                    if (msg.what == touchEventId) {
                        if (lastY == scroller.getScrollY()) {
                            handleStop();
                        } else {
                            handleStop();
                            lastY = scroller.getScrollY();
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 20);
                        }
                    }
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 20);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    handleStop();
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }

            private void handleStop() {
                /**
                 * 已经滑动的距离
                 */
                int discont = scrolview.getScrollY();
                // Three bands: at the top the plain bar shows and the toolbar hides; between 1 and
                // 299 the toolbar fades in proportionally; from 300 on it is fully opaque.
                if (discont <= 0) {
                    toolbar.setVisibility(View.GONE);
                    layout_top_bar.setVisibility(View.VISIBLE);
                    view_rect.setAlpha(0);
                } else if (discont < SCROLL_DISTANCE && discont > 0) {
                    toolbar.setVisibility(View.VISIBLE);
                    // The float cast matters; integer division would give 0 for every offset below
                    // 300.
                    float alpha = (float) discont / SCROLL_DISTANCE;
                    layout_top_bar.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    toolbar.setAlpha(alpha);
                    view_rect.setAlpha(alpha);
                } else {
                    toolbar.setAlpha(1);
                    view_rect.setAlpha(1);
                    layout_top_bar.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void getDetail() {
        // Dismissed in both callbacks, so a failed request does not leave it on screen.
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        presenter.show();
        detailId = getIntent().getStringExtra(AppTag.GROUP_DETAIL);
        // Defaults to 0 when the extra is absent; any type other than TUAN_TYPE_CODE loads with
        // type_id "3".
        int type = getIntent().getIntExtra(AppTag.TUAN_TYPE, 0);
        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.getGroupDetail);
        if (type == AppTag.TUAN_TYPE_CODE) {
            builder.addParams("type_id", "4");
        } else {
            builder.addParams("type_id", "3");
        }
        builder.addParams("id", detailId)
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.dismiss();
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        presenter.dismiss();
                        // Malformed JSON or a missing data or image list lands in the catch and
                        // shows the server-exception toast instead of crashing.
                        try {
                            groupDetailsBean = new Gson().fromJson(response.toString(), new TypeToken<GroupDetailsBean>() {
                            }.getType());
                            // Views are filled and the pager built only for status 1; any other
                            // status leaves the layout as inflated with no message.
                            if (groupDetailsBean.getStatus() == 1) {
                                WaresName.setText(groupDetailsBean.getData().getName());
                                num_size.setText(groupDetailsBean.getData().getNum() + "");
                                price.setText(groupDetailsBean.getData().getMarket_price() + "");
                                discount.setText(groupDetailsBean.getData().getGroupon_price() + "");
                                // Copies the image list into an array for the adapter; an empty
                                // list gives an adapter with count 0.
                                String[] urll = new String[groupDetailsBean.getData().getImgs().size()];
                                for (int i = 0; i < groupDetailsBean.getData().getImgs().size(); i++) {
                                    String url = groupDetailsBean.getData().getImgs().get(i);
                                    urll[i] = url;
                                }
                                initViewPager(urll);
                            }
                        } catch (Exception e) {
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                            presenter.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initViewPager(String[] urls) {
        mPager = (HackyViewPager) findViewById(R.id.pager);
        // Each page is an ImageDetailFragment created for one url when the pager asks for that
        // position.
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);
        // The indicator starts at page 1 of the total; onPageSelected keeps it in step by adding
        // one to the zero-based position.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int arg0) {
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
            }

        });
        // Without a saved bundle pagerPosition stays 0, so the first image shows.
        if (savedInstanceStates != null) {
            pagerPosition = savedInstanceStates.getInt(STATE_POSITION);
        }
        mPager.setCurrentItem(pagerPosition);
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public String[] fileList;

        public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages instead of throwing.
            return fileList == null ? 0 : fileList.length;
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList[position];
            return ImageDetailFragment.newInstance(url);
        }

    }

    /**
     * Bundle key shared by onSaveInstanceState and initViewPager.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // the pager only exists once the details have loaded
        if (mPager != null) {
            outState.putInt(STATE_POSITION, mPager.getCurrentItem());
        }
    }


    /**
     * Both back views close the activity; sign_up opens the form dialog.
     */
    @OnClick({R.id.left_break, R.id.left_breaks, R.id.sign_up})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_breaks:
            case R.id.left_break:
                finish();
                break;
            case R.id.sign_up:
                showAlertDialog();
                break;
        }
    }

    public void showAlertDialog() {
        // Each call inflates a new dialog and rebinds the form fields, so entries from a
        // previously dismissed form are not carried over.
        dialog = new Dialog(this, R.style.Dialog);
        view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        getWight(dialog, 0.7f);
        name = (EditText) view.findViewById(R.id.t_name);
        t_phone = (EditText) view.findViewById(R.id.t_phone);
        tuanSize = (TextView) view.findViewById(R.id.t_size);
        ll_city = (LinearLayout) view.findViewById(R.id.ll_city);
        tuan_city = (TextView) view.findViewById(R.id.tuan_city);
        close = (ImageView) view.findViewById(R.id.close);
        positiveButton = (Button) view.findViewById(R.id.positiveButton);
        dialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The quantity comes back from another activity and is applied in onActivityResult through
        // the TUAN_SIZE_TYPE extra.
        tuanSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GroupDetailsActivity.this, TuanDiaLogActivity.class);
                startActivityForResult(intent, AppTag.TUAN_SIZE);
            }
        });
        // Opens the city picker at province level ("选择省份" means choose a province); the chosen key
        // and label return through onActivityResult.
        ll_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GroupDetailsActivity.this, TuanCityDiaLog.class);
                intent.putExtra(AppTag.TUAN_TYPE, AppTag.TUAN_SIZE_SHENG);
                intent.putExtra(AppTag.TUAN_SHENG_SHI_XIAN, "0");
                intent.putExtra(AppTag.TUAN_SHENG_SHI_XIAN_TYPE, "选择省份");
                startActivityForResult(intent, AppTag.TUAN_CITY);
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name, phone and quantity are sent as typed, trimmed, with no checks here.
                if (keyCity == null) {
                    ZToast.getInstance().showToastNotHide("请选择活动城市");
                    return;
                }
                if (groupDetailsBean == null || groupDetailsBean.getData() == null) {
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                    return;
                }
                // The submission always sends type_id "4", whatever type the details were loaded
                // with. area_id is keyCity as last set by onActivityResult. res_name reads
                // groupDetailsBean; without a city or loaded details nothing is sent.
                OkHttpUtils.post().url(OpenApi.getGroupon)
                        .addParams("type_id", "4")
                        .addParams("user_name", name.getText().toString().trim())
                        .addParams("mobile", t_phone.getText().toString().trim())
                        .addParams("num", tuanSize.getText().toString().trim())
                        .addParams("area_id", keyCity)
                        .addParams("area_name", tuan_city.getText().toString())
                        .addParams("res_id", detailId)
                        .addParams("res_name", groupDetailsBean.getData().getName())
                        .build()
                        .execute(new CallbackUtil() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
                            }

                            @Override
                            public void onResponse(Object response, int id) {
                                try {
                                    JSONObject object = new JSONObject(response.toString());
                                    int status = object.optInt("status");
                                    String msg = object.optString("msg");
                                    // Both branches show the server's msg; only status 1 closes
                                    // the dialog, so the form stays open after a rejection.
                                    if (status == 1) {
                                        ZToast.getInstance().showToastNotHide(msg);
                                        dialog.dismiss();
                                    } else {
                                        ZToast.getInstance().showToastNotHide(msg);
                                    }
                                } catch (JSONException e) {
                                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from both pickers arrive here whatever the requestCode; the extras present
        // decide which fields change.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // -1 marks a result with no quantity; any value below 1 leaves the current text
            // unchanged.
            int size = data.getIntExtra(AppTag.TUAN_SIZE_TYPE, -1);//选择团购的数量
            if (size >= 1) {
                tuanSize.setText(size + "");
            }
            // The hasExtra check keeps the previous keyCity when a result carries none, such as a
            // quantity result.
            if (data.hasExtra(AppTag.TUAN_CITY_TYPE_KEY)) {
                keyCity = data.getStringExtra(AppTag.TUAN_CITY_TYPE_KEY);
            }
            String value = data.getStringExtra(AppTag.TUAN_CITY_TYPE_VALUE);
            String type = data.getStringExtra(AppTag.TUAN_SHENG_SHI_XIAN_TYPE);
            // The city label changes only when the key, label and type are all non-empty.
            if (!TextUtils.isEmpty(keyCity) && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(type)) {
                tuan_city.setText(value);
            }
        }
    }
}

/*
 * Shows a member's profile header above a three-tab pager, for either the viewer's own profile or
 * someone else's. onCreateView reads the owner flag and profile id from the hosting
 * PagerHeadActivity, binds the header views, builds the tab pager and then posts for the profile
 * data, which the reply handler writes into the header. The owner flag, set first, decides which
 * click handlers, titles and visitor-only actions exist. Visitor actions post to the server with
 * the shared loading dialog. An avatar tap by the owner runs camera or gallery, then a square
 * crop, then a cache write and a multipart upload.
 */
package com.solvovik.view.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.MaillActivity;
import com.solvovik.activity.PagerHeadActivity;
import com.solvovik.adapter.MyFragmentPagerAdapter;
import com.solvovik.adapter.MyHeadPicAdapter;
import com.solvovik.easeui.EaseuiChatActivity;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.CustomDialog;
import com.solvovik.util.FastBlur;
import com.solvovik.util.FilePathUtils;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.util.TimeUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.util.getUserId;
import com.solvovik.view.CircleImageView;
import com.solvovik.view.base.PagerSlidingTabStrip;
import com.solvovik.view.base.ScrollAbleFragment;
import com.solvovik.view.home.bean.BaseInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so every view registered with setOnClickListener(this)
 * and every id bound through ButterKnife ends up in the single onClick switch keyed on view id.
 */
public class PagerHeaderFragment extends Fragment implements View.OnClickListener {
    private CircleImageView vip_dj;
    private ScrollableLayout mScrollLayout;
    private DisplayMetrics dm;
    private TextView mCircleBar;
    private TextView entrust,entrust_type, data_content,titl_titl,data_nick_name;
    private RelativeLayout rl_liwu, rl_shoucang, rl_chat;
    /**
     * Camera output file, set just before the capture intent starts and read back in
     * onActivityResult; a capture result that arrives while it is null is ignored.
     */
    File dirFile;
    /**
     * Last parsed profile reply; it stays null until getBaseInfoData succeeds, which is why the
     * chat, gift and favorite clicks check it and refetch instead of acting.
     */
    BaseInfo info;
    /**
     * All three permissions are requested together by verifyStoragePermissions, although only the
     * write permission is checked before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA
    };
    private RelativeLayout rl_circleProgressbar,left_break;
    /**
     * Request codes for the camera, gallery and crop steps; onActivityResult switches on them to
     * move from one step to the next.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    /**
     * Code for the permission request; it travels on the permission-result path of the activity
     * passed in, not through this fragment's onActivityResult, so sharing the value 1 with the
     * camera code does not collide there.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * presenter is created once in onCreateView and shared by every post except the avatar upload,
     * which creates a fresh dialog on each call.
     */
    private Dialog dialog,presenter;
    private PagerHeadActivity activity;
    /**
     * True when the shown profile is the viewer's own; initViews, initFragmentPager and the
     * profile reply all read it, so it must be set before any of them run.
     */
    private boolean isMeAndYou;
    private TextView c_text;
    private ImageView c_img_backguck,c_image3;
    private Activity activity1;
   /**
    * Profile id taken from the host activity; it is sent as receiver_id, passive_id or user_id by
    * the action posts and passed on to the gift screen.
    */
   private String userId;
    private ViewGroup chat_layout_item;
    private  CircleImageView rou_headimage;
    ViewPager viewPagers;

    private ImageView headimage_background;
    /**
     * Passed to FastBlur.doBlur when the avatar is blurred into the header background.
     */
    private final int scaleRatio = 15;

    /**
     * The order matters: the host fields must be read before initViews, because listeners and
     * visibility depend on isMeAndYou, and getBaseInfoData runs last because its reply writes into
     * views found by both init methods.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.activity_base_info3, container, false);
        StatusBarUtil.setColor(getActivity(),getResources().getColor(R.color.head_bar));
        ButterKnife.bind(this, layout);
        activity1 = getActivity();
        presenter = createLoadingDialog.createLoadingDialog(getActivity(), getResources().getString(R.string.loding));
        viewPagers = (ViewPager) layout.findViewById(R.id.viewpager);
        // The cast requires the host to be PagerHeadActivity; any other host throws
        // ClassCastException here.
        activity = (PagerHeadActivity) getActivity();
        isMeAndYou = activity.getIntents();
        userId = activity.getUserid();
        ViewPager vpImage = (ViewPager) layout.findViewById(R.id.imagepager);
        vpImage.setAdapter(new MyHeadPicAdapter(getActivity()));
        initViews(layout);
        getIntents();
        initView(layout);
        getBaseInfoData();
        return layout;
    }

    /**
     * Reads the boolean extra keyed by AppTag.BASE_INFO_FIND_DATA from the host's intent and
     * returns false when the extra is absent.
     */
    public boolean getIntents() {
        boolean tag = getActivity().getIntent().getBooleanExtra(AppTag.BASE_INFO_FIND_DATA, false);
        return tag;
    }

    /**
     * Returns the id copied from the host in onCreateView, so it is null if called before the view
     * is created.
     */
    public String getUserid() {
        return userId;
    }
    /**
     * Sizes are given in dp and converted to pixels with the display metrics; the int cast
     * truncates, so 13dp at density 1.5 gives 19.5 and then 19px, and 3dp at density 2.0 gives a
     * 6px indicator.
     */
    private void initView(View v) {
        mCircleBar = (TextView) v.findViewById(R.id.circleProgressbar);
        dm = getResources().getDisplayMetrics();
        mScrollLayout = (ScrollableLayout) v.findViewById(R.id.scrollableLayout);
        PagerSlidingTabStrip mTabStrip = (PagerSlidingTabStrip) v.findViewById(R.id.pagerStrip);
        initFragmentPager(viewPagers, mTabStrip, mScrollLayout);
        mTabStrip.setViewPager(viewPagers);
        mTabStrip.setShouldExpand(true);
        mTabStrip.setDividerColor(Color.TRANSPARENT);
        mTabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        mTabStrip.setUnderlineColor(Color.parseColor("#e1e1e1"));
        mTabStrip.setPadding(50);
        mTabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm));
        mTabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, dm));
        mTabStrip.setIndicatorColorResource(R.color.tab_2);
        mTabStrip.setSelectedTextColorResource(R.color.tab_2);
        mTabStrip.setTextColor(getResources().getColor(R.color.tuijian_h_hint_edit));
    }
   private void initViews(View view) {
        titl_titl= (TextView)view.findViewById(R.id.titl_titl);
       headimage_background = (ImageView) view.findViewById(R.id. headimage_background);
       rou_headimage= (CircleImageView)view.findViewById(R.id.rou_headimage);
       // Only the owner can tap the avatar, which opens the camera/gallery chooser through
       // onClick.
       if(isMeAndYou) {
           rou_headimage.setOnClickListener(this);
       }
       vip_dj = (CircleImageView) view.findViewById(R.id.vip_dj);
       entrust = (TextView) view.findViewById(R.id.entrust);
       entrust.setOnClickListener(this);
       entrust_type = (TextView) view.findViewById(R.id.entrust_type);
       c_img_backguck=(ImageView)view.findViewById(R.id.c_img_backguck);
       c_image3=(ImageView)view.findViewById(R.id.c_image3);
       c_text = (TextView)view.findViewById(R.id.c_text);
       rl_circleProgressbar= (RelativeLayout) view.findViewById(R.id.rl_circleProgressbar);
       data_nick_name = (TextView) view.findViewById(R.id.data_nick_name);
       data_content = (TextView) view.findViewById(R.id.data_content);
       left_break = (RelativeLayout)view.findViewById(R.id.left_break);
       rl_chat = (RelativeLayout) view.findViewById(R.id.rl_chat);
       rl_liwu = (RelativeLayout) view.findViewById(R.id.rl_liwu);
       rl_shoucang = (RelativeLayout) view.findViewById(R.id.rl_shoucang);
       chat_layout_item=(ViewGroup)view.findViewById(R.id.chat_layout_item);
       // Hides the visitor-only actions on the owner's own profile; entrust uses INVISIBLE, so it
       // keeps its space, while the other two use GONE and collapse.
       if(isMeAndYou) {
           chat_layout_item.setVisibility(View.GONE);
           entrust.setVisibility(View.INVISIBLE);
           entrust_type.setVisibility(View.GONE);
           headimage_background.setOnClickListener(this);
       }
        // These four listeners are set for both owner and visitor; on the owner's profile the
        // chat, gift and favorite rows sit inside or beside the hidden chat_layout_item.
        left_break.setOnClickListener(this);
        rl_chat.setOnClickListener(this);
        rl_liwu.setOnClickListener(this);
        rl_shoucang.setOnClickListener(this);
    }




    /**
     * Fragments and titles are kept in parallel lists of three, so the page index picks both the
     * tab label and the fragment that becomes the ScrollableLayout's scroll container; the two
     * lists must stay the same length and order.
     */
    public void initFragmentPager(ViewPager viewPager, PagerSlidingTabStrip pagerSlidingTabStrip, final ScrollableLayout mScrollLayout) {
        final ArrayList<ScrollAbleFragment> fragmentList = new ArrayList<>();
        fragmentList.add(FragmentOne.newInstance());
        fragmentList.add(FragmentTwo.newInstance());
        fragmentList.add(FragmentThree.newInstance());

        final List<String> titleList = new ArrayList<>();
        // Owners see first-person tab titles and visitors see the "Ta" versions; the third title
        // is the same for both.
        if(isMeAndYou) {
            titleList.add("我的资料");
            titleList.add("我的动态");
            titleList.add("心灵匹配");
        }
        else {
            titleList.add("Ta的资料");
            titleList.add("Ta的动态");
            titleList.add("心灵匹配");
        }

        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titleList));
        // Set here for the first page because onPageSelected does not fire for the page shown at
        // start.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Hands the newly visible fragment to the ScrollableLayout, so collapsing the header
            // follows that page's list rather than the previous one.
            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected", "page:" + position);
                mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(0);
    }

    /**
     * 加载用户基本资料
     */
    private void getBaseInfoData() {
        // Shows the shared dialog, then chooses whose data to load: the AppTag.UserId extra from
        // the host intent when it is non-empty, otherwise the id returned by getUserId.getUserId
        // for this activity.
        presenter.show();
        PostFormBuilder  builder = OkHttpUtils.post().url(OpenApi.getBaseInfoData);
        String userid = getActivity().getIntent().getStringExtra(AppTag.UserId);
        if (!TextUtils.isEmpty(userid)) {
            builder.addParams("user_id", userid);
        } else {
            builder.addParams("user_id", getUserId.getUserId(getActivity()));
        }
        builder.build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!isAdded()) return; // the screen was left before the reply
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
            }

            @Override
            public void onResponse(Object response, int id) {
                Log.d("response", response.toString());
                presenter.dismiss();
                try {
                    String msg = new JSONObject(response.toString()).optString("msg");
                    info = new Gson().fromJson(response.toString(), new TypeToken<BaseInfo>() {
                    }.getType());
                    // Status 1 fills the header, -2 closes the host screen and shows the server's
                    // msg, and any other status only shows msg.
                    if (info.getStatus() == 1) {
                        // When data is present but has no basic section, the header is left as it
                        // was.
                        if(info.getData()!=null && info.getData().getBasic() ==null) {
                            return;
                        }
                        data_nick_name.setText(info.getData().getBasic().getJb_nickname_value());
                        // The owner sees the profile completeness percentage and a visitor sees
                        // the match rate; for example a percent of 80 gives "完整度80%".
                        if (isMeAndYou) {
                            mCircleBar.setText("完整度" + info.getData().getPercent() + "%");
                        } else {
                            mCircleBar.setText("匹配度" + info.getData().getMatch_rate() + "%");
                            // makerMeet "0" shows the entrust button; any other value, null
                            // included, shows entrust_type instead, which is the same state
                            // getMatchmaker switches to on success.
                            if ("0".equals(info.getData().getMakerMeet())) {
                                entrust_type.setVisibility(View.GONE);
                                entrust.setVisibility(View.VISIBLE);
                            } else {
                                entrust_type.setVisibility(View.VISIBLE);
                                entrust.setVisibility(View.GONE);
                            }

                        }
                        // Commas are stripped from the place value, so "A,B" becomes "AB"; a null
                        // place leaves an empty string in the line below.
                        String place = info.getData().getBasic().getJb_csd_value();
                        String hid = "";
                        if (place!=null) {
                            hid = place.replace(",", "");
                        }

                        // The age comes from the birthday value through TimeUtil; for age 28,
                        // height "170", place "AB" and charm 50 the line reads "28岁  170  AB
                        // 魅力值50".
                        Date date = TimeUtil.parseDateAge(info.getData().getBasic().getJb_birthday_value());
                        int age = TimeUtil.getAge(date);
                        data_content.setText(age + "岁  " + info.getData().getBasic().getJb_height_value() + "  " + hid + "  魅力值" + info.getData().getCharm_val());

                        // An empty nickname falls back to a fixed title.
                        titl_titl.setText(TextUtils.isEmpty(info.getData().getBasic().getJb_nickname_value()) ? "会员资料" : info.getData().getBasic().getJb_nickname_value());
                        // With a non-empty head image URL, the round avatar is loaded through
                        // ImageLoader and the same URL is loaded again through Glide for the
                        // blurred background.
                        if (info.getData().getHead_img() != null && !TextUtils.isEmpty(info.getData().getHead_img())) {
                            DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic, R.drawable.loding_photo_pic);
                            ImageLoader.getInstance().displayImage("", vip_dj);
                            ImageLoader.getInstance().displayImage(info.getData().getHead_img(), rou_headimage, options);
                                // Glide decodes into a 500x500 center-cropped bitmap; the callback
                                // blurs it and sets it as the header background.
                                Glide.with(getActivity()).load(info.getData().getHead_img()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>(500, 500) {


                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                        Bitmap myBitmap = FastBlur.doBlur(bitmap, scaleRatio, true);
                                        headimage_background.setImageBitmap(myBitmap);
                                    }
                                });
                        }
                        // A collect value of "1" draws the favorite icons in their filled state,
                        // the same change saveCollection makes on success.
                        if("1".equals(info.getData().getCollect_value())) {
                            c_img_backguck.setImageResource(R.drawable.find_quan_1_pic);
                            c_image3.setImageResource(R.drawable.find_xin_1_pic);
                            c_text.setTextColor(getResources().getColor(R.color.white));
                        }
                    } else if (info.getStatus() == -2) {
                        // finish is called before the toast, but getActivity still returns the
                        // activity during this callback, so the toast still shows.
                        getActivity().finish();
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } else {
                        ZToast.getInstance().showToastNotHide(msg);
                    }
                } catch (Exception e) {
                    presenter.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Besides the views registered in initViews, ButterKnife routes the ids listed here, including
     * the two tab rows, into the same switch.
     */
    @OnClick({2131296767, R.id.ll_tab1, R.id.ll_tab5})
    @Override
    public void onClick(View v) {
        // Ids without a case, such as the header background the owner can tap, fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.entrust:
                getMatchmaker();
                break;
            case R.id.left_break:
                getActivity().finish();
                break;
            case R.id.ll_tab1:
                ZToast.getInstance().showToastNotHide("上线提醒");
                break;
            case R.id.ll_tab5:
                Intent Dynamic = new Intent(getActivity(), DynamicActivity.class);
                // Opens the dynamics screen with the nickname and user id taken from the host
                // activity, not from the loaded profile.
                Dynamic.putExtra(AppTag.Dynamic, activity.getNickName());
                Dynamic.putExtra(AppTag.user_id, activity.getUserid());
                startActivity(Dynamic);
                break;
            case R.id.rl_chat:
                Intent chat = new Intent(getActivity(), EaseuiChatActivity.class);
                Bundle bundle = new Bundle();
                // Before the profile has loaded, a chat tap only starts another load and returns,
                // so the user must tap again after the reply arrives.
                if(info==null || info.getData()==null || info.getData().getBasic()==null) {
                    getBaseInfoData();
                    return;
                }
                // The chat screen gets the nickname, the profile's own id, the whole serializable
                // basic section and, when present, the head image URL.
                bundle.putString("userName", info.getData().getBasic().getJb_nickname_value());
                bundle.putString("userId", info.getData().getBasic().getJb_id());
                bundle.putSerializable(AppTag.CHAT_INFO, info.getData().getBasic());
                if (info.getData().getHead_img() != null) {
                    bundle.putString("headimage", info.getData().getHead_img());
                }
                chat.putExtras(bundle);
                startActivity(chat);
                break;
            case R.id.rou_headimage:
                showAlertDialog();
                break;
            case R.id.rl_liwu:
                // Same guard as chat; the gift screen receives the head image only when it is
                // non-empty, plus the field userId.
                if(info==null || info.getData()==null) {
                    getBaseInfoData();
                    return;
                }
                Intent intent=new Intent(getActivity(), MaillActivity.class);
                if (info.getData() != null && info.getData().getHead_img() != null && !"".equals(info.getData().getHead_img())) {
                    intent.putExtra(AppTag.head_img, info.getData().getHead_img());
                }
                intent.putExtra(AppTag.UserId, userId);
                startActivity(intent);
                break;
            case R.id.rl_shoucang:
                // Marking as favorite also waits for a loaded profile; with none it refetches
                // instead of posting.
                if(info==null || info.getData()==null) {
                    getBaseInfoData();
                    return;
                }
                saveCollection();
                break;
        }
    }

    private void getAkinami() {
        // Posts type_id "1" with this profile as receiver and shows whatever msg the server
        // returns; a reply that is not JSON shows the generic server-error string instead.
        presenter.show();
        OkHttpUtils.post().url(OpenApi.getAkinami)
                .addParams("type_id","1")
                .addParams("receiver_id",userId)
                .build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!isAdded()) return; // the screen was left before the reply
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
            }

            @Override
            public void onResponse(Object response, int id) {
                if (!isAdded()) return; // the screen was left before the reply
                presenter.dismiss();
                try {
                    String msg = new JSONObject(response.toString()).optString("msg");
                    ZToast.getInstance().showToastNotHide(msg);
                } catch (JSONException e) {
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建联系列表
     */

    private void creatContact() {
        // Posts the profile id as user_id; a network error only dismisses the dialog without a
        // message, and a reply that is not JSON is shown raw.
        presenter.show();
        OkHttpUtils.post().url(OpenApi.createContact)
                .addParams("user_id",userId)
                .build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.dismiss();
            }
            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                try {
                    String msg = new JSONObject(response.toString()).optString("msg");
                    ZToast.getInstance().showToastNotHide(msg);
                } catch (JSONException e) {
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide(response.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     *委托介绍人
     */

private void getMatchmaker() {
    // Posts this profile as passive_id with matchmaker_id left empty; on status 1 it swaps the
    // entrust button for entrust_type, and the server's msg is shown for any status.
    presenter.show();
    OkHttpUtils.post().url(OpenApi.UserMakerMeet)
            .addParams("passive_id",userId)
            .addParams("matchmaker_id","")
            .build().execute(new CallbackUtil() {
        @Override
        public void onError(Call call, Exception e, int id) {
            presenter.dismiss();
            ZToast.getInstance().showToastNotHide("网络错误");
        }
        @Override
        public void onResponse(Object response, int id) {
            presenter.dismiss();
            try {
                JSONObject object=new JSONObject(response.toString());
                int status=object.optInt("status");
                String msg=object.optString("msg");
                if(status==1) {
                    entrust_type.setVisibility(View.VISIBLE);
                    entrust.setVisibility(View.GONE);
                }
                ZToast.getInstance().showToastNotHide(msg);
            } catch (JSONException e) {
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide("服务器错误");
                e.printStackTrace();
            }
        }
    });
}

    /**
     * 用户喜欢人
     */


    private void saveCollection() {
        // Posts type_id "21" with this profile as passive_id; status 1 switches the favorite icons
        // and text to the filled, white-text look, and the server's msg is shown either way.
        presenter.show();
        OkHttpUtils.post().url(OpenApi.SaveLike)
                .addParams("type_id","21")
                .addParams("passive_id",userId)
                .build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!isAdded()) return; // the screen was left before the reply
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
            }

            @Override
            public void onResponse(Object response, int id) {
                if (!isAdded()) return; // the screen was left before the reply
                presenter.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    if(status==1)
                    {
                        c_img_backguck.setImageResource(R.drawable.find_quan_1_pic);
                        c_image3.setImageResource(R.drawable.find_xin_1_pic);
                        c_text.setTextColor(getResources().getColor(R.color.white));
                    }
                    ZToast.getInstance().showToastNotHide(msg);
                } catch (JSONException e) {
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                    e.printStackTrace();
                }
            }
        });
    }

  public void showAlertDialog(){
      // Offers camera or gallery; both choices close the dialog first and continue in
      // onActivityResult under their own request codes.
      CustomDialog.Builder builder=new CustomDialog.Builder(getActivity());
       builder.setMessage("请选择上传头像方式");
      builder.setPositiveButton("拍照",new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
              // The capture directory is external storage plus OpenApi.filePath, created on
              // demand; each capture gets a new "<current millis>.jpg" file whose file URI is
              // given to the camera as its output.
              File file = new File(Environment.getExternalStorageDirectory() + OpenApi.filePath);
              if (!file.exists()) {
                  file.mkdirs();
              }
              dirFile = new File(file, String.valueOf(System.currentTimeMillis()) + ".jpg");
              intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dirFile));
              startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
          }

      });
      builder.setNegativeButton("相册选择", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              Intent intent = new Intent(Intent.ACTION_PICK, null);
              intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
              startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
          }
      });
      builder.create().show();
  }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Chains the steps: a camera result needs RESULT_OK and a set dirFile, while gallery and
        // crop results only need non-null data; both the camera and gallery paths go on to a 300px
        // crop, and the crop result goes to setPicToView.
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:
                if ((resultCode == Activity.RESULT_OK) && (dirFile != null)) {
                    startPhotoZoom(Uri.fromFile(dirFile), 300);
                }
                break;
            case PHOTO_REQUEST_GALLERY:
                if (data != null) startPhotoZoom(data.getData(), 300);
                break;
            case PHOTO_REQUEST_CUT:
                if (data != null) setPicToView(data);
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startPhotoZoom(Uri uri, int size) {
        // Asks for a 1:1 crop scaled to size by size pixels, 300x300 from onActivityResult, with
        // return-data true so the cropped bitmap comes back inline under the "data" extra that
        // setPicToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }
    private void setPicToView(Intent picdata) {
        // Only a result with extras and a bitmap under "data" reaches saveBitmapFile; without that
        // bitmap nothing is written or uploaded.
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap bitmap = bundle.getParcelable("data");
            if (bitmap != null) {
                saveBitmapFile(bitmap);
            }
            getSDPath();
        }
    }
    public void saveBitmapFile(Bitmap bitmap) {
        // This local dirFile is separate from the camera field of the same name; the cache file
        // name comes from FilePathUtils.getImageName.
        File dirFile = new File(getActivity().getExternalCacheDir().getPath() + File.separator + FilePathUtils.getImageName());
        // The write and upload happen only when no file with that name exists yet; an existing
        // file skips both.
        if (!dirFile.exists()) {
            try {
                dirFile.createNewFile();
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dirFile));
                // Writes a JPEG at quality 100; the stream is flushed and closed before
                // saveHeadImage runs, so the upload reads a complete file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                bos.flush();
                bos.close();
                saveHeadImage(bitmap, dirFile);
            } catch (IOException e) {
                ZToast.getInstance().showToastNotHide("保存图片失败");
                e.printStackTrace();
            }

        }
    }

    /**
     * This upload uses its own dialog rather than presenter. The file goes in multipart field
     * "img1". A reply with status 1 shows the review notice; any other status shows the server's
     * msg.
     */
    private void saveHeadImage(Bitmap bitmap, File file) {
        dialog = createLoadingDialog.createLoadingDialog(getActivity(), "正在上传...");
        dialog.show();
        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.uploadImg);
        // The file field uses FilePathUtils.headImagePath as its file name and is sent with
        // type_id "1".
        builder.addFile("img1", FilePathUtils.headImagePath, file);
        builder.addParams("type_id", "1");
        builder.build().execute(new CallbackUtil() {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (!isAdded()) return; // the screen was left before the reply
                dialog.dismiss();
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
            }

            @Override
            public void onResponse(Object response, int id) {
                if (!isAdded()) return; // the screen was left before the reply
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response.toString());
                    if (object.optInt("status") == 1) {
                        ZToast.getInstance().showToastNotHide("正在审核...");
                    } else {
                        ZToast.getInstance().showToastNotHide(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 本地目录地址
     */
    public static String getSDPath() {
        // Returns the external storage root when its state is MEDIA_MOUNTED.
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        return sdDir.toString();
    }

    //请求权限
    public static void verifyStoragePermissions(Activity activity) {
        // Static so any activity can call it; the check covers only the write permission, and the
        // request goes to the activity passed in, whose permission callback receives
        // REQUEST_EXTERNAL_STORAGE.
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(permission!= PackageManager.PERMISSION_GRANTED) {
            //没写文件的权限，去申请写文件的权限，系统会弹出权限许可对话框
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
        }
    }
}

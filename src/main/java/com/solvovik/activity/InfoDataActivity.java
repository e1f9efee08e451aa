/*
 * Shows one member's profile (basic data, partner wishes, verification badges, gifts, hobbies,
 * work, family and marriage plans) and, in its editable mode, lets that member edit each section
 * and upload photos. onCreate reads the mode flag, user id and nickname from the Intent, initView
 * sets visibility for the mode, then getBaseInfoData fetches the profile and initData fills every
 * section from the parsed BaseInfo. Editor screens, the photo pickers, the crop screen and the
 * image viewer all report back through onActivityResult, which either uploads an image or calls
 * getBaseInfoData again to redraw. The fields info, isMeAndYou, userid, nameStatus, mAlbumBean,
 * presenter and dialog are shared by these callbacks.
 */
package com.solvovik.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lankton.flowlayout.FlowLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.BaseActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.easeui.EaseuiChatActivity;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.login.LoginActivity;
import com.solvovik.showimagezoom.ImagePagerActivity;
import com.solvovik.util.AppTag;
import com.solvovik.util.BitmapUtilss;
import com.solvovik.util.CustomDialog;
import com.solvovik.util.FastBlur;
import com.solvovik.util.FilePathUtils;
import com.solvovik.util.HorizontalListView;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.util.TimeUtil;
import com.solvovik.util.ValidUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.util.floatindicatorlayout.ObservableScrollView;
import com.solvovik.util.getUserId;
import com.solvovik.view.CircleImageView;
import com.solvovik.view.home.EditActivity;
import com.solvovik.view.home.EditArchivesActivity;
import com.solvovik.view.home.EditBaseInfoActivity;
import com.solvovik.view.home.EditFamilyActivity;
import com.solvovik.view.home.EditHobbyActivity1;
import com.solvovik.view.home.EditLovePlanActivity;
import com.solvovik.view.home.EditWishlistsActivity;
import com.solvovik.view.home.adapter.BaseInfoGridAdapter;
import com.solvovik.view.home.adapter.GiftAdapter;
import com.solvovik.view.home.adapter.HobbyAdapter;
import com.solvovik.view.home.bean.BaseInfo;
import com.solvovik.view.me.AuthRealNameActivity;
import com.solvovik.view.me.AuthenticationActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料
 */

public class InfoDataActivity extends BaseActivity implements BaseInfoGridAdapter.OnClickItem {
    /**
     * Runtime permissions the photo features rely on: reading and writing external storage, where
     * the camera output files are created, and the camera itself.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /** 拍照照片生成Uri */
    File file;
    /**
     * Request codes 1 to 3 drive the avatar flow. The camera result (1) or gallery result (2) is
     * sent to the system crop screen, and the crop result (3) is saved and uploaded as the head
     * image. onActivityResult dispatches on these three values in its first switch.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    private static final int HEAD_CAMERA = 2;
    private static final int HEAD_PHOTO = 3;
    /**
     * Request codes 4 and 5 drive the album-photo flow started from showAlertDialogPhoto. Their
     * results go straight to startPhoto without cropping, so they must stay distinct from the
     * avatar codes 1 to 3.
     */
    private static final int PHOTO = 4;
    private static final int CAMERA = 5;
    @BindView(R.id.chat_layout_item)
    public ViewGroup chat_layout_item;
    @BindView(R.id.horizon_listview)
    RecyclerView gridView;
    @BindView(R.id.info_gift_tv_content)
    TextView info_gift_tv_content;//赠送有爱
    @BindView(R.id.info_gift_tv_song)
    TextView info_gift_tv_song;//赠送有爱
    @BindView(R.id.gift_grid)
    HorizontalListView giftGridView;
    @BindView(R.id.flowlayout)
    FlowLayout flowLayout;
    @BindView(R.id.headimage_background)
    public ImageView headimage_background;//资料背景图片
    @BindView(R.id.gift_edit)
    TextView gift_edit;//礼物编辑
    private BaseInfoGridAdapter gridAdapter;
    GiftAdapter giftAdapter;
    /**
     * Passed with the downloaded head image to FastBlur.doBlur in initData to produce the blurred
     * header background.
     */
    private final int scaleRatio = 15;
    /**
     * Example: on the editable view with 4 photos the grid shows 5 items, the add tile first; with
     * 6 or more photos it shows only the photos.
     */
    private int PHOTO_SIZE = 6; //照片少于该数量时显示添加占位
    /**
     * Rebuilt by every loadPhoto call and handed to BaseInfoGridAdapter and, serialized, to
     * ImagePagerActivity. On the editable view its first entry may be the add placeholder rather
     * than a photo.
     */
    List<BaseInfo.DataBean.AlbumBean> mAlbumBean;
    @BindView(R.id.rou_headimage)
    public CircleImageView rou_headimage;
    @BindView(R.id.vip_dj)
    CircleImageView vip_dj;
    @BindView(R.id.titl_titl)
    public TextView titl_titl;
    @BindView(R.id.introduce_edit)
    TextView introduce_edit;
    @BindView(R.id.auth_edit)
    TextView auth_edit;
    @BindView(R.id.base_edit)
    TextView base_edit;
    @BindView(R.id.family_edit)
    TextView family_edit;
    @BindView(R.id.plan_edit)
    TextView plan_edit;
    @BindView(R.id.archives_edit)
    TextView archives_edit;
    @BindView(R.id.hobby_edit)
    TextView hobby_edit;
    @BindView(R.id.glad_edit)
    TextView glad_edit;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.scrolview)
    ScrollView scrolview;
    private HobbyAdapter hobbyAdapter;
    private PagerHeadActivity mainActivity;
    @BindView(R.id.rl_shoucang)
    RelativeLayout rl_shoucang;//喜欢
    @BindView(R.id.rl_liwu)
    RelativeLayout rl_liwu;//礼物
    @BindView(R.id.rl_chat)
    RelativeLayout rl_chat;//对话
    @BindView(R.id.c_img_backguck)
    ImageView c_img_backguck;//背景图标
    @BindView(R.id.c_image3)
    ImageView c_image3;//爱心图标
    @BindView(R.id.c_text)
    TextView c_text;//文字
    //个人基本资料
    BaseInfo info;
    @BindView(R.id.data_nick_name)
    TextView data_nick_name;//姓名
    @BindView(R.id.data_content)
    TextView data_content;//文字12岁 155cm 深圳 魅力值120
    //个人基本资料ID
    @BindView(R.id.info_id_content)
    TextView tvId;//ID
    //个人基本资料签名
    @BindView(R.id.info_tv_content)
    TextView tvIntroduce;//签名
    //意向
    //种族意向
    @BindView(R.id.target_nation_content)
    TextView tvIntentionNation;//种族意向
    //性别意向
    @BindView(R.id.info_sex_content)
    TextView tvIntentionSex;//性别意向
    //年龄意向
    @BindView(R.id.info_glad_content)
    TextView tvIntentionAge;//年龄意向
    //身高意向
    @BindView(R.id.info_wight_content)
    TextView tvIntentionHegiht;//身高意向
    //学历意向
    @BindView(R.id.info_edu_content)
    TextView tvIntentionEdu;//学历意向
    //收入意向
    @BindView(R.id.info_income_content)
    TextView tvIntentionIncome;//收入意向
    //出生地意向
    @BindView(R.id.target_bornarea_content)
    TextView tvIntentionPlace;//出生地意向
    //体重意向
    @BindView(R.id.target_weight_content)
    TextView tvIntentionWeight;//体重意向
    //职业意向
    @BindView(R.id.target_occupation_content)
    TextView tvIntentionOccupation;//职业意向
    //抽烟意向
    @BindView(R.id.target_smoking_content)
    TextView tvIntentionSmoking;//抽烟意向
    //喝酒意向
    @BindView(R.id.target_drink_content)
    TextView tvIntentionDrink;//喝酒意向
    //是否有孩子意向
    @BindView(R.id.target_child_content)
    TextView tvIntentionChild;//是否有孩子意向
    //是否希望有孩子意向
    @BindView(R.id.target_want_children_content)
    TextView tvIntentionChildren;//是否希望有孩子意向
    //(照片) 接受会使用照片意向
    @BindView(R.id.target_photo_content)
    TextView tvIntentionPhoto;//(照片) 接受会使用照片意向
    //工作地意向
    @BindView(R.id.target_workarea_content)
    TextView tvIntentionWork;//工作地意向
    //婚姻状况意向
    @BindView(R.id.target_mrriage_status_content)
    TextView tvIntentionMarital;//婚姻状况意向
    //购房状况意向
    @BindView(R.id.target_house_status_content)
    TextView tvIntentionRoom;//购房状况意向
    //购车状况意向
    @BindView(R.id.target_car_status_content)
    TextView tvIntentionCar;//购车状况意向
    /**
     * 用户当前认证情况
     */
    @BindView(R.id.img_edu)
    ImageView imgEdu;
    @BindView(R.id.text_edu)
    TextView textEdu;
    @BindView(R.id.img_name)
    ImageView imgName;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.img_marriage)
    ImageView imgMarriage;
    @BindView(R.id.text_marriage)
    TextView textMarriage;
    @BindView(R.id.img_visit)
    ImageView imgVisit;
    @BindView(R.id.text_visit)
    TextView textVisit;
    @BindView(R.id.img_phone)
    ImageView imgPhone;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.img_property)
    ImageView imgProperty;
    @BindView(R.id.text_property)
    TextView textProperty;
    @BindView(R.id.img_interview)
    ImageView imgInterview;
    @BindView(R.id.text_interview)
    TextView textInterview;
    //昵称
    @BindView(R.id.nickname_content)
    TextView tvNickName;//昵称
    //性别
    @BindView(R.id.base_sex_content)
    TextView tvSex;//性别
    @BindView(R.id.birthday_content)
    TextView tvBirthday;//出生年月

    @BindView(R.id.base_work_content)
    TextView tvWork_content;//工作地
    @BindView(R.id.marriage_status_content)
    TextView tvMarriage_status_content;//婚姻状况
    @BindView(R.id.children_content)
    TextView tvBackground_content;//是否有孩子
    @BindView(R.id.house_status_content)
    TextView tvHouse_status_content;//房子状况
    @BindView(R.id.car_status_content)
    TextView tvCar_status_content;//车子状况
    @BindView(R.id.wight_content)
    TextView tvHeight_wight;//体重
    @BindView(R.id.occupation_content)
    TextView tvOccupation_content;//职业
    @BindView(R.id.background_content)
    TextView tvChildren_content;//家庭背景
    @BindView(R.id.zodiac_content)
    TextView tvZodiac_content;//生肖
    @BindView(R.id.education_content)
    TextView tvEducation_content;//教育背景
    @BindView(R.id.graduate_school_content)
    TextView tvGraduateSchool_content;//毕业院校
    @BindView(R.id.height_content)
    TextView tvHeight_content;//身高

    @BindView(R.id.nation_content)
    TextView tvNation_content;//名族
    @BindView(R.id.faith_content)
    TextView tvFaith_content;//信仰
    @BindView(R.id.character_content)
    TextView tvCharacter_content;//性格
    @BindView(R.id.constellation_content)
    TextView tvConstellation_content;//星座
    @BindView(R.id.abo_content)
    TextView tvAbo_content;//血型
    @BindView(R.id.residence_content)
    TextView tvResidence_content;//居住地
    @BindView(R.id.born_area_content)
    TextView tvBorn_area_content;//出生地
    @BindView(R.id.type_content)
    TextView type_content;//公司类型
    @BindView(R.id.industry_content)
    TextView industry_content;//工作行业
    @BindView(R.id.position_content)
    TextView position_content;//职位
    @BindView(R.id.income_content)
    TextView income_content;//收入情况
    @BindView(R.id.housework_content)
    TextView housework_content;//家务付出
    @BindView(R.id.cooking_content)
    TextView cooking_content;//烹饪状况
    @BindView(R.id.rest_content)
    TextView rest_content;//作息习惯
    @BindView(R.id.temper_content)
    TextView temper_content;//脾气
    @BindView(R.id.working_condition)
    TextView working_condition;//工作状态
    @BindView(R.id.sense_of_humor)
    TextView sense_of_humor;//幽默感
    @BindView(R.id.consumption_content)
    TextView consumption_content;//消费习惯
    //家庭
    @BindView(R.id.parents_content)
    TextView tvInfo_family_content;//父母居住地
    @BindView(R.id.healthy_content)
    TextView tvParents_status_content;//父母健康状况
    @BindView(R.id.father_economics_content)
    TextView tvParents_income_content;//父亲经济
    @BindView(R.id.siblings_content)
    TextView tvWrapContent;//兄弟姐妹
    @BindView(R.id.ranking_content)
    TextView tvInfo_Ranking_content;//排名
    @BindView(R.id.cause_content)
    TextView tvFamilyBusiness_content;//从事家族生意
    @BindView(R.id.economics_content)
    TextView tvEconomics_content;//家庭经济状况
    @BindView(R.id.concept_content)
    TextView tvConcept_content;//家庭里概念
    @BindView(R.id.financial_content)
    TextView tvFinancial_content;//财务理财
    @BindView(R.id.loan_content)
    TextView tvForeignDebt_content;//外债贷款存量
    @BindView(R.id.live_content)
    TextView tvParentsLive_content;//父母居住情况
    //恋爱规划
    @BindView(R.id.relationships_content)
    TextView relationships_content;//亲戚状况
    @BindView(R.id.zodiac_contents)
    TextView zodiac_contents;//生肖相冲
    @BindView(R.id.marriage_time_content)
    TextView marriage_time_content;//决定时间
    @BindView(R.id.children_contents)
    TextView children_contents;//对子女的计划
    @BindView(R.id.feeling_content)
    TextView feeling_content;//对于感情
    @BindView(R.id.wedding_content)
    TextView wedding_content;//婚礼形式
    @BindView(R.id.parent_live_content)
    TextView parent_live_content;
    @BindView(R.id.other_parents_content)
    TextView other_parents_content;
    @BindView(R.id.appointment_content)
    TextView appointment_content;
    @BindView(R.id.distance_love_content)
    TextView distance_love_content;
    @BindView(R.id.ideal_marriage_content)
    TextView ideal_marriage_content;

    private ObservableScrollView scrollView;
    @BindView(R.id.gift)
    ViewGroup gift;
    @BindView(R.id.auth)
    ViewGroup auth;
    @BindView(R.id.ll_null_photo)
    LinearLayout ll_null_photo;
    @BindView(R.id.circleProgressbar)
    public TextView mCircleBar;
    @BindView(R.id.view9)
    View view9;
    @BindView(R.id.view8)
    View view8;
    @BindView(R.id.view7)
    View view7;
    @BindView(R.id.view6)
    View view6;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.ll_info)
    RelativeLayout ll_info;
    /**
     * Loading dialog shown around every request and dismissed in both callbacks. savePhoto
     * replaces it with a new dialog carrying the upload label, and that replacement is the one
     * every later request in this screen shows.
     */
    private Dialog presenter;
    /**
     * Hobby tokens from the last initData call, split on commas; length holds their count.
     */
    private String[] hob;
    /**
     * Mode flag read from the Intent in getIntents, default false. True gives the editable view:
     * edit links, completeness percentage, an enabled avatar and album uploads. False gives the
     * read-only view of another member with match rate and the like, gift, chat and entrust
     * actions.
     */
    boolean isMeAndYou;
    int length;
    @BindView(R.id.entrust)
    TextView entrust;
    @BindView(R.id.entrust_type)
    TextView entrust_type;
    String NickName;
    /**
     * Member whose profile is shown, taken from the Intent. When it is empty, getBaseInfoData
     * requests the id from getUserId instead, while the like, entrust and gift actions still send
     * this field as the other member's id.
     */
    String userid;
    /**
     * Read from SharedPreferences at the end of each initData. The value "0" makes like, gift,
     * chat and entrust open the real-name prompt instead of acting. Before the first successful
     * load it is still null, so those taps pass the check and fall through to their own
     * loaded-profile checks.
     */
    String nameStatus;
    /**
     * Shared slot for the real-name, avatar and reminder dialogs. Each builder overwrites it, and
     * the button listeners dismiss through the field, so they close whichever of these dialogs was
     * opened last.
     */
    private Dialog dialog;

    /**
     * Order matters here: the loading dialog must exist before getBaseInfoData shows it, and the
     * Intent extras must be read before initView, which branches on isMeAndYou, and before the
     * request, which sends userid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_data);
        presenter = createLoadingDialog.createLoadingDialog(this, getResources().getString(R.string.loding));
        scrolview.smoothScrollTo(0, 0);
        getIntents();
        getUserid();
        getNickName();
        initView();
        getBaseInfoData();
    }

    File dirFile;//拍照头像文件

    /**
     * Runs once per screen, before any data arrives. Editable view: the chat bar, entrust
     * controls, gift section, info block and the separators view1 to view9 are hidden, the avatar
     * and background are enabled and the verification link reads 查看. Read-only view: every edit
     * link is hidden and the avatar is disabled, so tapping it never opens the avatar dialog.
     */
    private void initView() {
        if (isMeAndYou) {
            rou_headimage.setEnabled(true);
        }
        if (isMeAndYou) {
            chat_layout_item.setVisibility(View.GONE);
            entrust.setVisibility(View.INVISIBLE);
            entrust_type.setVisibility(View.GONE);
            headimage_background.setEnabled(true);
        }
        if (isMeAndYou) {
            auth_edit.setText("查看");
        }
        if (!isMeAndYou) {
            introduce_edit.setVisibility(View.GONE);
            auth_edit.setVisibility(View.GONE);
            gift_edit.setVisibility(View.GONE);
            glad_edit.setVisibility(View.GONE);
            hobby_edit.setVisibility(View.GONE);
            base_edit.setVisibility(View.GONE);
            archives_edit.setVisibility(View.GONE);
            family_edit.setVisibility(View.GONE);
            plan_edit.setVisibility(View.GONE);
            rou_headimage.setEnabled(false);
        } else {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
            view5.setVisibility(View.GONE);
            view6.setVisibility(View.GONE);
            view7.setVisibility(View.GONE);
            view8.setVisibility(View.GONE);
            view9.setVisibility(View.GONE);
            gift.setVisibility(View.GONE);
            rou_headimage.setEnabled(true);
            ll_info.setVisibility(View.GONE);
        }
    }

    /**
     * Reads AppTag.BASE_INFO_FIND_DATA into isMeAndYou; a missing extra yields false, the
     * read-only view.
     */
    public boolean getIntents() {
        isMeAndYou = getIntent().getBooleanExtra(AppTag.BASE_INFO_FIND_DATA, false);
        return isMeAndYou;
    }

    /**
     * Stores the AppTag.UserId extra in userid; it stays null when the extra is absent.
     */
    public String getUserid() {
        userid = getIntent().getStringExtra(AppTag.UserId);
        return userid;
    }

    public String getNickName() {
        NickName = getIntent().getStringExtra(AppTag.userName);
        return NickName;
    }

    /**
     * Fetches the whole profile and hands it to initData. It runs from onCreate, again after every
     * edit, upload or viewer change, and from the like, gift and chat taps when the profile has
     * not loaded yet, so initData must cope with running repeatedly on the same views.
     */
    private void getBaseInfoData() {
        presenter.show();
        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.getBaseInfoData);
        // A null or empty userid means no member was passed, so the request falls back to the id
        // from getUserId.
        if (!TextUtils.isEmpty(userid)) {
            builder.addParams("user_id", userid);
        } else {
            builder.addParams("user_id", getUserId.getUserId(this));
        }
        // Both callbacks dismiss the loading dialog first; a network error shows only the generic
        // http_error message and leaves the screen as it was.
        builder.build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                Log.d("response", response.toString());
                presenter.dismiss();
                // Assigned before the status is checked, so info always holds the latest parsed
                // response whatever its status; onClick therefore also checks getData() before
                // using it.
                info = new Gson().fromJson(response.toString(), BaseInfo.class);
                // Status 1 with data redraws the screen. Status -100 opens LoginActivity, closes
                // this screen and shows the server message. Any other status only shows the
                // message.
                if (info.getStatus() == 1) {
                    if (info.getData() != null) {
                        initData(info);
                    }
                } else {
                    if (info.getStatus() == -100) {
                        startActivity(new Intent(InfoDataActivity.this, LoginActivity.class));
                        finish();
                        ZToast.getInstance().showToastNotHide(info.getMsg());
                    } else {
                        ZToast.getInstance().showToastNotHide(info.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 显示资料
     */
    private void initData(BaseInfo info) {
        // The album is drawn first, then the header, then each section. Every text row below
        // follows one rule: a non-empty value is shown in the home_zhong_item colour, while an
        // empty one only switches the colour to head_bar and keeps the view's current text, which
        // is the layout's text on a first load and the earlier value after a refresh.
        final List<BaseInfo.DataBean.AlbumBean> mlist = info.getData().getAlbum();
        loadPhoto(mlist);
        data_nick_name.setText(info.getData().getBasic().getJb_nickname_value());
        // The read-only view shows the match rate and one of two entrust controls: makerMeet "0"
        // shows the entrust button, any other value the entrust status label. The editable view
        // shows completeness instead, e.g. percent 80 gives 完整度80%.
        if (!isMeAndYou) {
            mCircleBar.setText("匹配度" + info.getData().getMatch_rate() + "%");
            if ("0".equals(info.getData().getMakerMeet())) {
                entrust_type.setVisibility(View.GONE);
                entrust.setVisibility(View.VISIBLE);
            } else {
                entrust_type.setVisibility(View.VISIBLE);
                entrust.setVisibility(View.GONE);
            }
        } else {
            mCircleBar.setText("完整度" + info.getData().getPercent() + "%");
        }
        // Commas in the residence value are removed for the summary line, so "广东,深圳" becomes
        // "广东深圳"; a null value leaves hid empty.
        String place = info.getData().getBasic().getJb_csd_value();//基本资料现住地
        String hid = "";
        if (place != null) {
            hid = place.replace(",", "");
        }
        // If the age cannot be computed the exception is caught and age stays 0, so the summary
        // then starts with 0岁.
        Date date = TimeUtil.parseDateAge(info.getData().getBasic().getJb_birthday_value());
        int age = 0;
        try {
            age = TimeUtil.getAge(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: age 28, height "170cm", residence "广东,深圳" and charm 120 give "28岁  170cm  广东深圳
        // 魅力值120". By Java string concatenation a null height or charm value prints as null.
        data_content.setText(
                age
                        + "岁  " + info.getData().getBasic().getJb_height_value()
                        + "  " + hid
                        + "  魅力值" + info.getData().getCharm_val()
        );
        // The title falls back to 会员资料 when the nickname is empty.
        titl_titl.setText(TextUtils.isEmpty(info.getData().getBasic().getJb_nickname_value()) ? "会员资料" : info.getData().getBasic().getJb_nickname_value());
        // Without a head image neither the avatar nor the blurred header background is touched, so
        // both keep the images they already show.
        if (info.getData().getHead_img() != null && !TextUtils.isEmpty(info.getData().getHead_img())) {
            DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic, R.drawable.loding_photo_pic);
            ImageLoader.getInstance().displayImage("", vip_dj);
            ImageLoader.getInstance().displayImage(info.getData().getHead_img(), rou_headimage, options);
            // Glide loads the head image a second time as a centre-cropped 500 by 500 bitmap,
            // blurs it and sets it as the header background; the application context ties the load
            // to the app rather than to this screen.
            Glide.with(getApplicationContext())
                    .load(info.getData().getHead_img())
                    .asBitmap().centerCrop().into(new SimpleTarget<Bitmap>(500, 500) {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    Bitmap myBitmap = FastBlur.doBlur(bitmap, scaleRatio, true);
                    headimage_background.setImageBitmap(myBitmap);
                }
            });
        }
        // Collect value "1" switches the like button to its liked images and white text. Any other
        // value leaves the button unchanged, so a refresh never reverts it; saveCollection applies
        // the same three changes after a successful like.
        if ("1".equals(info.getData().getCollect_value())) {
            c_img_backguck.setImageResource(R.drawable.find_quan_1_pic);
            c_image3.setImageResource(R.drawable.find_xin_1_pic);
            c_text.setTextColor(getResources().getColor(R.color.white));
        }
        // The default "" means a missing preference never equals "0", so it never triggers the
        // real-name prompt.
        nameStatus = SharedPreferenceUtil.readString(this, AppTag.true_name_status_value, "");
        if (nameStatus.equals("0")) {

        }
        if (info != null) {//个人资料
            if (!TextUtils.isEmpty(info.getData().getIntroduce())) {
                tvIntroduce.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntroduce.setText(info.getData().getIntroduce());
            } else {
                tvIntroduce.setTextColor(getResources().getColor(R.color.head_bar));
            }//意向
            // getBasic() is used here without a null check, as in the header above; a missing
            // spouse, authen, work, family or marry section is skipped.
            if (info.getData().getSpouse() != null) {
            // Partner-wish rows follow the colour rule set out at the top of initData; the
            // hometown and work-area wishes also drop their commas.
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_sex_value())) {
                tvIntentionSex.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionSex.setText(info.getData().getSpouse().getYx_sex_value());
            } else {
                tvIntentionSex.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_nl_value())) {
                tvIntentionAge.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionAge.setText(info.getData().getSpouse().getYx_nl_value());
            } else {
                tvIntentionAge.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_sg_value())) {
                tvIntentionHegiht.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionHegiht.setText(info.getData().getSpouse().getYx_sg_value());
            } else {
                tvIntentionHegiht.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_jy_value())) {
                tvIntentionEdu.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionEdu.setText(info.getData().getSpouse().getYx_jy_value());
            } else {
                tvIntentionEdu.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_sr_value())) {
                tvIntentionIncome.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionIncome.setText(info.getData().getSpouse().getYx_sr_value());
            } else {
                tvIntentionIncome.setTextColor(getResources().getColor(R.color.head_bar));
            }
            // As with residence, a hometown wish of "四川,成都" is shown as "四川成都".
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_hjd_value())) {
                tvIntentionPlace.setTextColor(getResources().getColor(R.color.home_zhong_item));
                String hjd = info.getData().getSpouse().getYx_hjd_value();
                String hjds = hjd.replace(",","");
                tvIntentionPlace.setText(hjds);
            } else {
                tvIntentionPlace.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_mz_value())) {
                tvIntentionNation.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionNation.setText(info.getData().getSpouse().getYx_mz_value());
            } else {
                tvIntentionNation.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_tz_value())) {
                tvIntentionWeight.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionWeight.setText(info.getData().getSpouse().getYx_tz_value());
            } else {
                tvIntentionWeight.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_zyzw_value())) {
                tvIntentionOccupation.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionOccupation.setText(info.getData().getSpouse().getYx_zyzw_value());
            } else {
                tvIntentionOccupation.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_sfcy_value())) {
                tvIntentionSmoking.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionSmoking.setText(info.getData().getSpouse().getYx_sfcy_value());
            } else {
                tvIntentionSmoking.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_sfhj_value())) {
                tvIntentionDrink.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionDrink.setText(info.getData().getSpouse().getYx_sfhj_value());
            } else {
                tvIntentionDrink.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_hz_value())) {
                tvIntentionChild.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionChild.setText(info.getData().getSpouse().getYx_hz_value());
            } else {
                tvIntentionChild.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_xyhz_value())) {
                tvIntentionChildren.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionChildren.setText(info.getData().getSpouse().getYx_xyhz_value());
            } else {
                tvIntentionChildren.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_picture_value())) {
                tvIntentionPhoto.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionPhoto.setText(info.getData().getSpouse().getYx_picture_value());
            } else {
                tvIntentionPhoto.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_gzd_value())) {
                tvIntentionWork.setTextColor(getResources().getColor(R.color.home_zhong_item));
                String gzd = info.getData().getSpouse().getYx_gzd_value();
                String work = gzd.replace(",", "");
                tvIntentionWork.setText(work);
            } else {
                tvIntentionWork.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_hy_value())) {
                tvIntentionMarital.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionMarital.setText(info.getData().getSpouse().getYx_hy_value());
            } else {
                tvIntentionMarital.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_gf_value())) {
                tvIntentionRoom.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionRoom.setText(info.getData().getSpouse().getYx_gf_value());
            } else {
                tvIntentionRoom.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_hz_value())) {
                tvIntentionChild.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionChild.setText(info.getData().getSpouse().getYx_hz_value());
            } else {
                tvIntentionChild.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getSpouse().getYx_gc_value())) {
                tvIntentionCar.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionCar.setText(info.getData().getSpouse().getYx_gc_value());
            } else {
                tvIntentionCar.setTextColor(getResources().getColor(R.color.head_bar));
            }
            }
            //判断认证状态
            if (info.getData().getAuthen() != null) {
                // Each of the seven verification badges uses its _11_ drawable only when its
                // status value is exactly "1" and its _1_ drawable for anything else, null
                // included. The labels all turn tab_1 whatever the status.
                if (info.getData() != null && "1".equals(info.getData().getAuthen().getEducate_status_value())) {
                    imgEdu.setImageResource(R.drawable.auth_edu_11_pic);
                } else {
                    imgEdu.setImageResource(R.drawable.auth_edu_1_pic);
                }
                textEdu.setTextColor(getResources().getColor(R.color.tab_1));
                if ("1".equals(info.getData().getAuthen().getTrue_name_status_value())) {
                    imgName.setImageResource(R.drawable.auth_name_11_pic);
                } else {
                    imgName.setImageResource(R.drawable.auth_name_1_pic);
                }
                textName.setTextColor(getResources().getColor(R.color.tab_1));
                if ("1".equals(info.getData().getAuthen().getMarriage_status_value())) {
                    imgMarriage.setImageResource(R.drawable.auth_hyrz_11_pic);
                } else {
                    imgMarriage.setImageResource(R.drawable.auth_hyrz_1_pic);
                }
                textMarriage.setTextColor(getResources().getColor(R.color.tab_1));
                if ("1".equals(info.getData().getAuthen().getVisited_status_value())) {
                    imgVisit.setImageResource(R.drawable.auth_jfrz_11_pic);
                } else {
                    imgVisit.setImageResource(R.drawable.auth_jfrz_1_pic);
                }
                textVisit.setTextColor(getResources().getColor(R.color.tab_1));
                if ("1".equals(info.getData().getAuthen().getMobile_status_value())) {
                    imgPhone.setImageResource(R.drawable.auth_phone_11_pic);
                } else {
                    imgPhone.setImageResource(R.drawable.auth_phone_1_pic);
                }
                textPhone.setTextColor(getResources().getColor(R.color.tab_1));
                if ("1".equals(info.getData().getAuthen().getEstate_status_value())) {
                    imgProperty.setImageResource(R.drawable.auth_ccrz__11_pic);
                } else {
                    imgProperty.setImageResource(R.drawable.auth_ccrz__1_pic);
                }
                textProperty.setTextColor(getResources().getColor(R.color.tab_1));
                if ("1".equals(info.getData().getAuthen().getShop_status_value())) {
                    imgInterview.setImageResource(R.drawable.auth_mtrz_11_pic);
                } else {
                    imgInterview.setImageResource(R.drawable.auth_mtrz_1_pic);
                }
                textInterview.setTextColor(getResources().getColor(R.color.tab_1));
            }

            // A non-empty gift list hides the empty-state text and the send-gift link and binds a
            // new GiftAdapter. A null or empty list shows both, with the text inviting the viewer
            // to be the first to send a gift.
            if (info.getData().getGift() != null && info.getData().getGift().size() > 0) {
                info_gift_tv_content.setVisibility(View.GONE);
                info_gift_tv_song.setVisibility(View.GONE);
                giftAdapter = new GiftAdapter(this, info.getData().getGift());
                giftGridView.setAdapter(giftAdapter);
                giftAdapter.notifyDataSetChanged();
            } else {
                info_gift_tv_content.setVisibility(View.VISIBLE);
                info_gift_tv_song.setVisibility(View.VISIBLE);
                info_gift_tv_content.setText("Ta还未收到礼物，\n成为第一个给Ta制造惊喜的人吧！");
            }
            // Existing tags are removed first because initData runs again after each edit; without
            // this every refresh would add another copy of the hobby tags.
            flowLayout.removeAllViewsInLayout();
            if (!TextUtils.isEmpty(info.getData().getHobby())) {
                String hobby = info.getData().getHobby();
                hob = hobby.split(",");
                length = hob.length;
                int ranHeight = ValidUtil.dp2px(this, 20);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ranHeight);
                lp.setMargins(ValidUtil.dp2px(this, 3), 0, ValidUtil.dp2px(this, 3), 0);

                for (int i = 0; i < hob.length; i++) {//兴趣标签
                    TextView tv = new TextView(this);
                    tv.setPadding(ValidUtil.dp2px(this, 10), 0, ValidUtil.dp2px(this, 10), 0);//标签左右内边距
                    tv.setTextColor(Color.parseColor("#464646"));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    int i1 = (int) (Math.random() * length);
                    tv.setText(hob[i]);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setLines(1);
                    tv.setBackgroundResource(R.drawable.introduce_button_yuan_15);
                    flowLayout.addView(tv, lp);
                }
            }
            //个人资料
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_id())) {
                //基本 0:ID
                tvId.setTextColor(getResources().getColor(R.color.home_zhong_item));
                // Basic-profile rows read the basic block field by field. Hometown and work place
                // have their commas removed like the header summary, while the residence row
                // itself shows the raw value with its commas.
                tvId.setText(info.getData().getBasic().getJb_id());
            } else {
                tvId.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_nickname_value())) {
                //基本 1:昵称
                tvNickName.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvNickName.setText(info.getData().getBasic().getJb_nickname_value());
            } else {
                tvNickName.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_sex_value())) {
                //基本 2:性别
                tvSex.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvSex.setText(info.getData().getBasic().getJb_sex_value());
            } else {
                tvSex.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_birthday_value())) {
                //基本 3:出生年月
                tvBirthday.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvBirthday.setText(info.getData().getBasic().getJb_birthday_value());
            } else {
                tvBirthday.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_height_value())) {
                //基本 4:身高
                tvHeight_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvHeight_content.setText(info.getData().getBasic().getJb_height_value());
            } else {
                tvHeight_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_edu_value())) {
                //基本 5:学历
                tvEducation_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvEducation_content.setText(info.getData().getBasic().getJb_edu_value());
            } else {
                tvEducation_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_hjd_value())) {
                //基本 6:户籍地
                String hujd = info.getData().getBasic().getJb_hjd_value();
                String hjds = hujd.replace(",","");
                tvBorn_area_content.setText(hjds);
                tvBorn_area_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
            } else {
                tvBorn_area_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_gzd_value())) {
                //基本 7:工作地
                tvWork_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                String gzd = info.getData().getBasic().getJb_gzd_value();
                String workAddress = gzd.replace(",", "");
                tvWork_content.setText(workAddress);
            } else {
                tvWork_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_hyzk_value())) {
                //基本 8:婚姻状况
                tvMarriage_status_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvMarriage_status_content.setText(info.getData().getBasic().getJb_hyzk_value());
            } else {
                tvMarriage_status_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_child_value())) {
                //基本 9:是否有孩子
                tvBackground_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvBackground_content.setText(info.getData().getBasic().getJb_child_value());
            } else {
                tvBackground_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_zfzk_value())) {
                //基本 10:购房状况
                tvHouse_status_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvHouse_status_content.setText(info.getData().getBasic().getJb_zfzk_value());
            } else {
                tvHouse_status_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_weight_value())) {
                //基本 11:体重
                tvHeight_wight.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvHeight_wight.setText(info.getData().getBasic().getJb_weight_value());
            } else {
                tvHeight_wight.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_job_value())) {
                //基本12:职业
                tvOccupation_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvOccupation_content.setText(info.getData().getBasic().getJb_job_value());
            } else {
                tvOccupation_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_jtbj_value())) {
                //基本13:家庭背景
                tvChildren_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvChildren_content.setText(info.getData().getBasic().getJb_jtbj_value());
            } else {
                tvChildren_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_nation_value())) {
                //基本14:民族
                tvNation_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvNation_content.setText(info.getData().getBasic().getJb_nation_value());
            } else {
                tvNation_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_faith_value())) {
                //基本15:信仰
                tvFaith_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvFaith_content.setText(info.getData().getBasic().getJb_faith_value());
            } else {
                tvFaith_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_shape_value())) {
                //基本16:性格
                tvCharacter_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvCharacter_content.setText(info.getData().getBasic().getJb_shape_value());
            } else {
                tvCharacter_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_zodiac_value())) {
                //基本17:生肖
                tvZodiac_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvZodiac_content.setText(info.getData().getBasic().getJb_zodiac_value());
            } else {
                tvZodiac_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_starsign_value())) {
                //基本18:星座
                tvConstellation_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvConstellation_content.setText(info.getData().getBasic().getJb_starsign_value());
            } else {
                tvConstellation_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_xx_value())) {
                //基本19:血型
                tvAbo_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvAbo_content.setText(info.getData().getBasic().getJb_xx_value());
            } else {
                tvAbo_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_csd_value())) {
                //基本20:现住地
                tvResidence_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvResidence_content.setText(info.getData().getBasic().getJb_csd_value());
            } else {
                tvResidence_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_byyx_value())) {
                //基本20:毕业院校
                tvGraduateSchool_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvGraduateSchool_content.setText(info.getData().getBasic().getJb_byyx_value());
            } else {
                tvGraduateSchool_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getBasic().getJb_gczk_value())) {
                //基本21:车况
                tvCar_status_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvCar_status_content.setText(info.getData().getBasic().getJb_gczk_value());
            } else {
                tvCar_status_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            // The work-and-life, family and marriage-plan sections each run only when their block
            // is present; when a block is missing its rows keep their existing text and colour.
            if (info.getData().getWork() != null) {//工作生活
                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getWork().getWork_gslx_value())) {
                    type_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    type_content.setText(info.getData().getWork().getWork_gslx_value());
                } else {
                    type_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getWork().getWork_gshy_value())) {
                    industry_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    industry_content.setText(info.getData().getWork().getWork_gshy_value());
                } else {
                    industry_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getWork().getWork_zyzw_value())) {
                    position_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    position_content.setText(info.getData().getWork().getWork_zyzw_value());
                } else {
                    position_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getWork().getWork_sr_value())) {
                    income_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    income_content.setText(info.getData().getWork().getWork_sr_value());
                } else {
                    income_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getWork().getWork_jwfg_value())) {
                    housework_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    housework_content.setText(info.getData().getWork().getWork_jwfg_value());
                } else {
                    housework_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getWork().getWork_cyzk_value())) {
                    cooking_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    cooking_content.setText(info.getData().getWork().getWork_cyzk_value());
                } else {
                    cooking_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getWork().getWork_zxxg_value())) {
                    rest_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    rest_content.setText(info.getData().getWork().getWork_zxxg_value());
                } else {
                    rest_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getWork().getWork_dlxg_value())) {
                    temper_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    temper_content.setText(info.getData().getWork().getWork_dlxg_value());//性格
                } else {
                    temper_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getWork().getWork_gzzt_value())) {
                    working_condition.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    working_condition.setText(info.getData().getWork().getWork_gzzt_value());
                } else {
                    working_condition.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getWork().getWork_ymg_value())) {
                    sense_of_humor.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    sense_of_humor.setText(info.getData().getWork().getWork_ymg_value());
                } else {
                    sense_of_humor.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getWork().getWork_jdxf_value())) {
                    consumption_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    consumption_content.setText(info.getData().getWork().getWork_jdxf_value());
                } else {
                    consumption_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
            }
            if (info.getData().getFamily() != null) {
            if (!TextUtils.isEmpty(info.getData().getFamily().getJt_fmst_value())) {
                tvInfo_family_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvInfo_family_content.setText(info.getData().getFamily().getJt_fmst_value());
            } else {
                tvInfo_family_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getFamily().getJt_fmjk_value())) {
                tvParents_status_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvParents_status_content.setText(info.getData().getFamily().getJt_fmjk_value());
            } else {
                tvParents_status_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getFamily().getJt_fmsr_value())) {
                tvParents_income_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvParents_income_content.setText(info.getData().getFamily().getJt_fmsr_value());
            } else {
                tvParents_income_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getFamily().getJt_xdjm_value())) {
                tvWrapContent.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvWrapContent.setText(info.getData().getFamily().getJt_xdjm_value());
            } else {
                tvWrapContent.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getFamily().getJt_rank_value())) {
                tvInfo_Ranking_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvInfo_Ranking_content.setText(info.getData().getFamily().getJt_rank_value());
            } else {
                tvInfo_Ranking_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getFamily().getJt_syjt_value())) {
                tvFamilyBusiness_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvFamilyBusiness_content.setText(info.getData().getFamily().getJt_syjt_value());
            } else {
                tvFamilyBusiness_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getFamily().getJt_jjzk_value())) {
                tvEconomics_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvEconomics_content.setText(info.getData().getFamily().getJt_jjzk_value());
            } else {
                tvEconomics_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getFamily().getJt_jjgn_value())) {
                tvConcept_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvConcept_content.setText(info.getData().getFamily().getJt_jjgn_value());
            } else {
                tvConcept_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getFamily().getJt_tzlc_value())) {
                tvFinancial_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvFinancial_content.setText(info.getData().getFamily().getJt_tzlc_value());
            } else {
                tvFinancial_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getFamily().getJt_wzdk_value())) {
                tvForeignDebt_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvForeignDebt_content.setText(info.getData().getFamily().getJt_wzdk_value());
            } else {
                tvForeignDebt_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (!TextUtils.isEmpty(info.getData().getFamily().getJt_zfqk_value())) {
                tvParentsLive_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvParentsLive_content.setText(info.getData().getFamily().getJt_zfqk_value());
            } else {
                tvParentsLive_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            }
            if (info.getData().getMarry() != null) {//恋爱攻略
                if (!TextUtils.isEmpty(info.getData().getMarry().getHy_hls_value())) {
                    relationships_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    relationships_content.setText(info.getData().getMarry().getHy_hls_value());
                } else {
                    relationships_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getMarry().getHy_sxjh_value())) {
                    zodiac_contents.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    zodiac_contents.setText(info.getData().getMarry().getHy_sxjh_value());
                } else {
                    zodiac_contents.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getMarry().getHy_jh_value())) {
                    marriage_time_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    marriage_time_content.setText(info.getData().getMarry().getHy_jh_value());
                } else {
                    marriage_time_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getMarry().getHy_xyhz_value())) {
                    children_contents.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    children_contents.setText(info.getData().getMarry().getHy_xyhz_value());
                } else {
                    children_contents.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getMarry().getHy_ddgq_value())) {
                    feeling_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    feeling_content.setText(info.getData().getMarry().getHy_ddgq_value());
                } else {
                    feeling_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getMarry().getHy_hlxs_value())) {
                    wedding_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    wedding_content.setText(info.getData().getMarry().getHy_hlxs_value());
                } else {
                    wedding_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getMarry().getHy_fmtz_value())) {
                    parent_live_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    parent_live_content.setText(info.getData().getMarry().getHy_fmtz_value());
                } else {
                    parent_live_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getMarry().getHy_dffmtz_value())) {
                    other_parents_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    other_parents_content.setText(info.getData().getMarry().getHy_dffmtz_value());
                } else {
                    other_parents_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getMarry().getHy_yhxs_value())) {
                    appointment_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    appointment_content.setText(info.getData().getMarry().getHy_yhxs_value());
                } else {
                    appointment_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getMarry().getHy_ydl_value())) {
                    distance_love_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    distance_love_content.setText(info.getData().getMarry().getHy_ydl_value());
                } else {
                    distance_love_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (!TextUtils.isEmpty(info.getData().getMarry().getHy_lxhy_value())) {
                    ideal_marriage_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    ideal_marriage_content.setText(info.getData().getMarry().getHy_lxhy_value());
                } else {
                    ideal_marriage_content.setTextColor(getResources().getColor(R.color.head_bar));
                }

            }
        }
    }

    /**
     * 实名认证提示 dialog
     */
    public void isAuthent() {
        // Shown when nameStatus is "0". Its auth button opens AuthRealNameActivity and closes the
        // dialog, the other button only closes it, and a tap outside also closes it. The dialog is
        // stored in the shared field before the listeners are set, because they dismiss through
        // that field.
        dialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflaters = LayoutInflater.from(this);
        View layout = inflaters.inflate(R.layout.layout_authentication, null);
        Button dd_auth = (Button) layout.findViewById(R.id.dd_auth);
        Button auth = (Button) layout.findViewById(R.id.auth);

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        getWight(dialog, 0.8f);
        dialog.show();

        auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(InfoDataActivity.this, AuthRealNameActivity.class));
                dialog.dismiss();
            }
        });
        dd_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Requests a matchmaker meeting with the shown member. Status 1 swaps the entrust button for
     * the entrust status label, the same state initData shows when makerMeet is not "0"; every
     * parsed reply shows its msg.
     */
    private void getMatchmaker() {
        presenter.show();
        OkHttpUtils.post()
                .url(OpenApi.UserMakerMeet)
                .addParams("passive_id", userid)
                .addParams("matchmaker_id", "")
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
                        JSONObject object;
                        try {
                            // Only status and msg are read with optInt and optString, so a missing
                            // status counts as 0, not success; only unparsable JSON reaches the
                            // catch, which shows the exception text.
                            object = new JSONObject(response.toString());
                            int status = object.optInt("status");
                            String msg = object.optString("msg");
                            if (status == 1) {
                                entrust_type.setVisibility(View.VISIBLE);
                                entrust.setVisibility(View.GONE);
                            }
                            ZToast.getInstance().showToastNotHide(msg);
                        } catch (JSONException e) {
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide(e.toString());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds mAlbumBean from the server album and binds it to the horizontal RecyclerView. On the
     * editable view the placeholder constructed as AlbumBean(true) goes first whenever there are
     * fewer than PHOTO_SIZE photos; the server photos follow in their given order.
     */
    private void loadPhoto(final List<BaseInfo.DataBean.AlbumBean> photoListUrl) {
        mAlbumBean = new ArrayList<BaseInfo.DataBean.AlbumBean>();
        // The null and size checks short-circuit, so a null album never reaches size(); e.g. the
        // editable view with no album gives a list holding only the placeholder.
        if (isMeAndYou && (photoListUrl == null || photoListUrl.size() == 0 || photoListUrl.size() < PHOTO_SIZE)) {
            mAlbumBean.add(new BaseInfo.DataBean.AlbumBean(true));
        }
        if (photoListUrl != null && photoListUrl.size() > 0) {
            mAlbumBean.addAll(photoListUrl);
        }
        Log.e("TAG", "mAlbumBean.size()===" + mAlbumBean.size());
        // Example: the read-only view of a member with no album gives an empty list, which hides
        // the grid and shows the invitation text with find_null_pic.
        if (mAlbumBean == null || mAlbumBean.size() == 0) {
            gridView.setVisibility(View.GONE);
            ll_null_photo.setVisibility(View.VISIBLE);
            if (isMeAndYou) {
                text.setText("上传更多照片，提升Ta对您的关注度！");
                imageView.setImageResource(R.drawable.me_null_pic);
            } else {
                text.setText("Ta还没有照片，邀请Ta多传几张吧！");
                imageView.setImageResource(R.drawable.find_null_pic);
            }
        } else {
            ll_null_photo.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            gridView.setLayoutManager(linearLayoutManager);

        }
        // Tapping the empty-state area opens the upload chooser on the editable view and the
        // reminder dialog otherwise. The listener and the adapter are set anew on every call,
        // replacing the previous ones.
        ll_null_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMeAndYou) {
                    showAlertDialogPhoto();
                } else {
                    showDialogOk();
                }
            }
        });
        // The adapter receives this activity as its OnClickItem, so taps on tiles come back to
        // onClickAdd and onClickPic.
        gridAdapter = new BaseInfoGridAdapter(this, mAlbumBean, this);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Edit links start their editor for a result with the current section as AppTag.EDIT_VALUE
     * (hobbies as AppTag.HOBBY_CODE with request HOBBY_TAG) and rely on onActivityResult to
     * reload. Like, gift, chat and entrust first check the real-name status and, where they need
     * the profile and it has not loaded, fetch it again instead of acting.
     */
    @OnClick({R.id.entrust, R.id.info_gift_tv_song, R.id.left_break, R.id.rou_headimage, R.id.introduce_edit, R.id.auth_edit, R.id.base_edit, R.id.family_edit, R.id.plan_edit, R.id.hobby_edit, R.id.glad_edit, R.id.rl_liwu, R.id.rl_chat, R.id.rl_shoucang, R.id.archives_edit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_break:
                finish();
                break;
            // The empty-gift link opens MaillActivity with the member id and waits for a result;
            // the bottom gift button opens the same screen, also passing the head image, without
            // waiting for one.
            case R.id.info_gift_tv_song://送礼物
                Intent gift = new Intent(this, MaillActivity.class);
                gift.putExtra(AppTag.UserId, userid);
                startActivityForResult(gift, AppTag.BASEINFO_REFRESH);
                break;
            // Reachable only while the avatar view is enabled, which initView does for the
            // editable view.
            case R.id.rou_headimage://头像
                showAlertDialog();
                break;
            case R.id.introduce_edit://签名个人介绍修改
                Intent introduce_edit = new Intent(this, EditActivity.class);
                introduce_edit.putExtra(AppTag.EDIT_TITL, "个人介绍修改");
                introduce_edit.putExtra(AppTag.EDIT_HINT, "请输入个人介绍");
                introduce_edit.putExtra(AppTag.EDIT_SAVE, "保存");
                // The current introduction is passed only once a profile has loaded;
                // EditActivity's result may carry a "text" extra that onActivityResult shows
                // before reloading.
                if (info != null) {
                    introduce_edit.putExtra(AppTag.EDIT_VALUE, info.getData().getIntroduce());
                }
                startActivityForResult(introduce_edit, AppTag.BASEINFO_REFRESH);
                break;
            case R.id.auth_edit://查看认证
                startActivity(new Intent(this, AuthenticationActivity.class));
                break;
            case R.id.base_edit://基本资料修改
                Intent baseinfo = new Intent(this, EditBaseInfoActivity.class);
                if (info != null && info.getData().getBasic() != null) {
                    baseinfo.putExtra(AppTag.EDIT_VALUE, info.getData().getBasic());
                }
                startActivityForResult(baseinfo, AppTag.BASEINFO_REFRESH);
                break;
            case R.id.archives_edit://档案修改
                Intent EditArchives = new Intent(this, EditArchivesActivity.class);
                if (info != null && info.getData().getWork() != null) {
                    EditArchives.putExtra(AppTag.EDIT_VALUE, info.getData().getWork());
                }
                startActivityForResult(EditArchives, AppTag.BASEINFO_REFRESH);
                break;
            case R.id.family_edit://家庭资料修改
                Intent EditFamily = new Intent(this, EditFamilyActivity.class);
                if (info != null && info.getData().getFamily() != null) {
                    EditFamily.putExtra(AppTag.EDIT_VALUE, info.getData().getFamily());
                }
                startActivityForResult(EditFamily, AppTag.BASEINFO_REFRESH);
                break;
            case R.id.plan_edit://恋爱规划修改
                Intent EditLovePlan = new Intent(this, EditLovePlanActivity.class);
                if (info != null && info.getData().getMarry() != null) {
                    EditLovePlan.putExtra(AppTag.EDIT_VALUE, info.getData().getMarry());
                }
                startActivityForResult(EditLovePlan, AppTag.BASEINFO_REFRESH);
                break;
            case R.id.hobby_edit://兴趣爱好修改
                Intent hobby = new Intent(this, EditHobbyActivity1.class);
                if (info != null && info.getData().getHobby() != null) {
                    hobby.putExtra(AppTag.HOBBY_CODE, info.getData().getHobby());
                }
                startActivityForResult(hobby, AppTag.HOBBY_TAG);
                break;
            case R.id.glad_edit://择偶期望资料修改
                Intent glad = new Intent(this, EditWishlistsActivity.class);
                if (info != null && info.getData().getSpouse() != null) {
                    glad.putExtra(AppTag.EDIT_VALUE, info.getData().getSpouse());
                }
                startActivityForResult(glad, AppTag.BASEINFO_REFRESH);
                break;
            case R.id.rl_shoucang://喜欢
                // Example: nameStatus "0" opens the real-name prompt; "1" with a loaded profile
                // sends the like; with info still null it only starts another fetch, and the user
                // has to tap again.
                if ("0".equals(nameStatus)) {
                    isAuthent();
                } else {
                    if (info != null && info.getData() != null) {
                        saveCollection();
                    } else {
                        getBaseInfoData();
                    }
                }
                break;
            case R.id.rl_liwu://礼物
                if ("0".equals(nameStatus)) {
                    isAuthent();
                } else {
                    if (info != null && info.getData() != null) {
                        Intent intent = new Intent(this, MaillActivity.class);
                        if (info.getData() != null && info.getData().getHead_img() != null
                                && !"".equals(info.getData().getHead_img())) {
                            intent.putExtra(AppTag.head_img, info.getData().getHead_img());
                        }
                        intent.putExtra(AppTag.UserId, userid);//礼物
                        startActivity(intent);
                    } else {
                        getBaseInfoData();
                    }
                }
                break;
            case R.id.rl_chat://对话
                if ("0".equals(nameStatus)) {
                    isAuthent();
                } else {
                    Intent chat = new Intent(this, EaseuiChatActivity.class);
                    Bundle bundle = new Bundle();
                    // The chat screen receives the nickname as userName, the basic block's jb_id
                    // as userId, the whole basic block as AppTag.CHAT_INFO and, when present, the
                    // head image; jb_id, not userid, identifies the chat partner here.
                    if (info != null && info.getData() != null) {
                        bundle.putString("userName",
                                info.getData().getBasic().getJb_nickname_value());
                        bundle.putString("userId",
                                info.getData().getBasic().getJb_id());
                        bundle.putSerializable(AppTag.CHAT_INFO, info.getData().getBasic());
                        if (info.getData().getHead_img() != null) {
                            bundle.putString("headimage", info.getData().getHead_img());
                        }
                        chat.putExtras(bundle);
                        startActivity(chat);
                    } else {
                        getBaseInfoData();
                    }
                }
                break;
            // Entrust passes the same real-name check but needs no loaded profile, since
            // getMatchmaker sends only userid.
            case R.id.entrust:
                if ("0".equals(nameStatus)) {
                    isAuthent();
                } else {
                    getMatchmaker();
                }
                break;
        }
    }

    /**
     * Sends a like for the shown member with type_id 21. Status 1 switches the like button to the
     * same liked look initData uses for collect value "1"; the server msg is shown for any status.
     */
    private void saveCollection() {
        presenter.show();
        OkHttpUtils.post()
                .url(OpenApi.SaveLike)
                .addParams("type_id", "21")
                .addParams("passive_id", userid)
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
                            JSONObject jsonObject = new JSONObject(response.toString());
                            String msg = jsonObject.optString("msg");
                            int status = jsonObject.optInt("status");
                            if (status == 1) {
                                c_img_backguck.setImageResource(R.drawable.find_quan_1_pic);
                                c_image3.setImageResource(R.drawable.find_xin_1_pic);
                                c_text.setTextColor(getResources().getColor(R.color.white));
                            }
                            ZToast.getInstance().showToastNotHide(msg);
                        } catch (JSONException e) {
                            presenter.dismiss();
                            ZToast.getInstance().showToastNotHide(e.toString());
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Chooser for album uploads, reached from the add tile and the empty-state area. The camera
     * writes to a new timestamped JPEG and returns with request CAMERA; the gallery picker returns
     * with PHOTO. Both results end in startPhoto.
     */
    public void showAlertDialogPhoto() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("请选择上传图片方式");
        builder.setPositiveButton("拍照", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The directory under external storage plus OpenApi.filePath is created before the
                // camera starts because the camera app writes straight to the EXTRA_OUTPUT file.
                File file = new File(Environment.getExternalStorageDirectory() + OpenApi.filePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Kept in the field rather than the local because onActivityResult reads it once
                // the camera returns; a second tap before that replaces it with a newer
                // timestamped name.
                InfoDataActivity.this.file = new File(file, String.valueOf(System.currentTimeMillis()) + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(InfoDataActivity.this.file));
                startActivityForResult(intent, CAMERA);
            }
        });
        builder.setNegativeButton("相册选择", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PHOTO);
            }
        });
        builder.create().show();
    }

    /**
     * Album upload path: resolves the Uri to a file path, scales the bitmap with
     * BitmapUtilss.getZoom, saves it through saveCropPic and uploads that file. Unlike the avatar
     * path, no crop screen is involved.
     */
    private void startPhoto(Uri uri) {
        String path = BitmapUtilss.getPath(this, uri);
        Bitmap bitmap = BitmapUtilss.getZoom(path);
        File file = BitmapUtilss.saveCropPic(bitmap);
        savePhoto(file);
    }

    private void savePhoto(File file) {
        presenter = createLoadingDialog.createLoadingDialog(this, "正在上传...");
        presenter.show();
        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.uploadImg);
        // Sent as img1 with type_id 3, while the avatar upload uses type_id 1 and a different file
        // name. On status 1 the profile is fetched again so the new photo appears in the album.
        builder.addFile("img1", FilePathUtils.headImagePathPhoto, file);
        builder.addParams("type_id", "3");
        builder.build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();

                try {
                    JSONObject object = new JSONObject(response.toString());
                    String msg = object.optString("msg");
                    if (object.optInt("status") == 1) {
                        getBaseInfoData();
                    }
                    ZToast.getInstance().showToastNotHide(msg);
                } catch (JSONException e) {
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide(e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 拍照以及相册结果返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three passes run in order: the avatar request codes 1 to 3, then the album codes 5 and
        // 4, then the result codes set by the editors, the hobby screen, the image viewer and the
        // gift screen, which are checked only when data is non-null.
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO://相机
                // A cancelled camera returns without RESULT_OK and nothing happens; otherwise the
                // photo written to dirFile goes to a 300 by 300 crop.
                if (resultCode == RESULT_OK && dirFile != null) {
                    startPhotoZoom(Uri.fromFile(dirFile), 300);
                }
                break;
            // The gallery branch needs only non-null data; the picked Uri goes to the same
            // 300-pixel crop.
            case PHOTO_REQUEST_GALLERY://相册
                if (data != null) {
                    startPhotoZoom(data.getData(), 300);
                }
                break;
            case PHOTO_REQUEST_CUT://切图
                if (data != null) {
                    setPicToView(data);
                }
                break;
        }
        // The album camera path requires RESULT_OK and a file; the album gallery path requires
        // only non-null data.
        if (requestCode == CAMERA && resultCode == RESULT_OK && file != null) {
            startPhoto(Uri.fromFile(file));
        } else if (requestCode == PHOTO && data != null) {
            startPhoto(data.getData());
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == AppTag.HOBBY_TAG) {
                getBaseInfoData();
            }
            // Editors return AppTag.BASEINFO_REFRESH as their result code. An introduction edit
            // may also return its text, which is shown at once so the row updates before the
            // reload finishes.
            if (resultCode == AppTag.BASEINFO_REFRESH) {//编辑标签回调
                String text = data.getStringExtra("text");
                if (!TextUtils.isEmpty(text)) {
                    tvIntroduce.setText(text);
                }
                getBaseInfoData();
            }
            // Viewer results reload only when the viewer reports IMAGE_ZOOM and sets the mainType
            // extra to true.
            boolean tag = data.getBooleanExtra(AppTag.mainType, false);
            if (tag && resultCode == ImagePagerActivity.IMAGE_ZOOM) {
                getBaseInfoData();
            }
            // The gift screen reports a sent gift through the result code CHAT_GIFT.
            if (resultCode == AppTag.CHAT_GIFT) {
                ZToast.getInstance().showToastNotHide("发送成功");
            }
        }
    }

    /**
     * 头像选择 dialog
     */
    public void showAlertDialog() {
        // Avatar chooser opened by tapping the head image. Close dismisses; gallery returns with
        // PHOTO_REQUEST_GALLERY; camera writes to a new timestamped JPEG kept in dirFile and
        // returns with PHOTO_REQUEST_TAKEPHOTO. Both pictures then go to the crop screen in
        // onActivityResult.
        LayoutInflater inflaters = LayoutInflater.from(this);
        View layout = inflaters.inflate(R.layout.add_photo_dialog, null);

        dialog = new Dialog(this, R.style.Dialog);
        Button close = (Button) layout.findViewById(R.id.close);
        Button add_file = (Button) layout.findViewById(R.id.add_file);
        Button add_camera = (Button) layout.findViewById(R.id.add_camera);

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        getWight(dialog, 0.9f);
        dialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        add_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            }
        });
        add_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建拍照存储的路径
                dialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(Environment.getExternalStorageDirectory() + OpenApi.filePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // dirFile is a field because onActivityResult opens it for cropping once the
                // camera returns.
                dirFile = new File(file, String.valueOf(System.currentTimeMillis()) + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dirFile));
                startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
            }
        });
    }

    /**
     * 提醒 dialog
     */
    private void showDialogOk() {
        // Reminder shown when a visitor taps the empty album of another member.
        LayoutInflater inflaters = LayoutInflater.from(this);
        View layout = inflaters.inflate(R.layout.dialog_tixing_layout, null);

        dialog = new Dialog(this, R.style.Dialog);
        Button negativeButton = (Button) layout.findViewById(R.id.negativeButton);

        dialog.setContentView(layout);
        // Tapping outside does not close it; only its negative button does.
        dialog.setCanceledOnTouchOutside(false);
        getWight(dialog, 0.5f);
        dialog.show();

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 裁剪图片方法实现
     */
    private void startPhotoZoom(Uri uri, int size) {
        // Asks the crop activity behind the com.android.camera.action.CROP action for a square
        // crop scaled to size by size pixels, e.g. 300 by 300 for the avatar. Its result comes
        // back with PHOTO_REQUEST_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // return-data asks for the cropped bitmap inside the result's extras, which is where
        // setPicToView reads it from.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToView(Intent picdata) {
        // Pulls the bitmap from the "data" extra of the crop result and saves and uploads it; a
        // missing bitmap skips both.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");

            //保存并上传图片
            if (photo != null) {
                saveBitmapFile(photo);
            }
            getSDPath();
        }
    }

    /**
     * 保存图片
     */
    public void saveBitmapFile(Bitmap bitmap) {
        // Each crop gets a file in the app's external cache directory named by
        // FilePathUtils.getImageName; if a file with that name already exists, nothing is written
        // or uploaded.
        File file = new File(getExternalCacheDir().getPath() + File.separator + FilePathUtils.getImageName());//将要保存图片的路径
        if (!file.exists()) {
            try {
                file.createNewFile();
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                // JPEG at quality 100. The stream is flushed and closed before saveHeadImage sends
                // the file, so the upload reads the complete image; a failed write shows 保存图片失败
                // and skips the upload.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                saveHeadImage(bitmap, file);
            } catch (IOException e) {
                ZToast.getInstance().showToastNotHide("保存图片失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传头像
     */
    private void saveHeadImage(Bitmap bitmap, File files) {
        // Uploads the avatar as img1 with type_id 1. Status 1 only shows 正在审核... and does not
        // reload, so the avatar on screen stays as it was; other statuses show the server message.
        presenter.show();
        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.uploadImg);

        builder.addFile("img1", FilePathUtils.headImagePath, files);
        builder.addParams("type_id", "1");
        builder.build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                presenter.dismiss();
                try {
                    JSONObject object = new JSONObject(response.toString());
                    String msg = object.optString("msg");
                    if (object.optInt("status") == 1) {
                        ZToast.getInstance().showToastNotHide("正在审核...");
                    } else {
                        ZToast.getInstance().showToastNotHide(msg);
                    }
                } catch (JSONException e) {
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide(e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the external storage root as a string, reading it only when the storage state is
     * MEDIA_MOUNTED.
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir.toString();
    }

    /**
     * Adapter callback for the placeholder tile; opens the same upload chooser as the empty-state
     * area.
     */
    @Override
    public void onClickAdd() {//加号
        showAlertDialogPhoto();
    }

    /**
     * Adapter callback for a photo tap. On the editable view the position can be shifted by one
     * because the placeholder may lead the list, but that branch opens PhotosActivity without it;
     * the read-only view has no placeholder, so position indexes the photos directly.
     */
    @Override
    public void onClickPic(int position) {
        if (mAlbumBean != null && mAlbumBean.size() >= 0) {
            if (isMeAndYou) {
                startActivity(new Intent(this, PhotosActivity.class));
            } else {//图片预览
                // The viewer gets the tapped index, the mode flag and the whole list; it is
                // started for a result so it can ask for a reload through IMAGE_ZOOM.
                Intent intent = new Intent(this, ImagePagerActivity.class);
                intent.putExtra("image_index", position);
                intent.putExtra(AppTag.isTrueAndFalse, isMeAndYou);
                intent.putExtra("image_urls", (Serializable) mAlbumBean);
                startActivityForResult(intent, ImagePagerActivity.IMAGE_ZOOM);
            }
        }
    }
}

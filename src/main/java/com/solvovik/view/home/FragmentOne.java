/*
 * Shows one user's profile page, either the viewer's own or another user's, and fills it from a
 * single POST to OpenApi.getBaseInfoData. onCreateView takes the host PagerHeadActivity, binds
 * every view in initView, reads the isMeYou flag and user id in isVisibilityGone, and then starts
 * getBaseInfoData. The request callback parses the reply into a BaseInfo with Gson and hands the
 * album to loadPhoto and the rest to initViewData. The field info keeps the last parsed reply, so
 * the edit links can pass the current section values to the editor activities. Photos taken with
 * the camera or picked from the gallery are scaled and saved by BitmapUtilss and uploaded in
 * savePhoto. A successful upload, like several results in onActivityResult, triggers a fresh
 * getBaseInfoData.
 */
package com.solvovik.view.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.google.gson.Gson;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.activity.MaillActivity;
import com.solvovik.activity.PagerHeadActivity;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.showimagezoom.ImagePagerActivity;
import com.solvovik.util.AppTag;
import com.solvovik.util.BitmapUtilss;
import com.solvovik.util.CustomDialog;
import com.solvovik.util.FilePathUtils;
import com.solvovik.util.HorizontalListView;
import com.solvovik.util.MyGridView;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.createLoadingDialog;
import com.solvovik.view.base.ScrollAbleFragment;
import com.solvovik.view.home.adapter.BaseInfoGridAdapter;
import com.solvovik.view.home.adapter.GiftAdapter;
import com.solvovik.view.home.adapter.HobbyAdapter;
import com.solvovik.view.home.bean.BaseInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the edit links and the gift button, and acts as the BaseInfoGridAdapter
 * callback for the photo wall. That callback reports taps on the add tile through onClickAdd and
 * taps on a photo through onClickPic.
 */
public class FragmentOne extends ScrollAbleFragment implements
        ScrollableHelper.ScrollableContainer, View.OnClickListener, BaseInfoGridAdapter.OnClickItem {
    /**
     * Despite the name, this is a RecyclerView. initView gives it a horizontal
     * LinearLayoutManager, so the photo wall scrolls sideways as a single row.
     */
    private RecyclerView gridView;
    private BaseInfoGridAdapter gridAdapter;
    private LinearLayout ll_null_photo;
    private ImageView imageView;
    private TextView text;
    private List<BaseInfo> list = new ArrayList<BaseInfo>();
    /**
     * Rows of the spouse-expectation section. Each one is filled from the spouse part of the reply
     * in initViewData.
     */
    private TextView tvIntentionSex, tvIntentionAge, tvIntentionHegiht, tvIntentionEdu, tvIntentionIncome, tvIntentionPlace, tvIntentionWork,
            tvIntentionNation, tvIntentionWeight, tvIntentionOccupation, tvIntentionSmoking, tvIntentionDrink, tvIntentionChild,
            tvIntentionChildren, tvIntentionPhoto, tvIntentionMarital, tvIntentionRoom, tvIntentionCar, tvIntroduce;

    /**
     * Icon and label pairs for the seven verification badges. Each pair switches between a
     * highlighted and a plain look, depending on whether the matching status value is "1".
     */
    private ImageView imgEdu, imgName, imgMarriage, imgVisit, imgPhone, imgProperty, imgInterview;
    private TextView textEdu, textName, textMarriage, textVisit, textPhone, textProperty, textInterview;
    /**
     * The id of the profile owner, taken from the host activity. getBaseInfoData sends it as
     * user_id only when isMeYou is false. The gift button also passes it to MaillActivity.
     */
    private String userId;
    private View view1, view2, view3, view4, view5, view6, view7, view8, view9;
    private ViewGroup auth, gift;
    /**
     * Starts as true, but isVisibilityGone overwrites it from the host before the first request
     * goes out. When it is true, the edit links are shown, the add tile is offered and an empty
     * user_id is sent.
     */
    boolean isMeYou = true;
    /**
     * Hobby labels, produced by splitting the comma-separated hobby string from the reply.
     */
    private String[] hob;
    MyGridView hobbyGridView;
    private HorizontalListView giftGridView;
    private HobbyAdapter hobbyAdapter;
    private TextView info_gift_tv_content, info_gift_tv_song,
            tvId, tvNickName, tvSex, tvBirthday, tvHeight_content, tvHeight_wight, tvEducation_content, tvOccupation_content,
            tvMarriage_status_content, tvBackground_content, tvChildren_content, tvHouse_status_content,
            tvNation_content, tvFaith_content, tvCharacter_content, tvZodiac_content, tvConstellation_content, tvAbo_content,
            tvBorn_area_content, tvResidence_content, tvWork_content, tvGraduateSchool_content, tvCar_status_content,
            type_content, industry_content, position_content, income_content, housework_content,
            cooking_content, rest_content, temper_content, working_condition, sense_of_humor,
            consumption_content, tvInfo_family_content/*父母健在*/, tvParents_status_content/*父母身体*/, tvParents_income_content/*父亲>经济*/,
            tvWrapContent/*兄弟姐妹*/, tvInfo_Ranking_content/*家中排行*/, tvFamilyBusiness_content/*经商原因*/, tvEconomics_content/*家庭经济*/,
            tvConcept_content/*在婚恋方面的观念*/, tvFinancial_content/*置产理财*/, tvForeignDebt_content/*外债情况*/,
            tvParentsLive_content/*孝顺程度*/,relationships_content/*异性交往*/,zodiac_contents/*生肖宜婚*/,marriage_time_content/*计划结婚时间*/,
            children_contents/*抚养孩子谁负责*/,feeling_content/*夫妻感情*/,wedding_content/*婚礼形式*/,parent_live_content/*与父母同住*/,
            other_parents_content/*是否能接受和其他父母同住*/,appointment_content/*约会习惯*/,distance_love_content/*异地恋*/,
            ideal_marriage_content/*理想婚期*/
            ;
    /**
     * The exact list handed to BaseInfoGridAdapter. When isMeYou is true and the album holds fewer
     * than PHOTO_SIZE photos, its first entry is an add-tile placeholder whose isAdd flag is set.
     * loadPhoto replaces it on every reload.
     */
    List<BaseInfo.DataBean.AlbumBean> mAlbumBean;
    /**
     * The last BaseInfo parsed from the server, or null until the first reply arrives. onClick
     * reads it to prefill the editors, so a tap made before any reply opens an editor without a
     * starting value.
     */
    private BaseInfo info;
    /**
     * Request codes for the gallery pick and the camera capture. onActivityResult matches them
     * against requestCode, whereas the refresh checks further down match resultCode.
     */
    private static final int PHOTO = 4;
    private static final int CAMERA = 5;
    private TextView introduce_edit, auth_edit, gift_edit, glad_edit, hobby_edit, base_edit, archives_edit, family_edit, plan_edit

            ;

    private GiftAdapter giftAdapter;

    /**
     * The file the camera is told to write into. It is set just before the capture intent is
     * launched and read back in onActivityResult, which checks it for null first.
     */
    File dirFile;
    private Dialog dialog;
    /**
     * Set by getWight to the window of the dialog it last resized.
     */
    private Window window;

    /**
     * Assigned in onCreateView with a cast, so the host activity must be a PagerHeadActivity, or
     * the cast throws ClassCastException.
     */
    private PagerHeadActivity mainActivity;

    /**
     * Limit for offering the add tile. For example, with isMeYou true, 4 photos give 5 items (the
     * add tile plus 4), while 6 photos give 6 items and no add tile.
     */
    private int PHOTO_SIZE = 6;

    /**
     * Takes no arguments. Whose profile is shown and whether it can be edited are both read later
     * from the host activity in isVisibilityGone.
     */
    public static FragmentOne newInstance() {
        FragmentOne listFragment = new FragmentOne();
        return listFragment;
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The order here matters. mainActivity must be set before initView, because initView ends in
     * isVisibilityGone, which reads the host. isVisibilityGone in turn fills isMeYou and userId,
     * and getBaseInfoData needs both when it builds the request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        mainActivity = (PagerHeadActivity) getActivity();
        initView(view);
        getBaseInfoData();
        return view;
    }

    /**
     * The loading dialog for the current request. getBaseInfoData and savePhoto each create a new
     * one and store it here, and their callbacks dismiss whatever this field holds at that moment.
     */
    private Dialog presenter;

    /**
     * TargetApi only tells lint to check this method against API level M. It adds no runtime
     * version check.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initView(View v) {
        // Empty-state layout with a picture and a line of text. loadPhoto shows it in place of the
        // photo wall when there is nothing to list.
        ll_null_photo = (LinearLayout) v.findViewById(R.id.ll_null_photo);
        imageView = (ImageView) v.findViewById(R.id.image);
        text = (TextView) v.findViewById(R.id.text);
        tvIntroduce = (TextView) v.findViewById(R.id.info_tv_content);//个人介绍

        tvIntentionSex = (TextView) v.findViewById(R.id.info_sex_content);
        tvIntentionAge = (TextView) v.findViewById(R.id.info_glad_content);
        tvIntentionHegiht = (TextView) v.findViewById(R.id.info_wight_content);
        tvIntentionEdu = (TextView) v.findViewById(R.id.info_edu_content);
        tvIntentionIncome = (TextView) v.findViewById(R.id.info_income_content);
        tvIntentionPlace = (TextView) v.findViewById(R.id.target_bornarea_content);
        tvIntentionWork = (TextView) v.findViewById(R.id.target_workarea_content);//工作地
        tvIntentionNation = (TextView) v.findViewById(R.id.target_nation_content);
        tvIntentionWeight = (TextView) v.findViewById(R.id.target_weight_content);
        tvIntentionOccupation = (TextView) v.findViewById(R.id.target_occupation_content);
        tvIntentionSmoking = (TextView) v.findViewById(R.id.target_smoking_content);
        tvIntentionDrink = (TextView) v.findViewById(R.id.target_drink_content);
        tvIntentionChild = (TextView) v.findViewById(R.id.target_child_content);//生育状况
        tvIntentionChildren = (TextView) v.findViewById(R.id.target_want_children_content);
        tvIntentionPhoto = (TextView) v.findViewById(R.id.target_photo_content);
        tvIntentionMarital = (TextView) v.findViewById(R.id.target_mrriage_status_content);//婚姻状况
        tvIntentionRoom = (TextView) v.findViewById(R.id.target_house_status_content);
        tvIntentionCar = (TextView) v.findViewById(R.id.target_car_status_content);

        //认证状况
        imgEdu = (ImageView) v.findViewById(R.id.img_edu);
        textEdu = (TextView) v.findViewById(R.id.text_edu);//学历认证
        imgName = (ImageView) v.findViewById(R.id.img_name);
        textName = (TextView) v.findViewById(R.id.text_name);//实名认证
        imgMarriage = (ImageView) v.findViewById(R.id.img_marriage);
        textMarriage = (TextView) v.findViewById(R.id.text_marriage);//婚姻认证
        imgVisit = (ImageView) v.findViewById(R.id.img_visit);
        textVisit = (TextView) v.findViewById(R.id.text_visit);//家访认证
        imgPhone = (ImageView) v.findViewById(R.id.img_phone);
        textPhone = (TextView) v.findViewById(R.id.text_phone);//手机认证
        imgProperty = (ImageView) v.findViewById(R.id.img_property);
        textProperty = (TextView) v.findViewById(R.id.text_property);
        imgInterview = (ImageView) v.findViewById(R.id.img_interview);
        textInterview = (TextView) v.findViewById(R.id.text_interview);

        //兴趣爱好
        hobbyGridView = (MyGridView) v.findViewById(R.id.hobby_grid);//grid
        //礼物
        giftGridView = (HorizontalListView) v.findViewById(R.id.gift_grid);


        // The prompt and the send-a-gift button are shown or hidden together by the gift block in
        // initViewData.
        info_gift_tv_content = (TextView) v.findViewById(R.id.info_gift_tv_content);//无礼物提示
        info_gift_tv_song = (TextView) v.findViewById(R.id.info_gift_tv_song);//去送礼按钮
        info_gift_tv_song.setOnClickListener(this);

        tvId = (TextView) v.findViewById(R.id.info_id_content);//账户id
        tvNickName = (TextView) v.findViewById(R.id.nickname_content);//昵称
        tvSex = (TextView) v.findViewById(R.id.base_sex_content);//性别

        tvBirthday = (TextView) v.findViewById(R.id.birthday_content);//出生年月

        tvHeight_content = (TextView) v.findViewById(R.id.height_content);//身高
        tvHeight_wight = (TextView) v.findViewById(R.id.wight_content);//体重
        tvEducation_content = (TextView) v.findViewById(R.id.education_content);//学历
        tvOccupation_content = (TextView) v.findViewById(R.id.occupation_content);//职业
        tvMarriage_status_content = (TextView) v.findViewById(R.id.marriage_status_content);//婚姻状况
        // The names and ids cross over here: tvBackground_content is bound to the children row and
        // tvChildren_content to the background row. initViewData fills them to match the ids
        // (child value into tvBackground_content, family-background value into
        // tvChildren_content), so renaming only one side would put values in the wrong rows.
        tvBackground_content = (TextView) v.findViewById(R.id.children_content);//子女情况
        tvChildren_content = (TextView) v.findViewById(R.id.background_content);//家庭背景
        tvHouse_status_content = (TextView) v.findViewById(R.id.house_status_content);//住房情况
        tvNation_content = (TextView) v.findViewById(R.id.nation_content);//民族
        tvFaith_content = (TextView) v.findViewById(R.id.faith_content);//宗教信仰
        tvCharacter_content = (TextView) v.findViewById(R.id.character_content);//个性性格
        tvZodiac_content = (TextView) v.findViewById(R.id.zodiac_content);//生肖属相
        tvConstellation_content = (TextView) v.findViewById(R.id.constellation_content);//星座
        tvAbo_content = (TextView) v.findViewById(R.id.abo_content);//血型
        tvBorn_area_content = (TextView) v.findViewById(R.id.born_area_content);//出生地
        tvResidence_content = (TextView) v.findViewById(R.id.residence_content);//常驻地
        tvWork_content = (TextView) v.findViewById(R.id.base_work_content);//工作地
        tvGraduateSchool_content = (TextView) v.findViewById(R.id.graduate_school_content);//毕业院校
        tvCar_status_content = (TextView) v.findViewById(R.id.car_status_content);//购车情况
        //工作信息
        type_content = (TextView) v.findViewById(R.id.type_content);//公司类型
        industry_content = (TextView) v.findViewById(R.id.industry_content);//所属行业
        position_content = (TextView) v.findViewById(R.id.position_content);//职业职位
        income_content = (TextView) v.findViewById(R.id.income_content);//收入
        housework_content = (TextView) v.findViewById(R.id.housework_content);//家务分工
        cooking_content = (TextView) v.findViewById(R.id.cooking_content);//烹饪情况
        rest_content = (TextView) v.findViewById(R.id.rest_content);//休闲习惯
        temper_content = (TextView) v.findViewById(R.id.temper_content);//待人习惯
        working_condition = (TextView) v.findViewById(R.id.working_condition);//工作状态
        sense_of_humor = (TextView) v.findViewById(R.id.sense_of_humor);//幽默感
        consumption_content = (TextView) v.findViewById(R.id.consumption_content);//节俭消费

        //家庭信息
        tvInfo_family_content = (TextView) v.findViewById(R.id.parents_content);//父母健在
        tvParents_status_content = (TextView) v.findViewById(R.id.healthy_content);//父母身体
        tvParents_income_content = (TextView) v.findViewById(R.id.father_economics_content);//父亲经济
        tvWrapContent = (TextView) v.findViewById(R.id.siblings_content);//兄弟姐妹
        tvInfo_Ranking_content = (TextView) v.findViewById(R.id.ranking_content);//家中排行
        tvFamilyBusiness_content = (TextView) v.findViewById(R.id.cause_content);//经商原因
        tvEconomics_content = (TextView) v.findViewById(R.id.economics_content);//家庭经济
        tvConcept_content = (TextView) v.findViewById(R.id.concept_content);//父母对婚恋观念
        tvFinancial_content = (TextView) v.findViewById(R.id.financial_content);//置产理财
        tvForeignDebt_content = (TextView) v.findViewById(R.id.loan_content);//外债情况
        tvParentsLive_content = (TextView) v.findViewById(R.id.live_content);//父母居住


        relationships_content = (TextView) v.findViewById(R.id.relationships_content);//异性交往
        zodiac_contents= (TextView) v.findViewById(R.id.zodiac_contents);//生肖宜婚
        marriage_time_content= (TextView) v.findViewById(R.id.marriage_time_content);//计划婚期
        children_contents= (TextView) v.findViewById(R.id.children_contents);//抚孩思路
        feeling_content= (TextView) v.findViewById(R.id.feeling_content);//夫妻感情
        wedding_content = (TextView) v.findViewById(R.id.wedding_content);//婚礼形式
        parent_live_content= (TextView) v.findViewById(R.id.parent_live_content);// 与父母同住
        other_parents_content= (TextView) v.findViewById(R.id.other_parents_content);//是否接受和其他父母同住
        appointment_content= (TextView) v.findViewById(R.id.appointment_content);//约会习惯
        distance_love_content= (TextView) v.findViewById(R.id.distance_love_content);//异地恋
        ideal_marriage_content= (TextView) v.findViewById(R.id.ideal_marriage_content);//理想婚期




        // First lookups of the section edit links, used by isVisibilityGone. auth_edit and
        // gift_edit are only looked up here; they get no click listener and are only ever hidden.
        introduce_edit = (TextView) v.findViewById(R.id.introduce_edit);//个人介绍
        auth_edit = (TextView) v.findViewById(R.id.auth_edit);//个人认证


        gift_edit = (TextView) v.findViewById(R.id.gift_edit);//礼物
        glad_edit = (TextView) v.findViewById(R.id.glad_edit);//期望
        hobby_edit = (TextView) v.findViewById(R.id.hobby_edit);//兴趣爱好
        base_edit = (TextView) v.findViewById(R.id.base_edit);//基本信息
        archives_edit = (TextView) v.findViewById(R.id.archives_edit);//工作信息
        family_edit = (TextView) v.findViewById(R.id.family_edit);//家庭信息
        plan_edit = (TextView) v.findViewById(R.id.plan_edit);//恋爱计划


        // Containers for the verification and gift sections. isVisibilityGone hides both of them
        // when isMeYou is true.
        auth = (ViewGroup) v.findViewById(R.id.auth);//认证
        gift = (ViewGroup) v.findViewById(R.id.gift);//礼物



        // Nine views that isVisibilityGone hides as a group when isMeYou is true. Nothing else in
        // this class reads them.
        view1 = v.findViewById(R.id.view1);
        view2 = v.findViewById(R.id.view2);
        view3 = v.findViewById(R.id.view3);
        view4 = v.findViewById(R.id.view4);
        view5 = v.findViewById(R.id.view5);
        view6 = v.findViewById(R.id.view6);
        view7 = v.findViewById(R.id.view7);
        view8 = v.findViewById(R.id.view8);
        view9 = v.findViewById(R.id.view9);

        gridView = (RecyclerView) v.findViewById(R.id.horizon_listview);//照片墙
        // The horizontal orientation makes the photos scroll in one row rather than stack
        // vertically.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);

        gridView.setLayoutManager(linearLayoutManager2);
        // These lookups return the same views as the earlier ones. Registering this fragment as
        // click listener here routes their taps into onClick.
        introduce_edit = (TextView) v.findViewById(R.id.introduce_edit);//个人介绍修改
        introduce_edit.setOnClickListener(this);
        glad_edit = (TextView) v.findViewById(R.id.glad_edit);//期望查看
        glad_edit.setOnClickListener(this);
        hobby_edit = (TextView) v.findViewById(R.id.hobby_edit);//兴趣查看
        hobby_edit.setOnClickListener(this);
        base_edit = (TextView) v.findViewById(R.id.base_edit);//基本信息查看
        base_edit.setOnClickListener(this);

        archives_edit = (TextView) v.findViewById(R.id.archives_edit);// 档案查看
        archives_edit.setOnClickListener(this);
        family_edit = (TextView) v.findViewById(R.id.family_edit);//家庭信息查看
        family_edit.setOnClickListener(this);

        plan_edit = (TextView) v.findViewById(R.id.plan_edit);//恋爱计划查看
        plan_edit.setOnClickListener(this);


        // Must stay last, because it changes the visibility of views that are only found above.
        isVisibilityGone();

    }

    /**
     * Reads the edit flag and the user id from the host, then picks one of two layouts. When
     * isMeYou is false, all nine edit links disappear. Otherwise the nine spacer views and the
     * verification and gift sections disappear while the edit links stay. Since it also sets
     * userId, it has to run before getBaseInfoData.
     */
    private void isVisibilityGone() {
        isMeYou = mainActivity.getIntents();
        userId = mainActivity.getUserid();
        if (isMeYou == false) {
            introduce_edit.setVisibility(View.GONE);
            auth_edit.setVisibility(View.GONE);
            gift_edit.setVisibility(View.GONE);
            glad_edit.setVisibility(View.GONE);
            hobby_edit.setVisibility(View.GONE);
            base_edit.setVisibility(View.GONE);
            archives_edit.setVisibility(View.GONE);
            family_edit.setVisibility(View.GONE);
            plan_edit.setVisibility(View.GONE);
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
            auth.setVisibility(View.GONE);
            gift.setVisibility(View.GONE);
        }
    }

    /**
     * Each branch opens an editor or the gift shop for a result, with requestCode
     * BASEINFO_REFRESH, or HOBBY_TAG for hobbies. A section is passed as AppTag.EDIT_VALUE only
     * when info is loaded and that section is non-null. onActivityResult later checks the returned
     * resultCode, not this requestCode, to decide whether to reload.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.introduce_edit://个人介绍查看
                Intent intent = new Intent(getActivity(), EditActivity.class);
                intent.putExtra(AppTag.EDIT_TITL, "个人介绍修改");
                intent.putExtra(AppTag.EDIT_HINT, "请输入个人介绍");
                intent.putExtra(AppTag.EDIT_SAVE, "保存");
                if (info != null) {
                    // Only info itself is checked here. The introduction string goes in as it is,
                    // even when it is empty.
                    intent.putExtra(AppTag.EDIT_VALUE, info.getData().getIntroduce());
                }
                startActivityForResult(intent, AppTag.BASEINFO_REFRESH);
                break;
            case R.id.info_gift_tv_song://无礼物去送礼的按钮
                Intent gift = new Intent(getActivity(), MaillActivity.class);
                // The id of the profile owner lets the shop address the gift. A CHAT_GIFT result
                // code later shows a success toast in onActivityResult.
                gift.putExtra(AppTag.UserId, userId);
                startActivityForResult(gift, AppTag.BASEINFO_REFRESH);
                break;
            case R.id.glad_edit://期望查看
                Intent glad = new Intent(getActivity(), EditWishlistsActivity.class);

                if (info != null && info.getData().getSpouse() != null) {
                    // The whole spouse section object is handed over, so the editor starts from
                    // the values currently on screen.
                    glad.putExtra(AppTag.EDIT_VALUE,info.getData().getSpouse());
                }
                startActivityForResult(glad, AppTag.BASEINFO_REFRESH);
                break;
            case R.id.hobby_edit://兴趣查看
                Intent hobby = new Intent(getActivity(), EditHobbyActivity1.class);//兴趣修改
                if (info != null && info.getData().getHobby() != null) {
                    // The hobby value is the raw comma-separated string, the same one initViewData
                    // splits into hob.
                    hobby.putExtra(AppTag.HOBBY_CODE, info.getData().getHobby());
                }

                startActivityForResult(hobby, AppTag.HOBBY_TAG);
                break;
            case R.id.base_edit://基本信息资料修改
                Intent baseinfo = new Intent(getActivity(), EditBaseInfoActivity.class);
                if (info != null && info.getData().getBasic() != null) {
                    // The same EDIT_VALUE key carries a different section object for each editor:
                    // basic here, then work, family and marry in the branches below.
                    baseinfo.putExtra(AppTag.EDIT_VALUE, info.getData().getBasic());
                }

                startActivityForResult(baseinfo, AppTag.BASEINFO_REFRESH);
                break;
            case R.id.archives_edit:
                Intent EditArchives = new Intent(getActivity(), EditArchivesActivity.class);
                if (info != null && info.getData().getWork() != null) {
                    EditArchives.putExtra(AppTag.EDIT_VALUE, info.getData().getWork());
                }

                startActivityForResult(EditArchives, AppTag.BASEINFO_REFRESH);
                break;
            case R.id.family_edit:
                Intent EditFamily = new Intent(getActivity(), EditFamilyActivity.class);
                if (info != null && info.getData().getFamily() != null) {
                    EditFamily.putExtra(AppTag.EDIT_VALUE, info.getData().getFamily());
                }

                startActivityForResult(EditFamily, AppTag.BASEINFO_REFRESH);
                break;
            case R.id.plan_edit:
                Intent EditLovePlan = new Intent(getActivity(), EditLovePlanActivity.class);//恋爱计划
                if (info != null && info.getData().getMarry() != null) {
                    EditLovePlan.putExtra(AppTag.EDIT_VALUE, info.getData().getMarry());
                }

                startActivityForResult(EditLovePlan, AppTag.BASEINFO_REFRESH);
                break;
        }
    }

    /**
     * 获取自己或别人的资料信息（基本信息、择偶要求、认证、爱好、礼物、照片墙）
     */
    private void getBaseInfoData() {
        // Shows a fresh loading dialog before the request, so the screen is blocked until one of
        // the callbacks dismisses it.
        presenter = createLoadingDialog.createLoadingDialog(getActivity(), this.getResources().getString(R.string.loding));//加载dialog
        presenter.show();
        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.getBaseInfoData);
        // Picks the user_id to send. For example, isMeYou false with userId "123" sends "123",
        // while isMeYou true sends an empty string. isMeYou false with an empty userId also falls
        // through to the empty string.
        if (!TextUtils.isEmpty(userId) && isMeYou == false) {//判断看别人与自己 ，看别人传值，看自己空值
            builder.addParams("user_id", userId);//对方的id
        } else {
            builder.addParams("user_id", "");
        }
        // The same callback object handles both outcomes. Each handler first checks isAdded,
        // because it touches resources and views that are gone once the fragment is detached.
        builder.build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!isAdded()) return; // the screen was left before the reply
                presenter.dismiss();
                // A transport failure leaves the current contents of the page untouched and only
                // shows the http_error message.
                ZToast.getInstance().showToastNotHide(FragmentOne.this.getResources().getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                if (!isAdded()) return; // the screen was left before the reply
                presenter.dismiss();
                try {
                    // Gson maps the reply onto BaseInfo. A malformed body throws inside the try
                    // and ends in the server_exception toast below.
                    info = new Gson().fromJson(response.toString(), BaseInfo.class);
                    // The photo wall is rebuilt only for status 1. initViewData runs whatever the
                    // status is, and checks each section for null on its own.
                    if (info.getStatus() == 1) {
                        if (null == info) {
                            return;
                        }
                        // The album list can be null or empty, and loadPhoto handles both cases.
                        List<BaseInfo.DataBean.AlbumBean> mlist = info.getData().getAlbum();//照片
                        loadPhoto(mlist);
                    }
                    // initViewData skips a section that the response lacks.
                    initViewData(info);//相关信息
                } catch (Exception e) {
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide(FragmentOne.this.getResources().getString(R.string.server_exception));
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Rebuilds the photo wall from scratch on every call. The list starts with an add placeholder
     * when isMeYou is true and the album is null or shorter than PHOTO_SIZE, and the album photos
     * are then appended after it. Example: isMeYou true with 2 photos gives [add, p1, p2]; isMeYou
     * false with a null album gives an empty list.
     */
    private void loadPhoto(List<BaseInfo.DataBean.AlbumBean> photoListUrl) {
        mAlbumBean = new ArrayList<>();
        // The null, zero-size and below-PHOTO_SIZE tests together come down to "null, or fewer
        // than PHOTO_SIZE entries".
        if (isMeYou && (photoListUrl == null || photoListUrl.size() == 0 || photoListUrl.size() < PHOTO_SIZE))//isMeYou表示是否允许进行修改
        {
            mAlbumBean.add(new BaseInfo.DataBean.AlbumBean(true));
        }

        // Appended after the placeholder, so in edit mode the add tile always comes first.
        if (photoListUrl != null && photoListUrl.size() > 0) {
            mAlbumBean.addAll(photoListUrl);
        }
        Log.e("TAG", "mAlbumBean.size()===" + mAlbumBean.size());

        // An empty list replaces the grid with the empty-state layout. For example, isMeYou false
        // with no photos leads here and shows the invite text and picture.
        if (mAlbumBean == null || mAlbumBean.size() == 0) {
            gridView.setVisibility(View.GONE);
            ll_null_photo.setVisibility(View.VISIBLE);
            if (isMeYou) {
                text.setText("上传更多照片，提升Ta对您的关注度！");
                imageView.setImageResource(R.drawable.me_null_pic);
            } else {
                text.setText("Ta还没有照片，邀请Ta多传几张吧！");
                imageView.setImageResource(R.drawable.find_null_pic);
            }
            // In the empty state the whole layout is clickable. It opens the upload chooser in
            // edit mode and the reminder dialog otherwise.
            ll_null_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isMeYou) {
                        showAlertDialogPhoto();
                    } else {
                        showDialogOk();// 不是自己只是提醒Ta上传照片
                    }
                }
            });
        } else {
            ll_null_photo.setVisibility(View.GONE);
        }
        // A new adapter is created on each load instead of notifying the old one. This fragment is
        // passed as the OnClickItem callback.
        gridAdapter = new BaseInfoGridAdapter(getActivity(), mAlbumBean, this);
        gridView.setAdapter(gridAdapter);

    }

    /**
     * Simple reminder dialog with one button that closes it. Touches outside do not cancel it, and
     * getWight sizes it to half the screen width.
     */
    private void showDialogOk() {
        dialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tixing_layout, null);
        Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
        // 设置布局
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        getWight(dialog, 0.5f);
        dialog.show();
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sizes the dialog window to a fraction f of the display width and centres it. Example: on a
     * 1080-pixel-wide display with f = 0.5, p.width becomes 540. The height is left as the layout
     * gives it.
     */
    public void getWight(Dialog dialog, float f) {
        float wightOffset = f;
        window = dialog.getWindow();

        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth() * wightOffset);
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
    }

    /**
     * Called by the grid adapter when the add placeholder is tapped. It opens the same chooser as
     * the empty-state layout.
     */
    @Override
    public void onClickAdd() {
        showAlertDialogPhoto();
    }

    /**
     * Opens the full-screen image pager at the tapped position. In edit mode the add placeholder
     * is filtered out of the list passed as image_urls. The position is forwarded unchanged as
     * image_index.
     */
    @Override
    public void onClickPic(int position) {
        if (mAlbumBean != null && mAlbumBean.size() >= 0) {
            Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
            if (isMeYou) {
                List<BaseInfo.DataBean.AlbumBean> mlist = new ArrayList<>();
                for (BaseInfo.DataBean.AlbumBean album : mAlbumBean) {
                    if (!album.isAdd) {
                        mlist.add(album);
                    }
                }
                //去掉添加按钮的占位项
                intent.putExtra("image_urls", (Serializable) mlist);
            } else {
                intent.putExtra("image_urls", (Serializable) mAlbumBean);//isMeYou进入查看
            }



            int pager = position;
            intent.putExtra("image_index", pager);
            // Passes isMeYou to the pager under AppTag.isTrueAndFalse.
            intent.putExtra(AppTag.isTrueAndFalse, isMeYou);
            // A result with resultCode IMAGE_ZOOM reloads the page in onActivityResult, but only
            // when the returned intent sets the mainType flag to true.
            startActivityForResult(intent, ImagePagerActivity.IMAGE_ZOOM);
        }
    }

    /**
     * Every row follows one pattern. A non-empty value is written into the view in the
     * home_zhong_item color. An empty or null value only switches the color to head_bar and leaves
     * whatever text the view already had. A null info changes nothing, and a null section skips
     * that whole block.
     */
    private void initViewData(BaseInfo info) {
        String name_status = SharedPreferenceUtil.readString(getActivity(),
                AppTag.true_name_status_value, "");
        if (name_status.equals("0")) {
        }

        if (info != null) {
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getIntroduce())) {
                tvIntroduce.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntroduce.setText(info.getData().getIntroduce());//个人介绍
            } else {
                tvIntroduce.setTextColor(getResources().getColor(R.color.head_bar));
            }
            //////////// 期望区间的所有东西
            if (info.getData() != null && info.getData().getSpouse() != null) {
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_sex_value())) {
                tvIntentionSex.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionSex.setText(info.getData().getSpouse().getYx_sex_value());//期望性别
            } else {
                tvIntentionSex.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_nl_value())) {//期望年龄
                tvIntentionAge.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionAge.setText(info.getData().getSpouse().getYx_nl_value());
            } else {
                tvIntentionAge.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_sg_value())) {//期望身高
                tvIntentionHegiht.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionHegiht.setText(info.getData().getSpouse().getYx_sg_value());
            } else {
                tvIntentionHegiht.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_jy_value())) {//期望学历
                tvIntentionEdu.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionEdu.setText(info.getData().getSpouse().getYx_jy_value());
            } else {
                tvIntentionEdu.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_sr_value())) {//期望收入
                tvIntentionIncome.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionIncome.setText(info.getData().getSpouse().getYx_sr_value());
            } else {
                tvIntentionIncome.setTextColor(getResources().getColor(R.color.head_bar));
            }

            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_hjd_value())) {//期望出生地
                tvIntentionPlace.setTextColor(getResources().getColor(R.color.home_zhong_item));
                // Commas are stripped from the place value before it is shown. Example: "A,B"
                // becomes "AB".
                String hjds = info.getData().getSpouse().getYx_hjd_value().replace(",", "");
                tvIntentionPlace.setText(hjds);
            } else {
                tvIntentionPlace.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_mz_value())) {//期望民族
                tvIntentionNation.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionNation.setText(info.getData().getSpouse().getYx_mz_value());
            } else {
                tvIntentionNation.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_tz_value())) {//期望体重
                tvIntentionWeight.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionWeight.setText(info.getData().getSpouse().getYx_tz_value());
            } else {
                tvIntentionWeight.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_zyzw_value())) {//期望职业
                tvIntentionOccupation.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionOccupation.setText(info.getData().getSpouse().getYx_zyzw_value());
            } else {
                tvIntentionOccupation.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_sfcy_value())) {//期望吸烟情况
                tvIntentionSmoking.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionSmoking.setText(info.getData().getSpouse().getYx_sfcy_value());
            } else {
                tvIntentionSmoking.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_sfhj_value())) {//期望喝酒意愿
                tvIntentionDrink.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionDrink.setText(info.getData().getSpouse().getYx_sfhj_value());
            } else {
                tvIntentionDrink.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_hz_value())) {//生育状况
                tvIntentionChild.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionChild.setText(info.getData().getSpouse().getYx_hz_value());
            } else {
                tvIntentionChild.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_xyhz_value())) {//期望是否想要孩子
                tvIntentionChildren.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionChildren.setText(info.getData().getSpouse().getYx_xyhz_value());
            } else {
                tvIntentionChildren.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_picture_value())) {//期望是否要看照片
                tvIntentionPhoto.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionPhoto.setText(info.getData().getSpouse().getYx_picture_value());
            } else {
                tvIntentionPhoto.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_gzd_value())) {//期望工作地
                tvIntentionWork.setTextColor(getResources().getColor(R.color.home_zhong_item));
                // The work place gets the same comma stripping as the birthplace above.
                String hjdss = info.getData().getSpouse().getYx_gzd_value().replace(",", "");
                tvIntentionWork.setText(hjdss);
            } else {
                tvIntentionWork.setTextColor(getResources().getColor(R.color.head_bar));
            }

            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_hy_value())) {//期望婚姻状况
                tvIntentionMarital.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionMarital.setText(info.getData().getSpouse().getYx_hy_value());
            } else {
                tvIntentionMarital.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_gf_value())) {//期望住房状况
                tvIntentionRoom.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionRoom.setText(info.getData().getSpouse().getYx_gf_value());
            } else {
                tvIntentionRoom.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_hz_value())) {//生育状况
                tvIntentionChild.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionChild.setText(info.getData().getSpouse().getYx_hz_value());
            } else {
                tvIntentionChild.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getSpouse().getYx_gc_value())) {//期望购车状况
                tvIntentionCar.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvIntentionCar.setText(info.getData().getSpouse().getYx_gc_value());
            } else {
                tvIntentionCar.setTextColor(getResources().getColor(R.color.head_bar));
            }
            }
            /**
             * 认证信息：学历、实名、婚姻、家访、手机、房车、商家
             */
            if (info.getData() != null && info.getData().getAuthen() != null) {
                if (info.getData() != null && "1".equals(info.getData().getAuthen().getEducate_status_value())) {//判断学历是否认证
                    imgEdu.setImageResource(R.drawable.auth_edu_11_pic);
                    textEdu.setTextColor(getResources().getColor(R.color.tab_2));
                } else {
                    imgEdu.setImageResource(R.drawable.auth_edu_1_pic);
                    textEdu.setTextColor(getResources().getColor(R.color.tab_1));
                }
                if (info.getData() != null && "1".equals(info.getData().getAuthen().getTrue_name_status_value())) {//判断实名是否认证
                    imgName.setImageResource(R.drawable.auth_name_11_pic);
                    textName.setTextColor(getResources().getColor(R.color.tab_2));
                } else {
                    imgName.setImageResource(R.drawable.auth_name_1_pic);
                    textName.setTextColor(getResources().getColor(R.color.tab_1));
                }
                if (info.getData() != null && "1".equals(info.getData().getAuthen().getMarriage_status_value())) {//判断婚姻是否认证
                    imgMarriage.setImageResource(R.drawable.auth_hyrz_11_pic);
                    textMarriage.setTextColor(getResources().getColor(R.color.tab_2));
                } else {
                    imgMarriage.setImageResource(R.drawable.auth_hyrz_1_pic);
                    textMarriage.setTextColor(getResources().getColor(R.color.tab_1));
                }
                if (info.getData() != null && "1".equals(info.getData().getAuthen().getVisited_status_value())) {//判断家访是否认证
                    imgVisit.setImageResource(R.drawable.auth_jfrz_11_pic);
                    textVisit.setTextColor(getResources().getColor(R.color.tab_2));
                } else {
                    imgVisit.setImageResource(R.drawable.auth_jfrz_1_pic);
                    textVisit.setTextColor(getResources().getColor(R.color.tab_1));
                }
                if (info.getData() != null && "1".equals(info.getData().getAuthen().getMobile_status_value())) {//判断手机是否认证
                    imgPhone.setImageResource(R.drawable.auth_phone_11_pic);
                    textPhone.setTextColor(getResources().getColor(R.color.tab_2));
                } else {
                    imgPhone.setImageResource(R.drawable.auth_phone_1_pic);
                    textPhone.setTextColor(getResources().getColor(R.color.tab_1));
                }
                if (info.getData() != null && "1".equals(info.getData().getAuthen().getEstate_status_value())) {//判断房车是否认证
                    imgProperty.setImageResource(R.drawable.auth_ccrz__11_pic);
                    textProperty.setTextColor(getResources().getColor(R.color.tab_2));
                } else {
                    imgProperty.setImageResource(R.drawable.auth_ccrz__1_pic);
                    textProperty.setTextColor(getResources().getColor(R.color.tab_1));
                }
                if (info.getData() != null && "1".equals(info.getData().getAuthen().getShop_status_value())) {//判断商家是否认证
                    imgInterview.setImageResource(R.drawable.auth_mtrz_11_pic);
                    textInterview.setTextColor(getResources().getColor(R.color.tab_2));
                } else {
                    imgInterview.setImageResource(R.drawable.auth_mtrz_1_pic);
                    textInterview.setTextColor(getResources().getColor(R.color.tab_1));
                }
            }
            /**
             *         礼物
             */
            if (info.getData() != null && info.getData().getGift() != null && info.getData().getGift().size() > 0) {
                info_gift_tv_content.setVisibility(View.GONE);
                info_gift_tv_song.setVisibility(View.GONE);
                giftAdapter = new GiftAdapter(getActivity(), info.getData().getGift());
                giftGridView.setAdapter(giftAdapter);
                giftAdapter.notifyDataSetChanged();//刷新

            } else {
                info_gift_tv_content.setVisibility(View.VISIBLE);
                info_gift_tv_song.setVisibility(View.VISIBLE);
                // The embedded \n splits the prompt over two lines.
                info_gift_tv_content.setText("Ta还未收到礼物，\n成为第一个给Ta制造惊喜的人吧！");//没有收到礼物时的提示
            }
            /**
             * 爱好
             */
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getHobby())) {//爱好
                hob = info.getData().getHobby().split(",");
                hobbyAdapter = new HobbyAdapter(getActivity(), hob);
                hobbyGridView.setAdapter(hobbyAdapter);
            }
            /**
             * 基本信息
             */
            if (info.getData() != null && info.getData().getBasic() != null) {
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_id())) {//用户id
                tvId.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvId.setText(info.getData().getBasic().getJb_id());//用户id
            } else {
                tvId.setTextColor(getResources().getColor(R.color.head_bar));

            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_nickname_value())) {//昵称
                tvNickName.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvNickName.setText(info.getData().getBasic().getJb_nickname_value());//昵称
            } else {
                tvNickName.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_sex_value())) {//性别
                tvSex.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvSex.setText(info.getData().getBasic().getJb_sex_value());
            } else {
                tvSex.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_birthday_value())) {//出生日期
                tvBirthday.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvBirthday.setText(info.getData().getBasic().getJb_birthday_value());
            } else {
                tvBirthday.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_height_value())) {//身高
                tvHeight_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvHeight_content.setText(info.getData().getBasic().getJb_height_value());//身高
            } else {
                tvHeight_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_edu_value())) {//学历
                tvEducation_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvEducation_content.setText(info.getData().getBasic().getJb_edu_value());
            } else {
                tvEducation_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            // The hometown value is shown in the born-area row, with its commas removed like the
            // other place values.
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_hjd_value())) {//籍贯
                String hjdt = info.getData().getBasic().getJb_hjd_value().replace(",", "");
                tvBorn_area_content.setText(hjdt);//出生地
                tvBorn_area_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
            } else {
                tvBorn_area_content.setTextColor(getResources().getColor(R.color.head_bar));
            }


            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_gzd_value())) {//工作地
                tvWork_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                String workAddress = info.getData().getBasic().getJb_gzd_value().replace(",", "");
                tvWork_content.setText(workAddress);
            } else {
                tvWork_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_hyzk_value())) {//婚姻
                tvMarriage_status_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvMarriage_status_content.setText(info.getData().getBasic().getJb_hyzk_value());
            } else {
                tvMarriage_status_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            // The child value goes into tvBackground_content, which initView bound to the children
            // row.
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_child_value())) {//孩子
                tvBackground_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvBackground_content.setText(info.getData().getBasic().getJb_child_value());//子女情况
            } else {
                tvBackground_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_zfzk_value())) {//房子
                tvHouse_status_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvHouse_status_content.setText(info.getData().getBasic().getJb_zfzk_value());
            } else {
                tvHouse_status_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_weight_value())) {//体重
                tvHeight_wight.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvHeight_wight.setText(info.getData().getBasic().getJb_weight_value());
            } else {
                tvHeight_wight.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_job_value())) {//职业
                tvOccupation_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvOccupation_content.setText(info.getData().getBasic().getJb_job_value());
            } else {
                tvOccupation_content.setTextColor(getResources().getColor(R.color.head_bar));
            }

            // The family-background value goes into tvChildren_content, which initView bound to
            // the background row.
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_jtbj_value())) {//家庭背景
                tvChildren_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvChildren_content.setText(info.getData().getBasic().getJb_jtbj_value());
            } else {
                tvChildren_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_nation_value())) {//民族
                tvNation_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvNation_content.setText(info.getData().getBasic().getJb_nation_value());
            } else {
                tvNation_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_faith_value())) {//宗教信仰
                tvFaith_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvFaith_content.setText(info.getData().getBasic().getJb_faith_value());
            } else {
                tvFaith_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_shape_value())) {//个性性格
                tvCharacter_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvCharacter_content.setText(info.getData().getBasic().getJb_shape_value());
            } else {
                tvCharacter_content.setTextColor(getResources().getColor(R.color.head_bar));
            }

            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_zodiac_value())) {//生肖属相
                tvZodiac_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvZodiac_content.setText(info.getData().getBasic().getJb_zodiac_value());
            } else {
                tvZodiac_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_starsign_value())) {//星座
                tvConstellation_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvConstellation_content.setText(info.getData().getBasic().getJb_starsign_value());
            } else {
                tvConstellation_content.setTextColor(getResources().getColor(R.color.head_bar));
            }

            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_xx_value())) {//血型
                tvAbo_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvAbo_content.setText(info.getData().getBasic().getJb_xx_value());
            } else {
                tvAbo_content.setTextColor(getResources().getColor(R.color.head_bar));
            }

            // Unlike the birthplace and work place rows, the residence value is shown without
            // removing commas.
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_csd_value())) {//常驻地
                tvResidence_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvResidence_content.setText(info.getData().getBasic().getJb_csd_value());
            } else {
                tvResidence_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_byyx_value())) {//毕业院校
                tvGraduateSchool_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvGraduateSchool_content.setText(info.getData().getBasic().getJb_byyx_value());
            } else {
                tvGraduateSchool_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getBasic().getJb_gczk_value())) {//购车情况
                tvCar_status_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvCar_status_content.setText(info.getData().getBasic().getJb_gczk_value());
            } else {
                tvCar_status_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            }
            /**
             *         工作信息
             */
            if (info.getData() != null && info.getData().getWork() != null) {
                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getWork().getWork_gslx_value())) {//公司类型
                    type_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    type_content.setText(info.getData().getWork().getWork_gslx_value());//公司类型
                } else {
                    type_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getWork().getWork_gshy_value())) {//所属行业
                    industry_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    industry_content.setText(info.getData().getWork().getWork_gshy_value());
                } else {
                    industry_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getWork().getWork_zyzw_value())) {//职业职位
                    position_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    position_content.setText(info.getData().getWork().getWork_zyzw_value());
                } else {
                    position_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getWork().getWork_sr_value())) {//收入
                    income_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    income_content.setText(info.getData().getWork().getWork_sr_value());
                } else {
                    income_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getWork().getWork_jwfg_value())) {//家务分工
                    housework_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    housework_content.setText(info.getData().getWork().getWork_jwfg_value());
                } else {
                    housework_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getWork().getWork_cyzk_value())) {//烹饪情况
                    cooking_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    cooking_content.setText(info.getData().getWork().getWork_cyzk_value());
                } else {
                    cooking_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getWork().getWork_zxxg_value())) {//休闲习惯
                    rest_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    rest_content.setText(info.getData().getWork().getWork_zxxg_value());
                } else {
                    rest_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getWork().getWork_dlxg_value())) {//待人习惯
                    temper_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    temper_content.setText(info.getData().getWork().getWork_dlxg_value());
                } else {
                    temper_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getWork().getWork_gzzt_value())) {//工作状态
                    working_condition.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    working_condition.setText(info.getData().getWork().getWork_gzzt_value());
                } else {
                    working_condition.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getWork().getWork_ymg_value())) {//幽默感
                    sense_of_humor.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    sense_of_humor.setText(info.getData().getWork().getWork_ymg_value());
                } else {
                    sense_of_humor.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getWork().getWork_jdxf_value())) {//节俭消费
                    consumption_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    consumption_content.setText(info.getData().getWork().getWork_jdxf_value());
                } else {
                    consumption_content.setTextColor(getResources().getColor(R.color.head_bar));
                }

            }


            /**
             * 家庭信息
             */
            if (info.getData() != null && info.getData().getFamily() != null) {
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getFamily().getJt_fmst_value())) {//父母
                tvInfo_family_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvInfo_family_content.setText(info.getData().getFamily().getJt_fmst_value());
            } else {
                tvInfo_family_content.setTextColor(getResources().getColor(R.color.head_bar));//父母
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getFamily().getJt_fmjk_value())) {//父母健康
                tvParents_status_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvParents_status_content.setText(info.getData().getFamily().getJt_fmjk_value());
            } else {
                tvParents_status_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getFamily().getJt_fmsr_value())) {//父亲收入
                tvParents_income_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvParents_income_content.setText(info.getData().getFamily().getJt_fmsr_value());
            } else {
                tvParents_income_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getFamily().getJt_xdjm_value())) {//兄弟姐妹
                tvWrapContent.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvWrapContent.setText(info.getData().getFamily().getJt_xdjm_value());
            } else {
                tvWrapContent.setTextColor(getResources().getColor(R.color.head_bar));
            }

            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getFamily().getJt_rank_value())) {//家中排行
                tvInfo_Ranking_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvInfo_Ranking_content.setText(info.getData().getFamily().getJt_rank_value());
            } else {
                tvInfo_Ranking_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getFamily().getJt_syjt_value())) {//经商原因
                tvFamilyBusiness_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvFamilyBusiness_content.setText(info.getData().getFamily().getJt_syjt_value());
            } else {
                tvFamilyBusiness_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getFamily().getJt_jjzk_value())) {//家庭经济
                tvEconomics_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvEconomics_content.setText(info.getData().getFamily().getJt_jjzk_value());
            } else {
                tvEconomics_content.setTextColor(getResources().getColor(R.color.head_bar));
            }

            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getFamily().getJt_jjgn_value())) {//父母对婚恋的观念
                tvConcept_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvConcept_content.setText(info.getData().getFamily().getJt_jjgn_value());
            } else {
                tvConcept_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getFamily().getJt_tzlc_value())) {//置产理财
                tvFinancial_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvFinancial_content.setText(info.getData().getFamily().getJt_tzlc_value());
            } else {
                tvFinancial_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getFamily().getJt_wzdk_value())) {//外债贷款
                tvForeignDebt_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvForeignDebt_content.setText(info.getData().getFamily().getJt_wzdk_value());
            } else {
                tvForeignDebt_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            if (info.getData() != null && !TextUtils.isEmpty(info.getData().getFamily().getJt_zfqk_value())) {//父母照顾
                tvParentsLive_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                tvParentsLive_content.setText(info.getData().getFamily().getJt_zfqk_value());
            } else {
                tvParentsLive_content.setTextColor(getResources().getColor(R.color.head_bar));
            }
            }

            /**
             * 恋爱计划
             */
            if (info.getData() != null && info.getData().getMarry() != null) {
                if (!TextUtils.isEmpty(info.getData().getMarry().getHy_hls_value())) {//异性交往
                    relationships_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    relationships_content.setText(info.getData().getMarry().getHy_hls_value());
                } else {
                    relationships_content.setTextColor(getResources().getColor(R.color.head_bar));
                }

                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getMarry().getHy_sxjh_value())) {//生肖宜婚
                    zodiac_contents.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    zodiac_contents.setText(info.getData().getMarry().getHy_sxjh_value());
                } else {
                    zodiac_contents.setTextColor(getResources().getColor(R.color.head_bar));
                }


                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getMarry().getHy_jh_value())) {//婚期
                    marriage_time_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    marriage_time_content.setText(info.getData().getMarry().getHy_jh_value());
                } else {
                    marriage_time_content.setTextColor(getResources().getColor(R.color.head_bar));
                }

                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getMarry().getHy_xyhz_value())) {//孩子抚养
                    children_contents.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    children_contents.setText(info.getData().getMarry().getHy_xyhz_value());
                } else {
                    children_contents.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getMarry().getHy_ddgq_value())) {//夫妻感情
                    feeling_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    feeling_content.setText(info.getData().getMarry().getHy_ddgq_value());
                } else {
                    feeling_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getMarry().getHy_hlxs_value())) {//婚礼形式
                    wedding_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    wedding_content.setText(info.getData().getMarry().getHy_hlxs_value());
                } else {
                    wedding_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getMarry().getHy_fmtz_value())) {//父母同住
                    parent_live_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    parent_live_content.setText(info.getData().getMarry().getHy_fmtz_value());
                } else {
                    parent_live_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getMarry().getHy_dffmtz_value())) {//其他父母同住
                    other_parents_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    other_parents_content.setText(info.getData().getMarry().getHy_dffmtz_value());
                } else {
                    other_parents_content.setTextColor(getResources().getColor(R.color.head_bar));
                }


                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getMarry().getHy_yhxs_value())) {//约会习惯
                    appointment_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    appointment_content.setText(info.getData().getMarry().getHy_yhxs_value());
                } else {
                    appointment_content.setTextColor(getResources().getColor(R.color.head_bar));
                }

                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getMarry().getHy_ydl_value())) {//异地恋
                    distance_love_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    distance_love_content.setText(info.getData().getMarry().getHy_ydl_value());
                } else {
                    distance_love_content.setTextColor(getResources().getColor(R.color.head_bar));
                }

                if (info.getData() != null && !TextUtils.isEmpty(info.getData().getMarry().getHy_lxhy_value())) {//理想婚姻
                    ideal_marriage_content.setTextColor(getResources().getColor(R.color.home_zhong_item));
                    ideal_marriage_content.setText(info.getData().getMarry().getHy_lxhy_value());
                } else {
                    ideal_marriage_content.setTextColor(getResources().getColor(R.color.head_bar));
                }
            }


        }
    }


    /**
     * Offers two sources. The positive button starts a camera capture into a new file and the
     * negative button opens a gallery picker. Both go through startActivityForResult, so the
     * picture arrives in onActivityResult with CAMERA or PHOTO as the request code.
     */
    public void showAlertDialogPhoto() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("请选择上传图片方式");
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chooser is closed before the capture intent is launched.
                dialog.dismiss();
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The photo folder sits under external storage at OpenApi.filePath and is created
                // on first use.
                File file = new File(Environment.getExternalStorageDirectory() + OpenApi.filePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Naming the file after the current millisecond gives each capture a new name.
                // dirFile keeps the file so that onActivityResult can find the picture, because
                // the camera app writes to EXTRA_OUTPUT and returns no data.
                dirFile = new File(file, System.currentTimeMillis() + ".jpg");

                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(dirFile));
                startActivityForResult(intent, CAMERA);
            }
        });

        builder.setNegativeButton("相册选择",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(intent, PHOTO);

                    }
                });

        builder.create().show();
    }


    /**
     * The camera branch needs RESULT_OK and a remembered dirFile. The gallery branch only needs a
     * non-null data intent, which a cancelled pick normally does not provide. Either branch feeds
     * startPhoto, which uploads the picture.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA && resultCode == Activity.RESULT_OK && dirFile != null) {
            startPhoto(Uri.fromFile(dirFile));
        } else if (requestCode == PHOTO && data != null) {
            startPhoto(data.getData());
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The reload checks below all need a returned intent, so an editor that finishes without
        // setting data triggers no refresh.
        if (data != null) {
            // These compare resultCode, the value each editor passes back, against AppTag
            // constants. The request code sent in onClick plays no part here.
            if (resultCode == AppTag.HOBBY_TAG) {
                getBaseInfoData();
            }
            if (resultCode == AppTag.BASEINFO_REFRESH) {
                getBaseInfoData();
            }
            // getBooleanExtra falls back to false, so a pager result without the mainType flag
            // does not reload the page.
            boolean tag = data.getBooleanExtra(AppTag.mainType, false);
            if (tag && resultCode == ImagePagerActivity.IMAGE_ZOOM) {
                getBaseInfoData();
            }

            // The gift shop signals a sent gift through this result code, and only a toast is
            // shown; the page is not reloaded.
            if (resultCode == AppTag.CHAT_GIFT) {
                ZToast.getInstance().showToastNotHide("发送成功");
            }
        }

    }


    /**
     * Turns a picked or captured image into an upload in three steps: resolve the Uri to a file
     * path, load a scaled Bitmap from that path, and write the Bitmap to a new file. That file is
     * then passed to savePhoto.
     */
    private void startPhoto(Uri uri) {
        String path = BitmapUtilss.getPath(getActivity(), uri);
        Bitmap bitmap = BitmapUtilss.getZoom(path);
        File file = BitmapUtilss.saveCropPic(bitmap);
        savePhoto(file);
    }

    /**
     * Uploads one image as multipart field img1, with FilePathUtils.headImagePathPhoto as the
     * part's file name and type_id "3". It shows its own loading dialog, stored in presenter just
     * like getBaseInfoData does.
     */
    private void savePhoto(File file) {
        presenter = createLoadingDialog.createLoadingDialog(getActivity(), "正在上传...");
        presenter.show();
        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.uploadImg);
        builder.addFile("img1", FilePathUtils.headImagePathPhoto, file);
        builder.addParams("type_id", "3");
        builder.build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!isAdded()) return; // the screen was left before the reply
                presenter.dismiss();
                ZToast.getInstance().showToastNotHide(FragmentOne.this.getResources().getString(R.string.http_error));
            }

            @Override
            public void onResponse(Object response, int id) {
                if (!isAdded()) return; // the screen was left before the reply
                presenter.dismiss();
                try {
                    // optString returns "" and optInt returns 0 for a missing key, so a reply
                    // without status counts as a failure and shows an empty message.
                    JSONObject object = new JSONObject(response.toString());
                    String msg = object.optString("msg");
                    // Only status 1 reloads the profile, so the new photo appears once
                    // getBaseInfoData finishes. The server message is shown in either case.
                    if (object.optInt("status") == 1) {
                        getBaseInfoData();
                    }
                    ZToast.getInstance().showToastNotHide(msg);
                } catch (JSONException e) {
                    presenter.dismiss();
                    ZToast.getInstance().showToastNotHide(
                            FragmentOne.this.getResources().getString(R.string.server_exception));
                    e.printStackTrace();
                }
            }
        });
    }


}

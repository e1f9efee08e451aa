/*
 * Holds app-wide constants (integer codes for page types, user progress stages, entrust kinds,
 * new-house notice kinds, selection mode and favourite status, plus timing values, page sizes and
 * string keys) and a few mutable static fields that any class in the process can read and write.
 */
package com.solvovik.easeui.common;

/**
 * 系统全局参数
 */
public class ParameterConfig {
    /**
     * These three fields and AUTO_LOGIN_SUCCESS are the only non-final members, so they act as
     * process-wide shared state: they start at 0 or false and keep whatever value was last written
     * until the process ends.
     */
    public static int List_Item_Begin = 0;    //listview 开启的位子
    public static int List_Ttem_Eed = 0;    //listview 关闭的位子
    public static int List_Scroll_State = 0;     //listview滑动状态

    //导航菜单标记
    public static final int APP_TAG = 0x0008;
    /**
     * APP_TAG and SYS_TAG are distinct single bits, so they can be combined and tested without
     * overlap, e.g. 0x0008 | 0x0002 = 0x000A.
     */
    public static final int SYS_TAG = 0x0002;
    public static boolean AUTO_LOGIN_SUCCESS = false;

    /**
     * Written as 60 * 1000, which gives 60000; TOAST_TIME and CAROUSEL_TIME below use the same
     * unit scale.
     */
    public static final int GET_TEL_CODE_TIME = 60 * 1000; //获短信验证码间隔时间
    public static final int TOAST_TIME = 1500;//toast显示时间
    public static final int CAROUSEL_TIME = 5000;  //轮播间隔时间
    public static final int SMS_SITE_COUNT = 6; //开售站点前几个编辑
    public static final int COUNT_HOUSE_PAGE = 20; //一页房源数据

    public static final int SELECT_TYPE_SINGLE = 0; //单选
    public static final int SELECT_TYPE_MORE = 1;   //多选

    public static final int TYPE_HOME_PAGER = 0;
    public static final int TYPE_NEW_HOUSE = 1; //新房
    public static final int TYPE_HAND_HOUSE = 2;//二手房
    public static final int TYPE_RENT_HOUSE = 3;//租房
    public static final int TYPE_NEWS_INFO = 4; //资讯

    public static final int USER_RECOMMEND_DIRECT = 1; //直接推荐
    public static final int USER_RECOMMEND_INDIRECT = 2;//间接推荐

    //用户状态相关
    public static final int USER_STATUS_UNREGISTER = 0;//未注册
    /**
     * The user status codes run from 0 to 5 in the order of the stages, so a larger value means a
     * later stage.
     */
    public static final int USER_STATUS_REGISTER = 1;//已注册未看房
    public static final int USER_STATUS_LOOKHOUSE = 2;//已看房未认筹
    public static final int USER_STATUS_PLAN_NUM = 3;//已认筹未签约
    public static final int USER_STATUS_SUBSCRIPTION = 4;//已认购\未认购
    public static final int USER_STATUS_CONTRACT = 5;//已签约

    public static final int ENTRUST_HANDHOUSE_RENT_OUT = 1; //出租 二手房
    public static final int ENTRUST_HANDHOUSE_SELL = 2; //出售 二手房
    public static final int ENTRUST_HANDHOUSE_RENT = 3; //求租 房
    public static final int ENTRUST_HANDHOUSE_BUY = 4;  //求购 二手房

    /**
     * These are plain codes, not bit flags: 0x0003 equals 0x0001 | 0x0002, so OR-ing them together
     * would be ambiguous.
     */
    public static final int NEW_HOUSE_INFORM_DEPRECIATE = 0x0001; //降价
    public static final int NEW_HOUSE_INFORM_OPEN = 0x0002; //开盘
    public static final int NEW_HOUSE_INFORM_FAVORABLE = 0x0003;  //优惠

    public static final int COLLECTSTATUS_NO = 0X0000; //0表示未收藏
    public static final int COLLECTSTATUS_YES = 0X0001; //1表示收藏

    /**
     * Each key string equals its own constant name, so the keys stay distinct as long as the names
     * do.
     */
    public static final String HAND_HOUSE_LIST_TYPE = "HAND_HOUSE_LIST_TYPE";
    public static final String HAND_HOUSE_SAME_LIST_TYPE = "HAND_HOUSE_SAME_LIST_TYPE";
    public static final String HAND_HOUSE_LIKE_LIST_TYPE = "HAND_HOUSE_LIKE_LIST_TYPE";//他的喜欢
    public static final String RENT_HOUSE_SAME_LIST_TYPE = "RENT_HOUSE_SAME_LIST_TYPE";
    public static final String RENT_HOUSE_LIKE_LIST_TYPE = "RENT_HOUSE_LIKE_LIST_TYPE";//他的喜欢

    public static final String JPUSH_ON = "ON";
    public static final String JPUSH_OFF = "OFF";
}

/*
 * Holds shared string keys and integer codes used across the app: keys for the user profile,
 * payments, groups, registration and screen hand-offs, plus Activity request codes and article
 * type ids. All are public static fields, so every caller reads the same values through this class
 * and no instance is needed.
 */
package com.solvovik.util;

public class AppTag {
	/**
	 * 当前定位的城市
	 */
	public static String lbsCity = "tvCity";
	public static String lbsCityCode = "tvCityCode";
	/**
	 * UserId ("UserId"), USERID ("userid") and user_id ("user_id") differ only in case or
	 * underscore, and string keys compare exactly, so these are three distinct entries.
	 */
	public static String UserId = "UserId";// 本地用户是否登陆
	public static String hlSharedPreferences = "hlSharedPreferences";
	public static String userName = "userName";
	public static String pswWord = "pswWord";
	/**
	 * This is the key that getUserId.getUserId passes to SharedPreferenceUtil.readString to fetch
	 * the stored user id, with "" as the fallback.
	 */
	public static String user_id = "user_id";// 用户跟人信息
	public static String mainType = "main_type";// 主方还是未知
	public static String USERID = "userid";// 用户Id
	/**
	 * The value "nickname" is shared with NICK_NAME further down, so both fields address the same
	 * stored entry.
	 */
	public static String nickname = "nickname";// 昵称
	public static String head_img = "head_img";// 头像
	/**
	 * The value "level" is shared with LEVEL further down, so both fields address the same stored
	 * entry.
	 */
	public static String level = "level";// 用户等级
	public static String end_time = "end_time";// VIP2等级
	public static String point = "point";// 点数
	public static String mobile = "mobile";// 电话
	public static String mobile_status_value = "mobile_status_value";// 绑定电话
	public static String true_name_status_value = "true_name_status_value";// 身份证
	public static String shop_status_value = "shop_status_value";// 开店情况
	public static String visited_status_value = "visited_status_value";// 见面情况
	public static String marriage_status_value = "marriage_status_value";// 婚姻情况
	public static String educate_status_value = "educate_status_value";// 学历信息
	public static String estate_status_value = "estate_status_value";// 置业情况
	public static String shop_phone = "shop_phone";// 开店电话
	public static String shop_address = "shop_address";// 开店地址
	public static String shop_name = "shop_name";// 开店名称
	public static String time = "time";// 缓存时间
	public static String signup = "signup";// 报名接口额外加的key
	public static String soul_quest_nums = "soul_quest_nums";// 我的灵魂拷问次数
	public static String msg_warn_status = "msg_warn_status";// 消息提醒开关
	public static String night_msg_status = "night_msg_status";// 夜间消息
	public static String em_pass = "em_pass";// 爱邂逅常规登录
	public static String isTrueAndFalse = "isTrueAndFalse";// 配对
	public static String MESSAGE_NOTIFY = "message_notify";// 系统消息
	public static String type_ids = "type_ids";// 消息类型
	public static String Dynamic = "Dynamic";// 找对象广告
	/**
	 * 保存到本地的编辑信息
	 */
	public static String EDIT_VALUE = "EDIT_VALUE";
	/**
	 * The constants from here on name values carried between screens or saved locally; each field
	 * holds the exact string that both writer and reader must use.
	 */
	public static String IMAGE_ZOOM = "IMAGE_ZOOM";
	public static String HOBBY_CODE = "HOBBY_CODE";
	public static String SEARCH_REQUST_RESULT = "requestCode";
	public static String MATCHMAKER_REQUST_RESULT = "Matchmaker";
	public static String RECHARGE_REQUST_ACCOUNT = "account";
	public static String RECHARGE_REQUST_RESULT_TAG = "Recharge_TAG";// 充值金额
	public static String RECHARGE_REQUST_RESULT_ZHIFU_TAG = "Recharge_ZHIFU_TAG";// 大额充值
	public static String PAY_ID = "order_id";// 支付id
	public static String BLIND_DETAILS_REQUST_RESULT = "BlindDetails";// 红娘编号
	public static String TUIJIAN_RESULT = "tuijian";
	public static String EDIT_TITL = "edit_titl";// 反馈位置
	public static String EDIT_HINT = "edit_hint";// 反馈hint
	public static String EDIT = "edit";// 反馈内容
	public static String EDIT_SAVE = "edit_save";// 是否保存
	public static String WEBVIEW_TITL = "webview_titl";// webView标题
	public static String WEBVIEW_URL = "webview_url";// webView。URL
	public static String NICK_NAME = "nickname";// 昵称
	public static String LEVEL = "level";
	public static String CASEALBUM = "caseAlbum";
	public static String GROUP_DETAIL = "GroupDetail";
	/**
	 * 团
	 */
	public static String TUAN_TYPE = "yuan_type";
	public static String TUAN_SIZE_TYPE = "tuan_size_type";
	public static String TUAN_CITY_TYPE_KEY = "tuan_city_type_key";
	public static String TUAN_CITY_TYPE_VALUE = "tuan_city_type_value";
	public static String TUAN_SHENG_SHI_XIAN = "sheng_shi_xian";
	public static String TUAN_SHENG_SHI_XIAN_TYPE = "sheng_shi_xian_type";
	public static String HOBBY_RESUME_TYOE = "hobby_resume_type";
	public static String BASE_INFO_FIND_DATA = "base_info_find_data";// 把基本信息转化为字符串保存本地
	public static String VIP2_ACTIVITY = "vip2_activity";// 跳转VIP判断
	public static String BASE_INFO_DATA = "base_info_data";// 个人信息
	public static String BASE_INFO_DATA_SHENG = "base_info_data_sheng";// 个人信息出生生
	public static String BASE_INFO_DATA_SHI = "base_info_data_shi";// 个人信息出生市
	public static String BASE_INFO_DATA_XIAN = "base_info_data_xian";// 个人信息出生县
	/**
	 * 礼物
	 */
	public static String CHAT_GIFT_REQUST = "chat_gift_requst";// 礼物
	public static String AVATARURL = "avatarurl";
	public static String GIFT = "gift";
	public static String CHAT_INFO = "chat_info";

	/**
	 * 引导图
	 */
	public static String GUID_LOGIN_ONE = "guid_one";
	/**
	 * 登出
	 */
	public static String login_out = "login_Out";

	/**
	 * 注册
	 */
	// 婚纱照
	public static String REG_BODYGIRL = "bodyGirl";
	public static String REG_BIRTHDAY = "reg_birthday";
	public static String REG_CITY = "reg_city";
	// 婚姻
	public static String REG_MARRAGE = "reg_marrage";
	public static String REG_HEIGHE = "height";
	/**
	 * Activity跳转请求
	 */
	// 编辑信息跳转用到
	public static int EDIT_INFO = 1001;
	public static int SEARCH_RESULT = 1002;// 搜索筛选结果适配器
	public static int TUAN_TYPE_CODE = 1003;// 团页面跳转code
	public static int TUAN_CITY = 1004;
	public static int TUAN_SIZE = 1005;
	public static int TUAN_SIZE_SHENG = 1006;
	public static int TUAN_SIZE_SHI = 1007;
	public static int TUAN_SIZE_XIAN = 1008;
	public static int HOBBY_TAG = 1009;// 爱好与标签
	public static int HOME_LBS = 1010;// 地图定位
	public static int CHAT_GIFT = 1011;// 聊天礼物
	public static int BASEINFO_REFRESH = 1012;// refresh
	public static int VIP2_ACTIVITY_1013 = 1013;
	/**
	 * 文章类型
	 */
	public static int ARTICLE_TYPE_SUCCESS_STORY = 649;// 成功学员故事
	public static int ARTICLE_TYPE_LOVE_CLASS = 561;// 爱情课堂
	public static int MESSAGE_NOTIFY_CODE = 562;// 消息通知
	/**
	 * Unlike the other article types this one is a String, so it cannot be used where an int type
	 * id is expected.
	 */
	public static String ARTICLE_TYPE_ABOUT_US = "about_us";// 关于我们

}

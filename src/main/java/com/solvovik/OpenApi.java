/*
 * Holds the app's local storage path and the full request URL of each server endpoint it calls,
 * all as public static strings. Each URL is built once, when the class is first loaded, by joining
 * HTTP_HOST with a relative path, so the HTTP_HOST system property must be set before any field
 * here is first touched. The endpoint fields are not final, so a caller can overwrite one at
 * runtime without affecting the others. A few paths begin with "api/v1/" and are still appended
 * after HTTP_HOST, so they end up nested under its "Api/" segment, like every other path.
 */
package com.solvovik;

import android.os.Environment;

public class OpenApi {
    /**
     * Computed once at class load from the external storage root plus a fixed folder name. It
     * keeps a trailing slash so file names can be appended directly. Being final, it keeps
     * whatever root was returned at that moment.
     */
    public static final String path = Environment.getExternalStorageDirectory() + "/solvovik/";
    /**
     * Unlike path, this is a bare folder name with a leading slash and no trailing slash, and it
     * can be reassigned.
     */
    public static String filePath = "/solvovik";

    // http请求url; the system property HTTP_HOST points it at another server (the tests' stand-in)
    public static String HTTP_HOST = System.getProperty("HTTP_HOST", "http://api.matchmaking.example/Api/");
    public static String updateApp = HTTP_HOST + "Public/appVersion";
    public static String getSysMsg = HTTP_HOST + "Message/sysMsg";
    //登录
    public static String login = HTTP_HOST + "Port/login";
    /**
     * Paths follow a Controller/action pattern, so login and loginout share the Port prefix.
     * Renaming a server controller means editing every field that uses that prefix.
     */
    public static String loginout = HTTP_HOST + "Port/loginout";
    //注册
    public static String register = HTTP_HOST + "Port/reg";
    //获取验证码
    public static String getCode = HTTP_HOST + "Verify/sendSms";
    //获取活动验证码
    public static String getActivitiesCode = HTTP_HOST + "Activities/sendSms";
    //忘记密码
    public static String forGetPassWord = HTTP_HOST + "Port/forgetPwd";
    //修改密码
    public static String modifyPassWord = HTTP_HOST + "User/modifyPwd";
    //验证验证码
    public static String VerificationPsw = HTTP_HOST + "User/modifyMobileVerify";
    //修改手机号码
    public static String updatePhone = HTTP_HOST + "User/modifyMobile";
    //获取基本资料选项框内容各种列表数据  Param/getParam
    public static String getInfoDatas = HTTP_HOST + "Param/getParam";
    // 获取基本资料选项框内容各种单个数据
    public static String getInfoData = HTTP_HOST + "Param/getParamData";
    // 设置
    public static String SettingIndex = HTTP_HOST + "Setting/index";
    // 获取聊天模板
    public static String getMessage = HTTP_HOST + "Message/chatTpl";
    /**
     * 上传图片
     */
    public static String uploadImg = HTTP_HOST + "Upload/uploadImg";
    public static String delImage = HTTP_HOST + "User/delImg";
    /**
     * 邀请列表
     */
    public static String PortInviteFriend = HTTP_HOST + "Port/inviteFriend";
    //红娘活动
    public static String Activities = HTTP_HOST + "Activities/index";
    public static String signup = HTTP_HOST + "Activities/signup";
    //个人基本资料
    public static String getBaseInfoData = HTTP_HOST + "User/baseInfo";
    // 删除相册图片
    public static String MyAlbumDel = HTTP_HOST + "My/albumDel";
    // 情敌基本资料
    public static String UserRivalDt = HTTP_HOST + "User/rivalDt";
    /**
     * 修改个人基本资料
     */
    public static String updatePersonalInfo = HTTP_HOST + "User/updateInfo";
    /**
     * 上传头像
     */
    public static String proveImg = HTTP_HOST + "User/proveImg";
    // 图片尺寸后缀
    public static String wight_height = "@!app_550_550";
    /**
     * Like wight_height, these two are plain suffix strings with no host prefix, not request URLs.
     */
    public static String photo_wight_height = "@!app_120_120";
    public static String wight_height_300 = "@!app_300_300";
    /**
     * 缘点页面数据获取
     */
    public static String getMemberList = HTTP_HOST + "Member/index";
    /**
     * Holds the same URL as getBaseInfoData above. Both reach one endpoint, yet each field can be
     * reassigned on its own.
     */
    public static String getBaseInfo = HTTP_HOST + "User/baseInfo";
    // 喜欢或者不喜欢接口
    public static String likeOrDislike = HTTP_HOST + "Member/love";
    // 保存喜欢内容
    public static String SaveLike = HTTP_HOST + "User/action";
    // 消息未读
    public static String MessageNoticeUnread = HTTP_HOST + "Message/noticeUnread";
    //消息详情
    public static String MessageNoticeAction = HTTP_HOST + "Message/noticeAction";
    // 否决人
    public static String saveWhite = HTTP_HOST + "User/whiteAction";
    //个人信息  相册列表
    public static String MyalbumList = HTTP_HOST + "My/albumList";
    /**
     * 择影提交
     */
    public static String makerProper = HTTP_HOST + "User/makerProper";
    // 影像馆
    public static String index = HTTP_HOST + "Atlas/index";
    //全部指定
    public static String MybespeakLIst = HTTP_HOST + "My/bespeakLIst";
    //取消指定
    public static String MycancelBespeak = HTTP_HOST + "My/cancelBespeak";
    //vip数据
    public static String getVipData = HTTP_HOST + "User/levelInfo";
    // 红娘端支付调这里
    public static String payList = HTTP_HOST + "Pay/payList";
    public static String payResult = HTTP_HOST + "Pay/payReturn";
    //盲约记录
    public static String blindRecord = HTTP_HOST + "My/blindRecord";
    //盲约详情
    public static String blindDetail = HTTP_HOST + "My/blindDetail";
    //填写资料
    public static String saveMakerSuggest = HTTP_HOST + "My/makerSuggest";
    //反馈意见
    public static String blindSuggest = HTTP_HOST + "My/blindSuggest";
    //花店
    public static String getFlowerShop = HTTP_HOST + "Gift/index";
    public static String sendGift = HTTP_HOST + "Gift/sendGift";
    public static String getmapList = HTTP_HOST + "Shop/mapList";
    // 婚礼
    public static String getWedList = HTTP_HOST + "Wed/wedList";
    public static String getDetail = HTTP_HOST + "Wed/wedDetail";
    public static String getCaseAlbum = HTTP_HOST + "Wed/caseAlbum";
    public static String getArtList = HTTP_HOST + "Article/artList";
    // 我的数据
    public static String MybuyVipList = HTTP_HOST + "My/buyVipList";
    // 见面团
    public static String getJDTuan = HTTP_HOST + "Group/index";
    //details
    public static String getGroupDetail = HTTP_HOST + "Group/detail";
    //团购
    public static String getGroupon = HTTP_HOST + "SignUp/action";
    //推荐有奖
    public static String getThePrize = HTTP_HOST + "Recom/recom";
    public static String getMePrize = HTTP_HOST + "Recom/recomList";
    //推送
    public static String getpush = HTTP_HOST + "Jpush/push";
    //我的信息
    public static String getMeData = HTTP_HOST + "User/myInfo";
    // 主页个人信息
    public static String UserActionList = HTTP_HOST + "User/actionList";
    //访客列表
    public static String visitList = HTTP_HOST + "User/visitList";
    //删除我的最爱
    public static String delMyLove = HTTP_HOST + "User/action";
    //聊天列表
    public static String getMessageList = HTTP_HOST + "Message/chatList";
    //web详情
    public static String getUrl = HTTP_HOST + "Article/simpleArt";
    //红娘可否注册
    public static String proveStatus = HTTP_HOST + "User/proveStatus";
    //获取红娘列表
    public static String getMatchMakerList = HTTP_HOST + "User/matchMakers";
    //获取红娘详情
    public static String getMatchDetail = HTTP_HOST + "User/makerDetail";
    //获取礼物详情
    public static String myGift = HTTP_HOST + "My/myGift";
    //获取联系方式
    public static String getContact = HTTP_HOST + "User/contactList";
    public static String saveFeedBack = HTTP_HOST + "My/suggest";
    // 订单列表
    public static String getMyOrder = HTTP_HOST + "My/orderList";
    public static String delOrder = HTTP_HOST + "My/cancelOrder";
    /**
     * pay, payList and payResult all sit under the Pay prefix but name three separate actions, so
     * changing one leaves the others untouched.
     */
    public static String pay = HTTP_HOST + "Pay/index";
    public static String GoodsList = HTTP_HOST + "Goods/index";
    public static String getOrderList = HTTP_HOST + "Order/index";
    // 发说说
    public static String saveShuo = HTTP_HOST + "User/issueDt";
    /**
     * These entries have no comment of their own. Like the rest, each is the HTTP_HOST prefix plus
     * a controller/action pair fixed at class load.
     */
    public static String getdtList = HTTP_HOST + "User/dtList";
    public static String saveZan = HTTP_HOST + "User/assistDynamic";
    public static String getAkinami = HTTP_HOST + "Message/sendMsg";
    public static String createContact = HTTP_HOST + "User/createContact";
    public static String UserMakerMeet = HTTP_HOST + "User/makerMeet";
    //接口地址: User/soulMatch
    public static String getHeartMatching = HTTP_HOST + "User/soulMatch";
    //接口地址: User/soulQuest
    public static String getSoulQuest = HTTP_HOST + "User/soulQuest";
    //提交测试
    public static String submitQuest = HTTP_HOST + "User/submitQuest";
    //提交图片
    public static String uploadImage = HTTP_HOST + "api/v1/account/uploadImage";
    //拒绝或同意联系方式
    public static String getAcceptContact = HTTP_HOST + "User/acceptContact";
    //获取门店
    public static String getStoreList = HTTP_HOST + "api/v1/Store/getStoreList";
    //新的红娘详情接口
    public static String getMatchmakerInfo = HTTP_HOST + "api/v1/matchMaker/getMatchmakerInfo";
    //新的缘点接口
    public static String getRelatedMemberList = HTTP_HOST + "api/v1/UserOperation/getRelatedMemberList";
    //删除缘点记录
    public static String deleteRelatedMemberRecord = HTTP_HOST + "api/v1/UserOperation/deleteRelatedMemberRecord";

    //分享广告
    public static String shareAdInfo = HTTP_HOST + "Public/ShareAdInfo";

}

/*
 * Collects the app's server endpoints as string constants. Most are bare paths beginning with
 * /wsjlbWeb/1026/ that go straight into the Retrofit annotations of ApiInterface. Those
 * annotations accept only compile-time constants, so these must stay static final literals.
 * Because each path starts with a slash, Retrofit resolves it against the host of its base URL and
 * drops any path the base URL carries. A smaller group prefixes Constant.SERVER_URL to build
 * absolute links for sharing, the logo image and the VIP agreement page, and most of them end in
 * an empty query parameter to which the caller appends an id.
 */
package com.valrenix.wanshanghui.utils;

/**
 * A pure constant holder with no state or methods. Some paths belong to two constants:
 * IS_CONNER_DATA and GET_CONNER are the same isConcern path, and DISCUSS_LIST and VIP_CONTENT are
 * the same discussTopic path. Editing one constant of a pair leaves the other pointing at the old
 * endpoint.
 */
public class URLUtils {
    /** 获取用户信息 **/
    public static final String GET_USER_INFO = "/wsjlbWeb/1026/appSDK/getUserInfo";
    /** 编辑用户信息 **/
    public static final String EDIT_USER_INFO = "/wsjlbWeb/1026/appSDK/editUserInfo";


    /**登陆**/
    public static final String LOGIN_URLMETHOD = "/wsjlbWeb/1026/appSDK/login";

    /**注册**/
    public static final String REGISTER_USER = "/wsjlbWeb/1026/appSDK/newRegister";

    /**找回密码**/
    public static final String FIND_PWD_URL = "/wsjlbWeb/1026/appSDK/resetPwdByMobile";

    /**重置密码**/
    public static final String RESET_PWD = "/wsjlbWeb/1026/appSDK/updatePwd";

    /**发送验证码**/
    public static final String GET_IDENTIFY_CODE = "/wsjlbWeb/1026/appSDK/getMobileCode";

    /**获取验证码配置**/
    public static final String GET_IS_OPEN_IDENTIFY = "/wsjlbWeb/1026/appSDK/getMobileCodeConfig";

    /**首页banner轮播**/
    public static final String GET_BANNER_METHOD = "/wsjlbWeb/1026/mobile/firstCarousel";

    /**首页数据列表**/
    public  static final String GET_HOME_FIRST_LIST = "/wsjlbWeb/1026/mobile/firstList";

    /**文件上传**/
    public final static String UPLOAD_FILE = "/wsjlbWeb/1026/mobile/file/upload";

    /**删除文件**/
    public final static String DELETE_FILE = "/wsjlbWeb/1026/mobile/file/delete";

    /**我要推荐心仪商家**/
    public static final String RECOMMAND_SELEF = "/wsjlbWeb/1026/appSDK/coverSaveAndUpdate";

    /**广告时代时代列表数据**/
    public static final String RECOMMAND_LIST_DATA = "/wsjlbWeb/1026/appSDK/coverList";

    /**领略湾商汇数据**/
    public static final String CHARACTER_DATA = "/wsjlbWeb/1026/mobile/character";
    /**发起详情数据**/
    public static final String CHAREACTER_DETAIL_INFO = "/wsjlbWeb/1026/mobile/tribeInfoByTribeId";

    /**特色模块数据**/
    public static final String GET_MECHARM_DATA_LIST ="/wsjlbWeb/1026/appSDK/dicList";

    /**获取圈内和关注列表**/
    public static final String INVITE_LOCAL_LIST ="/wsjlbWeb/1026/appSDK/interestTribe";

    /**将关注的掌柜转为正式会员**/
    public static final String INVITEP_MEMBER_ = "/wsjlbWeb/1026/appSDK/initiate";

    /**湾区风采页面数据**/
    public static final String PAGE_LOCATION_DATA = "/wsjlbWeb/1026/mobile/tbIcon/index";

    /**福利专区数据**/
    public static final String WEL_FARE_LIST_DATA = "/wsjlbWeb/1026/mobile/welfareList";

    /**讨论话题列表**/
    public static final String DISCUSS_LIST = "/wsjlbWeb/1026/admin/discussTopic/mobile/index";

    /**用户获取本地订阅数据**/
    public static final String LOCAL_DATA_LIST = "/wsjlbWeb/1026/appSDK/interestTribeList";

    /**界面我是会员数据***/
    public static final String VIP_INTRODUCE_DATA = "/wsjlbWeb/1026/appSDK/getUserInfoList";

    /**本地专区详情**/
    public static final String TRIBE_DETAIL_DATA = "/wsjlbWeb/1026/appSDK/interestTribeDetail";

    /**本地列表详情**/
    public static final String TRIBE_DETAIL_LIST = "/wsjlbWeb/1026/appSDK/interestTribeNewsListByNewsType";

    /**是否关注**/
    public final static String IS_CONNER_DATA ="/wsjlbWeb/1026/appSDK/isConcern";

    /**发展历程数据**/
    public static final String DEVELOPMENT_DATA ="/wsjlbWeb/1026/appSDK/getDevelopmentHistory";

    /**取消关注/关注本地圈内列表**/
    public static final String GET_CONNER = "/wsjlbWeb/1026/appSDK/isConcern";

    /**更新版本**/
    public static final String UPDATE_APP = "/wsjlbWeb/1026/appSDK/versionMobile";

    /**图片上传**/
    public static final String UPLOAD_IMG = "/wsjlbWeb/1026/appSDK/uploadImgsForAndroid";

    /**湾区风采Top详情**/
    public static final String TOP_STAR_DETAIL_DATA = "/wsjlbWeb/1026/mobile/sonInfo";

    /**点击点赞**/
    public static final String COMMENT_ZAN = "/wsjlbWeb/1026/mobile/commentFavour";

    /**发送评论**/
    public static final String SEND_COMMENT = "/wsjlbWeb/1026/mobile/commentByMasterId";
    /**优惠活动详情**/
    public static final String NEWS_DETAIL = "/wsjlbWeb/1026/mobile/newsInfoDetail";

    /**优惠活动参与**/
    public static final String TO_JOIN_ACTIVITY = "/wsjlbWeb/1026/mobile/joinActivity";

    /**优惠活动打赏订单**/
    public static final String NEWS_ADMIRE_INFO = "/wsjlbWeb/1026/pay/mobile/admire";

    /**获取支付订单**/
    public static final String PAY_ORDER_INFO = "/wsjlbWeb/1026/pay/mobile/prepay";

    /**上传凭证**/
    public static final String UPLOAD_EVIDENCE = "/wsjlbWeb/1026/appSDK/submitPayInfo";

    /**排行榜**/
    public static final String GET_RANK_LIST = "/wsjlbWeb/1026/mobile/ranking";

    /**投票列表**/
    public static final String GET_VOTE_LIST = "/wsjlbWeb/1026/mobile/vote";

    /**推荐商家详情**/
    public final static String COVER_DETAIL_DATA = "/wsjlbWeb/1026/mobile/coverInfoDetail";

    /**投票给VIP**/
    public static final String VOTE_TO_VIP = "/wsjlbWeb/1026/appSDK/toVoteUser";

    /**所有点赞用户列表**/
    public static final String ALL_VIP_LIST = "/wsjlbWeb/1026/appSDK/getUserThumbsList";

    /**VIP级别详情 **/
    public static final String VIP_LEVEL = "/wsjlbWeb/1026/appSDK/getMemberLevel";

    /**所有评论列表 **/
    public static final String ALL_COMMENT_LIST = "/wsjlbWeb/1026/mobile/getCommentList";

    /**获取银行卡管理信息 **/
    public static final String BANK_INFO = "/wsjlbWeb/1026/appSDK/getBankAccountInfo";

    /** VIP女人坊 **/
    public final static String VIP_CONTENT = "/wsjlbWeb/1026/admin/discussTopic/mobile/index";

    /** 收藏课程 **/
    public final static String STORE_VIDEO = "/wsjlbWeb/1026/mobile/storeCourse";

    /** 记录浏览视频 **/
    public final static String RECORD_VIEW_VIDEO = "/wsjlbWeb/1026/mobile/storeHisCourse";

    /** 课程列表 **/
    public static final String COURSE_LIST = "/wsjlbWeb/1026/mobile/getCourseList";

    /** 课程详情 **/
    public static final String COURSE_DETAIL = "/wsjlbWeb/1026/mobile/getCourseCatalog";

    /** 获取观看历史 **/
    public static final String VIDEO_HISTORY = "/wsjlbWeb/1026/mobile/hisCourseInfo";

    /**
     * An absolute share link for a news item. It ends with an empty newsId=, so the caller appends
     * the id; an id of 42, for example, gives ...&newsId=42. TGC is sent with no value, and
     * isShare and from are fixed.
     */
    public static final String SHARE_URL = Constant.SERVER_URL + "/wsjlbWeb/1026/h5/newsInfoDetail?TGC=&isShare=1&from=singlemessage&newsId=";

    /**
     * Follows the same pattern as SHARE_URL, but for the coverDetail page, with the cover id
     * appended after coverId=.
     */
    public static final String SHARE_COMMAND_URL = Constant.SERVER_URL +"/wsjlbWeb/1026/h5/coverDetail?TGC=&isShare=1&from=singlemessage&coverId=";

    /**
     * The share link for the vote page; the vote id is appended after voteId=.
     */
    public static final String SHARE_VOTE_URL = Constant.SERVER_URL + "/wsjlbWeb/1026/h5/vote?TGC=&isShare=1&from=singlemessage&voteId=";

    /**
     * Unlike SHARE_VOTE_URL, this has no server prefix and stops at the question mark, so the
     * caller must supply both the host and the whole query string.
     */
    public static final String VOTE_DETAIL = "/wsjlbWeb/1026/h5/vote?";

    //app图标
    public static final String SHARE_IMG_URL = Constant.SERVER_URL+"/wsjlbWeb/adminstatic/images/common/logo.png";

    /**VIP协议**/
    public final static String VIP_AGREEMENT  = Constant.SERVER_URL + "/wsjlbWeb/1026/h5/getLevelDetail?levelTypeId=";

    /** 增加积分 **/
    public static final String ADD_PLUS = "/wsjlbWeb/1026/appSDK/RpMemPoints";
}

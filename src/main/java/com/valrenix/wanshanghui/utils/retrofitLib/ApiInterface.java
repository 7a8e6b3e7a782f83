/*
 * Declares the app's HTTP calls for Retrofit, which builds the implementation. Each method binds
 * one URLUtils path and returns an RxJava Observable that emits the parsed reply, either a typed
 * response bean or a raw Gson JsonObject. Most methods send one string under the name data: as a
 * query parameter on GET, or as a form field on POST, where FormUrlEncoded is required for Field
 * to be accepted. Several list calls pass a QueryMap instead, and uploadFile sends multipart parts
 * from a PartMap of RequestBody values. A request runs only when its Observable is subscribed.
 */
package com.valrenix.wanshanghui.utils.retrofitLib;

import com.google.gson.JsonObject;
import com.valrenix.wanshanghui.ui.batch.beans.ConcernResp;
import com.valrenix.wanshanghui.ui.batch.beans.TribeDetailResp;
import com.valrenix.wanshanghui.ui.club.beans.ClubResp;
import com.valrenix.wanshanghui.ui.club.beans.DevelopmentResp;
import com.valrenix.wanshanghui.ui.club.beans.DiscussResp;
import com.valrenix.wanshanghui.ui.home.beans.AssociatorListResp;
import com.valrenix.wanshanghui.ui.home.beans.BannerResp;
import com.valrenix.wanshanghui.ui.home.beans.BrandDetailResp;
import com.valrenix.wanshanghui.ui.home.beans.DetailResp;
import com.valrenix.wanshanghui.ui.home.beans.GetBankInfoResp;
import com.valrenix.wanshanghui.ui.home.beans.HomeListDataResp;
import com.valrenix.wanshanghui.ui.home.beans.MecharmResp;
import com.valrenix.wanshanghui.ui.home.beans.NewsDetailResp;
import com.valrenix.wanshanghui.ui.home.beans.OrderResp;
import com.valrenix.wanshanghui.ui.home.beans.TopStarDetailResp;
import com.valrenix.wanshanghui.ui.home.beans.TribeResp;
import com.valrenix.wanshanghui.ui.home.beans.UploadImgResp;
import com.valrenix.wanshanghui.ui.home.beans.VipResp;
import com.valrenix.wanshanghui.ui.home.beans.VoteRankResp;
import com.valrenix.wanshanghui.ui.login.beans.LoginResp;
import com.valrenix.wanshanghui.ui.personal.beans.AllCommentListResp;
import com.valrenix.wanshanghui.ui.personal.beans.CourseDetailResp;
import com.valrenix.wanshanghui.ui.personal.beans.EditUserInfoResp;
import com.valrenix.wanshanghui.ui.personal.beans.FindPwdResp;
import com.valrenix.wanshanghui.ui.personal.beans.IdentifyCodeResp;
import com.valrenix.wanshanghui.ui.personal.beans.IsOpenIdentifyResp;
import com.valrenix.wanshanghui.ui.personal.beans.MyStoreResp;
import com.valrenix.wanshanghui.ui.personal.beans.NormalResp;
import com.valrenix.wanshanghui.ui.personal.beans.RegisterResp;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.ui.personal.beans.VIPVoteListResp;
import com.valrenix.wanshanghui.ui.personal.beans.VipIntroduceResp;
import com.valrenix.wanshanghui.ui.personal.beans.VoteToVIPResp;
import com.valrenix.wanshanghui.utils.URLUtils;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Some endpoints are reached by more than one method with different reply types. getHomeFirst and
 * getFromHomeData share the home list path, and characterDetail and tribeDetailListData share
 * TRIBE_DETAIL_LIST. getDiscussData and vipContentData share VIP_CONTENT, and only the second
 * sends data. tribeConner and connerData hit the same isConcern path through two constants.
 * Changing one path or reply type therefore leaves its twin unchanged. getVoteList and getRankList
 * differ only in path and both parse into VoteRankResp, and the two order calls both yield
 * OrderResp.
 */
public interface ApiInterface{

    /**
     * 登录界面流转
     */
    @FormUrlEncoded
    @POST(URLUtils.LOGIN_URLMETHOD)
    Observable<LoginResp> login(@Field("data") String paramField);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST(URLUtils.REGISTER_USER)
    Observable<RegisterResp> registerUser(@Field("data") String paramField);

    /**
     *找回密码
     */
    @FormUrlEncoded
    @POST(URLUtils.FIND_PWD_URL)
    Observable<FindPwdResp> findPwd(@Field("data") String paramField);
    /**
     *修改密码
     */
    @FormUrlEncoded
    @POST(URLUtils.RESET_PWD)
    Observable<EditUserInfoResp> resetPwd(@Field("data") String paramField);

    /**
     * 获取验证码
     */
    @GET(URLUtils.GET_IDENTIFY_CODE)
    Observable<IdentifyCodeResp> getIdentifyCode(@Query("data") String paramField);

    /**
     * 是否开启验证码
     */
    @GET(URLUtils.GET_IS_OPEN_IDENTIFY)
    Observable<IsOpenIdentifyResp> getIsOpenIdentify();

    /**
     * 获取轮播数据数据
     */
    @GET(URLUtils.GET_BANNER_METHOD)
    Observable<BannerResp> getBanner(@Query("data") String paramField);

    /**
     * 首页数据列表
     */
    @GET(URLUtils.GET_HOME_FIRST_LIST)
    Observable<HomeListDataResp> getHomeFirst(@Query("data") String paramField);

    /**
     *我要推荐心仪品牌 data return
     */
    @GET(URLUtils.RECOMMAND_SELEF)
    Observable<JsonObject> coverSave(@Query("data") String paramField);
    /**
     *广告时代列表 data return
     */
    @GET(URLUtils.RECOMMAND_LIST_DATA)
    Observable<JsonObject> recommandList(@Query("data") String paramField);

    /**
     * 推荐商家详情
     */
    @GET(URLUtils.COVER_DETAIL_DATA)
    Observable<BrandDetailResp> coverDetail(@Query("data") String paramField);

    /**
     * 文件上传
     */
    @Multipart
    @POST(URLUtils.UPLOAD_FILE)
    Observable<JsonObject> uploadFile(@PartMap Map<String, RequestBody> params);
    /**
     * 删除文件
     */
    @GET(URLUtils.DELETE_FILE)
    Observable<JsonObject> delFile(@Query("data") String paramField);

    /**
     *banner详情集合
     */
    @GET(URLUtils.CHARACTER_DATA)
    Observable<JsonObject> characterData(@Query("data") String paramField);
    /**
     *发起详情
     */
    @GET(URLUtils.TRIBE_DETAIL_LIST)
    Observable<DetailResp> characterDetail(@Query("data") String paramField);
    /**
     *获取特色模块数据
     */
    @GET(URLUtils.GET_MECHARM_DATA_LIST)
    Observable<MecharmResp> mecharismList(@Query("data") String paramField);
    /**
     *圈内和关注列表数据
     */
    @GET(URLUtils.INVITE_LOCAL_LIST)
    Observable<TribeResp> getTribeDataList(@Query("data") String paramField);

    /**
     *掌柜加入会员
     */
    @FormUrlEncoded
    @POST(URLUtils.INVITEP_MEMBER_)
    Observable<JsonObject> inviteMemberData(@Field("data") String paramField);

    /**
     *领略湾区风采数据
     */
    @GET(URLUtils.PAGE_LOCATION_DATA)
    Observable<ClubResp> pageData(@Query("data") String paramField);

    /**
     * 讨论话题列表
     */
    @GET(URLUtils.VIP_CONTENT)
    Observable<DiscussResp> getDiscussData();


    /**
     *投票列表数据
     */
    @GET(URLUtils.GET_VOTE_LIST)
    Observable<VoteRankResp> getVoteList(@QueryMap Map<String, String> params);

    /**
     *点赞详情数据
     */
    @GET(URLUtils.ALL_VIP_LIST)
    Observable<VIPVoteListResp> getAllVIPList(@Query("data") String paramField);

    /**
     *排行榜数据
     */
    @GET(URLUtils.GET_RANK_LIST)
    Observable<VoteRankResp> getRankList(@QueryMap Map<String, String> params);

    /**
     *获取用户信息
     */
    @GET(URLUtils.GET_USER_INFO)
    Observable<UserInfoResp> getUserInfo(@Query("data") String paramField);

    /**
     *用户编辑信息
     */
    @FormUrlEncoded
    @POST(URLUtils.EDIT_USER_INFO)
    Observable<EditUserInfoResp> editUserInfo(@Field("data") String paramField);

    /**
     *福利专区数据
     */
    @GET(URLUtils.WEL_FARE_LIST_DATA)
    Observable<JsonObject> welFareListData(@Query("data") String paramField);

    /**
     *本地专区列表数据
     */
    @GET(URLUtils.LOCAL_DATA_LIST)
    Observable<JsonObject> localData(@Query("data") String paramField);
    /**
     * 我是会员数据
     */
    @GET(URLUtils.VIP_INTRODUCE_DATA)
    Observable<VipIntroduceResp> vipIntroduce(@Query("data") String paramField);

    /**
     * 掌柜详情
     */
    @GET(URLUtils.TRIBE_DETAIL_DATA)
    Observable<TribeDetailResp> tribeDetailData(@Query("data") String paramField);

    /**
     * 掌柜详情列表
     */
    @GET(URLUtils.TRIBE_DETAIL_LIST)
    Observable<JsonObject> tribeDetailListData(@Query("data") String paramField);

    /**
     * 取消关注/关注
     */
    @GET(URLUtils.GET_CONNER)
    Observable<JsonObject> tribeConner(@Query("data") String paramField);

    /**
     * 关注界面掌柜列表
     */
    @GET(URLUtils.IS_CONNER_DATA)
    Observable<ConcernResp> connerData(@Query("data") String paramField);
    /**
     * 女人坊数据
     */
    @GET(URLUtils.VIP_CONTENT)
    Observable<VipResp> vipContentData(@Query("data") String paramField);

    /**
     * 发展历程数据
     */
    @GET(URLUtils.DEVELOPMENT_DATA)
    Observable<DevelopmentResp> getDevelopmentData(@Query("data") String paramField);

    /**
     * 检查版本更新
     */
    @GET(URLUtils.UPDATE_APP)
    Observable<JsonObject> updateApp(@Query("data") String paramField);
    /**
     * 上传图片
     */
    @FormUrlEncoded
    @POST(URLUtils.UPLOAD_IMG)
    Observable<UploadImgResp> uploadImg(@Field("data") String paramField);
    /**
     * 湾区风采Top详情
     */
    @GET(URLUtils.TOP_STAR_DETAIL_DATA)
    Observable<TopStarDetailResp> topStarDetail(@Query("data") String paramField);

    /**
     * 点击点赞
     */
    @GET(URLUtils.COMMENT_ZAN)
    Observable<NormalResp> clickCommentZan(@Query("data") String paramField);

    /**
     * 发送评论
     */
    @GET(URLUtils.SEND_COMMENT)
    Observable<NormalResp> sendComment(@Query("data") String paramField);

    /**
     * 评论列表
     */
    @GET(URLUtils.ALL_COMMENT_LIST)
    Observable<AllCommentListResp> getAllCommentList(@QueryMap Map<String, String> params);

    /**
     * 获取银行卡信息
     */
    @GET(URLUtils.BANK_INFO)
    Observable<GetBankInfoResp> getBankInfo(@Query("data") String paramField);

    /**
     * 优惠活动详情
     */
    @GET(URLUtils.NEWS_DETAIL)
    Observable<NewsDetailResp> getNewsDetail(@QueryMap Map<String, String> params);

    /**
     * 优惠活动参与
     */
    @GET(URLUtils.TO_JOIN_ACTIVITY)
    Observable<NormalResp> toJoinActivity(@QueryMap Map<String, String> params);

    /**
     * 获取订单
     */
    @GET(URLUtils.NEWS_ADMIRE_INFO)
    Observable<OrderResp> getNewsAdmireOrder(@Query("data") String paramField);

    /**
     * 获取订单
     */
    @GET(URLUtils.PAY_ORDER_INFO)
    Observable<OrderResp> getPayOrderInfo(@Query("data") String paramField);

    /**
     * 提交上传凭证数据
     */
    @FormUrlEncoded
    @POST(URLUtils.UPLOAD_EVIDENCE)
    Observable<NormalResp> uploadEvidence(@Field("data") String paramField);

    /**
     * 首页跳转数据
     */
    @GET(URLUtils.GET_HOME_FIRST_LIST)
    Observable<JsonObject> getFromHomeData(@Query("data") String paramField);

    /**
     * 投票给其他VIP
     */
    @GET(URLUtils.VOTE_TO_VIP)
    Observable<VoteToVIPResp> voteToVIP(@Query("data") String paramField);

    /**
     * VIP会员级别详情
     */
    @GET(URLUtils.VIP_LEVEL)
    Observable<AssociatorListResp> getLevelList(@Query("data") String paramField);

    /**
     * 收藏视频
     */
    @GET(URLUtils.STORE_VIDEO)
    Observable<NormalResp> storeVideo(@Query("data") String paramField);

    /**
     * 记录浏览视频
     */
    @GET(URLUtils.RECORD_VIEW_VIDEO)
    Observable<NormalResp> recordViewVideo(@Query("data") String paramField);

    /**
     * 课程列表
     */
    @GET(URLUtils.COURSE_LIST)
    Observable<MyStoreResp> getCourseList(@QueryMap Map<String, String> params);

    /**
     * 课程详情
     */
    @GET(URLUtils.COURSE_DETAIL)
    Observable<CourseDetailResp> getCourseDetail(@Query("data") String paramField);

    /**
     * 获取观看历史
     */
    @GET(URLUtils.VIDEO_HISTORY)
    Observable<MyStoreResp> getVideoHistory(@Query("data") String paramField);

    /**
     * 增加积分
     */
    @GET(URLUtils.ADD_PLUS)
    Observable<JsonObject> addPlus(@QueryMap Map<String, String> params);

}

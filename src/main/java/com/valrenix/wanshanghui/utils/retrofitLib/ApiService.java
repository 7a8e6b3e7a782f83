/*
 * Wraps endpoints of ApiInterface, reached through the apiService proxy inherited from
 * BaseApiService, in methods that each return an RxJava 1 Observable. Most methods forward their
 * single argument, either a request string or a Map of parameters, to the matching interface call
 * and compose the stream with RxUtil.parseResponseResult, typed to a response bean. Three methods
 * compose RxUtil.rxSchedulerHelper instead. The others return the interface's JsonObject stream
 * unchanged, leaving both result handling and threading to the subscriber. The shared proxy is the
 * only state the methods use.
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

import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Construction runs BaseApiService's constructor, so each new ApiService calls RetrofitManager's
 * create again and holds its own ApiInterface proxy; methods of one instance all share that proxy.
 */
public class ApiService extends BaseApiService {

    /**
     * The explicit type argument on RxUtil selects the bean that parseResponseResult is typed to;
     * every parsed method below follows this same pattern with its own bean.
     */
    public Observable<LoginResp> getLoginInfo(String reqParams) {
        return apiService
                .login(reqParams)
                .compose(RxUtil.<LoginResp>parseResponseResult());
    }

    /**
     * Takes no arguments. This and getDiscussData are the only parameterless calls here.
     */
    public Observable<IsOpenIdentifyResp> getIsOpenIdentify() {
        return apiService
                .getIsOpenIdentify()
                .compose(RxUtil.<IsOpenIdentifyResp>parseResponseResult());
    }

    public Observable<IdentifyCodeResp> getIdentifyCode(String reqParams) {
        return apiService
                .getIdentifyCode(reqParams)
                .compose(RxUtil.<IdentifyCodeResp>parseResponseResult());
    }

    public Observable<RegisterResp> registerUser(String reqParams) {
        return apiService
                .registerUser(reqParams)
                .compose(RxUtil.<RegisterResp>parseResponseResult());
    }

    public Observable<FindPwdResp> findPwd(String reqParams) {
        return apiService
                .findPwd(reqParams)
                .compose(RxUtil.<FindPwdResp>parseResponseResult());
    }

    public Observable<BannerResp> getBanner(String reqParams) {
        return apiService
                .getBanner(reqParams)
                .compose(RxUtil.<BannerResp>parseResponseResult());
    }

    public Observable<UserInfoResp> getUserInfo(String reqParams) {
        return apiService
                .getUserInfo(reqParams)
                .compose(RxUtil.<UserInfoResp>parseResponseResult());
    }

    public Observable<EditUserInfoResp> editUserInfo(String reqParams) {
        return apiService
                .editUserInfo(reqParams)
                .compose(RxUtil.<EditUserInfoResp>parseResponseResult());
    }

    /**
     * Reuses EditUserInfoResp as its response type, the same bean editUserInfo yields, so a change
     * to that bean affects both calls.
     */
    public Observable<EditUserInfoResp> resetPwd(String reqParams) {
        return apiService
                .resetPwd(reqParams)
                .compose(RxUtil.<EditUserInfoResp>parseResponseResult());
    }

    /**
     * The Map is forwarded as given, so the caller chooses every key and value. getVoteList and
     * getRankList both yield VoteRankResp.
     */
    public Observable<VoteRankResp> getVoteList(Map<String, String> params) {
        return apiService
                .getVoteList(params)
                .compose(RxUtil.<VoteRankResp>parseResponseResult());
    }

    public Observable<VoteRankResp> getRankList(Map<String, String> params) {
        return apiService
                .getRankList(params)
                .compose(RxUtil.<VoteRankResp>parseResponseResult());
    }

    public Observable<HomeListDataResp> getHomeFirst(String reqParams) {
        return apiService
                .getHomeFirst(reqParams)
                .compose(RxUtil.<HomeListDataResp>parseResponseResult());
    }

    /**
     * Delegates to getFromHomeData and applies no transformer. Unlike getHomeFirst, the subscriber
     * receives the raw JsonObject and must pick its own schedulers.
     */
    public Observable<JsonObject> getHomeData(String reqParams) {
        return apiService.getFromHomeData(reqParams);
    }

    public Observable<AssociatorListResp> getLevelList(String reqParams) {
        return apiService
                .getLevelList(reqParams)
                .compose(RxUtil.<AssociatorListResp>parseResponseResult());
    }

    /**
     * Shares MyStoreResp with getCourseList, even though this call takes a request string and
     * getCourseList takes a parameter Map.
     */
    public Observable<MyStoreResp> getVideoHistory(String reqParams) {
        return apiService
                .getVideoHistory(reqParams)
                .compose(RxUtil.<MyStoreResp>parseResponseResult());
    }

    public Observable<MyStoreResp> getCourseList(Map<String, String> params) {
        return apiService
                .getCourseList(params)
                .compose(RxUtil.<MyStoreResp>parseResponseResult());
    }

    public Observable<CourseDetailResp> getCourseDetail(String reqParams) {
        return apiService
                .getCourseDetail(reqParams)
                .compose(RxUtil.<CourseDetailResp>parseResponseResult());
    }

    /**
     * NormalResp is the common result bean for several action calls here, including
     * recordViewVideo, storeVideo, sendComment, uplaodEvidence and toJoinActivity.
     */
    public Observable<NormalResp> clickCommentZan(String reqParams) {
        return apiService
                .clickCommentZan(reqParams)
                .compose(RxUtil.<NormalResp>parseResponseResult());
    }

    public Observable<NormalResp> recordViewVideo(String reqParams) {
        return apiService
                .recordViewVideo(reqParams)
                .compose(RxUtil.<NormalResp>parseResponseResult());
    }

    public Observable<NormalResp> storeVideo(String reqParams) {
        return apiService
                .storeVideo(reqParams)
                .compose(RxUtil.<NormalResp>parseResponseResult());
    }

    public Observable<NormalResp> sendComment(String reqParams) {
        return apiService
                .sendComment(reqParams)
                .compose(RxUtil.<NormalResp>parseResponseResult());
    }

    public Observable<AllCommentListResp> getAllCommentList(Map<String, String> params) {
        return apiService
                .getAllCommentList(params)
                .compose(RxUtil.<AllCommentListResp>parseResponseResult());
    }

    public Observable<NewsDetailResp> getNewsDetail(Map<String, String> params) {
        return apiService
                .getNewsDetail(params)
                .compose(RxUtil.<NewsDetailResp>parseResponseResult());
    }

    public Observable<GetBankInfoResp> getBankInfo(String reqParams) {
        return apiService
                .getBankInfo(reqParams)
                .compose(RxUtil.<GetBankInfoResp>parseResponseResult());
    }

    public Observable<UploadImgResp> uploadImg(String reqParams) {
        return apiService
                .uploadImg(reqParams)
                .compose(RxUtil.<UploadImgResp>parseResponseResult());
    }

    /**
     * Delegates to the interface's uploadEvidence; callers reach it under the name uplaodEvidence.
     */
    public Observable<NormalResp> uplaodEvidence(String reqParams) {
        return apiService
                .uploadEvidence(reqParams)
                .compose(RxUtil.<NormalResp>parseResponseResult());
    }

    /**
     * The public name differs from the interface method it calls, getAllVIPList, so a search by
     * either name finds only one side.
     */
    public Observable<VIPVoteListResp> getAllVIPVoteList(String reqParams) {
        return apiService
                .getAllVIPList(reqParams)
                .compose(RxUtil.<VIPVoteListResp>parseResponseResult());
    }

    public Observable<VoteToVIPResp> voteToVIP(String reqParams) {
        return apiService
                .voteToVIP(reqParams)
                .compose(RxUtil.<VoteToVIPResp>parseResponseResult());
    }

    /**
     * Delegates to getTribeDataList and parses into TribeResp.
     */
    public Observable<TribeResp> tribeDataList(String reqParams) {
        return apiService
                .getTribeDataList(reqParams)
                .compose(RxUtil.<TribeResp>parseResponseResult());
    }

    /**
     * Like localDataList below, this returns the interface's JsonObject stream untouched, with no
     * parsing or scheduling applied.
     */
    public Observable<JsonObject> inviteData(String reqParams) {
        return apiService.inviteMemberData(reqParams);
    }

    public Observable<JsonObject> localDataList(String reqParams) {
        return apiService.localData(reqParams);
    }

    /**
     * Delegates to connerData and parses into ConcernResp.
     */
    public Observable<ConcernResp> doConner(String reqParams) {
        return apiService
                .connerData(reqParams)
                .compose(RxUtil.<ConcernResp>parseResponseResult());
    }

    public Observable<TribeDetailResp> doTribeDetail(String reqParams) {
        return apiService
                .tribeDetailData(reqParams)
                .compose(RxUtil.<TribeDetailResp>parseResponseResult());
    }

    /**
     * Raw JsonObject, with no transformer applied.
     */
    public Observable<JsonObject> doDetailList(String reqParams) {
        return apiService.tribeDetailListData(reqParams);
    }

    /**
     * The only JsonObject method that composes rxSchedulerHelper. Its subscribers get that
     * helper's threading, while doDetailList and the other raw methods do not.
     */
    public Observable<JsonObject> doWelFareData(String reqParams) {
        return apiService.welFareListData(reqParams)
                .compose(RxUtil.<JsonObject>rxSchedulerHelper());
    }

    public Observable<JsonObject> doRecommandList(String reqParams) {
        return apiService.recommandList(reqParams);
    }

    /**
     * Delegates to coverDetail and parses the result into BrandDetailResp.
     */
    public Observable<BrandDetailResp>  doCoverDetail(String reqParams) {
        return apiService
                .coverDetail(reqParams)
                .compose(RxUtil.<BrandDetailResp>parseResponseResult());
    }

    /**
     * Each RequestBody in the map is handed to uploadFile unchanged under its key. The JsonObject
     * result is not transformed.
     */
    public Observable<JsonObject> doUploadFiles(Map<String, RequestBody> reqParams) {
        return apiService.uploadFile(reqParams);
    }

    /**
     * Raw JsonObject, like doUploadFiles.
     */
    public Observable<JsonObject> doCoverSave(String reqParams ) {
        return apiService.coverSave(reqParams);
    }

    /**
     * getPayOrderInfo and getNewsAdmireOrder both parse into OrderResp.
     */
    public Observable<OrderResp> getPayOrderInfo(String reqParams) {
        return apiService.getPayOrderInfo(reqParams)
                .compose(RxUtil.<OrderResp>parseResponseResult());
    }

    public Observable<DevelopmentResp> getDevelopmentData(String reqParams) {
        return apiService.getDevelopmentData(reqParams)
                .compose(RxUtil.<DevelopmentResp>parseResponseResult());
    }

    /**
     * Takes no arguments and parses into DiscussResp.
     */
    public Observable<DiscussResp> getDiscussData() {
        return apiService.getDiscussData()
                .compose(RxUtil.<DiscussResp>parseResponseResult());
    }

    public Observable<OrderResp> getNewsAdmireOrder(String reqParams) {
        return apiService.getNewsAdmireOrder(reqParams)
                .compose(RxUtil.<OrderResp>parseResponseResult());
    }

    /**
     * Map parameters are forwarded unchanged, and the result is parsed into NormalResp.
     */
    public Observable<NormalResp> toJoinActivity(Map<String, String> params) {
        return apiService.toJoinActivity(params)
                .compose(RxUtil.<NormalResp>parseResponseResult());
    }

    /**
     * Raw JsonObject, with no transformer applied.
     */
    public Observable<JsonObject> doDelFile(String reqParams) {
        return apiService.delFile(reqParams);
    }

    /**
     * Delegates to characterDetail, not a method named getDetailData, and parses into DetailResp.
     */
    public Observable<DetailResp> getDetailData(String reqParams) {
        return apiService
                .characterDetail(reqParams)
                .compose(RxUtil.<DetailResp>parseResponseResult());
    }

    /**
     * Delegates to mecharismList and parses into MecharmResp.
     */
    public Observable<MecharmResp> doMecharismList(String reqParams) {
        return apiService
                .mecharismList(reqParams)
                .compose(RxUtil.<MecharmResp>parseResponseResult());
    }

    /**
     * Returns the tribeConner JsonObject stream untransformed. Compare doConner, which parses into
     * ConcernResp.
     */
    public Observable<JsonObject> doTribeConner(String reqParams) {
        return apiService.tribeConner(reqParams);
    }

    /**
     * Delegates to vipIntroduce and parses into VipIntroduceResp.
     */
    public Observable<VipIntroduceResp> vipIntro(String reqParams) {
        return apiService
                .vipIntroduce(reqParams)
                .compose(RxUtil.<VipIntroduceResp>parseResponseResult());
    }

    /**
     * Delegates to topStarDetail and parses into TopStarDetailResp.
     */
    public Observable<TopStarDetailResp> topStarDetailData(String reqParams) {
        return apiService
                .topStarDetail(reqParams)
                .compose(RxUtil.<TopStarDetailResp>parseResponseResult());
    }

    /**
     * Composes rxSchedulerHelper typed to ClubResp rather than parseResponseResult, so whatever
     * parseResponseResult does for the other beans is not applied to this one.
     */
    public Observable<ClubResp> pageLocationData(String reqParams) {
        return apiService.pageData(reqParams).compose(RxUtil.<ClubResp>rxSchedulerHelper());
    }

    /**
     * Raw JsonObject from characterData, with no transformer.
     */
    public Observable<JsonObject> characterListData(String reqParams) {
        return apiService.characterData(reqParams);
    }

    /**
     * Raw JsonObject from updateApp, with no transformer.
     */
    public Observable<JsonObject> updateAppService(String reqParams) {
        return apiService.updateApp(reqParams);
    }

    /**
     * Like pageLocationData, this uses rxSchedulerHelper, typed to VipResp, in place of
     * parseResponseResult.
     */
    public Observable<VipResp> vipContent(String reqParams ) {
        return apiService.vipContentData(reqParams).compose(RxUtil.<VipResp>rxSchedulerHelper());
    }

    /**
     * Map parameters are forwarded unchanged, and the raw JsonObject is returned without any
     * transformer.
     */
    public Observable<JsonObject> addPlus(Map<String, String> params) {
        return apiService.addPlus(params);
    }
}

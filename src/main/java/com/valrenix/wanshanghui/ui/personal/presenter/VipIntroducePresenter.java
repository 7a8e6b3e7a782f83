/*
 * Feeds VIPVoteListActivity with a tribe list and with paged member-introduction data, both
 * fetched through ApiService as JSON string requests. The two requests share dispatchError, which
 * turns any failure into one setGetIdentifyFail call carrying a message and the isFresh flag.
 * vipIntroduce reads the session token from TgcPref on each call instead of taking it as a
 * parameter.
 */
package com.valrenix.wanshanghui.ui.personal.presenter;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.home.beans.TribeResp;
import com.valrenix.wanshanghui.ui.personal.activity.VIPVoteListActivity;
import com.valrenix.wanshanghui.ui.personal.beans.VipIntroduceResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class VipIntroducePresenter extends BasePresenter {

    private VIPVoteListActivity activity;
    private ApiService apiService;

    public VipIntroducePresenter(VIPVoteListActivity activitySub){
        activity = activitySub;
        apiService = new ApiService();
    }

    //获取部落列表
    public void getTribeList(String  types){
        // Only the "types" key is sent; the value is passed through unchecked.
        Map<String,String> reqParams = new HashMap<>();
        reqParams.put("types",types);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(apiService.tribeDataList(jsonStr)
                .compose(RxUtil.<TribeResp>rxSchedulerHelper())
                .subscribe(new Action1<TribeResp>() {
                    @Override
                    public void call(TribeResp tribeResp) {
                        activity.tribeListSuccess(tribeResp);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed tribe-list load always reports isFresh as true.
                        dispatchError(throwable, "获取分部",true);
                    }
                })
        );

    }

    /**
     * Each branch returns after handling, so exactly one path reaches the activity: a formatted
     * timeout message, the string reLogin hands back, or a formatted load-fail message. isFresh is
     * final so the anonymous callback can capture it.
     */
    private void dispatchError(Throwable throwable, String str,final boolean isFresh){
        if (throwable instanceof SocketTimeoutException) {
            activity.setGetIdentifyFail(String.format(activity.getString(R.string.common_load_timeout), str),isFresh);
            return;
        }
        if (throwable instanceof ApiException) {
            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                @Override
                public void doErrorback(String msg) {
                    activity.setGetIdentifyFail(msg,isFresh);
                }
            });
            return;
        }

        activity.setGetIdentifyFail(String.format(activity.getString(R.string.common_load_fail), str),isFresh);
    }

    /**
     *
     * @param page 当前请求页数
     * @param localTribe  本地部落
     * @param professionalTribe  专业分部
     * @param beginTime  入会时间记录
     * @param isFresh   是否是网络全新请求
     */
    public void vipIntroduce(int page, String localTribe, String professionalTribe, String beginTime, final boolean isFresh){
        Map<String,String> reqParams = new HashMap<>();
        // The three filters are left out only when they equal the empty string; a null value
        // passes the check and is stored as null. For example, page 2, localTribe "",
        // professionalTribe "A", beginTime "" gives the keys professionalTribe "A", page "2" and
        // TGC.
        if(!"".equals(localTribe)){
            reqParams.put("localTribe",localTribe);
        }
        if(!"".equals(professionalTribe)){
            reqParams.put("professionalTribe",professionalTribe);
        }
        if(!"".equals(beginTime)){
            reqParams.put("beginTime",beginTime);
        }
        reqParams.put("page",String.valueOf(page));
        // A new TgcPref is built from the activity on every call, and the value stored under
        // "user_tgc" becomes the TGC key.
        TgcPref tgcPref = new TgcPref(activity);
        reqParams.put("TGC",tgcPref.getStringValue("user_tgc"));
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(apiService.vipIntro(jsonStr)
                .compose(RxUtil.<VipIntroduceResp>rxSchedulerHelper())
                .subscribe(new Action1<VipIntroduceResp>() {
                    @Override
                    public void call(VipIntroduceResp vipIntroduceResp) {
                        // isFresh is passed through unchanged to both the success and the failure
                        // path, so the activity receives the same flag it gave.
                        activity.vipIntroSuccess(vipIntroduceResp,isFresh);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dispatchError(throwable, "获取信息",isFresh);
                    }
                })
        );
    }
}

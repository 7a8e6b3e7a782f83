/*
 * Loads a character's header, paged list and follow state for CharacterDetailActivity.
 * getTitleData and getDetailData send the id with the TGC stored in TgcPref, while connerData
 * takes both from its caller. Each request is serialized with GsonHelp, scheduled through
 * RxUtil.rxSchedulerHelper and registered with addSubscribe. Results go to doTitleSuccess,
 * getDataSuccess or connerSuccess. Every throwable is routed through disPatchError with a tag
 * naming the failed part and the refresh flag the activity needs to end its loading state.
 */
package com.valrenix.wanshanghui.ui.home.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.batch.beans.TribeDetailResp;
import com.valrenix.wanshanghui.ui.home.activity.CharacterDetailActivity;
import com.valrenix.wanshanghui.ui.home.beans.DetailResp;
import com.valrenix.wanshanghui.ui.home.beans.TribeConnerResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.PdmLog;
import com.valrenix.wanshanghui.utils.ToastUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class CharacterDetailPresenter extends BasePresenter {

    private CharacterDetailActivity activity;
    private ApiService service;

    public CharacterDetailPresenter(CharacterDetailActivity activity) {
        this.activity = activity;
        this.service = new ApiService();
    }

    public void getTitleData(String pSource) {
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("id", pSource);
        reqParams.put("TGC", new TgcPref(activity).getStringValue("user_tgc"));
        String reqStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(
                service.doTribeDetail(reqStr).compose(RxUtil.<TribeDetailResp>rxSchedulerHelper()).subscribe(new Action1<TribeDetailResp>() {
                    @Override
                    public void call(TribeDetailResp tribeDetailResp) {
                        activity.doTitleSuccess(tribeDetailResp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The header request always reports as a refresh, so doFailed receives
                        // true.
                        disPatchError(throwable, "头部",true);
                    }
                })
        );
    }

    /**
     * current is sent as the page number in string form, so 2 becomes "2". isFresh is final so
     * both callbacks can pass it back, letting the activity tell a refresh from a later page.
     */
    public void getDetailData(int current,String title,String pSource,final boolean isFresh){
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("page",current+"");
        reqParams.put("id", pSource);
        reqParams.put("TGC", new TgcPref(activity).getStringValue("user_tgc"));
        String reqStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(
                service.getDetailData(reqStr).compose(RxUtil.<DetailResp>rxSchedulerHelper()).subscribe(new Action1<DetailResp>() {
                    @Override
                    public void call(DetailResp detailResp) {
                        activity.getDataSuccess(detailResp,isFresh);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        disPatchError(throwable,"列表",isFresh);
                    }
                })
        );
    }

    public void connerData(String id, String TGC) {
        final Gson gson = new Gson();
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("id",id);
        reqParams.put("TGC",TGC);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        // The raw JsonObject is parsed here so the code can be checked before any typed handling.
        addSubscribe(service.doTribeConner(jsonStr).compose(RxUtil.<JsonObject>rxSchedulerHelper()).subscribe(new Action1<JsonObject>() {
            @Override
            public void call(JsonObject jsonObject) {

                PdmLog.d("------>"+jsonObject.toString());
                // The body is turned back into text and mapped onto TribeConnerResp, and the code
                // then picks the branch. "0" passes the response to connerSuccess. "-99" hands the
                // code string itself and the activity to CommonUtils.reLogin, with a callback that
                // toasts the string it gets. Any other code toasts the server message.
                TribeConnerResp resp = gson.fromJson(jsonObject.toString(), TribeConnerResp.class);
                if(resp.getCode().equals("0")){
                    activity.connerSuccess(resp);
                }else if(resp.getCode().equals("-99")){
                    CommonUtils.reLogin(resp.getCode(), activity, new CommonUtils.otherErrorCallback() {
                        @Override
                        public void doErrorback(String msg) {
                            ToastUtils.showToast(msg);
                        }
                    });
                }else{
                    ToastUtils.showToast(resp.getMsg());
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Follow failures also report true for the refresh flag, the same as the header
                // request.
                disPatchError(throwable,"关注",true);
            }
        }));
    }






    /**
     * The tag fills the string resources' format argument, e.g. "列表" names the list in the timeout
     * or failure toast; every failure, an ApiException too, ends the activity's loading state
     * through doFailed.
     */
    private void disPatchError(Throwable throwable,String tag,boolean isFresh){
        if (throwable instanceof SocketTimeoutException) {
            // Timeouts use common_load_timeout and other non-API failures use common_load_fail. An
            // ApiException shows no formatted text here and relies on the reLogin callback for any
            // toast.
            ToastUtils.showToast(String.format(activity.getString(R.string.common_load_timeout), tag));
             activity.doFailed(isFresh);
        } else if (throwable instanceof ApiException) {
            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                @Override
                public void doErrorback(String msg) {
                    ToastUtils.showToast(msg);
                }
            });
            activity.doFailed(isFresh);
        } else {
            ToastUtils.showToast(String.format(activity.getString(R.string.common_load_fail), tag));
             activity.doFailed(isFresh);
        }
    }
}

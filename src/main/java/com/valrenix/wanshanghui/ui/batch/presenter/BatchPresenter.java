/*
 * Fetches paged list data for four list screens and hands parsed results or failures back to the
 * fragment given to the constructor. Both request methods build a string map, serialise it with
 * GsonHelp and subscribe to an ApiService call that yields a raw JsonObject. dispatchResp and
 * dispatchError choose the response bean and the fragment callback from the constructor's flag,
 * not from which request was made, so the flag and the fragment's concrete class must agree or the
 * cast throws.
 */
package com.valrenix.wanshanghui.ui.batch.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.batch.beans.EssResp;
import com.valrenix.wanshanghui.ui.batch.beans.LocalTribeResp;
import com.valrenix.wanshanghui.ui.batch.beans.MajorTribeResp;
import com.valrenix.wanshanghui.ui.batch.beans.TribeDetailListResp;
import com.valrenix.wanshanghui.ui.batch.fragment.AllFragment;
import com.valrenix.wanshanghui.ui.batch.fragment.EssenceFragment;
import com.valrenix.wanshanghui.ui.batch.fragment.LocalFragment;
import com.valrenix.wanshanghui.ui.batch.fragment.MajorFragment;
import com.valrenix.wanshanghui.utils.ToastUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class BatchPresenter extends BasePresenter {

    private BaseFragment fragment;
    /**
     * Selects the target screen: 101 casts to LocalFragment, 102 to MajorFragment, 103 to
     * AllFragment and 104 to EssenceFragment. The -1 default is always replaced by the
     * constructor, and any value outside 101–104 makes both dispatchers skip the fragment
     * callback.
     */
    private int flag = -1;
    private ApiService apiService;

    public BatchPresenter(BaseFragment fragment, int flag) {
        this.fragment = fragment;
        this.flag = flag;
        this.apiService = new ApiService();
    }

    /**
     * Requests one page filtered by type and an optional minType; for example type "2", minType ""
     * and page 3 give a map holding only type "2" and page "3". isFresh is final so the anonymous
     * callbacks can capture it and forward it unchanged.
     */
    public void getBatchData(String type, String minType, int page, final boolean isFresh) {
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("type", type);
        if (!"".equals(minType))
            reqParams.put("minType", minType);
        reqParams.put("page", String.valueOf(page));
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        apiService.localDataList(jsonStr)
                .compose(RxUtil.<JsonObject>rxSchedulerHelper())
                .subscribe(new Action1<JsonObject>() {
                               @Override
                               public void call(JsonObject resp) {
                                   dispatchResp(resp, isFresh, flag);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dispatchError(throwable, isFresh, flag);
                            }
                        });
    }

    /**
     * Requests one page of entries for the given id, optionally narrowed by newsType, and adds the
     * stored TGC token. Its response still goes to the bean chosen by the constructor flag.
     */
    public void doTribeDetailList(String id, String newsType, int page, final boolean isFresh) {
        Map<String, String> reqParams = new HashMap<>();
        // The token is read from TgcPref under "user_tgc" through the fragment's activity when the
        // request is built, not when the response arrives.
        reqParams.put("TGC", new TgcPref(fragment.getActivity()).getStringValue("user_tgc"));
        if (!"".equals(newsType))
            reqParams.put("newsType", newsType);
        reqParams.put("page", String.valueOf(page));
        reqParams.put("id", id);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        apiService.doDetailList(jsonStr)
                .compose(RxUtil.<JsonObject>rxSchedulerHelper())
                .subscribe(new Action1<JsonObject>() {
                               @Override
                               public void call(JsonObject resp) {
                                   dispatchResp(resp, isFresh, flag);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dispatchError(throwable, isFresh, flag);
                            }
                        });
    }


    /**
     * Shows a toast for every failure: a timeout gets the common timeout text and any other
     * non-API error gets the common failure text, both filled with the "获取分部" label, while an
     * ApiException shows its own message. It then reports the failure with isFresh to the flag's
     * fragment; with -1 or an unknown flag only the toast appears.
     */
    private void dispatchError(Throwable throwable, boolean isFresh, int flag) {
        if (throwable instanceof SocketTimeoutException) {
            ToastUtils.showToast(String.format(fragment.getString(R.string.common_load_timeout), "获取分部"));
        } else if (throwable instanceof ApiException) {
            ToastUtils.showToast(throwable.getMessage());
        } else {
            ToastUtils.showToast(String.format(fragment.getString(R.string.common_load_fail), "获取分部"));
        }
        //去除加载中。。。的圈圈
        if (flag != -1)
            switch (flag) {
                // 101 and 102 report through setGetLocalFail, and 103 and 104 through doFailed.
                case 101:
                    LocalFragment localFragment = (LocalFragment) fragment;
                    localFragment.setGetLocalFail(isFresh);
                    break;
                case 102:
                    MajorFragment majorFragment = (MajorFragment) fragment;
                    majorFragment.setGetLocalFail(isFresh);

                    break;
                case 103:
                    AllFragment allFragment = (AllFragment) fragment;
                    allFragment.doFailed(isFresh);
                    break;
                case 104:
                    EssenceFragment essenceFragment = (EssenceFragment) fragment;
                    essenceFragment.doFailed(isFresh);
                    break;
            }
    }

    /**
     * Turns the JsonObject back into a string and parses it with a new Gson into the bean for the
     * flag, then passes it with isFresh to that fragment's success method. With -1 or an unknown
     * flag the response is dropped unparsed.
     */
    private void dispatchResp(JsonObject resp, boolean isFresh, int flag) {
        Gson gson = new Gson();
        if (flag != -1)
            switch (flag) {
                case 101:
                    LocalFragment localFragment = (LocalFragment) fragment;
                    LocalTribeResp localTribeResp = gson.fromJson(resp.toString(), LocalTribeResp.class);
                    localFragment.doGetDataSuccess(localTribeResp, isFresh);
                    break;
                case 102:
                    MajorFragment majorFragment = (MajorFragment) fragment;
                    MajorTribeResp majorTribeResp = gson.fromJson(resp.toString(), MajorTribeResp.class);
                    majorFragment.doGetDataSuccess(majorTribeResp, isFresh);
                    break;
                case 103:
                    AllFragment allFragment = (AllFragment) fragment;

                    TribeDetailListResp listResp = gson.fromJson(resp.toString(), TribeDetailListResp.class);
                    allFragment.doGetSuccess(listResp, isFresh);
                    break;

                case 104:
                    EssenceFragment essenceFragment = (EssenceFragment) fragment;
                    EssResp essResp = gson.fromJson(resp.toString(), EssResp.class);
                    essenceFragment.doGetSuccess(essResp, isFresh);

                    break;
            }
    }


}

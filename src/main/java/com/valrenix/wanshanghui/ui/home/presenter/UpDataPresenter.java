/*
 * Asks the server whether a newer app version exists and reports the outcome to
 * HomeFragmentActivity. updateApp sends the device type "ANDROID" and the installed version from
 * StringUtil.getVersion, then receives a raw JsonObject instead of a typed bean. It branches on
 * the body's "code" field. When the code is "0", the whole body is mapped to UpdateVersionResp
 * with the shared Gson and passed to upDateSuccess; any other code sends the "msg" text to
 * noUpdate. Transport and API errors all go to netError.
 */
package com.valrenix.wanshanghui.ui.home.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.HomeFragmentActivity;
import com.valrenix.wanshanghui.ui.home.beans.UpdateVersionResp;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class UpDataPresenter extends BasePresenter {

    /**
     * One Gson instance serves every response of this presenter rather than one per call.
     */
    private Gson gson;
    private ApiService service;
    private HomeFragmentActivity activity;

    public UpDataPresenter(HomeFragmentActivity activity){
        service=new ApiService();
        gson=new Gson();
        this.activity=activity;
    }

    /*版本更新*/
    public void updateApp(){
        Map<String,String> reqParams = new HashMap<>();
        reqParams.put("deviceType","ANDROID");
        reqParams.put("versionNo", StringUtil.getVersion(activity));
        String jsonStr = GsonHelp.objectToJsonString(reqParams);

        addSubscribe(service.updateAppService(jsonStr).compose(RxUtil.<JsonObject>rxSchedulerHelper())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        // getAsString also turns a JSON number into text, so a numeric 0 and a
                        // string "0" both compare equal below.
                        String code=jsonObject.get("code").getAsString();
                        String msg=jsonObject.get("msg").getAsString();
                        // Only the exact text "0" leads to the typed mapping; for example, code
                        // "1" with msg "latest" calls noUpdate("latest").
                        if (code.equals("0")){
                            UpdateVersionResp updateVersionResp=gson.fromJson(jsonObject,UpdateVersionResp.class);
                            activity.upDateSuccess(updateVersionResp);
                        }else{
                            activity.noUpdate(msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException){
                            // Timeouts get a fixed text, while the fallback branch formats the
                            // common_load_fail resource.
                            activity.netError("网络错误");
                        } else if (throwable instanceof ApiException){
                            activity.netError(throwable.getMessage());
                        }else{
                            activity.netError(String.format(activity.getString(R.string.common_load_fail),"请求"));
                        }
                    }
                }));

    }
}

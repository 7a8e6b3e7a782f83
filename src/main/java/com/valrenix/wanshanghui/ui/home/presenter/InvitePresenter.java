/*
 * Backs the invite-member form: sending an SMS verification code, loading branch and
 * institution-type lists, validating the form and submitting the invitation. Every request
 * serializes a string map with GsonHelp, calls one ApiService method, applies
 * RxUtil.rxSchedulerHelper and is registered with addSubscribe. Results go back to the
 * InviteMemberFragment held from construction. isChecked performs only local checks and sends
 * nothing, and doInviteMember does not call it. All request failures share dispatchError, so every
 * failure reaches the fragment through setGetIdentifyFail, whichever request failed.
 */
package com.valrenix.wanshanghui.ui.home.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.home.beans.InviteResp;
import com.valrenix.wanshanghui.ui.home.beans.MecharmResp;
import com.valrenix.wanshanghui.ui.home.beans.ResumeReq;
import com.valrenix.wanshanghui.ui.home.beans.TribeResp;
import com.valrenix.wanshanghui.ui.home.fragment.InviteMemberFragment;
import com.valrenix.wanshanghui.ui.personal.beans.IdentifyCodeResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;
import com.valrenix.wanshanghui.utils.SecurityThread;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class InvitePresenter extends BasePresenter {

    private InviteMemberFragment fragment;

    private ApiService apiService;
    public InvitePresenter(InviteMemberFragment fragment) {
        this.fragment = fragment;
        apiService = new ApiService();
    }

    /**
     * textview is only passed on to a SecurityThread started on success; this presenter does not
     * touch it otherwise.
     */
    public void getCode(final String nationCode, final String phoneNum, final TextView textview) {
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put("nationcode", nationCode);
        reqParams.put("mobile", phoneNum);
        reqParams.put("type", "03");
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(apiService.getIdentifyCode(jsonStr)
                .compose(RxUtil.<IdentifyCodeResp>rxSchedulerHelper())
                .subscribe(new Action1<IdentifyCodeResp>() {
                    @Override
                    public void call(IdentifyCodeResp identifyCodeResp) {
                       // Success is decided by comparing the message with an exact literal, not by
                       // a code. Any other message produces no fragment callback at all and starts
                       // no thread.
                       if("验证码发送成功".equals(identifyCodeResp.getMsg())){
                           //验证码发送成功
                           fragment.setGetIdentifySuccess(identifyCodeResp);
                           // A new SecurityThread is created for each successful request, so two
                           // quick successes start two threads on the same TextView.
                           SecurityThread thread = new SecurityThread(textview);
                           thread.start();
                       }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dispatchError(throwable, "获取验证码");
                    }
                })
        );

    }

    //获取分部
    public void getTribeList(String types) {
        Map<String, String> reqParams = new HashMap<>();
        // types is sent unchanged under key "types", and the reply goes straight to
        // tribeListSuccess.
        reqParams.put("types", types);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(apiService.tribeDataList(jsonStr)
                .compose(RxUtil.<TribeResp>rxSchedulerHelper())
                .subscribe(new Action1<TribeResp>() {
                    @Override
                    public void call(TribeResp tribeResp) {
                        fragment.tribeListSuccess(tribeResp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dispatchError(throwable, "获取分部");
                    }
                })
        );
    }

    //提交邀请
    public void doInviteMember(String nickName, String sex, String birthday, String mobile,
                               String nationCode, String validateCode, String password, String email,
                               String company, String duties, String comType, String localTribe,
                               String professionalTribe, String referee, String help_my_0,
                               String help_my_1, String help_my_2, String help_my_3, String help_my_4,
                               String help_my_5, String help_my_6, String help_my_7, String help_my_8,
                               String help_wsjlb_0, String help_wsjlb_1, String help_wsjlb_2, String help_wsjlb_3,
                               String help_wsjlb_4, String help_wsjlb_5, String help_wsjlb_6, String help_wsjlb_7) {
        Map<String, String> reqParam = new HashMap<>();
        reqParam.put("nickname", nickName);
        // Only the exact strings for male and female map to "1" and "2". Any other non-null value
        // leaves sex out of the request entirely.
        if (sex.equals("男")) {
            reqParam.put("sex", "1");
        } else if (sex.equals("女")) {
            reqParam.put("sex", "2");
        }
        reqParam.put("birthday", birthday);
        reqParam.put("nationcode", nationCode);
        reqParam.put("mobile", mobile);
        reqParam.put("validateCode", validateCode);
        reqParam.put("password", password);
        reqParam.put("email", email);
        reqParam.put("company", company);
        reqParam.put("comType", comType);
        reqParam.put("duties", duties);
        reqParam.put("localTribe", localTribe);
        reqParam.put("professionalTribe", professionalTribe);
        reqParam.put("referee", referee);
        // resumeArr always holds two ResumeReq entries. In each, the only field set is end_time,
        // which is the current time formatted by DateFormatUtils.getYearMonthDate; every other
        // field keeps the ResumeReq default.
        List<ResumeReq> mData = new ArrayList<>();
        ResumeReq req = new ResumeReq();
        req.setEnd_time(DateFormatUtils.getYearMonthDate(System.currentTimeMillis()));
        mData.add(req);
        ResumeReq req1 = new ResumeReq();
        req1.setEnd_time(DateFormatUtils.getYearMonthDate(System.currentTimeMillis()));
        mData.add(req1);
        // The list is serialized to a JSON string first and stored as a string value. After the
        // outer serialization, resumeArr therefore arrives as escaped JSON text, not as a nested
        // array.
        reqParam.put("resumeArr", GsonHelp.objectToJsonString(mData));
        // The seventeen help_* values are copied one by one under their own names. Null arguments
        // are still put as keys, and how they are written depends on GsonHelp.
        reqParam.put("help_my_0", help_my_0);
        reqParam.put("help_my_1", help_my_1);
        reqParam.put("help_my_2", help_my_2);
        reqParam.put("help_my_3", help_my_3);
        reqParam.put("help_my_4", help_my_4);
        reqParam.put("help_my_5", help_my_5);
        reqParam.put("help_my_6", help_my_6);
        reqParam.put("help_my_7", help_my_7);
        reqParam.put("help_my_8", help_my_8);
        reqParam.put("help_wsjlb_0", help_wsjlb_0);
        reqParam.put("help_wsjlb_1", help_wsjlb_1);
        reqParam.put("help_wsjlb_2", help_wsjlb_2);
        reqParam.put("help_wsjlb_3", help_wsjlb_3);
        reqParam.put("help_wsjlb_4", help_wsjlb_4);
        reqParam.put("help_wsjlb_5", help_wsjlb_5);
        reqParam.put("help_wsjlb_6", help_wsjlb_6);
        reqParam.put("help_wsjlb_7", help_wsjlb_7);
        String jsonStr = GsonHelp.objectToJsonString(reqParam);
        // The response is taken as a raw JsonObject and turned into InviteResp in doFormat.
        addSubscribe(apiService.inviteData(jsonStr)
                .compose(RxUtil.<JsonObject>rxSchedulerHelper())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        doFormat(jsonObject);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dispatchError(throwable,"邀请会员");
                    }
                })
        );
    }

    /**
     * str is the action label put into the timeout or generic-failure template. An ApiException
     * shows its own message as is, without the reLogin step the other presenters use. For example,
     * a timeout while loading branches formats common_load_timeout with the branch-loading label.
     */
    private void dispatchError(Throwable throwable,String str) {
        if (throwable instanceof SocketTimeoutException) {
            fragment.setGetIdentifyFail(
                    String.format(fragment.getString(R.string.common_load_timeout), str));
        } else if (throwable instanceof ApiException) {
            fragment.setGetIdentifyFail(throwable.getMessage());
        } else {
            fragment.setGetIdentifyFail(
                    String.format(fragment.getString(R.string.common_load_fail), str));
        }
    }

    /**
     * Converts the JsonObject to its string form and parses that with a fresh Gson to build
     * InviteResp, logging the raw JSON at error level along the way.
     */
    private void doFormat(JsonObject jsonObject) {
        String jsonStr = jsonObject.toString();
        Log.e("invite----->", jsonStr);
        Gson gson = new Gson();
        InviteResp resp = gson.fromJson(jsonStr, InviteResp.class);
        fragment.inviteSuccess(resp);
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, so exactly one message is
     * shown per call. With nickName filled and sex empty, only the gender prompt appears and later
     * fields are never looked at. email must also pass StringUtil.isEmail. professionalTribe,
     * nationCode and the help fields are not checked here. Returns true only when every listed
     * field passes.
     */
    public boolean isChecked(String nickName, String sex, String birthday, String mobile, String validateCode, String password, String email, String company, String duties, String comType, String localTribe, String referee) {
        boolean isEnable = true;
        if (TextUtils.isEmpty(nickName)) {
            isEnable = false;
            fragment.showErrorMsg("请输入姓名");
        } else if (TextUtils.isEmpty(sex)) {
            isEnable = false;
            fragment.showErrorMsg("请选择性别");
        } else if (TextUtils.isEmpty(birthday)) {
            isEnable = false;
            fragment.showErrorMsg("请选择出生日期");
        } else if (TextUtils.isEmpty(mobile)) {
            isEnable = false;
            fragment.showErrorMsg("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(validateCode)) {
            isEnable = false;
            fragment.showErrorMsg("请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            isEnable = false;
            fragment.showErrorMsg("请输入密码");
        } else if (TextUtils.isEmpty(email) || !StringUtil.isEmail(email)) {
            isEnable = false;
            fragment.showErrorMsg("请输入正确的邮箱地址");
        } else if (TextUtils.isEmpty(company)) {
            isEnable = false;
            fragment.showErrorMsg("请输入公司名称");
        } else if (TextUtils.isEmpty(duties)) {
            isEnable = false;
            fragment.showErrorMsg("请输入职务");
        } else if (TextUtils.isEmpty(comType)) {
            isEnable = false;
            fragment.showErrorMsg("请选择所在机构类型");
        } else if (TextUtils.isEmpty(localTribe)) {
            isEnable = false;
            fragment.showErrorMsg("请选择地方分部");
        } else if (TextUtils.isEmpty(referee)) {
            isEnable = false;
            fragment.showErrorMsg("请填写推荐人");
        }
        return isEnable;
    }

    /**
     * dicCode selects which dictionary list is fetched. The result goes to meCharismSuccess, and
     * failures use the institution label.
     */
    public void getMecharismData(String dicCode) {
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("dicCode", dicCode);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(apiService.doMecharismList(jsonStr)
                .compose(RxUtil.<MecharmResp>rxSchedulerHelper())
                .subscribe(new Action1<MecharmResp>() {
                    @Override
                    public void call(MecharmResp mecharmResp) {
                        fragment.meCharismSuccess(mecharmResp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dispatchError(throwable,"机构");
                    }
                })
        );

    }
}

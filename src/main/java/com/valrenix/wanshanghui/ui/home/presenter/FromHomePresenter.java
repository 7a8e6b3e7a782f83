/*
 * Loads paged lists for the home-section fragments and runs the self-recommendation form's file
 * uploads, saves and deletions, handing each result back to the single fragment this presenter was
 * built with. Each request method turns a parameter map into JSON, calls ApiService with the
 * schedulers from RxUtil, and posts a successful JsonObject to the handler. The handler exits the
 * app on code "-99" and otherwise passes the reply to dispatchResp. Both dispatchResp and
 * dispatchError choose the fragment class and the response type from the flag string, not from the
 * request that was sent. For flag 1012, the isCommit field, set just before a result is
 * dispatched, tells dispatchResp which of three reply types it holds.
 */
package com.valrenix.wanshanghui.ui.home.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.batch.beans.ConcernResp;
import com.valrenix.wanshanghui.ui.home.beans.CaseResp;
import com.valrenix.wanshanghui.ui.home.beans.CharacterResp;
import com.valrenix.wanshanghui.ui.home.beans.CoverSaveResp;
import com.valrenix.wanshanghui.ui.home.beans.DynamicResp;
import com.valrenix.wanshanghui.ui.home.beans.FuckGreatResp;
import com.valrenix.wanshanghui.ui.home.beans.FunsResp;
import com.valrenix.wanshanghui.ui.home.beans.InviteResp;
import com.valrenix.wanshanghui.ui.home.beans.MechanismResp;
import com.valrenix.wanshanghui.ui.home.beans.ProFoucsResp;
import com.valrenix.wanshanghui.ui.home.beans.SalonEssResp;
import com.valrenix.wanshanghui.ui.home.beans.SalonPreResp;
import com.valrenix.wanshanghui.ui.home.beans.ShowBrandResp;
import com.valrenix.wanshanghui.ui.home.beans.ShowProResp;
import com.valrenix.wanshanghui.ui.home.beans.TopStarResp;
import com.valrenix.wanshanghui.ui.home.beans.UploadFilesResp;
import com.valrenix.wanshanghui.ui.home.fragment.CaseFragment;
import com.valrenix.wanshanghui.ui.home.fragment.CharacterFragment;
import com.valrenix.wanshanghui.ui.home.fragment.DynamicFragment;
import com.valrenix.wanshanghui.ui.home.fragment.FuckGreatFragment;
import com.valrenix.wanshanghui.ui.home.fragment.FunsFragment;
import com.valrenix.wanshanghui.ui.home.fragment.MechanismFragment;
import com.valrenix.wanshanghui.ui.home.fragment.MyRecommandFragment;
import com.valrenix.wanshanghui.ui.home.fragment.ProFoucsFragment;
import com.valrenix.wanshanghui.ui.home.fragment.SalonEssFragment;
import com.valrenix.wanshanghui.ui.home.fragment.SalonPreFragment;
import com.valrenix.wanshanghui.ui.home.fragment.ShowBrandFragment;
import com.valrenix.wanshanghui.ui.home.fragment.ShowProjectFragment;
import com.valrenix.wanshanghui.ui.home.fragment.TopStarFragment;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.PdmLog;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.ToastUtils;
import com.valrenix.wanshanghui.utils.exit.ExitPresenter;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * One instance serves one fragment, and all of that fragment's calls share it. The fields below
 * carry state from a request to its reply or to a later reload, so a newer call overwrites what an
 * older one stored.
 */
public class FromHomePresenter extends BasePresenter {

    /**
     * Must be an instance of the fragment class that the flag's switch casts to. Otherwise
     * dispatchResp and dispatchError throw ClassCastException.
     */
    private BaseFragment frgment;
    private ApiService service;
    /**
     * Selects the fragment callbacks in dispatchResp and dispatchError. With "" neither method
     * calls the fragment, and errors only show a toast.
     */
    private String flag = "";
    /**
     * Stays -1 until the first list request. doConner reloads the character list with whatever
     * value is here.
     */
    private int currentPage = -1;
    private Gson gson = new Gson();
    private boolean isFresh;
    private String newsType;
    /**
     * Written by doUploadFiles and handed back unchanged to uploadSuccess. A second upload started
     * before the first reply overwrites it.
     */
    private int flagImg;

    /**
     * Builds its own ApiService, so each presenter issues its requests independently of other
     * presenters.
     */
    public FromHomePresenter(BaseFragment frgment, String flag) {
        this.frgment = frgment;
        this.flag = flag;
        service = new ApiService();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the presenter.
     * Replies are therefore handled on that thread, one at a time, in the order they were posted.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every sender in this class puts a JsonObject in obj, so the cast holds for messages
            // posted here.
            JsonObject jsonObject = (JsonObject) msg.obj;
            // Each reply must carry a code member; get returns null when it is absent, and
            // getAsString then throws.
            String code = jsonObject.get("code").getAsString();
            // A "-99" reply ends the app through ExitPresenter and is not dispatched, so the
            // fragment gets neither a success nor a failure callback.
            if("-99".equals(code)){
                ExitPresenter presenter = new ExitPresenter(WSHuiApplication.getApplication());
                presenter.exitApp();
            }else{
                // The refresh flag travels with the reply (arg1), so a newer request does not
                // change how an older reply is dispatched.
                dispatchResp(jsonObject,msg.arg1 == 1);
            }
            // Logging runs after dispatch, so the full reply appears in the log even when it led
            // to exit.
            PdmLog.d("--->" + jsonObject.toString());
        }
    };

    /**
     * Drops only the messages already queued on this handler. Call it when the fragment goes away
     * so queued replies are not delivered to it.
     */
    public void destroyHandler(){
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Requests a home list page of six items. The reply is dispatched by flag, not by this method.
     * Example: getData(2, "x", false) sends {"newsTypes":"x","TGC":"","page":"2","pageSize":"6"},
     * and the reply arrives with arg1 0.
     */
    public void getData(final int currentPage, String newsType, boolean isFresh) {
        this.currentPage = currentPage;
        this.newsType = newsType;
        this.isFresh = isFresh;
        TgcPref tgcPref = new TgcPref(frgment.getActivity());
        tgcPref.getStringValue("user_tgc");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("newsTypes", newsType);
        paramsMap.put("TGC","");
        paramsMap.put("page", String.valueOf(currentPage));
        paramsMap.put("pageSize","6");
        // GsonHelp serializes the map into the single JSON string parameter that each ApiService
        // call here takes.
        String jsonStr = GsonHelp.objectToJsonString(paramsMap);
        service.getHomeData(jsonStr)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        Message msg = new Message();
                        msg.obj = jsonObject;
                        // The refresh flag is encoded as 1 or 0 so it travels with the message;
                        // the handler turns it back into a boolean by comparing with 1.
                        msg.arg1 = isFresh ? 1 : 0;
                        handler.sendMessage(msg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // isFresh here is the method parameter captured by the anonymous class,
                        // which shadows the field. Each call's error is therefore reported with
                        // that call's own value.
                        dispatchError(throwable, isFresh);
                    }
                });
    }


    /**
     * 温福读承接总局接口
     * @param currentPage
     * @param newsType
     * @param isFresh
     */
    public void doTopStarData(final int currentPage, String newsType, boolean isFresh) {
        // Same flow as getData, but against doWelFareData. It uses the singular key "newsType" and
        // sends no pageSize. Example: doTopStarData(1, "y", true) sends
        // {"newsType":"y","TGC":"","page":"1"}.
        this.currentPage = currentPage;
        this.newsType = newsType;
        this.isFresh = isFresh;
        TgcPref tgcPref = new TgcPref(frgment.getActivity());
        tgcPref.getStringValue("user_tgc");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("newsType", newsType);
        paramsMap.put("TGC","");
        paramsMap.put("page", String.valueOf(currentPage));
        String jsonStr = GsonHelp.objectToJsonString(paramsMap);
        service.doWelFareData(jsonStr)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        Message msg = new Message();
                        msg.obj = jsonObject;
                        msg.arg1 = isFresh ? 1 : 0;
                        // As in getData, arg1 ties this reply to the refresh value of the call
                        // that made it.
                        handler.sendMessage(msg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dispatchError(throwable, isFresh);
                    }
                });
    }

    /**
     * The last minType filter used for the character list. "" means no filter. doConner reuses it
     * for its reload.
     */
    private String title = "";

    /**
     * 角色列表
     *
     * @param title
     * @param currentPage
     */
    public void doCharacterList(final String title, final int currentPage,boolean isFresh) {
        // The stored token is sent as TGC only when StringUtil.isEmpty reports it non-empty.
        // minType is sent only when title is not "". title and currentPage are saved so that
        // doConner can repeat this exact request.
        this.currentPage = currentPage;
        this.title = title;
        this.isFresh = isFresh;
        TgcPref tgcPref = new TgcPref(frgment.getActivity());
        String tgc = tgcPref.getStringValue("user_tgc");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", String.valueOf(currentPage));
        // "".equals(title) compares against the literal, so a null title is not treated as empty
        // and still lands in the map.
        if (!"".equals(title)) {
            paramsMap.put("minType", title);
        }
        if (!StringUtil.isEmpty(tgc)) {
            paramsMap.put("TGC", tgc);
        }
        paramsMap.put("page", String.valueOf(currentPage));
        String jsonStr = GsonHelp.objectToJsonString(paramsMap);
        service.characterListData(jsonStr)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        Message msg = new Message();
                        msg.obj = jsonObject;
                        msg.arg1 = isFresh ? 1 : 0;
                        // Replies go through the handler, so CharacterFragment receives them after
                        // any earlier queued replies.
                        handler.sendMessage(msg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dispatchError(throwable, isFresh);
                    }
                });
    }

    /**
     * 达人风采 ，劵商回购，关联访谈
     *
     * @param currentPage
     * @param newsType
     */
    public void doRecommandList(final int currentPage, String minType, String newsType, boolean isFresh) {
        // minType is left out when it is "", while newsType is always sent. Example:
        // doRecommandList(1, "", "n", false) sends {"page":"1","newsType":"n","TGC":""}.
        this.currentPage = currentPage;
        this.newsType = newsType;
        this.isFresh = isFresh;
        TgcPref tgcPref = new TgcPref(frgment.getActivity());
        tgcPref.getStringValue("user_tgc");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", String.valueOf(currentPage));
        if (!"".equals(minType)) {
            paramsMap.put("minType", minType);
        }
        paramsMap.put("newsType", newsType);
        paramsMap.put("TGC","");
        String jsonStr = GsonHelp.objectToJsonString(paramsMap);
        service.doRecommandList(jsonStr)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        Message msg = new Message();
                        msg.obj = jsonObject;
                        msg.arg1 = isFresh ? 1 : 0;
                        // The refresh value of this call rides in arg1, as in the other list
                        // requests.
                        handler.sendMessage(msg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dispatchError(throwable, isFresh);
                    }
                });
    }

    /**
     * Stays -1 until the first upload, save or delete result; after that it keeps the last value.
     * 101 means upload, 102 save and 103 delete. While it is -1, flag 1012 replies are ignored.
     */
    private int isCommit = -1;

    /**
     * 关注
     *
     * @param id
     */
    public void doConner(String id) {
        // Sends the stored token and the target id. Example: after doCharacterList("a", 3, false),
        // a successful reply here triggers doCharacterList("a", 3, true), which reloads the same
        // page as a refresh.
        TgcPref tgcPref = new TgcPref(frgment.getActivity());
        String tgc = tgcPref.getStringValue("user_tgc");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("TGC", tgc);
        paramsMap.put("id", id);
        String jsonStr = GsonHelp.objectToJsonString(paramsMap);
        // This is the only request here passed to BasePresenter.addSubscribe. Its reply goes
        // straight to the callbacks below, not through the handler, so "-99" is not checked for
        // it.
        addSubscribe(service.doConner(jsonStr)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Action1<ConcernResp>() {
                    @Override
                    public void call(ConcernResp concernResp) {
                        doCharacterList(title, currentPage,true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A timeout and a generic failure fill the same format strings that
                        // dispatchError uses, but with the follow label in place of the
                        // data-request label.
                        if (throwable instanceof SocketTimeoutException) {
                            ToastUtils.showToast(String.format(frgment.getString(R.string.common_load_timeout), "关注"));
                        } else if (throwable instanceof ApiException) {
                            // The ApiException message goes to CommonUtils.reLogin together with
                            // the activity and a callback that shows whatever message it is given
                            // as a toast.
                            CommonUtils.reLogin(throwable.getMessage(), frgment.getActivity(), new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String msg) {
                                    ToastUtils.showToast(msg);
                                }
                            });
                        } else {
                            ToastUtils.showToast(String.format(frgment.getString(R.string.common_load_fail), "关注"));
                        }
                    }
                }));
    }


    /**
     * Shows a toast chosen by error type, then tells the fragment for this flag that loading
     * failed. A timeout and a generic failure fill the same format strings with the request label;
     * an ApiException shows its own message. Flag 1013 is told with no message of its own (the
     * toast is shown here); unknown flags get only the toast.
     */
    private void dispatchError(Throwable throwable, boolean isRefresh) {
        // The toast is chosen before the fragment is told, so the user sees a message even when
        // flag is "" or unknown.
        if (throwable instanceof SocketTimeoutException) {
            ToastUtils.showToast(String.format(frgment.getString(R.string.common_load_timeout), "数据请求"));
        } else if (throwable instanceof ApiException) {
            ToastUtils.showToast(throwable.getMessage());
        } else {
            ToastUtils.showToast(String.format(frgment.getString(R.string.common_load_fail), "数据请求"));

        }

        // A flag of "" skips the switch, leaving only the toast.
        if (!"".equals(flag)) {
            switch (flag) {
                case "1001":
                    DynamicFragment dynamicFragment = (DynamicFragment) frgment;
                    dynamicFragment.getDataFailed(isRefresh);
                    break;
                case "1002":
                    ProFoucsFragment proFoucsFragment = (ProFoucsFragment) frgment;
                    proFoucsFragment.getDataFailed(isRefresh);
                    break;
                case "1003":
                    SalonPreFragment preFragment = (SalonPreFragment) frgment;
                    preFragment.getDataFailed(isRefresh);
                    break;
                case "1004":
                    SalonEssFragment essFragment = (SalonEssFragment) frgment;
                    essFragment.getDataFailed(isRefresh);
                    break;
                case "1005":
                    FuckGreatFragment greatFragment = (FuckGreatFragment) frgment;
                    greatFragment.getDataFailed(isRefresh);
                    break;
                case "1006":
                    MechanismFragment mechanismFragment = (MechanismFragment) frgment;
                    mechanismFragment.getDataFailed(isRefresh);
                    break;
                case "1007":
                    CaseFragment caseFragment = (CaseFragment) frgment;
                    caseFragment.getDataFailed(isRefresh);
                    break;
                case "1008"://角色
                    CharacterFragment characterFragment = (CharacterFragment) frgment;
                    characterFragment.getDataFailed(isRefresh);
                    break;
                case "1009"://展示品牌
                    ShowBrandFragment brandFragment = (ShowBrandFragment) frgment;
                    brandFragment.getDataFailed(isRefresh);
                    break;
                case "1010"://展示项目
                    ShowProjectFragment projectFragment = (ShowProjectFragment) frgment;
                    projectFragment.getDataFailed(isRefresh);
                    break;
                case "1011"://粉丝
                    FunsFragment funsFragment = (FunsFragment) frgment;
                    funsFragment.getDataFailed(isRefresh);
                    break;
                case "1012"://达人推荐
                    MyRecommandFragment myFragment = (MyRecommandFragment) frgment;
                    myFragment.getDataFailed(isRefresh);
                    break;
                case "1013"://好俊好丑
                    TopStarFragment starFragment = (TopStarFragment) frgment;
                    starFragment.getDataFailed(null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Parses the reply into the response class that belongs to the flag by re-reading its JSON
     * text with Gson. Code "0" calls getDataSuccess; any other code calls getDataFailed with the
     * same refresh value. Example: with flag "1002" and code "0", the ProFoucsResp goes to
     * getDataSuccess(resp, isFresh); with code "5", getDataFailed(isFresh) is called instead.
     */
    private void dispatchResp(JsonObject jsonObject, boolean isFresh) {
        if (!"".equals(flag)) {
            switch (flag) {
                case "1001"://品牌动态
                    DynamicFragment dynamicFragment = (DynamicFragment) frgment;
                    DynamicResp dynamicResp = gson.fromJson(jsonObject.toString(), DynamicResp.class);
                    // getCode must be non-null for equals to work; calling equals on the literal
                    // "0" would tolerate null instead.
                    if (dynamicResp.getCode().equals("0")) {
                        dynamicFragment.getDataSuccess(dynamicResp, isFresh);
                    } else {
                        dynamicFragment.getDataFailed(isFresh);
                    }
                    break;
                case "1002"://项目关注
                    ProFoucsFragment proFoucsFragment = (ProFoucsFragment) frgment;
                    ProFoucsResp proFoucsResp = gson.fromJson(jsonObject.toString(), ProFoucsResp.class);
                    if (proFoucsResp.getCode().equals("0")) {
                        proFoucsFragment.getDataSuccess(proFoucsResp, isFresh);
                    } else {
                        proFoucsFragment.getDataFailed(isFresh);
                    }
                    break;
                case "1003"://展会预热
                    SalonPreFragment preFragment = (SalonPreFragment) frgment;
                    SalonPreResp salonPreResp = gson.fromJson(jsonObject.toString(), SalonPreResp.class);
                    if (salonPreResp.getCode().equals("0")) {
                        preFragment.getDataSuccess(salonPreResp, isFresh);
                    } else {
                        preFragment.getDataFailed(isFresh);
                    }
                    break;
                case "1004"://展会精华
                    SalonEssFragment essFragment = (SalonEssFragment) frgment;
                    SalonEssResp salonEssResp = gson.fromJson(jsonObject.toString(), SalonEssResp.class);
                    if (salonEssResp.getCode().equals("0")) {
                        essFragment.getDataSuccess(salonEssResp, isFresh);
                    } else {
                        essFragment.getDataFailed(isFresh);
                    }
                    break;
                case "1005"://啊好帅
                    FuckGreatFragment greatFragment = (FuckGreatFragment) frgment;
                    FuckGreatResp fuckGreatResp = gson.fromJson(jsonObject.toString(), FuckGreatResp.class);
                    if (fuckGreatResp.getCode().equals("0")) {
                        greatFragment.getDataSuccess(fuckGreatResp, isFresh);
                    } else {
                        greatFragment.getDataFailed(isFresh);
                    }
                    break;
                case "1006"://招商机构
                    MechanismFragment mechanismFragment = (MechanismFragment) frgment;
                    MechanismResp mechanismResp = gson.fromJson(jsonObject.toString(), MechanismResp.class);
                    if (mechanismResp.getCode().equals("0")) {
                        mechanismFragment.getDataSuccess(mechanismResp, isFresh);
                    } else {
                        mechanismFragment.getDataFailed(isFresh);
                    }
                    break;
                case "1007"://成功案例
                    CaseFragment caseFragment = (CaseFragment) frgment;
                    CaseResp caseResp = gson.fromJson(jsonObject.toString(), CaseResp.class);
                    // The case reply is passed to getDataSuccess without a code check, so
                    // CaseFragment also receives non-zero codes.
                    caseFragment.getDataSuccess(caseResp, isFresh);
                    break;
                case "1008"://角色
                    CharacterFragment characterFragment = (CharacterFragment) frgment;
                    CharacterResp characterResp = gson.fromJson(jsonObject.toString(), CharacterResp.class);
                    if (characterResp.getCode().equals("0")) {
                        characterFragment.getDataSuccess(characterResp, isFresh);
                    } else {
                        characterFragment.getDataFailed(isFresh);
                    }
                    break;
                case "1009"://展示品牌
                    ShowBrandFragment brandFragment = (ShowBrandFragment) frgment;
                    ShowBrandResp showBrandResp = gson.fromJson(jsonObject.toString(), ShowBrandResp.class);
                    // As with 1007, the brand reply reaches getDataSuccess whatever its code is.
                    brandFragment.getDataSuccess(showBrandResp, isFresh);
                    break;
                case "1010"://展示项目
                    ShowProjectFragment projectFragment = (ShowProjectFragment) frgment;
                    ShowProResp showProResp = gson.fromJson(jsonObject.toString(), ShowProResp.class);
                    if (showProResp.getCode().equals("0")) {
                        projectFragment.getDataSuccess(showProResp, isFresh);
                    } else {
                        projectFragment.getDataFailed(isFresh);
                    }
                    break;
                case "1011"://粉丝
                    FunsFragment funsFragment = (FunsFragment) frgment;
                    FunsResp funsResp = gson.fromJson(jsonObject.toString(), FunsResp.class);
                    if (funsResp.getCode().equals("0")) {
                        funsFragment.getDataSuccess(funsResp, isFresh);
                    } else {
                        funsFragment.getDataFailed(isFresh);
                    }
                    break;
                case "1012"://达人推荐
                    MyRecommandFragment myFragment = (MyRecommandFragment) frgment;
                    // The same flag serves three requests, so isCommit, not the reply's shape,
                    // decides how the JSON is parsed. A reply arriving before any of those three
                    // requests has set isCommit is dropped.
                    if (isCommit != -1) {
                        if (isCommit == 101) {//图片上传
                            UploadFilesResp uploadFilesResp = gson.fromJson(jsonObject.toString(), UploadFilesResp.class);
                            if (uploadFilesResp.getCode().equals("0")) {
                                // flagImg is the value passed to the most recent doUploadFiles.
                                myFragment.uploadSuccess(uploadFilesResp,flagImg);
                            } else {
                                myFragment.doFailed(uploadFilesResp.getMsg());
                            }
                        } else if (isCommit == 102) {
                            CoverSaveResp coverSaveResp = gson.fromJson(jsonObject.toString(), CoverSaveResp.class);
                            if (coverSaveResp.getCode().equals("0")) {
                                // isFresh is false here, because doCommandSelf posts its message
                                // without setting arg1, which defaults to 0.
                                myFragment.getDataSuccess(coverSaveResp,isFresh);
                            } else {
                                myFragment.doFailed(coverSaveResp.getMsg());
                            }
                        } else if (isCommit == 103) {
                            InviteResp inviteResp = gson.fromJson(jsonObject.toString(), InviteResp.class);
                            if (inviteResp.getCode().equals("0")) {
                                // A successful delete carries no data to the fragment; only the
                                // failure path passes along the server's message.
                                myFragment.delFileSuccess();
                            } else {
                                myFragment.doFailed(inviteResp.getMsg());
                            }
                        }
                    }
                    break;
                case "1013"://好俊好丑：
                    TopStarFragment starFragment = (TopStarFragment)frgment;
                    TopStarResp starResp = gson.fromJson(jsonObject.toString(), TopStarResp.class);
                    if (starResp.getCode().equals("0")) {
                        starFragment.getDataSuccess(starResp, isFresh);
                    } else {
                        // On a non-zero code this fragment receives the server's message.
                        // dispatchError, by contrast, gives it null.
                        starFragment.getDataFailed(starResp.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uploads every file in one multipart request and stores flag so the reply can be matched to
     * it. The reply reaches the fragment only while this presenter's flag is "1012".
     */
    public void doUploadFiles(List<File> fileList,int flag) {
        this.flagImg = flag;
        Map<String,RequestBody> paramsMap = new HashMap<>();
        for(int i = 0; i < fileList.size(); i++){
            // Each part is built from the file on disk with the multipart/form-data media type.
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"),fileList.get(i));
            // The key closes the part name and appends a filename attribute. A header written as
            // name="key" then reads name="file"; filename="a.jpg" for a file named a.jpg. Files
            // with the same name share a key, so only the last of them stays in the map.
            paramsMap.put("file\"; filename=\"" + fileList.get(i).getName(),fileBody);
        }
        service.doUploadFiles(paramsMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        // isCommit is set before the message is queued, so dispatchResp reads 101
                        // when the message arrives. No arg1 is set, so this reply is dispatched
                        // with refresh false.
                        isCommit = 101;
                        Message msg = new Message();
                        msg.obj = jsonObject;
                        handler.sendMessage(msg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isCommit = 101;
                        // Upload errors take the shared error path with refresh true, which for
                        // flag 1012 calls getDataFailed(true).
                        dispatchError(throwable,true);
                    }
                });
    }

    /**
     * Checks name, then type, then content, and stops at the first empty one. That gives at most
     * one toast and a false result. TextUtils.isEmpty treats null and zero length alike, so the
     * "".equals checks next to it add nothing.
     */
    public boolean isChecked(String name,String type,String content){
        boolean isChecked = true;
        if(StringUtil.isEmpty(name)){
            ToastUtils.showToast("请输入名称");
            isChecked = false;
        }else if("".equals(type) || TextUtils.isEmpty(type)){
            ToastUtils.showToast("请选择自荐类型");
            isChecked = false;
        }else if("".equals(content) || TextUtils.isEmpty(content)){
            ToastUtils.showToast("请填写内容");
            isChecked = false;
        }
        return isChecked;
    }


    /**
     * 自荐
     * @param coverFirstTitel 名称
     * @param coverContent 简介
     * @param contacts 联系人
     * @param company 机构公司
     * @param duties 职务
     * @param telephone 电话
     * @param email 邮箱
     *
     * @param newsType  自荐类型
     * @param id 主键id
     */
    public void doCommandSelf(String coverFirstTitel, String coverContent,String contacts,String company,String duties,String telephone,
                          String email,String newsType,String id,String enclosure,String topImgUrl,String bottomImgUrl){
        // Saves the self-recommendation. Every text field and both image URLs are always sent;
        // enclosure and id are added only when they are not "". The token is read from TgcPref at
        // call time.
        Map<String,String> paragmaps = new HashMap<>();
        paragmaps.put("coverFirstTitel",coverFirstTitel);
        paragmaps.put("coverContent",coverContent);
        paragmaps.put("contacts",contacts);
        paragmaps.put("company",company);
        paragmaps.put("duties",duties);
        paragmaps.put("telephone",telephone);
        paragmaps.put("email",email);
        paragmaps.put("coverLogo",topImgUrl);
        paragmaps.put("coverPicture",bottomImgUrl);
        paragmaps.put("newsType",newsType);
        if(!"".equals(enclosure)){
            paragmaps.put("enclosure",enclosure);
        }
        if(!"".equals(id)){
            paragmaps.put("id",id);
        }
        // Unlike the list requests, this sends the stored token itself under TGC.
        paragmaps.put("TGC",new TgcPref(frgment.getActivity()).getStringValue("user_tgc"));

        String jsonStr = GsonHelp.objectToJsonString(paragmaps);
        service.doCoverSave(jsonStr)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        // Marks the reply as a save so dispatchResp parses a CoverSaveResp. Like
                        // the upload, the message has no arg1.
                        isCommit = 102;
                        Message msg = new Message();
                        msg.obj = jsonObject;
                        handler.sendMessage(msg);
                        PdmLog.d("--->" + jsonObject.toString());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isCommit = 102;
                        // A failed save is reported through dispatchError with refresh true, the
                        // same as upload and delete.
                        dispatchError(throwable,true);
                    }
                });
    }

    /**
     * 删除文件
     * @param id 文件 id
     */
    public void doDelFile(String id){
        // Sends only the file id, with no TGC entry.
        Map<String,String> paragmaps = new HashMap<>();
        paragmaps.put("id",id);
        String jsonStr = GsonHelp.objectToJsonString(paragmaps);
        service.doDelFile(jsonStr)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        // Marks the reply as a delete, so dispatchResp parses an InviteResp and
                        // calls delFileSuccess when its code is "0".
                        isCommit = 103;
                        Message msg = new Message();
                        msg.obj = jsonObject;
                        handler.sendMessage(msg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isCommit = 103;
                        dispatchError(throwable,true);
                    }
                });
    }

}

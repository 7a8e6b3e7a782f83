/*
 * Uploads image files and saves cover or project records for one of three fragments, then parses
 * the server JSON and calls back into that fragment. The constructor's flag picks which fragment
 * type dispatchResp casts to, so the fragment passed in must match it. doUploadFiles and
 * doCommandSelf both set the shared isUpload field, which tells dispatchResp whether to read the
 * next response as an UploadFilesResp or a CoverSaveResp. marker carries the caller's upload tag
 * back with the result. Save responses go through the Handler so that a -99 code can end the
 * session first, while upload responses are dispatched directly; destory clears any queued Handler
 * messages.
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
import com.valrenix.wanshanghui.ui.home.beans.CoverSaveResp;
import com.valrenix.wanshanghui.ui.home.beans.UploadFilesResp;
import com.valrenix.wanshanghui.ui.home.fragment.MineProjectFragment;
import com.valrenix.wanshanghui.ui.home.fragment.MyCoverFragment;
import com.valrenix.wanshanghui.ui.home.fragment.MyCoverFunFragment;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.PdmLog;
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

public class MyCoverPresenter extends BasePresenter{
    /**
     * Held as the base type and cast in dispatchResp according to flag. It also supplies
     * getActivity and getString for the stored pass token and the error text.
     */
    private BaseFragment fragment;
    private ApiService apiService;
    /**
     * Route key compared in dispatchResp against "1013", "1014" and "1015". A null, empty or any
     * other value means responses are dropped with no callback.
     */
    private String flag;
    /**
     * Caller-supplied tag of the last upload, -1 until doUploadFiles runs. It is passed unchanged
     * to the fragment's uploadFileSuccess alongside the parsed result.
     */
    private int marker = -1;
    /**
     * Set to true by doUploadFiles and to false by doCommandSelf. One field serves both calls, so
     * dispatchResp parses by whichever call ran last, not by which request answered.
     */
    private boolean isUpload;
    /**
     * Handler built with no Looper argument, so it is bound to the Looper of the thread that
     * creates the presenter. Only doCommandSelf posts to it.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JsonObject jsonObject = (JsonObject) msg.obj;
            // Reads code as a string, which assumes every save response carries a code member.
            String code = jsonObject.get("code").getAsString();
            // A code of -99 ends the session through ExitPresenter and skips dispatchResp
            // entirely, so the fragment gets no callback for that response.
            if ("-99".equals(code)) {//-99重新登录
                ExitPresenter exitPresenter = new ExitPresenter(WSHuiApplication.getApplication());
                exitPresenter.exitApp();
            }else {
                dispatchResp(jsonObject);
            }
            // Logs the raw response after either branch, including the -99 case.
            PdmLog.d("--->"+jsonObject.toString());
        }
    };

    public MyCoverPresenter(BaseFragment fragment, String flag) {
        this.fragment = fragment;
        this.flag = flag;
        apiService = new ApiService();
    }
    /**
     * 描述：上传文件
     */
    public void doUploadFiles(List<File> files, int flag) {
        // Stored before the request so that dispatchResp can hand it back when the response
        // arrives.
        marker = flag;
        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < files.size(); i++) {
            RequestBody imageBody = RequestBody.create(
                    MediaType.parse("multipart/form-data"), files.get(i));
            //给这个file添加一些属性，这里写入的是文件名字
            params.put("file\"; filename=\"" + files.get(i).getName(), imageBody);
        }
        // Set before the request is sent so that the response is parsed as an UploadFilesResp. A
        // doCommandSelf call made before this request answers would flip it back.
        isUpload = true;
        // Upload results bypass the Handler, so a -99 code here is not treated as a logout. With a
        // valid flag it goes to the fragment's doFailed with the server msg.
        apiService.doUploadFiles(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        dispatchResp(jsonObject);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dispatchError(throwable);
                    }
                });
    }

    /**
     * 描述：保存封面
     */
    public void doCommandSelf(String coverFirstTitel,String coverContent,
                              String contacts,String company,String duties,
                              String telephone,String email,String measure,String region,
                              String property,String topImgUrl,String bottomImgUrl,
                              String newsType,String id,String enclosure,
                              String address,String volume,String coverSummary){
        // Every field is sent even when empty; only enclosure and id are left out when they equal
        // "", so an empty id sends no id key. A null enclosure or id is not equal to "" and is
        // still put.
        Map<String, String> params = new HashMap<>();
        params.put("coverFirstTitel", coverFirstTitel);//封面一级标题
        params.put("coverContent", coverContent);
        params.put("contacts", contacts);//联系人
        params.put("company", company);//公司
        params.put("duties", duties);//职责
        params.put("telephone", telephone);//联系方式
        params.put("email", email);//邮件
        params.put("measure", measure);
        params.put("region", region);//区域/系统
        params.put("property", property);//属性
        params.put("coverLogo", topImgUrl);//图片url
        params.put("coverPicture", bottomImgUrl);//图片url
        params.put("newsType", newsType);
        if (!"".equals(enclosure)) {
            params.put("enclosure", enclosure);
        }
        if (!"".equals(id)) {
            params.put("id", id);
        }
        params.put("address", address);
        params.put("volume", volume);
        params.put("coverSummary", coverSummary);
        // Marks the pending response as a save so that dispatchResp builds a CoverSaveResp.
        isUpload = false;
        // The pass token stored under user_tgc is read through TgcPref with the fragment's
        // activity and added to the request as TGC.
        TgcPref tgcPref = new TgcPref(fragment.getActivity());
        String tgc = tgcPref.getStringValue("user_tgc");
        params.put("TGC",tgc);// 通行证
        // The whole map is serialized to one JSON string and passed to doCoverSave.
        String reqParams =  GsonHelp.objectToJsonString(params);
        apiService.doCoverSave(reqParams)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        // Posting to the Handler makes handleMessage run the -99 check before
                        // dispatchResp.
                        Message message = new Message();
                        message.obj = jsonObject;
                        handler.sendMessage(message);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dispatchError(throwable);
                    }
                });
    }

    /**
     * Drops every queued Handler message (a null token matches all), so a save response still
     * waiting in the queue is never handled. Requests already in flight are not cancelled here.
     */
    public void destory() {
        handler.removeCallbacksAndMessages(null);
    }

    private void dispatchResp(JsonObject jsonObject) {
        // A new Gson is built for each response. The JsonObject is re-serialized with toString and
        // parsed into the typed bean.
        Gson gson = new Gson();

        // A null or empty flag skips all work. A flag other than the three cases also falls
        // through with no callback.
        if (!"".equals(flag) && flag != null) {
            switch (flag) {
                // Each case casts fragment to its own type, so a flag that does not match the
                // fragment given to the constructor throws ClassCastException here.
                case "1013"://品牌维护——我的封面
                    MyCoverFragment myCoverFragment = (MyCoverFragment) fragment;
                    if (isUpload) {
                        UploadFilesResp uploadFilesResp = gson.fromJson(jsonObject.toString(), UploadFilesResp.class);
                        // Code "0" means success; any other code passes the server's msg to
                        // doFailed. Example: an upload answered with code "0" under flag "1013"
                        // calls MyCoverFragment.uploadFileSuccess with the bean and the stored
                        // marker.
                        if (uploadFilesResp.getCode().equals("0")) {
                            myCoverFragment.uploadFileSuccess(uploadFilesResp, marker);
                        } else {
                            myCoverFragment.doFailed(uploadFilesResp.getMsg());
                        }
                    } else {
                        CoverSaveResp coverSaveResp = gson.fromJson(jsonObject.toString(), CoverSaveResp.class);
                        if (coverSaveResp.getCode().equals("0")) {
                            myCoverFragment.getDataSuccess(coverSaveResp);
                        } else {
                            myCoverFragment.doFailed(coverSaveResp.getMsg());
                        }
                    }
                    break;

                // Same branching as 1013, aimed at MineProjectFragment.
                case "1014"://品牌维护——我的项目
                    MineProjectFragment mineProjectFragment = (MineProjectFragment) fragment;
                    if (isUpload) {
                        UploadFilesResp uploadFilesResp = gson.fromJson(jsonObject.toString(), UploadFilesResp.class);
                        if (uploadFilesResp.getCode().equals("0")) {
                            mineProjectFragment.uploadFileSuccess(uploadFilesResp, marker);
                        } else {
                            mineProjectFragment.doFailed(uploadFilesResp.getMsg());
                        }
                    } else {
                        CoverSaveResp coverSaveResp = gson.fromJson(jsonObject.toString(), CoverSaveResp.class);
                        if (coverSaveResp.getCode().equals("0")) {
                            mineProjectFragment.getDataSuccess(coverSaveResp);
                        } else {
                            mineProjectFragment.doFailed(coverSaveResp.getMsg());
                        }
                    }
                    break;

                // Same branching again, for MyCoverFunFragment.
                case "1015"://品牌维护——东东推荐
                    MyCoverFunFragment myCoverFunFragment = (MyCoverFunFragment) fragment;
                    if (isUpload) {
                        UploadFilesResp uploadFilesResp = gson.fromJson(jsonObject.toString(), UploadFilesResp.class);
                        if (uploadFilesResp.getCode().equals("0")) {
                            myCoverFunFragment.uploadFileSuccess(uploadFilesResp, marker);
                        } else {
                            myCoverFunFragment.doFailed(uploadFilesResp.getMsg());
                        }
                    } else {
                        CoverSaveResp coverSaveResp = gson.fromJson(jsonObject.toString(), CoverSaveResp.class);
                        if (coverSaveResp.getCode().equals("0")) {
                            myCoverFunFragment.getDataSuccess(coverSaveResp);
                        } else {
                            myCoverFunFragment.doFailed(coverSaveResp.getMsg());
                        }
                    }
                    break;
            }
        }
    }

    private void dispatchError(Throwable throwable) {
        // Errors never reach the fragment's doFailed; they are shown as toasts. The timeout and
        // generic messages are formatted with the fixed label 数据请求.
        if (throwable instanceof SocketTimeoutException) {
            ToastUtils.showToast(String.format(fragment.getString(R.string.common_load_timeout), "数据请求"));
        } else if (throwable instanceof ApiException) {
            // ApiException messages go to CommonUtils.reLogin together with the activity. The
            // callback toasts whatever message reLogin passes back.
            CommonUtils.reLogin(throwable.getMessage(), fragment.getActivity(), new CommonUtils.otherErrorCallback() {
                @Override
                public void doErrorback(String msg) {
                    ToastUtils.showToast(msg);
                }
            });
        }  else {
            ToastUtils.showToast(String.format(fragment.getString(R.string.common_load_fail), "数据请求"));
        }
    }

    /**
     * 功能描述：检查输入是否合法
     */
    public boolean isChecked(String coverFirstTitel, String converContent, String coverPicture, String coverOriginalUrl) {
        // Fields are checked in order, and only the first empty one is toasted. Null and
        // zero-length both count as empty, but whitespace-only text passes. Example: a title of ""
        // with content "abc" toasts 请输入内容 and returns false without looking at the pictures.
        boolean isChecked = false;

        //检查用户输入内容
        if ("".equals(coverFirstTitel) || TextUtils.isEmpty(coverFirstTitel)) {
            ToastUtils.showToast("请输入内容");
        } else if ("".equals(converContent) || TextUtils.isEmpty(converContent)) {
            ToastUtils.showToast("请填写品牌简介");
        } else if ("".equals(coverPicture) || TextUtils.isEmpty(coverPicture)) {
            ToastUtils.showToast("请上传品牌logo");
        } else if ("".equals(coverOriginalUrl) || TextUtils.isEmpty(coverOriginalUrl)) {
            ToastUtils.showToast("请上传品牌照片");
        } else {
            isChecked = true;
        }
        return isChecked;
    }

    /**
     * 功能描述：检查新建东东输入是否合法
     */
    public boolean isFunsChecked(String coverFirstTitel, String coverSummary, String coverContent, String coverPictureUrl) {
        // The check order differs from the parameter order: title, summary, then picture URL, then
        // content. A missing picture is therefore reported before missing content.
        boolean isChecked = false;

        //检查用户输入内容
        if ("".equals(coverFirstTitel) || TextUtils.isEmpty(coverFirstTitel)) {
            ToastUtils.showToast("请输入东东名称");
        } else if ("".equals(coverSummary) || TextUtils.isEmpty(coverSummary)) {
            ToastUtils.showToast("请输入推荐原因");
        } else if ("".equals(coverPictureUrl) || TextUtils.isEmpty(coverPictureUrl)) {
            ToastUtils.showToast("请上传项目logo");
        } else if ("".equals(coverContent) || TextUtils.isEmpty(coverContent)) {
            ToastUtils.showToast("请输入详细内容");
        }else {
            isChecked = true;
        }
        return isChecked;
    }

    /**
     * 功能描述：检查项目输入是否合法
     * @param projectName 项目名称
     * @param projectIntroduction 项目描述
     * @param projectImageUrl 项目图片
     * @param projectAddress 项目地址
     * @param projectVolume 项目体量
     */
    public boolean isChecked(String projectName, String projectIntroduction, String projectImageUrl, String projectAddress, String projectVolume) {
        // Five-argument overload for project input, checked in the order name, introduction,
        // image, address, volume. The first empty one is toasted and false is returned.
        boolean isChecked = false;

        //检查用户输入内容
        if ("".equals(projectName) || TextUtils.isEmpty(projectName)) {
            ToastUtils.showToast("请输入项目名称");
        } else if ("".equals(projectIntroduction) || TextUtils.isEmpty(projectIntroduction)) {
            ToastUtils.showToast("请输入项目描述");
        } else if ("".equals(projectImageUrl) || TextUtils.isEmpty(projectImageUrl)) {
            ToastUtils.showToast("请上传项目照片");
        } else if ("".equals(projectAddress) || TextUtils.isEmpty(projectAddress)) {
            ToastUtils.showToast("请输入项目地址");
        } else if ("".equals(projectVolume) || TextUtils.isEmpty(projectVolume)) {
            ToastUtils.showToast("请输入项目体量");
        } else {
            isChecked = true;
        }
        return isChecked;
    }
}

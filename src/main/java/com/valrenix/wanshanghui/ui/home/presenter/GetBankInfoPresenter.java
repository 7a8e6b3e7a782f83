/*
 * Drives three JSON requests for the upload-evidence screen: fetching bank details for a session
 * token, uploading an image, and submitting a voucher for a level. Each public method builds a
 * string map keyed by the token under "TGC" and serializes it with GsonHelp. It passes the result
 * to one ApiService call, applies RxUtil.rxSchedulerHelper and registers the subscription through
 * the inherited addSubscribe. Results and failures come back only as calls into the
 * UploadEvidenceActivity held from construction. The three methods are independent, and the
 * presenter imposes no call order between them.
 */
package com.valrenix.wanshanghui.ui.home.presenter;

import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.home.activity.UploadEvidenceActivity;
import com.valrenix.wanshanghui.ui.home.beans.GetBankInfoResp;
import com.valrenix.wanshanghui.ui.home.beans.UploadImgResp;
import com.valrenix.wanshanghui.ui.personal.beans.NormalResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.ImageTool;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class GetBankInfoPresenter extends BasePresenter {

    /**
     * Receiver of every success and failure callback below; it is set once in the constructor and
     * never replaced.
     */
    private UploadEvidenceActivity activity;

    private ApiService apiService;

    public GetBankInfoPresenter(UploadEvidenceActivity activity) {
        this.activity = activity;
        // Each presenter creates and owns its own ApiService instance.
        apiService = new ApiService();
    }

    //获取银行信息
    public void getBankInfo(String tgc) {
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("TGC", tgc);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        // On success the parsed GetBankInfoResp is handed to the activity unchanged; no response
        // code is inspected here, unlike the pay-order presenter.
        addSubscribe(apiService.getBankInfo(jsonStr)
                .compose(RxUtil.<GetBankInfoResp>rxSchedulerHelper())
                .subscribe(new Action1<GetBankInfoResp>() {
                    @Override
                    public void call(GetBankInfoResp getBankInfoResp) {
                        activity.getBankInfoSuccess(getBankInfoResp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Timeouts and any error that is neither a timeout nor an ApiException
                        // both end in netError with the same network-error text. Only ApiException
                        // failures can reach getBankInfoFail, and only through the callback given
                        // to CommonUtils.reLogin.
                        if (throwable instanceof SocketTimeoutException) {
                            //网络错误
                            activity.netError("网络错误");
                        } else if (throwable instanceof ApiException) {
                            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String errorMsg) {
                                    activity.getBankInfoFail(errorMsg);
                                }
                            });
                        } else {
                            activity.netError("网络错误");
                        }
                    }
                }));
    }

    //上传凭证
    public void uploadEvidence(String tgc, String levelId, String img) {
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("TGC", tgc);
        reqParams.put("levelId", levelId);
        // The img argument is sent under voucherPath exactly as given; this method uploads no
        // image of its own.
        reqParams.put("voucherPath", img);
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(apiService.uplaodEvidence(jsonStr)
                .compose(RxUtil.<NormalResp>rxSchedulerHelper())
                .subscribe(new Action1<NormalResp>() {
                    @Override
                    public void call(NormalResp normalResp) {
                        activity.uploadSuccess(normalResp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Unlike getBankInfo, every failure branch here reports through
                        // uploadFail, so the activity sees a single failure path for this request.
                        if (throwable instanceof SocketTimeoutException) {
                            //网络错误
                            activity.uploadFail("网络错误");
                        } else if (throwable instanceof ApiException) {
                            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String errorMsg) {
                                    activity.uploadFail(errorMsg);
                                }
                            });
                        } else {
                            activity.uploadFail("网络错误");
                        }
                    }
                }));
    }

    //上传凭证图片
    public void uploadImg(String tgc, String path) {
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("TGC", tgc);
        // The image at path is converted to a string by ImageTool.getImageStr before
        // serialization, so the whole image travels inside the JSON body. The conversion runs
        // synchronously on the calling thread, before any scheduler is applied.
        reqParams.put("img", ImageTool.getImageStr(path));
        String jsonStr = GsonHelp.objectToJsonString(reqParams);
        addSubscribe(apiService.uploadImg(jsonStr)
                .compose(RxUtil.<UploadImgResp>rxSchedulerHelper())
                .subscribe(new Action1<UploadImgResp>() {
                    @Override
                    public void call(UploadImgResp uploadImgResp) {
                        activity.uploadImgSuccess(uploadImgResp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Same three-way split as uploadEvidence, but every branch is routed to
                        // uploadImgFail.
                        if (throwable instanceof SocketTimeoutException) {
                            //网络错误
                            activity.uploadImgFail("网络错误");
                        } else if (throwable instanceof ApiException) {
                            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String errorMsg) {
                                    activity.uploadImgFail(errorMsg);
                                }
                            });
                        } else {
                            activity.uploadImgFail("网络错误");
                        }
                    }
                }));
    }
}

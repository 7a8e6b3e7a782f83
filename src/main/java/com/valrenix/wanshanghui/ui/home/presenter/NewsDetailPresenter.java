/*
 * Sends the news detail screen's four requests and reports each outcome to the NewsDetailActivity
 * given at construction: loading the article, liking a comment, creating a reward payment order
 * and joining an activity. Every subscription is passed to BasePresenter's addSubscribe. Errors
 * follow one pattern: a socket timeout or any unrecognised throwable yields a fixed message, while
 * an ApiException is handed to CommonUtils.reLogin, whose callback forwards its message to the
 * matching failure method.
 */
package com.valrenix.wanshanghui.ui.home.presenter;

import com.valrenix.wanshanghui.ui.BasePresenter;
import com.valrenix.wanshanghui.ui.home.activity.NewsDetailActivity;
import com.valrenix.wanshanghui.ui.home.beans.NewsDetailResp;
import com.valrenix.wanshanghui.ui.home.beans.OrderResp;
import com.valrenix.wanshanghui.ui.personal.beans.NormalResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiException;
import com.valrenix.wanshanghui.utils.retrofitLib.ApiService;
import com.valrenix.wanshanghui.utils.retrofitLib.GsonHelp;
import com.valrenix.wanshanghui.utils.retrofitLib.RxUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 资讯详情
 */
public class NewsDetailPresenter extends BasePresenter {
    /**
     * Sole target of every callback; the methods called on it decide how results are shown.
     */
    private NewsDetailActivity activity;
    private ApiService apiService;

    public NewsDetailPresenter(NewsDetailActivity activity) {
        this.activity = activity;
        apiService = new ApiService();
    }

    //资讯详情
    public void getNewsDetail(Map<String, String>  bootData) {
        // The query map is passed as is. The response goes to getNewsDetailSuccess without a check
        // of its code, so server-side failures are left to the activity.
        addSubscribe(apiService.getNewsDetail(bootData)
                .compose(RxUtil.<NewsDetailResp>rxSchedulerHelper())
                .subscribe(new Action1<NewsDetailResp>() {
                    @Override
                    public void call(NewsDetailResp newsDetailResp) {
                        activity.getNewsDetailSuccess(newsDetailResp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A timeout and any other non-API error both produce the same 网络错误
                        // netError call; only an ApiException reaches reLogin.
                        if (throwable instanceof SocketTimeoutException) {
                            activity.netError("网络错误");
                        } else if (throwable instanceof ApiException) {
                            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String msg) {
                                    activity.getNewsDetailFail(msg);
                                }
                            });
                        } else {
                            activity.netError("网络错误");
                        }
                    }
                }));
    }

    //调用点赞-----评论资讯点赞
    public void clickCommentZan(String masterId, String TGC) {
        // Unlike getNewsDetail, the parameters are serialized to a JSON string before the call.
        HashMap<String, String> params = new HashMap<>();
        params.put("TGC", TGC);
        params.put("masterId", masterId);
        String jsonString = GsonHelp.objectToJsonString(params);
        addSubscribe(apiService.clickCommentZan(jsonString)
                .compose(RxUtil.<NormalResp>rxSchedulerHelper())
                .subscribe(new Action1<NormalResp>() {
                    @Override
                    public void call(NormalResp normalResp) {
                        // The NormalResp is handed over unchecked, so success and failure codes
                        // are left to clickZanSuccess.
                        activity.clickZanSuccess(normalResp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException) {
                            // Like failures are reported through getNewsDetailFail, the same
                            // method used when the detail fails to load.
                            activity.getNewsDetailFail("点赞失败");
                        } else if (throwable instanceof ApiException) {
                            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String msg) {
                                    activity.getNewsDetailFail(msg);
                                }
                            });
                        } else {
                            activity.getNewsDetailFail("点赞失败");
                        }
                    }
                }));
    }

    /**
     * 描述：获取资讯详情 打赏 订单信息
     * @param TGC 通行证
     * @param money 打赏金额
     * @param newsId 资讯id
     * @param payType 支付方式
     */
    public void getAdmireInfoData(String TGC,String money,String newsId,final String payType) {
        // deviceType is fixed to ANDROID, and money is sent under the key price.
        HashMap<String, String> params = new HashMap<>();
        params.put("TGC", TGC);
        params.put("price", money);
        params.put("deviceType","ANDROID");
        params.put("newsId", newsId);
        // payType is final so that the success callback can read it when choosing the activity
        // method.
        params.put("payType", payType);
        String reqParams = GsonHelp.objectToJsonString(params);
        addSubscribe(apiService.getNewsAdmireOrder(reqParams)
                .compose(RxUtil.<OrderResp>rxSchedulerHelper())
                .subscribe(new Action1<OrderResp>() {
                    @Override
                    public void call(OrderResp orderResp) {
                        // Code "0" with a payType of exactly "WEIXIN" goes to the WeChat handler,
                        // while code "0" with any other payType goes to the Alipay handler.
                        // Example: payType "ALIPAY" with code "0" calls
                        // getNewsAdmireAlipayOrderSuccess, and code "1" calls
                        // getNewsAdmireOrderFail with the server msg.
                        if (orderResp.getCode().equals("0")) {
                            if (payType.equals("WEIXIN")) {
                                activity.getNewsAdmireWeChatOrderSuccess(orderResp);
                            }else {
                                activity.getNewsAdmireAlipayOrderSuccess(orderResp);
                            }
                        }else {
                            activity.getNewsAdmireOrderFail(orderResp.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException) {
                            activity.getNewsAdmireOrderFail("获取支付信息失败");
                        } else if (throwable instanceof ApiException) {
                            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String msg) {
                                    activity.getNewsAdmireOrderFail(msg);
                                }
                            });
                        } else {
                            activity.getNewsAdmireOrderFail("获取支付信息失败");
                        }
                    }
                }));
    }

    //参与活动接口
    public void toJoinActivity(String TGC, String newsId) {
        // This request takes the raw map, not a JSON string.
        HashMap<String,String> params = new HashMap<>();
        params.put("TGC",TGC);
        params.put("newsId",newsId);
        addSubscribe(apiService.toJoinActivity(params)
                .compose(RxUtil.<NormalResp>rxSchedulerHelper())
                .subscribe(new Action1<NormalResp>() {
                    @Override
                    public void call(NormalResp normalResp) {
                        // The result is passed on unchecked, so its code is left to
                        // joinActivitySuccess.
                        activity.joinActivitySuccess(normalResp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Timeouts and other non-API errors both report 参加活动失败.
                        if (throwable instanceof SocketTimeoutException) {
                            activity.joinActivityFail("参加活动失败");
                        } else if (throwable instanceof ApiException) {
                            CommonUtils.reLogin(throwable.getMessage(), activity, new CommonUtils.otherErrorCallback() {
                                @Override
                                public void doErrorback(String msg) {
                                    activity.joinActivityFail(msg);
                                }
                            });
                        } else {
                            activity.joinActivityFail("参加活动失败");
                        }
                    }
                }));
    }
}

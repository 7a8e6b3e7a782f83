/*
 * Shows one news item: onCreate asks NewsDetailPresenter for the detail, and the presenter answers
 * through the public success, fail and netError methods, which fill the header, the web body and
 * the comment list. The isRefresh flag ties screens together: it is set before leaving for login
 * or comment screens so that onResume asks again with isFirst "1", and then only the comment count
 * and list are redrawn. Comment likes, joining the activity, sharing through mShareHandler and an
 * admire popup that ends in an Alipay or WeChat order request also report back through presenter
 * callbacks.
 */
package com.valrenix.wanshanghui.ui.home.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.alipay.AlipayOrderInfo;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.home.beans.NewsDetailResp;
import com.valrenix.wanshanghui.ui.home.beans.OrderResp;
import com.valrenix.wanshanghui.ui.home.presenter.NewsDetailPresenter;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.ui.personal.activity.AllConmentListActivity;
import com.valrenix.wanshanghui.ui.personal.activity.EditConmentActivity;
import com.valrenix.wanshanghui.ui.personal.adapter.CommentAdapter;
import com.valrenix.wanshanghui.ui.personal.beans.CommentBean;
import com.valrenix.wanshanghui.ui.personal.beans.NormalResp;
import com.valrenix.wanshanghui.ui.personal.beans.ShareInfoEntity;
import com.valrenix.wanshanghui.ui.personal.presenter.AddPlusPresenter;
import com.valrenix.wanshanghui.utils.CashierInputFilter;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.Constant;
import com.valrenix.wanshanghui.utils.DateFormatUtils;
import com.valrenix.wanshanghui.utils.PayUtil;
import com.valrenix.wanshanghui.utils.ShareUtil;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.ToastUtils;
import com.valrenix.wanshanghui.utils.URLUtils;
import com.valrenix.wanshanghui.utils.UserCache;
import com.valrenix.wanshanghui.utils.widget.HeadZoomScrollView;
import com.valrenix.wanshanghui.utils.widget.ListViewForScrollView;
import com.valrenix.wanshanghui.wxapi.WeiChatCustomOrder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻详情
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key read by addPlus; its value is compared with the two constants below.
     */
    public static final String TYPE_FROM = "type_from";
    public static final String TYPE_FROM_SALON = "type_from_salon";
    public static final String TYPE_FROM_WELFARE = "type_from_welfare";
    private NewsDetailPresenter mPresenter;
    private HeadZoomScrollView hzsv;
    private RelativeLayout rl_back;
    private ImageView iv_share, iv_image, clickIv;
    private ListViewForScrollView lv_comment;
    private TextView news_title, read_num_activity, action_time, conment_num_activity, clickTvZan, tv_all_comment, tv_loadMore;
    private LinearLayout ll_query_allcomment, ll_comment_news;
    private RelativeLayout rl_send_comment, rl_noContent;
    private View rl_noNetwork;
    private TextView tv_join;
    private WebView webview;
    private Gson gson;
    /**
     * Replaced in onCreate by the "newsId" intent extra, which is then sent with every detail,
     * join, share and pay request.
     */
    private String newsId = "";
    private String title, imageUrl;
    private long date;
    /**
     * The same list instance is handed to CommentAdapter, so parseDataAndUpdateView and
     * clickZanSuccess change what the adapter shows, and positions from adapter callbacks index
     * straight into it.
     */
    private List<CommentBean> mConmentList = new ArrayList<>();
    private CommentAdapter mCommentAdapter;
    /**
     * False on first load, so parseDataAndUpdateView fills the header and web body; once true,
     * onResume reloads and the response only replaces the comment list and count.
     */
    private boolean isRefresh = false;
    /**
     * Sent as the "isFirst" request value: "0" for the request from onCreate and "1" from the
     * first reload in onResume on; nothing sets it back to "0".
     */
    private String isFirst = "0";
    private ShareInfoEntity shareInfoEntity;
    /**
     * Static, so the last loaded counts outlive this instance and are readable through
     * getChatCount and getReadCount without one; -1 until a response arrives.
     */
    private static int chatCount = -1;
    private static int readCount = -1;
    private String isActivity, canJoinActivity;
    /**
     * Holds the most recently created instance, so other code can reach the live screen. Cleared
     * when that instance is destroyed.
     */
    public static NewsDetailActivity mInstance;
    private boolean isFromSplashActivity = false;
    /**
     * Applied to the amount field each time the admire popup is built, reusing this one filter
     * array.
     */
    private InputFilter[] filters = {new CashierInputFilter()};
    private EditText et_money;
    private ImageView iv_admire;
    private PopupWindow window;
    /**
     * Either "Alipay" or "WEIXIN"; reset to "Alipay" each time the popup opens and passed as the
     * pay type to the presenter.
     */
    private String payActionType;
    /**
     * Index of the most recent like tap; clickZanSuccess updates the comment at this index
     * together with clickTvZan and clickIv.
     */
    private int clickCommentZanPosition = 0;

    public static int getChatCount() {
        return chatCount;
    }

    /**
     * Writes the static field, so the value is shared by every instance and by getChatCount.
     */
    public void setChatCount(int chatCount) {
        this.chatCount = chatCount;
    }

    public static int getReadCount() {
        return readCount;
    }

    /**
     * Writes the static field, so the value is shared by every instance and by getReadCount.
     */
    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the presenter must exist before getData, views must be found before
        // initEvent attaches listeners, and the loading dialog shown here is dismissed by the
        // success, fail or netError callback.
        super.onCreate(savedInstanceState);
        showToolBar(View.GONE);
        mInstance = NewsDetailActivity.this;
        mPresenter = new NewsDetailPresenter(NewsDetailActivity.this);
        newsId = getIntent().getStringExtra("newsId");
        gson = new Gson();
        showLoadingDialog("");
        initView();
        initEvent();
        getData();
        addPlus();
    }

    /**
     * Sends one report per creation, only when the TYPE_FROM extra is the salon or welfare
     * constant; a missing or other value sends nothing, and calling equals on the constant keeps a
     * null extra harmless.
     */
    private void addPlus() {
        String from = getIntent().getStringExtra(TYPE_FROM);
        if (TYPE_FROM_SALON.equals(from)) {
            new AddPlusPresenter().addPlus("-2","salon");
        } else if (TYPE_FROM_WELFARE.equals(from)) {
            new AddPlusPresenter().addPlus("-2", "welfare");
        }
    }

    private void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        hzsv = (HeadZoomScrollView) findViewById(R.id.hzsv);
        // Starts the zooming scroll view at the top.
        hzsv.smoothScrollTo(0, 0);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        news_title = (TextView) findViewById(R.id.news_title);
        action_time = (TextView) findViewById(R.id.action_time);
        conment_num_activity = (TextView) findViewById(R.id.conment_num_activity);
        tv_all_comment = (TextView) findViewById(R.id.tv_all_comment);
        read_num_activity = (TextView) findViewById(R.id.read_num_activity);
        rl_noNetwork = findViewById(R.id.no_network_area_home);
        tv_loadMore = (TextView) findViewById(R.id.tv_again_load_layout);
        webview = (WebView) findViewById(R.id.webview);
        lv_comment = (ListViewForScrollView) findViewById(R.id.listView_comment);
        lv_comment.setDividerHeight(0);
        mCommentAdapter = new CommentAdapter(NewsDetailActivity.this, mConmentList, false);
        mCommentAdapter.setIsVideoComment(false);
        lv_comment.setAdapter(mCommentAdapter);
        iv_share = (ImageView) findViewById(R.id.iv_share_icon);
        ll_query_allcomment = (LinearLayout) findViewById(R.id.ll_comment);
        rl_send_comment = (RelativeLayout) findViewById(R.id.rl_send_comment);
        ll_comment_news = (LinearLayout) findViewById(R.id.ll_news_comment);
        tv_join = (TextView) findViewById(R.id.tv_join);
        iv_admire = (ImageView) findViewById(R.id.iv_admire_icon);
    }

    private void initEvent() {
        // Links stay inside this WebView, and the comment block is shown only once a page
        // finishes, so comments never appear above an unloaded article.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ll_comment_news.setVisibility(View.VISIBLE);
            }
        });
        webview.setWebChromeClient(new WebChromeClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.requestFocusFromTouch();
        webview.requestFocus();
        webview.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB application cache limit.
        webview.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setGeolocationEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        // Together with the viewport meta tag from getHtmlData, the page is laid out at device
        // width.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        iv_share.setOnClickListener(this);
        ll_query_allcomment.setOnClickListener(this);
        rl_send_comment.setOnClickListener(this);
        // Both callbacks treat the user as logged in only when UserCache.UserDataCache is non-null
        // and non-empty.
        mCommentAdapter.setmClickZanCallBack(new CommentAdapter.clickZanCallBack() {
            @Override
            public void clickZan(TextView tv, ImageView iv, int position) {
                if (UserCache.UserDataCache != null && UserCache.UserDataCache.size() > 0) {
                    // The position and the tapped views are kept for clickZanSuccess, which
                    // updates them when the presenter reports success.
                    clickCommentZanPosition = position;
                    clickTvZan = tv;
                    clickIv = iv;
                    clickZanQuest(mConmentList.get(position), iv, tv);
                } else {
                    // After the login screen closes, onResume sees isRefresh and reloads, picking
                    // up the new TGC.
                    isRefresh = true;
                    Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void clickReply(View view, int position) {
                Intent intent;
                // Set in both branches, so returning from either the reply editor or the login
                // screen reloads the comment list.
                isRefresh = true;
                if (UserCache.UserDataCache != null && UserCache.UserDataCache.size() > 0) {
                    intent = new Intent(NewsDetailActivity.this, EditConmentActivity.class);
                    intent.putExtra("masterId", mConmentList.get(position).getId());
                } else {
                    intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                }
                startActivity(intent);
            }
        });
        tv_join.setOnClickListener(this);
        iv_admire.setOnClickListener(this);
        tv_loadMore.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume because onCreate already requested the data; isRefresh stays
        // true afterwards until a share tap clears it, so each later resume reloads.
        if (isRefresh) {
            isFirst = "1";
            getData();
        }
    }

    /**
     * Wraps the article fragment in a full page, e.g. "<p>Hi</p>" becomes
     * "<html><head>…</head><body><p>Hi</p></body></html>", with the viewport fixed to device
     * width, images stretched to full width and paragraphs given 6px by 12px margins.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>p{margin: 6px 12px;padding:0;} img{max-width: 100%; width:100%; height:auto;} body{margin:0;padding:0} </style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    private void getData() {
        mPresenter.getNewsDetail(getDetailParams());
    }

    /**
     * A guest's map holds only newsId and isFirst; TGC is added from the first cached user entry
     * when one exists.
     */
    private Map<String, String> getDetailParams() {
        Map<String, String> map = new HashMap<>();
        map.put("newsId", newsId);
        map.put("isFirst", isFirst);
        if (UserCache.UserDataCache != null && UserCache.UserDataCache.size() > 0) {
            map.put("TGC", UserCache.UserDataCache.get(0).getData().getTgc());
        }
        return map;
    }

    private void clickZanQuest(CommentBean commentBean, ImageView iv, TextView tv) {
        // Sends the comment id with the TGC, or "" when no user is cached; the result comes back
        // through clickZanSuccess.
        mPresenter.clickCommentZan(commentBean.getId(), UserCache.UserDataCache.size() > 0 ? UserCache.UserDataCache.get(0).getData().getTgc() : "");
    }

    public void getNewsDetailSuccess(NewsDetailResp resp) {
        dismissLoadingDialog();
        parseDataAndUpdateView(resp);
    }

    public void getNewsDetailFail(String msg) {
        dismissLoadingDialog();
        showShortToast(msg);
    }

    public void clickZanSuccess(NormalResp resp) {
        // Toggles the like on the stored position: a liked comment with count "5" becomes "4" and
        // unliked; an unliked one with "5" becomes "6" and liked. The count must parse as an int,
        // or Integer.parseInt throws NumberFormatException.
        CommentBean bean = mConmentList.get(clickCommentZanPosition);
        if (bean.isIsfavoured()) {
            bean.setFavourCount("" + (Integer.parseInt(bean.getFavourCount()) - 1));
        } else {
            bean.setFavourCount("" + (Integer.parseInt(bean.getFavourCount()) + 1));
        }
        // The animation gets the state from before the toggle together with the new count, so it
        // knows which way it is switching.
        CommonUtils.startScaleAnimation(clickIv, bean.isIsfavoured(), clickTvZan,bean.getFavourCount());
        bean.setIsfavoured(!bean.isIsfavoured());
    }

    /**
     * 获取支付订单成功
     */
    public void getNewsAdmireWeChatOrderSuccess(OrderResp resp) {
        dismissLoadingDialog();
        // Pay type 1 and the amount typed in the popup go into static Constant fields before the
        // pay call; et_money still holds the text of the most recently built popup after it is
        // dismissed.
        Constant.WEIWHAT_PAY_TYPE = 1;
        Constant.ADMIRE_PAY_MONRY = et_money.getText().toString();
        WeiChatCustomOrder order = new WeiChatCustomOrder();
        // The response data is turned back into JSON with Gson so the order object can parse its
        // own fields from it.
        order.parseDataFromJsonStr(gson.toJson(resp.getData()));
        PayUtil.startWeiChatPay(this, order);
    }

    /**
     * 获取支付订单成功
     */
    public void getNewsAdmireAlipayOrderSuccess(OrderResp resp) {
        dismissLoadingDialog();
        AlipayOrderInfo orderInfo = new AlipayOrderInfo();
        orderInfo.parseDataFromJsonStr(gson.toJson(resp.getData()));
        // On success, the result screen gets the amount text from the popup; on failure, only a
        // toast is shown.
        PayUtil.startAlipay(this, orderInfo.getAlipayOrderInfo(), new PayUtil.AlipayResultCallback() {
            @Override
            public void paySuccess() {
                Intent intent = new Intent(NewsDetailActivity.this, AdmireNewsResultActivity.class);
                intent.putExtra("admireMoney", et_money.getText().toString());
                startActivity(intent);
            }

            @Override
            public void payFail() {
                showShortToast("支付失败");
            }
        });
    }

    /**
     * 获取支付相关信息失败
     */
    public void getNewsAdmireOrderFail(final String msg) {
        dismissLoadingDialog();
        showShortToast(msg);
    }

    public void joinActivitySuccess(NormalResp resp) {
        dismissLoadingDialog();
        // Disabled and greyed out after success so the user cannot join the same activity twice.
        tv_join.setEnabled(false);
        tv_join.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray_summit));
        showShortToast("参与成功");
    }

    public void joinActivityFail(String msg) {
        dismissLoadingDialog();
        showShortToast(msg);
    }

    public void netError(String msg) {
        dismissLoadingDialog();
        // Reveals the no-network area, whose reload text (tv_loadMore) hides it again and repeats
        // getData.
        rl_noNetwork.setVisibility(View.VISIBLE);
    }

    private void parseDataAndUpdateView(NewsDetailResp resp) {
        // Header, join button, read count and web body are only set on the first load; reloads
        // leave them as they are.
        if (!isRefresh) {
            imageUrl = resp.getData().getNewsInfo().getNewsLogo();
            if (!StringUtil.isEmpty(imageUrl)) {
                Picasso.with(this).load(imageUrl).placeholder(R.mipmap.default_news_detail_image)
                        .error(R.mipmap.default_news_detail_image).into(iv_image);
            } else {
                iv_image.setImageResource(R.mipmap.default_news_detail_image);
            }
            isActivity = resp.getData().getIsActivity();
            canJoinActivity = resp.getData().getIsNewsYet();
            // A getIsNewsYet value of "0" keeps the button active; any other value, including
            // null, disables and greys it. The button is made visible only when getIsActivity is
            // "0", otherwise it keeps its layout visibility.
            if ("0".equals(canJoinActivity)) {
                tv_join.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_tv_tochat));
            } else {
                tv_join.setEnabled(false);
                tv_join.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray_summit));
            }
            if ("0".equals(isActivity)) {
                tv_join.setVisibility(View.VISIBLE);
            }
            title = resp.getData().getNewsInfo().getNewsFirstTitel();
            news_title.setText(title);
            date = resp.getData().getNewsInfo().getNewsDatetime();
            action_time.setText(DateFormatUtils.getYearMonthDate(date));
            readCount = resp.getData().getNewsInfo().getReadCount();
            read_num_activity.setText(readCount + "");
            // The static readCount is assigned directly and then again through the setter with the
            // same value.
            setReadCount(readCount);
            String webData = resp.getData().getNewsInfo().getNewsContent();
            // The body is wrapped in a fixed head so images scale to the screen width and
            // paragraphs get margins. The page is loaded as UTF-8 data with no base URL, taken as
            // it is (a "#" or "%" in the body is not read as URL encoding).
            webview.loadDataWithBaseURL(null, getHtmlData(webData), "text/html", "utf-8", null);
        }
        // Runs on every response, so the comment count stays current after reloads.
        chatCount = resp.getData().getNewsInfo().getChatCount();
        setChatCount(chatCount);
        conment_num_activity.setText(chatCount + "");
        // The badge reads "" for 0 or less, "99+" above 99 (150 shows "99+") and the number itself
        // otherwise (42 shows "42").
        if (chatCount <= 0) {
            tv_all_comment.setText("");
        } else if (chatCount > 99) {
            tv_all_comment.setText("99+");
        } else {
            tv_all_comment.setText(chatCount + "");
        }
        // On a reload the list is emptied first so the server list replaces it rather than being
        // appended; on first load it is appended to the empty list.
        if (isRefresh) {
            mConmentList.clear();
        }
        List<NewsDetailResp.DataBean.CommentsListBean> commentList = resp.getData().getCommentsList();
        for (int i = 0; i < commentList.size(); i++) {
            NewsDetailResp.DataBean.CommentsListBean bean = commentList.get(i);
            // Each server bean is turned into a CommentBean by a Gson round trip; a bean that
            // fails to convert is logged and skipped so the rest still load.
            String dataStr = gson.toJson(bean);
            try {
                CommentBean comment = gson.fromJson(dataStr, CommentBean.class);
                mConmentList.add(comment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_join:
                // Goes to login only when the cache exists and is empty, setting isRefresh so the
                // join state is reloaded on return.
                if (UserCache.UserDataCache != null && UserCache.UserDataCache.size() == 0) {
                    isRefresh = true;
                    Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    joinActivityQuest();
                }
                break;
            case R.id.iv_admire_icon:
                if (UserCache.UserDataCache != null && UserCache.UserDataCache.size() > 0) {
                    showAdmirePopupWindow(iv_admire);
                } else {
                    Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_share_icon:
                // Cleared so that coming back from the share flow does not trigger a reload.
                isRefresh = false;
                shareInfoEntity = new ShareInfoEntity();
                shareInfoEntity.setTitle(title);
                shareInfoEntity.setDesc(title);
                shareInfoEntity.setUrl(URLUtils.SHARE_URL + newsId);
                // Falls back to the fixed share image when the article has no logo URL.
                if (StringUtil.isEmpty(imageUrl)) {
                    shareInfoEntity.setImage(URLUtils.SHARE_IMG_URL);
                } else {
                    shareInfoEntity.setImage(imageUrl);
                }
                // The image is saved first; mShareHandler then receives 0 or 1 and starts the
                // share.
                CommonUtils.saveImageForShare(shareInfoEntity.getImage(), mShareHandler);
                break;
            case R.id.ll_comment:
                // Reading all comments requires login; on return, isRefresh makes onResume reload
                // the list.
                if (UserCache.UserDataCache != null && UserCache.UserDataCache.size() == 0) {
                    Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    isRefresh = true;
                    Intent intent = new Intent(NewsDetailActivity.this, AllConmentListActivity.class);
                    intent.putExtra("courseId", newsId);
                    startActivity(intent);
                }
                break;
            case R.id.rl_send_comment:
                // Writing a comment sends newsId as masterId, whereas replies from the adapter
                // send the comment's own id.
                if (UserCache.UserDataCache != null && UserCache.UserDataCache.size() == 0) {
                    Intent intent = new Intent(NewsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    isRefresh = true;
                    Intent intent = new Intent(NewsDetailActivity.this, EditConmentActivity.class);
                    intent.putExtra("masterId", newsId);
                    startActivity(intent);
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_again_load_layout:
                // Retry from the no-network area: hide it, show the dialog that the callbacks
                // dismiss, and request again.
                rl_noNetwork.setVisibility(View.GONE);
                showLoadingDialog("");
                getData();
                break;
            default:
                break;
        }
    }

    /**
     * Message code 0 shares with true and 1 with false; any other code is ignored.
     */
    public Handler mShareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ShareUtil.share(shareInfoEntity, NewsDetailActivity.this, true);
                    break;
                case 1:
                    ShareUtil.share(shareInfoEntity, NewsDetailActivity.this, false);
                    break;
            }
        }
    };

    private void joinActivityQuest() {
        showLoadingDialog("");
        // The TGC falls back to "" when the cache is empty; the result arrives in
        // joinActivitySuccess or joinActivityFail.
        mPresenter.toJoinActivity(UserCache.UserDataCache.size() > 0 ? UserCache.UserDataCache.get(0).getData().getTgc() : "", newsId);
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this instance, so a newer
        // instance stays reachable.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    /**
     * 显示打赏PopupWindow
     */
    private void showAdmirePopupWindow(View parent) {
        // Builds new popup views on every call. The admire button works in two steps: the first
        // tap checks the amount and swaps the amount section for the pay-method section, and the
        // second tap dismisses the popup and calls pay.
        payActionType = "Alipay";
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        //获取弹出窗口的View
        View view = layoutInflater.inflate(R.layout.admire_popupwindow_layout, null);
        RelativeLayout rl_pop = (RelativeLayout) view.findViewById(R.id.admire_pop);
        final LinearLayout ll_icon_money = (LinearLayout) view.findViewById(R.id.ll_icon_money);
        ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        CircleImageView iv_user = (CircleImageView) view.findViewById(R.id.iv_user_img);
        et_money = (EditText) view.findViewById(R.id.et_admire_money);
        et_money.setFilters(filters);
        TextView tv_random_money = (TextView) view.findViewById(R.id.tv_random_money);
        final LinearLayout ll_pay_action = (LinearLayout) view.findViewById(R.id.ll_pay_action);
        final ImageView iv_check_alipay = (ImageView) view.findViewById(R.id.iv_check_pay);
        final ImageView iv_check_weichat = (ImageView) view.findViewById(R.id.iv_check_weixin);
        final TextView tv_admire = (TextView) view.findViewById(R.id.tv_admire);
        window = new PopupWindow(view);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable with focusable true lets the popup take key input, and
        // INPUT_METHOD_NEEDED with ADJUST_RESIZE lets the soft keyboard open for the amount field.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(parent, Gravity.CENTER, 0, 0);
        window.update();
        // Dims the activity to 0.2 while the popup is shown; the dismiss listener sets it back to
        // 1.
        CommonUtils.setWindow(0.2f, NewsDetailActivity.this);
        // The user's avatar is loaded only when a user is cached and the head URL is non-empty;
        // otherwise the layout's own image stays.
        if (UserCache.UserDataCache.size() > 0 && !StringUtil.isEmpty(UserCache.UserDataCache.get(0).getData().getHead())) {
            Picasso.with(this).load(UserCache.UserDataCache.get(0).getData().getHead())
                    .placeholder(R.mipmap.icon_admire_default).error(R.mipmap.icon_admire_default).into(iv_user);
        }
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        tv_random_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Math.random() * 20 gives a value from 0 up to but not including 20; the ".00"
                // pattern always gives two decimals, e.g. 12.3 gives "12.30" and 0.456 gives
                // ".46", which the prefix turns into "0.46".
                float randomValue = (float) (Math.random() * 20);
                DecimalFormat decimalFormat = new DecimalFormat(".00");// 构造方法的字符格式这里如果小数不足2位,会以0补足
                String moneyText = decimalFormat.format(randomValue);
                if (moneyText.startsWith(".")) {
                    moneyText = "0" + moneyText;
                }
                et_money.setText(moneyText);
            }
        });
        iv_check_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes the icons only when the choice actually changes; tapping the selected
                // method does nothing.
                if (!payActionType.equals("Alipay")) {
                    payActionType = "Alipay";
                    iv_check_alipay.setImageResource(R.mipmap.icon_check_true);
                    iv_check_weichat.setImageResource(R.mipmap.icon_default_check);
                }
            }
        });
        iv_check_weichat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!payActionType.equals("WEIXIN")) {
                    payActionType = "WEIXIN";
                    iv_check_alipay.setImageResource(R.mipmap.icon_default_check);
                    iv_check_weichat.setImageResource(R.mipmap.icon_check_true);
                }
            }
        });
        tv_admire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty amount or one below 0.01 shows a toast and stays on step one; a valid
                // amount hides the keyboard and shows the pay-method choice.
                if (ll_icon_money.getVisibility() == View.VISIBLE) {
                    if (StringUtil.isEmpty(et_money.getText().toString())) {
                        ToastUtils.showToast("请输入打赏金额");
                    } else if (Float.parseFloat(et_money.getText().toString()) < Float.parseFloat("0.01")) {
                        ToastUtils.showToast("打赏金额不能少于0.01元");
                    } else {
                        //隐藏软键盘
                        CommonUtils.hideSoft(NewsDetailActivity.this);
                        ll_icon_money.setVisibility(View.GONE);
                        ll_pay_action.setVisibility(View.VISIBLE);
                        tv_admire.setText("确认");
                    }
                } else {
                    showLoadingDialog("");
                    window.dismiss();
                    // Uses the pay method chosen in the popup and the amount text as typed.
                    pay(payActionType, et_money.getText().toString());
                }

            }
        });
        //popWindow消失监听方法
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Drops the reference and restores full brightness however the popup closes.
                window = null;
                CommonUtils.setWindow(1f, NewsDetailActivity.this);
            }
        });
        rl_pop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A press anywhere on the popup root hides the keyboard; returning true consumes
                // the touch.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    CommonUtils.hideSoft(NewsDetailActivity.this);
                }
                return true;
            }
        });
    }

    /**
     * Sends the TGC (or "" when no user is cached), the amount string, newsId and the pay type;
     * the presenter answers through the WeChat or Alipay success method or getNewsAdmireOrderFail.
     */
    private void pay(String payType, String admireMoney) {
        showLoadingDialog("");
        mPresenter.getAdmireInfoData(UserCache.UserDataCache.size() > 0 ?
                UserCache.UserDataCache.get(0).getData().getTgc() : "", admireMoney, newsId, payType);
    }
}

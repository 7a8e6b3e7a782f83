/*
 * Shows the detail screen for one brand or project, with its comments, likes, sharing and a
 * tipping popup. onCreate reads the name and id from the launching Intent and asks
 * BrandDetailPresenter for the detail. The results come back through the public methods success
 * and error. success fills the header, the HTML body and the labelled fields unless isRefresh is
 * set, and on every call it rebuilds the comment list and the counts. Like, reply, comment and tip
 * actions need a login first and otherwise open LoginActivity. Tipping takes two steps in a popup
 * (amount, then payment method) and ends in the presenter's order callbacks, which start WeChat or
 * Alipay payment.
 */
package com.valrenix.wanshanghui.ui.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.alipay.AlipayOrderInfo;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.home.beans.BrandDetailResp;
import com.valrenix.wanshanghui.ui.home.beans.OrderResp;
import com.valrenix.wanshanghui.ui.home.presenter.BrandDetailPresenter;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.ui.personal.activity.AllConmentListActivity;
import com.valrenix.wanshanghui.ui.personal.activity.EditConmentActivity;
import com.valrenix.wanshanghui.ui.personal.adapter.CommentAdapter;
import com.valrenix.wanshanghui.ui.personal.beans.CommentBean;
import com.valrenix.wanshanghui.ui.personal.beans.NormalResp;
import com.valrenix.wanshanghui.ui.personal.beans.ShareInfoEntity;
import com.valrenix.wanshanghui.utils.CashierInputFilter;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.Constant;
import com.valrenix.wanshanghui.utils.PayUtil;
import com.valrenix.wanshanghui.utils.ShareUtil;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.ToastUtils;
import com.valrenix.wanshanghui.utils.URLUtils;
import com.valrenix.wanshanghui.utils.UserCache;
import com.valrenix.wanshanghui.utils.widget.CustomWebView;
import com.valrenix.wanshanghui.utils.widget.ListViewForScrollView;
import com.valrenix.wanshanghui.utils.widget.MyWebViewClient;
import com.valrenix.wanshanghui.wxapi.WeiChatCustomOrder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BrandDetailActivity extends BaseActivity implements View.OnClickListener {
        /**
         * Intent extra keys that the caller must supply; onCreate reads both.
         */
        public static  final String  BRAND_NAME = "brand_name";
        public static  final String  BRAND_ID = "brand_id";
    /**
     * Used for both comment-editor launches. A RESULT_OK reply under this code makes
     * onActivityResult fetch the detail again.
     */
    private static final int REQUEST_CODE = 17;

    private TextView measureTxt;
    private TextView regionTxt;
    private TextView propertyTxt;
    private TextView companyTxt;
    private TextView dutiesTxt;
    private TextView contactsTxt;
    private TextView telephoneTxt;
    private TextView emailTxt;
    private TextView recommendReasonTxt;
    private TextView projectVolume;
    private TextView projectAddress;

    private BrandDetailPresenter presenter;
    private ImageView logoBannerIv;
    private CircleImageView logoRoundIv;
    private TextView nameTxt;
    private CustomWebView webview;
    private PopupWindow window;
    private TextView tv_all_comment;
    /**
     * Both defaults are replaced in onCreate, with null when the Intent lacks the extra, since
     * getStringExtra returns null for a missing key.
     */
    private String name = "";
    private String id = "";
    private EditText et_money;
    private String isFirst = "0";
    private List<CommentBean> mData = new ArrayList<>();

    private LinearLayout backLayout;
    private RelativeLayout commentRLayout;
    private ImageView iv_admire_icon;
    private LinearLayout ll_comment;
    private ImageView iv_share_icon;
    private CommentAdapter mCommentAdapter;
    private ListViewForScrollView lv_comment;
    private String imageUrl = "";
    /**
     * Either "Alipay" or "WEIXIN". It is reset to "Alipay" each time the tip popup opens and is
     * passed to pay on the confirm tap.
     */
    private String payActionType;
    /**
     * Position of the comment whose like button was tapped last, along with its icon and count
     * views. clickZanSuccess reads these because it gets no row information of its own.
     */
    private int clickCommentZanPosition = 0;
    private ImageView clickIv;
    private TextView clickTvZan;
    /**
     * When true, success skips rebuilding the header and detail fields and only refreshes the
     * comments and counts. It is set before opening the reply editor or the full comment list, and
     * cleared when sharing.
     */
    private boolean isRefresh;
    private String title;
    public static BrandDetailActivity mInstance;
    /**
     * Static, so the value is shared by every instance. It stays -1 until a detail response
     * arrives.
     */
    private static int chatCount = -1;
    private boolean isRefrsh;
    private static int readCount = -1;
    /**
     * Applied to the tip amount field each time the popup is built.
     */
    private InputFilter[] filters = {new CashierInputFilter()};
    @Override
    protected int getContentViewId() {
        return R.layout.activity_brand_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen draws its own back button (backLayout), so the base toolbar is hidden.
        showToolBar(View.GONE);
        // A static reference to the newest instance, replaced every time one is created and
        // cleared when that instance is destroyed.
        mInstance = this;
        presenter = new BrandDetailPresenter(this);
        name = getIntent().getStringExtra(BRAND_NAME);
        id = getIntent().getStringExtra(BRAND_ID);
        // Order matters: initView creates mCommentAdapter, and initItemClick then registers
        // callbacks on it, so swapping the two calls would dereference a null adapter.
        initView();
        initItemClick();
        initData();
    }

    private void initData() {
        // The dialog stays up until success or error dismisses it.
        showLoadingDialog("");
        presenter.doDetail(id);
    }

    private void initView() {
        measureTxt = (TextView) findViewById(R.id.measureTxt);
        regionTxt = (TextView) findViewById(R.id.regionTxt);
        propertyTxt = (TextView) findViewById(R.id.propertyTxt);
        companyTxt = (TextView) findViewById(R.id.companyTxt);
        dutiesTxt = (TextView) findViewById(R.id.dutiesTxt);
        contactsTxt = (TextView) findViewById(R.id.contactsTxt);
        telephoneTxt = (TextView) findViewById(R.id.telephoneTxt);
        emailTxt = (TextView) findViewById(R.id.emailTxt);
        recommendReasonTxt = (TextView) findViewById(R.id.recommendReasonTxt);
        projectVolume = (TextView) findViewById(R.id.projectVolumeTxt);
        projectAddress = (TextView) findViewById(R.id.projectAddressTxt);

        logoBannerIv = (ImageView) findViewById(R.id.logoBannerIv);
        logoRoundIv = (CircleImageView) findViewById(R.id.logoRoundIv);
        nameTxt = (TextView) findViewById(R.id.nameTxt);
        webview = (CustomWebView) findViewById(R.id.webview);
        tv_all_comment = (TextView) findViewById(R.id.tv_all_comment);

        backLayout = (LinearLayout) findViewById(R.id.backLayout);
        commentRLayout = (RelativeLayout) findViewById(R.id.commentRLayout);
        iv_admire_icon = (ImageView) findViewById(R.id.iv_admire_icon);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        iv_share_icon = (ImageView) findViewById(R.id.iv_share_icon);
        lv_comment = (ListViewForScrollView) findViewById(R.id.listView_comment);
        // A divider height of zero removes the separator lines between comment rows.
        lv_comment.setDividerHeight(0);
        // mData is handed to the adapter. success later clears and refills this same list and then
        // calls notifyDataSetChanged.
        mCommentAdapter = new CommentAdapter(this, mData, false);
        mCommentAdapter.setIsVideoComment(false);
        lv_comment.setAdapter(mCommentAdapter);

        // Every click listener here is the activity itself, and onClick dispatches on the view id.
        commentRLayout.setOnClickListener(this);
        ll_comment.setOnClickListener(this);
        iv_admire_icon.setOnClickListener(this);
        iv_share_icon.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        initWebView();
    }

    /**
     * Failure path for the detail request: it closes the loading dialog and shows the message.
     */
    public void error(String msg) {
        dismissLoadingDialog();
        showShortToast(msg);
    }

    /**
     * Static accessors over counts stored by the latest success. They return -1 if no detail has
     * loaded in this process yet.
     */
    public static int getChatCount() {
        return chatCount;
    }

    public static void setChatCount(int chatCount) {
        BrandDetailActivity.chatCount = chatCount;
    }

    public static int getReadCount() {
        return readCount;
    }

    public static void setReadCount(int readCount) {
        BrandDetailActivity.readCount = readCount;
    }


    /**
     * Handles a detail response. The header branch runs only when isRefresh is false, and the
     * comment part below runs every time.
     */
    public void success(BrandDetailResp resp) {
        dismissLoadingDialog();
        if(!isRefresh){
            BrandDetailResp.DataBean.CoverInfoBean bean = resp.getData().getCoverInfo();
            // An empty URL skips loading and leaves whatever the layout shows; a failed load shows
            // the default detail image.
            if(!"".equals(bean.getCoverPicture())){
                Picasso.with(mContext).load(bean.getCoverPicture()).error(R.mipmap.default_news_detail_image).into(logoBannerIv);
            }

            if(!"".equals(bean.getCoverLogo())){
                Picasso.with(mContext).load(bean.getCoverLogo()).error(R.mipmap.default_news_detail_image).into(logoRoundIv);
            }

            nameTxt.setText(name);
            String html = getHtmlData(bean.getCoverContent());
            // The body goes in as UTF-8 HTML so Chinese text shows correctly, taken as it is (a
            // "#" or "%" in it is not read as URL encoding).
            webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            // These three fields use StringUtil.isEmpty and only ever make their view visible;
            // nothing in this method hides them again.
            if(!StringUtil.isEmpty(bean.getCoverSummary())) {
                recommendReasonTxt.setVisibility(View.VISIBLE);
                recommendReasonTxt.setText("推荐原因："+bean.getCoverSummary());
            }
            if(!StringUtil.isEmpty(bean.getVolume())) {
                projectVolume.setVisibility(View.VISIBLE);
                projectVolume.setText("项目体量："+bean.getVolume());
            }
            if(!StringUtil.isEmpty(bean.getAddress())) {
                projectAddress.setVisibility(View.VISIBLE);
                projectAddress.setText("项目地址："+bean.getAddress());
            }

            // The "".equals call comes first, so a null value does not throw and falls through to
            // the null test. Either case hides the row; otherwise the row shows a Chinese label
            // plus the value, for example "联系人：" followed by the contact name.
            if("".equals(bean.getMeasure())||bean.getMeasure()==null){
                measureTxt.setVisibility(View.GONE);
            }else {
                measureTxt.setVisibility(View.VISIBLE);
                measureTxt.setText("拓展面积需求："+bean.getMeasure());
            }
            if("".equals(bean.getContacts())||bean.getContacts()==null){
                contactsTxt.setVisibility(View.GONE);
            }else {
                contactsTxt.setVisibility(View.VISIBLE);
                contactsTxt.setText("联系人："+bean.getContacts());
            }

            if("".equals(bean.getRegion())||bean.getRegion()==null){
                regionTxt.setVisibility(View.GONE);
            }else {
                regionTxt.setVisibility(View.VISIBLE);
                regionTxt.setText("意向拓展区域："+bean.getRegion());
            }
            if("".equals(bean.getProperty())||bean.getProperty()==null){
                propertyTxt.setVisibility(View.GONE);
            }else {
                propertyTxt.setVisibility(View.VISIBLE);
                propertyTxt.setText("需求物业条件："+bean.getProperty());
            }
            if("".equals(bean.getCompany())||bean.getCompany()==null){
                companyTxt.setVisibility(View.GONE);
            }else {
                companyTxt.setVisibility(View.VISIBLE);
                companyTxt.setText("公司："+bean.getCompany());
            }
            if("".equals(bean.getDuties())||bean.getDuties()==null){
                dutiesTxt.setVisibility(View.GONE);
            }else {
                dutiesTxt.setVisibility(View.VISIBLE);
                dutiesTxt.setText("职位："+bean.getDuties());
            }
            if("".equals(bean.getTelephone())||bean.getTelephone()==null){
                telephoneTxt.setVisibility(View.GONE);
            }else {
                telephoneTxt.setVisibility(View.VISIBLE);
                telephoneTxt.setText("联系电话："+bean.getTelephone());
            }
            if("".equals(bean.getEmail())||bean.getEmail()==null){
                emailTxt.setVisibility(View.GONE);
            }else {
                emailTxt.setVisibility(View.VISIBLE);
                emailTxt.setText("电子邮箱："+bean.getEmail());
            }
        }

        // Runs on refreshes too, so a comment posted from the editor shows up after the reload in
        // onActivityResult.
        mData.clear();
        Gson gson = new Gson();
        // The static field is assigned directly and then assigned the same value again through its
        // setter.
        chatCount = resp.getData().getCoverInfo().getChatCount();
        setChatCount(chatCount);
        readCount = resp.getData().getCoverInfo().getReadCount();
        setReadCount(readCount);
        // A count of zero leaves the text view as it was.
        if (chatCount != 0) {
            tv_all_comment.setText(chatCount + "");
        }
        // Kept for sharing: title becomes both the share title and the description, and the logo
        // becomes the share image.
        title = resp.getData().getCoverInfo().getCoverFirstTitel();
        imageUrl = resp.getData().getCoverInfo().getCoverLogo();
        List<BrandDetailResp.DataBean.CommentsListBean> commentList = resp.getData().getCommentsList();
        // Each comment is turned into JSON and read back as a CommentBean, which copies fields
        // whose JSON names match. A comment that fails to parse is printed and skipped, and the
        // rest are still added.
        for (int i = 0; i < commentList.size(); i++) {
            BrandDetailResp.DataBean.CommentsListBean bean = commentList.get(i);
            String dataStr = gson.toJson(bean);
            CommentBean comment = null;
            try {
                comment = gson.fromJson(dataStr, CommentBean.class);
                mData.add(comment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mCommentAdapter.notifyDataSetChanged();


    }

    private void initItemClick() {

        // Callbacks fired by the adapter's row buttons, carrying the tapped row position.
        mCommentAdapter.setmClickZanCallBack(new CommentAdapter.clickZanCallBack() {
            @Override
            public void clickZan(TextView tv, ImageView iv, int position) {
                // An empty stored token means nobody is logged in, and the user is sent to the
                // login screen instead.
                String tgc = new TgcPref(mContext).getStringValue("user_tgc");
                if (!tgc.equals("")) {
                    // Saved here so clickZanSuccess can update the same row and animate the same
                    // views when the reply arrives.
                    clickCommentZanPosition = position;
                    clickTvZan = tv;
                    clickIv = iv;
                    clickZanQuest(mData.get(position), iv, tv);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void clickReply(View view, int position) {
                // Set before launching so the reload triggered by the editor's result refreshes
                // only the comments.
                isRefresh = true;
                Intent intent;
                // The login test here looks at the cached user list, whereas the other handlers
                // look at the stored token.
                if (UserCache.UserDataCache != null && UserCache.UserDataCache.size() > 0) {
                    intent = new Intent(mContext, EditConmentActivity.class);
                    // The reply targets the comment's own id, whereas commentRLayout passes the
                    // brand id for a top-level comment.
                    intent.putExtra("masterId", mData.get(position).getId());
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                }
                // The login screen is also launched for a result, but only a RESULT_OK under
                // REQUEST_CODE triggers a reload.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    private void clickZanQuest(CommentBean commentBean, ImageView iv, TextView tv) {

        // Sends the comment id and the current token; the outcome is handled in clickZanSuccess.
        presenter.clickCommentZan(commentBean.getId(), new TgcPref(mContext).getStringValue("user_tgc"));
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // The page is loaded with MyWebViewClient and a plain WebChromeClient.
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new WebChromeClient());
    }

    /**
     * 将正文包装成完整的html页面
     */
    private String getHtmlData(String bodyHTML) {
        // The viewport locks the width to the device and disables zooming. Images are stretched to
        // the full width with their height kept in proportion, and paragraphs get small margins.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>p{margin: 6px 12px;padding:0;} img{max-width: 100%; width:100%; height:auto;} body{margin:0;padding:0} </style></head>";
        // For example, a body of "<p>hi</p>" becomes
        // "<html><head>…</head><body><p>hi</p></body></html>".
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                // The activity is also removed from the application's own list of activities as
                // well as being finished.
                finish();
                WSHuiApplication.getInstance().deleteActivity(this);
                break;
            case R.id.iv_admire_icon:
                if (!new TgcPref(mContext).getStringValue("user_tgc").equals("")) {
                    showAdmirePopupWindow(iv_admire_icon);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_share_icon:
                // Sharing clears isRefresh, so the next detail reload repaints the header as well.
                isRefresh = false;
                shareInfoEntity = new ShareInfoEntity();
                shareInfoEntity.setTitle(title);
                shareInfoEntity.setDesc(title);
                // The share link is the fixed share URL with the brand id appended; a missing logo
                // falls back to the default share image.
                shareInfoEntity.setUrl(URLUtils.SHARE_COMMAND_URL + id);
                if (StringUtil.isEmpty(imageUrl)) {
                    shareInfoEntity.setImage(URLUtils.SHARE_IMG_URL);
                } else {
                    shareInfoEntity.setImage(imageUrl);
                }
                // The share does not start here: the image is saved first, and the helper then
                // posts a message to mShareHandler, which makes the actual share call.
                CommonUtils.saveImageForShare(shareInfoEntity.getImage(), mShareHandler);
                break;
            case R.id.ll_comment:
                if (!new TgcPref(mContext).getStringValue("user_tgc").equals("")) {
                    isRefresh = true;
                    // The comment list receives the brand id under the key "courseId".
                    Intent intent = new Intent(this, AllConmentListActivity.class);
                    intent.putExtra("courseId", id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.commentRLayout:
                if (!new TgcPref(mContext).getStringValue("user_tgc").equals("")) {
                    Intent intent = new Intent(this, EditConmentActivity.class);
                    // Posting a top-level comment sends the brand id as masterId, and a successful
                    // post reloads through onActivityResult.
                    intent.putExtra("masterId", id);
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored. super is still called for every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    presenter.doDetail(id);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only if it still points here, so destroying an older instance
        // does not wipe out a newer one.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    /**
     * Flips the like state of the saved row locally after the server accepts the like. For
     * example, a count of "5" with isfavoured false becomes "6", the animation runs with false,
     * and the flag then becomes true. A non-numeric count throws NumberFormatException.
     */
    public void clickZanSuccess(NormalResp resp) {
        CommentBean bean = mData.get(clickCommentZanPosition);
        if (bean.isIsfavoured()) {
            bean.setFavourCount(Integer.parseInt(bean.getFavourCount()) - 1 + "");
        } else {
            bean.setFavourCount(Integer.parseInt(bean.getFavourCount()) + 1 + "");
        }
        // The animation receives the state from before the flip, which is why the toggle comes
        // after it.
        CommonUtils.startScaleAnimation(clickIv, bean.isIsfavoured(), clickTvZan, bean.getFavourCount());
        bean.setIsfavoured(!bean.isIsfavoured());
    }

    private ShareInfoEntity shareInfoEntity;
    /**
     * Created while the activity is constructed, so it is bound to that thread's Looper. Message 0
     * calls ShareUtil.share with true and message 1 calls it with false.
     */
    public Handler mShareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ShareUtil.share(shareInfoEntity, mContext, true);
                    break;
                case 1:
                    ShareUtil.share(shareInfoEntity, mContext, false);
                    break;
            }
        }
    };

    private void showAdmirePopupWindow(View parent) {
        // Each opening builds a fresh popup, with the payment choice reset to Alipay and et_money
        // pointing at the new field.
        payActionType = "Alipay";
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.admire_popupwindow_layout, null);
        RelativeLayout rl_pop = (RelativeLayout) view.findViewById(R.id.admire_pop);
        LinearLayout ll_icon_money = (LinearLayout) view.findViewById(R.id.ll_icon_money);
        ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        CircleImageView iv_user = (CircleImageView) view.findViewById(R.id.iv_user_img);
        et_money = (EditText) view.findViewById(R.id.et_admire_money);
        et_money.setFilters(filters);
        TextView tv_random_money = (TextView) view.findViewById(R.id.tv_random_money);
        LinearLayout ll_pay_action = (LinearLayout) view.findViewById(R.id.ll_pay_action);
        ImageView iv_check_alipay = (ImageView) view.findViewById(R.id.iv_check_pay);
        final ImageView iv_check_weichat = (ImageView) view.findViewById(R.id.iv_check_weixin);
        final TextView tv_admire = (TextView) view.findViewById(R.id.tv_admire);

        //打赏弹框
        window = new PopupWindow(view);
        window.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        window.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // The popup resizes for the soft keyboard so the amount field stays visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);

        window.showAtLocation(parent, Gravity.CENTER, 0, 0);
        window.update();
        // setWindow is called with 0.2f while the popup is showing, and the dismiss listener below
        // calls it again with 1f.
        CommonUtils.setWindow(0.2f, this);
        // The user's avatar is loaded only when a cached user with a non-empty head URL exists;
        // otherwise the default image stays.
        if (UserCache.UserDataCache.size() > 0 && !StringUtil.isEmpty(UserCache.UserDataCache.get(0).getData().getHead())) {
            Picasso.with(this).load(UserCache.UserDataCache.get(0).getData().getHead()).placeholder(R.mipmap.icon_admire_default).error(R.mipmap.icon_admire_default).into(iv_user);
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
                // Picks a random amount in [0, 20). The ".00" pattern requires no integer digits,
                // so 0.5 formats as ".50", and the check below turns it into "0.50"; 7.256 formats
                // as "7.26".
                float random = (float) (Math.random() * 20);
                DecimalFormat fnum = new DecimalFormat(".00");
                String moneyText = fnum.format(random);
                if(moneyText.startsWith(".")){
                    moneyText="0"+moneyText;
                }
                et_money.setText(moneyText);
            }
        });

        iv_check_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Alipay and WeChat icons act as a radio pair: picking one marks it checked
                // and clears the other, and tapping the choice already made does nothing.
                if (!payActionType.equals("Alipay")) {
                    payActionType = "Alipay";
                    iv_check_alipay.setImageResource(R.mipmap.icon_check_true);
                    iv_check_weichat.setImageResource(R.mipmap.icon_default_check);
                }
            }
        });

        iv_check_weichat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!payActionType.equals("WEIXIN")){
                    payActionType="WEIXIN";
                    iv_check_alipay.setImageResource(R.mipmap.icon_default_check);
                    iv_check_weichat.setImageResource(R.mipmap.icon_check_true);
                }
            }
        });

        tv_admire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two-step button. While the amount panel is visible, it checks that the amount is
                // present and at least 0.01, then hides the keyboard, swaps to the payment-method
                // panel and changes the label to "确认". The next tap places the order.
                if (ll_icon_money.getVisibility() == View.VISIBLE) {
                    if (StringUtil.isEmpty(et_money.getText().toString())) {
                        ToastUtils.showToast("请输入打赏金额");
                        return;
                    }
                    float v = Float.parseFloat(et_money.getText().toString());
                    if (Float.parseFloat(et_money.getText().toString()) < Float.parseFloat("0.01")) {
                        ToastUtils.showToast("打赏金额不能少于0.01元");
                    } else {
                        CommonUtils.hideSoft(BrandDetailActivity.this);
                        ll_icon_money.setVisibility(View.GONE);
                        ll_pay_action.setVisibility(View.VISIBLE);
                        tv_admire.setText("确认");
                    }
                } else {
                    // pay also shows the loading dialog, and both the success and failure
                    // callbacks dismiss it.
                    showLoadingDialog("");
                    pay(payActionType, et_money.getText().toString());
                }
            }
        });

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The reference is dropped and the dimming is undone however the popup closes,
                // whether through the cancel icon or the back key.
                window = null;
                CommonUtils.setWindow(1f, BrandDetailActivity.this);
            }
        });
        // Consumes every touch on the popup body and hides the keyboard on press.
        rl_pop.setOnTouchListener(new View.OnTouchListener() {//按下时隐藏软键盘
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    CommonUtils.hideSoft(BrandDetailActivity.this);
                }
                return true;
            }
        });
    }

    /**
     * The order request sends the cached user's token (or "" if there is none), the amount text as
     * typed, the brand id and the payment type. Results arrive in the three getNewsAdmire
     * callbacks below.
     */
    private void pay(String payType, String admireMoney) {
        showLoadingDialog("");
        presenter.getAdmireInfoData(UserCache.UserDataCache.size() > 0 ? UserCache.UserDataCache.get(0).getData().getTgc() : "", admireMoney,
                id, payType);
    }

    /**
     * Failure path for placing the tip order.
     */
    public void getNewsAdmireOrderFail(String msg) {
        dismissLoadingDialog();
        showShortToast(msg);
    }

    /**
     * Unlike the Alipay path, which reads the amount in its own callback, this path gives PayUtil
     * no callback. Instead a pay type of 1 and the amount text are left in static Constant fields.
     */
    public void getNewsAdmireWeChatOrderSuccess(OrderResp resp) {
        dismissLoadingDialog();
        Constant.WEIWHAT_PAY_TYPE = 1;
        Constant.ADMIRE_PAY_MONRY = et_money.getText().toString();
        WeiChatCustomOrder order = new WeiChatCustomOrder();
        // The order payload is turned back into JSON so the order object can parse the fields it
        // needs.
        order.parseDataFromJsonStr(new Gson().toJson(resp.getData()));
        PayUtil.startWeiChatPay(this, order);
    }

    public void getNewsAdmireAlipayOrderSuccess(OrderResp resp) {
        dismissLoadingDialog();
        AlipayOrderInfo orderInfo = new AlipayOrderInfo();
        orderInfo.parseDataFromJsonStr(new Gson().toJson(resp.getData()));

        // A successful payment opens the result screen with the amount still in the field; a
        // failure only shows a toast and leaves the popup as it is.
        PayUtil.startAlipay(this, orderInfo.getAlipayOrderInfo(), new PayUtil.AlipayResultCallback() {
            @Override
            public void paySuccess() {
                Intent intent = new Intent(mContext, AdmireNewsResultActivity.class);
                intent.putExtra("admireMoney",et_money.getText().toString());
                startActivity(intent);
            }

            @Override
            public void payFail() {
                showShortToast("支付失败");
            }
        });
    }


}

/*
 * Runs the membership purchase for one level. onCreate keeps the level, initView wires every
 * tappable view to onClick, and initData fills in the name, the fee and the agreement page.
 * onClick only flips isAgreed or payActionType and redraws. pay() then either hands the level to
 * the evidence upload screen or asks the presenter for an order. The answer arrives in
 * getWeiChatPayOrderInfoSuccess, getAliPayOrderInfoSuccess or getPayOrderInfoFail. The static
 * mInstance is set on create and cleared on destroy.
 */
package com.valrenix.wanshanghui.ui.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.alipay.AlipayOrderInfo;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.home.beans.AssociatorListResp;
import com.valrenix.wanshanghui.ui.home.beans.OrderResp;
import com.valrenix.wanshanghui.ui.home.presenter.GetPayOrderPresenter;
import com.valrenix.wanshanghui.utils.Constant;
import com.valrenix.wanshanghui.utils.PayUtil;
import com.valrenix.wanshanghui.utils.URLUtils;
import com.valrenix.wanshanghui.utils.UserCache;
import com.valrenix.wanshanghui.utils.widget.CustomWebView;
import com.valrenix.wanshanghui.utils.widget.MyWebViewClient;
import com.valrenix.wanshanghui.wxapi.WeiChatCustomOrder;

/**
 * 会员协议与支付: for the member level in the "VIP" extra (AssociatorListResp.DataBean) it shows
 * the level's agreement (h5 page URLUtils.VIP_AGREEMENT + level id) and the annual fee, and once
 * the agreement is accepted pays it: by Alipay or WeChat (an order from GetPayOrderPresenter), or
 * offline, by bank transfer, through UploadEvidenceActivity. Alipay's answer opens ResultActivity
 * as a payment result (fromType 1); the uploaded evidence opens it as a submission (fromType 0).
 * mInstance lets a successful ResultActivity close this screen too.
 */
public class AgreementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the level, used both to read it here and to pass it on to
     * UploadEvidenceActivity.
     */
    public static final String EXTRA_VIP = "VIP";
    /**
     * The three pay choices; the chosen string is passed as it is to the presenter's order
     * request.
     */
    public static final String PAY_ALIPAY = "Alipay";
    public static final String PAY_WEIXIN = "WEIXIN";
    public static final String PAY_OFFLINE = "OFFLINE";
    /**
     * Constant.WEIWHAT_PAY_TYPE while a membership fee is paid by WeChat (1 is a tip).
     */
    public static final int WEIXIN_PAY_TYPE_VIP = 2;

    /**
     * The live agreement screen, or null.
     */
    public static AgreementActivity mInstance;

    /**
     * Created in onCreate and unsubscribed in onDestroy.
     */
    private GetPayOrderPresenter mPresenter;
    private AssociatorListResp.DataBean vipData;

    private CustomWebView mWebView;
    private LinearLayout ll_agree;
    private ImageView iv_agree_check;
    private TextView tv_level_name;
    private TextView tv_money;
    private LinearLayout ll_pay_alipay, ll_pay_weixin, ll_pay_offline;
    private ImageView iv_check_alipay, iv_check_weixin, iv_check_offline;
    private TextView tv_pay;

    /**
     * Starts false, so pay() refuses until ll_agree has been tapped an odd number of times.
     */
    private boolean isAgreed = false;
    /**
     * Alipay is preselected, and updatePayType draws its check when the screen starts.
     */
    private String payActionType = PAY_ALIPAY;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        mPresenter = new GetPayOrderPresenter(this);
        // Without the extra an empty DataBean is used so the getters below never run on null; its
        // null fields show as empty text and are passed on as null.
        vipData = (AssociatorListResp.DataBean) getIntent().getSerializableExtra(EXTRA_VIP);
        if (vipData == null) {
            vipData = new AssociatorListResp.DataBean();
        }
        setLeftImgBg(R.mipmap.iv_back_red);
        setTitleTxt("会员协议");
        initView();
        initData();
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        mWebView = (CustomWebView) findViewById(R.id.webview_agreement);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        ll_agree = (LinearLayout) findViewById(R.id.ll_agree);
        iv_agree_check = (ImageView) findViewById(R.id.iv_agree_check);
        tv_level_name = (TextView) findViewById(R.id.tv_agreement_level);
        tv_money = (TextView) findViewById(R.id.tv_agreement_money);
        ll_pay_alipay = (LinearLayout) findViewById(R.id.ll_pay_alipay);
        ll_pay_weixin = (LinearLayout) findViewById(R.id.ll_pay_weixin);
        ll_pay_offline = (LinearLayout) findViewById(R.id.ll_pay_offline);
        iv_check_alipay = (ImageView) findViewById(R.id.iv_check_alipay);
        iv_check_weixin = (ImageView) findViewById(R.id.iv_check_weixin);
        iv_check_offline = (ImageView) findViewById(R.id.iv_check_offline);
        tv_pay = (TextView) findViewById(R.id.tv_agreement_pay);

        ll_agree.setOnClickListener(this);
        ll_pay_alipay.setOnClickListener(this);
        ll_pay_weixin.setOnClickListener(this);
        ll_pay_offline.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        // Drawn once here so the icons and the pay button match the starting state before any tap.
        updateAgree();
        updatePayType();
    }

    private void initData() {
        tv_level_name.setText(vipData.getLevelName() == null ? "" : vipData.getLevelName());
        // A null fee shows just "¥ "; a fee of "1000" shows "¥ 1000".
        tv_money.setText("¥ " + (vipData.getAnnualFee() == null ? "" : vipData.getAnnualFee()));
        // The level id is appended straight to the agreement address, for example VIP_AGREEMENT +
        // "3"; a null id loads the bare address.
        mWebView.loadUrl(URLUtils.VIP_AGREEMENT + (vipData.getId() == null ? "" : vipData.getId()));
    }

    private void updateAgree() {
        iv_agree_check.setImageResource(isAgreed ? R.mipmap.icon_check_true : R.mipmap.icon_default_check);
        // Only the colour changes; the button stays clickable, and pay() itself checks isAgreed.
        tv_pay.setBackgroundResource(isAgreed ? R.drawable.bg_red_submit : R.drawable.bg_gray_summit);
    }

    private void updatePayType() {
        iv_check_alipay.setImageResource(PAY_ALIPAY.equals(payActionType) ? R.mipmap.icon_check_true : R.mipmap.icon_default_check);
        iv_check_weixin.setImageResource(PAY_WEIXIN.equals(payActionType) ? R.mipmap.icon_check_true : R.mipmap.icon_default_check);
        iv_check_offline.setImageResource(PAY_OFFLINE.equals(payActionType) ? R.mipmap.icon_check_true : R.mipmap.icon_default_check);
        tv_pay.setText(PAY_OFFLINE.equals(payActionType) ? "去上传凭证" : "确认支付");
    }

    private String getTgc() {
        // The first cached user's tgc, or an empty string when the cache holds no user.
        return UserCache.UserDataCache.size() > 0 ? UserCache.UserDataCache.get(0).getData().getTgc() : "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_agree:
                // Each tap toggles, so a second tap withdraws the agreement.
                isAgreed = !isAgreed;
                updateAgree();
                break;
            case R.id.ll_pay_alipay:
                payActionType = PAY_ALIPAY;
                updatePayType();
                break;
            case R.id.ll_pay_weixin:
                payActionType = PAY_WEIXIN;
                updatePayType();
                break;
            case R.id.ll_pay_offline:
                payActionType = PAY_OFFLINE;
                updatePayType();
                break;
            case R.id.tv_agreement_pay:
                pay();
                break;
            default:
                break;
        }
    }

    private void pay() {
        if (!isAgreed) {
            showShortToast("请先阅读并同意会员协议");
            return;
        }
        // Offline payment creates no order here: the level goes on to UploadEvidenceActivity and
        // no loading dialog is shown.
        if (PAY_OFFLINE.equals(payActionType)) {
            Intent intent = new Intent(this, UploadEvidenceActivity.class);
            intent.putExtra(EXTRA_VIP, vipData);
            startActivity(intent);
            return;
        }
        // Each of the three presenter callbacks below dismisses this dialog.
        showLoadingDialog("");
        mPresenter.getOrderInfo(getTgc(), vipData.getId(), vipData.getAnnualFee(), payActionType);
    }

    /**
     * 微信支付订单创建成功: WeChat answers elsewhere, so the level name and the kind of payment are
     * left where the WeChat result reads them.
     */
    public void getWeiChatPayOrderInfoSuccess(OrderResp resp) {
        dismissLoadingDialog();
        // Set before the payment starts, so the value is already in place when the WeChat result
        // reads it.
        Constant.WEIWHAT_PAY_TYPE = WEIXIN_PAY_TYPE_VIP;
        // A static field; on this path it is the only way the level name reaches ResultActivity,
        // so it must be set before paying.
        ResultActivity.LevelName = vipData.getLevelName();
        WeiChatCustomOrder order = new WeiChatCustomOrder();
        // The reply's data is turned back into JSON with Gson, and the order class reads its own
        // fields from that string.
        order.parseDataFromJsonStr(new Gson().toJson(resp.getData()));
        PayUtil.startWeiChatPay(this, order);
    }

    /**
     * 支付宝支付订单创建成功: pays, then shows the payment result.
     */
    public void getAliPayOrderInfoSuccess(OrderResp resp) {
        dismissLoadingDialog();
        AlipayOrderInfo orderInfo = new AlipayOrderInfo();
        orderInfo.parseDataFromJsonStr(new Gson().toJson(resp.getData()));
        // Both outcomes open ResultActivity through showPayResult; this screen is not finished
        // here.
        PayUtil.startAlipay(this, orderInfo.getAlipayOrderInfo(), new PayUtil.AlipayResultCallback() {
            @Override
            public void paySuccess() {
                showPayResult(true);
            }

            @Override
            public void payFail() {
                showPayResult(false);
            }
        });
    }

    public void getPayOrderInfoFail(String msg) {
        dismissLoadingDialog();
        // Shows the message exactly as the presenter gives it.
        showShortToast(msg);
    }

    private void showPayResult(boolean isSuccess) {
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("isSuccess", isSuccess);
        intent.putExtra("fromType", 1);
        // The level name goes to the result screen under "Info".
        intent.putExtra("Info", vipData.getLevelName());
        startActivity(intent);
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        // Cleared only when it still points here, so destroying an older screen does not wipe a
        // newer one that has since taken the field.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }
}

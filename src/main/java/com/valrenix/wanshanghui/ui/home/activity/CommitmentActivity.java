/*
 * Shows a member commitment text and lets the user accept it. onCreate sets up the web view and
 * asks CommitPresenter for the content by id, under a loading dialog that success or error closes.
 * success replaces the title when the reply has a topic name, then loads the content wrapped in a
 * full html page.
 */
package com.valrenix.wanshanghui.ui.home.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.home.beans.VipResp;
import com.valrenix.wanshanghui.ui.home.presenter.CommitPresenter;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.widget.CustomWebView;
import com.valrenix.wanshanghui.utils.widget.MyWebViewClient;

/**
 * 会员承诺书: loads one member content page (CommitPresenter, by the "id" extra) and shows its
 * title and HTML. "我已阅读并同意" ends the screen with RESULT_OK, so a caller that started it for
 * a result knows the member agreed; back ends it with RESULT_CANCELED.
 */
public class CommitmentActivity extends BaseActivity {

    public static final String EXTRA_ID = "id";

    private CommitPresenter mPresenter;
    private CustomWebView mWebView;
    private TextView tv_agree;
    private String mId = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_commitment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftImgBg(R.mipmap.iv_back_red);
        setTitleTxt("会员承诺书");
        mPresenter = new CommitPresenter(this);
        // A missing extra becomes an empty id, and the request is still sent with it.
        mId = getIntent().getStringExtra(EXTRA_ID);
        if (mId == null) {
            mId = "";
        }
        initView();
        showLoadingDialog("");
        mPresenter.getVipContent(mId);
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        mWebView = (CustomWebView) findViewById(R.id.webview_commitment);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        tv_agree = (TextView) findViewById(R.id.tv_commitment_agree);
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    public void success(VipResp resp) {
        dismissLoadingDialog();
        // With no data the dialog is already closed, and the screen keeps its default title and a
        // blank page.
        if (resp.getData() == null) {
            return;
        }
        // An empty topic name keeps the title "会员承诺书".
        if (!StringUtil.isEmpty(resp.getData().getTopicName())) {
            setTitleTxt(resp.getData().getTopicName());
        }
        String content = resp.getData().getContent();
        if (!StringUtil.isEmpty(content)) {
            // The charset in the MIME type tells the web view to read the text as UTF-8.
            mWebView.loadData(getHtmlData(content), "text/html; charset=utf-8", "utf-8");
        }
    }

    /**
     * The presenter has already shown the reason in a toast.
     */
    public void error() {
        dismissLoadingDialog();
    }

    private String getHtmlData(String bodyHTML) {
        // The same wrapper as the club page but with zero body padding; images are still stretched
        // to the full width.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>p{margin: 6px 12px;padding:0;} img{max-width: 100%; width:100%; height:auto;} body{margin:0;padding:0} </style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter created in onCreate before the base teardown.
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}

/*
 * Shows an advert's HTML body in a CustomWebView, with the advert name as the title. onCreate must
 * run initTitleBar first, because it reads the "adver_name" and "adver_content" extras and finds
 * webView, which initWebView and initData then use. initData wraps the HTML fragment in a full
 * page before loading it with a UTF-8 charset.
 */
package com.valrenix.wanshanghui.ui.splash.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.utils.widget.CustomWebView;
import com.valrenix.wanshanghui.utils.widget.MyWebViewClient;

public class AdverDetailActivity extends BaseActivity {
    private CustomWebView webView;
    private String name = "";
    private String content = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_adver_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initWebView();
        initData();
    }

    private void initTitleBar() {
        name = getIntent().getStringExtra("adver_name");
        content = getIntent().getStringExtra("adver_content");
        webView = (CustomWebView) findViewById(R.id.webView);
        // A null or empty name leaves the layout's default title untouched.
        if (!"".equals(name) && !TextUtils.isEmpty(name)) {
            setTitleTxt(name);
        }
        setLeftImgBg(R.mipmap.iv_back_red);
    }

    private void initData() {
        // Null or empty content loads nothing, leaving the page blank.
        if (!(content == null || "".equals(content))) {
            webView.loadData(getHtmlData(content), "text/html; charset=utf-8", "utf-8");
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webView.setWebViewClient(new MyWebViewClient());
        // 设置setWebChromeClient对象
        webView.setWebChromeClient(new WebChromeClient());
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta fits the page to the device width with zooming off. The style
        // stretches images to full width with proportional height and removes body margins.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>p{margin: 6px 12px;padding:0;} img{max-width: 100%; width:100%; height:auto;} body{margin:0;padding:0} </style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
        // Besides finishing, the activity is removed from the application's own activity list.
        WSHuiApplication.getInstance().deleteActivity(this);
    }
}

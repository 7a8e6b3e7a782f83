/*
 * Shows a static introduction page for the club by loading a bundled HTML asset into a WebView. It
 * uses the same fit-to-width, no-zoom settings as the development page, and the back button
 * finishes the activity.
 */
package com.valrenix.wanshanghui.ui.club.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseActivity;

/*
 *万商介绍
 */
public class IntroduceWJLActivity extends BaseActivity {
    private WebView web_wjl;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_introduce_wjl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLeftImgBg(R.mipmap.iv_back_red);
        setTitleTxt("万商俱乐部介绍");
        initView();
    }

    private void initView() {
        web_wjl = (WebView) findViewById(R.id.web_introduce);
        WebSettings setting = web_wjl.getSettings();
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //调整到适合webView大小
        setting.setLoadWithOverviewMode(true);
        //禁止图片放大缩小功能
        setting.setSupportZoom(false);
        web_wjl.loadUrl("file:///android_asset/company.html");

    }
    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
    }
}

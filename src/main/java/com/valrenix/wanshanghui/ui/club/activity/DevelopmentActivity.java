/*
 * Loads the club's development history from the server and renders it as HTML in a WebView.
 * onCreate creates a DevelopmentPresenter bound to this activity and configures the WebView in
 * initView. initData then shows a loading dialog and asks the presenter for data. The presenter
 * later calls back getDevelopmentDataSuccess or getDevelopmentDataFail, and both close the dialog.
 */
package com.valrenix.wanshanghui.ui.club.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.club.beans.DevelopmentResp;
import com.valrenix.wanshanghui.ui.club.presenter.DevelopmentPresenter;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.UserCache;

/*
 *发展历程
 */
public class DevelopmentActivity extends BaseActivity {
    private DevelopmentPresenter mPresenter;
    private WebView webView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_development;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLeftImgBg(R.mipmap.iv_back_red);
        setTitleTxt("发展历程");
        mPresenter = new DevelopmentPresenter(this);

        initView();
        initData();
    }

    private void initView() {

        webView = (WebView) findViewById(R.id.web_development);
        WebSettings setting = webView.getSettings();
        // The single-column layout plus overview mode fit the page to the view's width instead of
        // leaving it at its natural size.
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //调整到适合webView大小
        setting.setLoadWithOverviewMode(true);
        //禁止图片放大缩小功能
        setting.setSupportZoom(false);
    }

    private void initData() {
        showLoadingDialog("");
        // Passes the tgc of the first cached user entry, or an empty string when the cache is
        // empty.
        mPresenter.getDevelopmentData(UserCache.UserDataCache.size() > 0 ? UserCache.UserDataCache.get(0).getData().getTgc() : "");
    }

    public void getDevelopmentDataSuccess(DevelopmentResp resp) {
        dismissLoadingDialog();
        String developmentData = resp.getData().getHistoryContent();
        // Empty content leaves the WebView blank; otherwise the fragment is wrapped in html and
        // body tags and loaded as UTF-8 with no base URL.
        if (!StringUtil.isEmpty(developmentData))
            webView.loadDataWithBaseURL(null, "<html><body>" + developmentData + "</body></html>", "text/html", "UTF-8", null);

    }

    public void getDevelopmentDataFail(String msg) {
        dismissLoadingDialog();
        showShortToast(msg);
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
    }


}

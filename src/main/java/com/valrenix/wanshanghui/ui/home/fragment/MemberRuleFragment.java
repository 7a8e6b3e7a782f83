/*
 * Shows one topic's title and HTML body. On view creation a loading dialog goes up and the
 * presenter is asked for the topic. The reply comes back to getDataSuccess or error, and both take
 * the dialog down. The topic id and presenter position come from two overridable methods, so a
 * subclass needs to change only those. The body is wrapped in a fixed page head before the web
 * view loads it.
 */
package com.valrenix.wanshanghui.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.home.beans.VipResp;
import com.valrenix.wanshanghui.ui.home.presenter.VipContentPresenter;
import com.valrenix.wanshanghui.utils.widget.CustomWebView;
import com.valrenix.wanshanghui.utils.widget.MyWebViewClient;

/**
 * 会员章程: the member rules (topic "1") loaded through VipContentPresenter (position 1020) and shown
 * as HTML. VIPPowerFragment shows another topic the same way.
 */
public class MemberRuleFragment extends BaseFragment {

    private VipContentPresenter mPresenter;
    private TextView mTitleTxt;
    private CustomWebView mWebView;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_vip_content_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        // getPosition is called here, so a subclass's override takes effect before the first
        // request is made.
        mPresenter = new VipContentPresenter(this, getPosition());
        mTitleTxt = (TextView) view.findViewById(R.id.vipTitleTxt);
        mWebView = (CustomWebView) view.findViewById(R.id.vipWebView);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        showLoadingDialog("");
        mPresenter.getVipContent(getTopicId());
    }

    /**
     * Topic id of the member rules.
     */
    protected String getTopicId() {
        return "1";
    }

    protected int getPosition() {
        return 1020;
    }

    public void getDataSuccess(VipResp vipResp) {
        dismissLoadingDialog();
        // With no data, the title and web view stay as the layout left them, and the dialog is
        // already dismissed.
        if (vipResp.getData() == null) {
            return;
        }
        mTitleTxt.setText(vipResp.getData().getTopicName());
        String content = vipResp.getData().getContent();
        // A null body becomes an empty page; string concatenation would otherwise insert the text
        // "null".
        mWebView.loadData(getHtmlData(content == null ? "" : content), "text/html; charset=utf-8", "utf-8");
    }

    /**
     * The presenter has already shown the reason in a toast.
     */
    public void error() {
        dismissLoadingDialog();
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta tag fits the page to the device width with zoom off, and the style
        // stretches images to the full width while keeping their aspect ratio.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>p{margin: 6px 12px;padding:0;} img{max-width: 100%; width:100%; height:auto;} body{margin:0;padding:0} </style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // mPresenter is null if the view was never initialized.
            mPresenter.unSubscribe();
        }
    }
}

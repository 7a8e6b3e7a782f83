/*
 * Shows one club page. onCreate reads the two extras, sets the title and sets up the web view as a
 * single column with no zoom. It then loads the content wrapped by getHtmlData; when the content
 * is null or empty nothing is loaded and the view stays blank.
 */
package com.valrenix.wanshanghui.ui.club.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseActivity;

/**
 * One club page opened from the club grid: the "club_detail_title" extra as title and the
 * "club_detail_content" extra (text or html) in a web view.
 */
public class ClubDetailActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_club_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftImgBg(R.mipmap.iv_back_red);
        String title = getIntent().getStringExtra("club_detail_title");
        String content = getIntent().getStringExtra("club_detail_content");
        // A null or empty title falls back to the fixed heading.
        setTitleTxt(TextUtils.isEmpty(title) ? "万商俱乐部" : title);

        mWebView = (WebView) findViewById(R.id.web_club_detail);
        WebSettings setting = mWebView.getSettings();
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setLoadWithOverviewMode(true);
        setting.setSupportZoom(false);
        if (!TextUtils.isEmpty(content)) {
            mWebView.loadDataWithBaseURL(null, getHtmlData(content), "text/html", "UTF-8", null);
        }
    }

    /**
     * Fits the page to the screen width, images included.
     */
    private String getHtmlData(String bodyHTML) {
        // The viewport tag fixes the scale at 1.0 and the img rule makes images the full width
        // with auto height, so wide images shrink to fit.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>p{margin: 6px 12px;padding:0;} img{max-width: 100%; width:100%; height:auto;} body{margin:0;padding:8px 0}</style></head>";
        // bodyHTML goes in unescaped, so html in the content is rendered as markup and plain text
        // shows as it is.
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        // Closes the page after the base class has handled the tap.
        finish();
    }
}

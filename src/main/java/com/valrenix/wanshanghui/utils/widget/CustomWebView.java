/*
 * A WebView whose every constructor logs, calls the matching WebView constructor and then runs
 * initParams, so the same setup applies however the view is created. That setup exposes the view
 * to page JavaScript as wsWebView and enables JavaScript, DOM storage, databases, the app cache
 * and geolocation. It also keeps the database and app-cache files in the app's cache directory.
 */
package com.valrenix.wanshanghui.utils.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valrenix.wanshanghui.utils.PdmLog;

/**
 * 自定义 web view
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
        PdmLog.d("custom web view.");
        initParams(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PdmLog.d("custom web view.");
        initParams(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CustomWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        PdmLog.d("custom web view.");
        initParams(context);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        PdmLog.d("custom web view.");
        initParams(context);
    }

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("static-access")
    private void initParams(Context context) {
        // 注册 js对象
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Registers this view itself as the page-visible object wsWebView, but only on API 17
            // and above.
            this.addJavascriptInterface(this, "wsWebView");
        }
        WebSettings wSet = this.getSettings();
        /* 网页上localStorage设置 **/
        wSet.setDomStorageEnabled(true);

        /* H5 application cache api */
        String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
        wSet.setDatabaseEnabled(true);
        // The database and the app cache share the app cache directory, which the system may
        // clear.
        wSet.setDatabasePath(appCachePath);
        this.requestFocusFromTouch();
        this.requestFocus();
        // 按照屏幕尺寸调节浏览器分辨率
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 启用局部存储
        wSet.setDomStorageEnabled(true);
        // 8388608 bytes is 8 × 1024 × 1024, an 8 MiB limit.
        wSet.setAppCacheMaxSize(8388608L);
        wSet.setAllowFileAccess(true);
        wSet.setAppCachePath(appCachePath);
        wSet.setAppCacheEnabled(true);
        wSet.setGeolocationEnabled(true);
        wSet.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE sends every load to the network instead of the HTTP cache.
        wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wSet.setSupportZoom(false);
        wSet.setBuiltInZoomControls(true);
        // A wide viewport with overview mode lays the page out at its viewport width, then zooms
        // out to fit the screen.
        wSet.setUseWideViewPort(true);
        wSet.setLoadWithOverviewMode(true);
    }
}

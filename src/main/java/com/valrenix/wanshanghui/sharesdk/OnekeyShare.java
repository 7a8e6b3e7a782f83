/*
 * Gathers share content as key/value pairs plus two options, then hands them to a new
 * OnekeyShareThemeImpl, which picks the page for the screen orientation and does the sharing. The
 * setters only record values; nothing reaches the screen until show() is called.
 */
package com.valrenix.wanshanghui.sharesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * Collects what one share carries and opens the platform page for it; the page shares to the
 * platform that is tapped.
 */
public class OnekeyShare {

	/**
	 * Setting the same key twice keeps the last value.
	 */
	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private boolean disableSSO;
	private ShareContentCustomizeCallback customizeCallback;

	/** 关闭sso授权 */
	public void disableSSOWhenAuthorize() {
		disableSSO = true;
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	/** 自定义不同平台分享不同内容 */
	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	/** 启动分享GUI */
	public void show(Context context) {
		OnekeyShareThemeImpl themeImpl = new OnekeyShareThemeImpl();
		// A copy is passed, so setters called after show() do not change the share already opened.
		themeImpl.setShareParamsMap(new HashMap<String, Object>(params));
		themeImpl.setDisableSSO(disableSSO);
		themeImpl.setShareContentCustomizeCallback(customizeCallback);
		themeImpl.show(context);
	}
}

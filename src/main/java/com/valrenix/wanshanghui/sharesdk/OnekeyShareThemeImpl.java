package com.valrenix.wanshanghui.sharesdk;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Holds one share's content, opens the platform page that fits the screen (landscape or portrait)
 * and shares to the platform the page hands back, reporting the result in a toast.
 */
public class OnekeyShareThemeImpl {

	private HashMap<String, Object> shareParamsMap = new HashMap<String, Object>();
	private boolean disableSSO;
	private ShareContentCustomizeCallback customizeCallback;
	private Context context;

	public void setShareParamsMap(HashMap<String, Object> shareParamsMap) {
		this.shareParamsMap = shareParamsMap;
	}

	public void setDisableSSO(boolean disableSSO) {
		this.disableSSO = disableSSO;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
		this.customizeCallback = customizeCallback;
	}

	public void show(Context context) {
		// Kept for the result toasts, which come after the page has closed.
		this.context = context;
		PlatformPage page;
		// Any orientation other than landscape, including undefined, gets the portrait page.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			page = new PlatformPageLand(this);
		} else {
			page = new PlatformPagePort(this);
		}
		page.show(context);
	}

	/**
	 * What the page offers: every platform of the sharing service.
	 */
	ArrayList<Object> getPlatformItems() {
		ArrayList<Object> items = new ArrayList<Object>();
		// Platforms appear in the order ShareSDK lists them.
		Collections.addAll(items, ShareSDK.getPlatformList());
		return items;
	}

	/**
	 * Shares the content to the platform, after the customize callback (if any) has adjusted it.
	 */
	public void share(Platform platform) {
		Platform.ShareParams params = new Platform.ShareParams(shareParamsMap);
		if (customizeCallback != null) {
			// Runs before SSO and the listener are set, and before share(), so its changes to
			// params are what this platform sends.
			customizeCallback.onShare(platform, params);
		}
		// Set before share() so the choice applies to this share.
		platform.SSOSetting(disableSSO);
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
				toast("分享成功");
			}

			@Override
			public void onError(Platform platform, int action, Throwable error) {
				toast("分享失败");
			}

			@Override
			public void onCancel(Platform platform, int action) {
				toast("分享已取消");
			}
		});
		platform.share(params);
	}

	private void toast(String text) {
		// Uses the application context so the toast holds no activity. Nothing is shown if show()
		// was never called.
		if (context != null) {
			Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
		}
	}
}

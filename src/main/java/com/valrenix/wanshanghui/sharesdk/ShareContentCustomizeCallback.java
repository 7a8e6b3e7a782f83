package com.valrenix.wanshanghui.sharesdk;

import cn.sharesdk.framework.Platform;

/**
 * 分享内容定制回调界面
 */
public interface ShareContentCustomizeCallback {

	/**
	 * 在实现此方法中，对ShareParams中的字段根据当前平台的特性按需求进行赋值，以保证分享内容的精确。
	 * @param platform 一个平台的实例
	 * @param paramsToShare 分享的内容，使用者按需对此实例进行赋值
	 */
	void onShare(Platform platform, Platform.ShareParams paramsToShare);

}

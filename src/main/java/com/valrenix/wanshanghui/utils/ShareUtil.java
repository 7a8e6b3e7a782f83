/*
 * Fills in a default title and description on the given entity when they are null or empty. It
 * then sets up OnekeyShare with title, text, link, a fixed comment, the site name and an optional
 * image, and opens its sharing UI.
 */
package com.valrenix.wanshanghui.utils;

import android.content.Context;

import com.valrenix.wanshanghui.sharesdk.OnekeyShare;
import com.valrenix.wanshanghui.ui.personal.beans.ShareInfoEntity;

// 分享工具类
public class ShareUtil {
	// 分享工具方法
	public static void share(ShareInfoEntity shareInfoEntity, Context context,boolean path) {
		// The default is written back into the caller's entity through its setter.
		if (shareInfoEntity.getTitle() == null || shareInfoEntity.getTitle().equals("")) {
			// 标题默认
			shareInfoEntity.setTitle("来自蓝湾联盟");
		}
		if (shareInfoEntity.getDesc() == null || shareInfoEntity.getDesc().equals("")) {
			// 描述默认
			shareInfoEntity.setDesc("来自蓝湾联盟");
		}
		// 分享
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(shareInfoEntity.getTitle());
		// titleUrl 标题链接
		oks.setTitleUrl("");
		// text是分享文本
		oks.setText(shareInfoEntity.getDesc());
		// When path is true, the image at CommonUtils.SHARE_IMAGE_PATH is attached, and it has to
		// exist on storage already.
		if(path){
			oks.setImagePath(CommonUtils.SHARE_IMAGE_PATH);//确保SDcard下面存在此张图片
		}

		// 分享链接
		oks.setUrl(shareInfoEntity.getUrl());
		// 评论文本
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称
		oks.setSite("蓝湾联盟");
		// 启动分享GUI
		oks.show(context);
	}
}

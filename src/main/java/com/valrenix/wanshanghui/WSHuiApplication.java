package com.valrenix.wanshanghui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.valrenix.wanshanghui.sharePref.SharePref;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.utils.Constant;
import com.valrenix.wanshanghui.utils.UserCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open activities so that they can be closed together, and the
 * logged-in user's saved state (TGC and user info).
 */
public class WSHuiApplication extends Application {

    private static WSHuiApplication instance;

    private List<Activity> activityList = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Constant.displayWidth = getResources().getDisplayMetrics().widthPixels;
    }

    public static WSHuiApplication getInstance() {
        return instance;
    }

    public static WSHuiApplication getApplication() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * Takes the activity off the list and finishes it if it is still open.
     */
    public void deleteActivity(Activity activity) {
        if (activity != null) {
            activityList.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 退出程序：关闭所有页面
     */
    public void exit() {
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /**
     * 注销：清除保存的 TGC 和用户信息
     */
    public void logintOut(Context context) {
        new TgcPref(context).setStringValue(Constant.TGC, "");
        new SharePref(context).save(Constant.USER_INFO, null);
        UserCache.UserDataCache.clear();
    }

    /**
     * Replaces the cached and saved user info with the given one.
     */
    public void clearDataAndSave(Context context, UserInfoResp user) {
        UserCache.UserDataCache.clear();
        UserCache.UserDataCache.add(user);
        new SharePref(context).save(Constant.USER_INFO, user);
    }
}

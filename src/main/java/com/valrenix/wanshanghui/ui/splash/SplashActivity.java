/*
 * Runs the launch screen. It warns when there is no network, then goes straight to checkStart,
 * except on API 23 and up while the "firstCheck" preference is still true, where it first asks for
 * the manifest permissions. checkStart has SplashPresenter fetch the advert for page location "4",
 * and the presenter calls back getPageSuccess or getPageFail. Both end in toHome, which reloads
 * the saved user into UserCache, starts HomeFragmentActivity with the advert fields as extras,
 * then finishes this screen.
 */
package com.valrenix.wanshanghui.ui.splash;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.sharePref.SharePref;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.HomeFragmentActivity;
import com.valrenix.wanshanghui.ui.club.beans.ClubResp;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.utils.Constant;
import com.valrenix.wanshanghui.utils.NetUtil;
import com.valrenix.wanshanghui.utils.PdmLog;
import com.valrenix.wanshanghui.utils.UserCache;
import com.valrenix.wanshanghui.utils.syspermission.SysPermissionManager;
import com.valrenix.wanshanghui.utils.syspermission.SysPermissionResultCallback;

import java.util.List;

// 闪屏页
public class SplashActivity extends BaseActivity {
    private SplashPresenter presenter;
    /**
     * Sent as the request's pageLocation value. The three advert fields below stay empty strings
     * unless getPageSuccess overwrites them with the first list item's values.
     */
    private String pageLocation = "4";
    private String logoStr = "";
    private String adver_name = "";
    private String adver_content = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SplashPresenter(this);
        showToolBar(View.GONE);
        initEvents();
    }

    private void initEvents() {
        // The no-network toast is only a warning, and startup continues either way.
        if (!NetUtil.isNetworkConnected(WSHuiApplication.getApplication())) {
            showShortToast("请检查网络设置");
        }
        // Runtime permissions only exist from API 23 (M). Below that, the flow skips straight to
        // the advert request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkStart();
        } else {
            if (new SharePref(mContext).getBooleanValue("firstCheck", true)) {
                checkPermission();
            } else {
                checkStart();
            }
        }

    }

    // 1.判断权限是否开启，没有授权申请授权
    private void checkPermission() {
        // Only onGranted moves startup on to checkStart; onDenied just logs the refused
        // permission.
        SysPermissionManager.getInstance().requestAllManifestPermissionsIfNecessary(this,
                new SysPermissionResultCallback() {
                    @Override
                    public void onGranted() {
                        PdmLog.d("granted");
                        checkStart();
                    }

                    @Override
                    public void onDenied(String permission) {
                        PdmLog.d("denied:" + permission);
                    }
                });
    }

    // 2.进行下一步操作
    private void checkStart() {
        presenter.getAdver(pageLocation);
    }


    public void toHome() {
        // The cache is cleared before adding, so this launch leaves at most the one user saved
        // under USER_INFO in it. If nothing was saved, it stays empty.
        UserCache.UserDataCache.clear();
        UserInfoResp userInfoResp = (UserInfoResp) new SharePref(mContext).get(Constant.USER_INFO);
        if (userInfoResp != null) {
            UserCache.UserDataCache.add(userInfoResp);
        }
        jumpToHome();
    }

    private void jumpToHome(){
        Intent intent = new Intent(mContext, HomeFragmentActivity.class)
                .putExtra("content", adver_content)
                .putExtra("logo", logoStr)
                .putExtra("name", adver_name);
        mContext.startActivity(intent);
        // Finishing removes the splash, so Back from home does not return here.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // firstCheck allows one retry of denials. On the first result, each denied permission is
        // joined into a comma-separated string and requested again with request code 1, then the
        // flag is set false. The next result, and later launches via initEvents, go straight to
        // checkStart whatever was granted. Example: if only android.permission.CAMERA is denied,
        // rePermissions is "android.permission.CAMERA," and split(",") drops the trailing empty
        // piece, giving a one-element array.
        if (new SharePref(mContext).getBooleanValue("firstCheck", true)) {
            String rePermissions = "";//拒绝的权限
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    rePermissions = rePermissions + permissions[i] + ",";
                }
            }
            if (rePermissions.equals("")) {
                checkStart();
            } else {
                ActivityCompat.requestPermissions(SplashActivity.this, rePermissions.split(","), 1);
            }
            new SharePref(mContext).setBooleanValue("firstCheck", false);
        } else {
            checkStart();
        }
    }

    public void getPageSuccess(ClubResp resp) {
        //不为零，是活动页
        if (resp.getData().getList().size() != 0) {
            List<ClubResp.DataBean.ListBean> mData = resp.getData().getList();
            adver_content = mData.get(0).getContent();
            adver_name = mData.get(0).getName();
            logoStr = mData.get(0).getLogo();
            toHome();
        } else {
            toHome();
        }
    }

    /**
     * The message is not shown; a failed advert request still opens home.
     */
    public void getPageFail(String msg) {
        toHome();
    }
}

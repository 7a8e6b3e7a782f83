package com.valrenix.wanshanghui.utils.syspermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the permissions the manifest asks for and requests the runtime (dangerous) ones that are
 * not granted yet. The request result goes to the activity's onRequestPermissionsResult with
 * REQUEST_CODE.
 */
public class SysPermissionManager {

    /**
     * Activities match requestCode against this in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE = 1;

    private static SysPermissionManager sInstance;

    private SysPermissionManager() {
    }

    public static synchronized SysPermissionManager getInstance() {
        if (sInstance == null) {
            sInstance = new SysPermissionManager();
        }
        return sInstance;
    }

    /**
     * 申请清单中所有未授权的运行时权限。All granted (or before Android 6.0): onGranted() at once.
     * Otherwise onDenied(permission) for each missing one, then one ActivityCompat.requestPermissions
     * for all of them.
     */
    public void requestAllManifestPermissionsIfNecessary(Activity activity, SysPermissionResultCallback callback) {
        List<String> missing = new ArrayList<String>();
        // Before Android 6.0 permissions are granted at install, so the list stays empty and
        // onGranted is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : getManifestPermissions(activity)) {
                // NOT_FOUND and GRANTED are both skipped; only runtime permissions not yet granted
                // are asked for.
                if (checkPermission(activity, permission) == SysPermissionType.DENIED) {
                    missing.add(permission);
                }
            }
        }
        // Nothing missing: onGranted is called and no dialog is shown.
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        if (callback != null) {
            // onDenied is called before the dialog, so it means "not granted yet", not that the
            // user refused. The user's answer comes later through the activity.
            for (String permission : missing) {
                callback.onDenied(permission);
            }
        }
        // One system dialog covers all missing permissions.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    /**
     * 检查一个运行时权限：NOT_FOUND when the system does not know it or it is not a runtime
     * (dangerous) permission, which cannot be asked for in a dialog.
     */
    private SysPermissionType checkPermission(Context context, String permission) {
        try {
            PermissionInfo info = context.getPackageManager().getPermissionInfo(permission, 0);
            // The mask removes the flag bits, so only the base level is compared. Normal and
            // signature permissions are granted at install and are never requested.
            if ((info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) != PermissionInfo.PROTECTION_DANGEROUS) {
                return SysPermissionType.NOT_FOUND;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A name the system does not know, such as a custom permission, is skipped.
            return SysPermissionType.NOT_FOUND;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                ? SysPermissionType.GRANTED : SysPermissionType.DENIED;
    }

    /**
     * 清单中声明的权限
     */
    private String[] getManifestPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares none, so an empty array is
            // returned instead.
            if (info.requestedPermissions != null) {
                return info.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new String[0];
    }
}

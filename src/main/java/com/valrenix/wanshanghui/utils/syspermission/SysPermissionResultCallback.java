package com.valrenix.wanshanghui.utils.syspermission;

/**
 * Answer of SysPermissionManager: onGranted when every runtime permission is already granted,
 * onDenied once for each permission that is not yet granted (it is then requested).
 */
public interface SysPermissionResultCallback {

    /**
     * Called at most once per request, and only when nothing must be asked for.
     */
    void onGranted();

    void onDenied(String permission);
}

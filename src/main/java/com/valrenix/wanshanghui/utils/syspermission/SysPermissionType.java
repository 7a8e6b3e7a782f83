package com.valrenix.wanshanghui.utils.syspermission;

/**
 * Result of checking whether a system permission has been granted.
 */
public enum SysPermissionType {
    GRANTED,    //已授权
    DENIED,     //已拒绝
    NOT_FOUND;    //未找到

}

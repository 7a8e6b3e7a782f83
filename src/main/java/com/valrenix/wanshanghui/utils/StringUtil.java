/*
 * Form input checks (blank text, mainland mobile numbers, e-mail addresses) plus a reader for the
 * installed version name. The text checks treat null as blank or invalid, and trim surrounding
 * whitespace before testing.
 */
package com.valrenix.wanshanghui.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.regex.Pattern;

/**
 * String checks used by the forms (empty, mobile number, e-mail) and the app's version name.
 */
public class StringUtil {

    /**
     * 中国大陆手机号：1开头的11位数字
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Accepts a local part of letters, digits and ._%+-, then "@", then dot-separated labels of
     * letters, digits or hyphens, ending in a letters-only suffix of at least two characters, so a
     * domain without a dot fails.
     */
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * null、""或只有空白时为空
     */
    public static boolean isEmpty(String str) {
        // Trimming first means a string of only spaces or tabs counts as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否是手机号（前后空白忽略）
     */
    public static boolean isPhoneNumber(String str) {
        return str != null && PHONE.matcher(str.trim()).matches();
    }

    /**
     * 是否是邮箱地址（前后空白忽略）
     */
    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str.trim()).matches();
    }

    /**
     * 当前安装的版本名（versionName），读不到时返回""
     */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // The version name can be null when none is set, and it is mapped to "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}

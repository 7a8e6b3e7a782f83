package com.valrenix.wanshanghui.sharePref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper holding the login ticket (TGC, key "user_tgc"). An empty string means
 * nobody is logged in.
 */
public class TgcPref {

    /**
     * A separate file from SharePref's, so the ticket is stored apart from the other settings.
     */
    private static final String FILE_NAME = "wan_shang_hui_tgc";

    private SharedPreferences mPref;

    public TgcPref(Context context) {
        mPref = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 取字符串，没有保存时返回""
     */
    public String getStringValue(String key) {
        String value = mPref.getString(key, "");
        // Callers never get null, so they can compare the ticket with "" directly.
        return value == null ? "" : value;
    }

    /**
     * A null value is stored as "", so getStringValue never returns null.
     */
    public void setStringValue(String key, String value) {
        mPref.edit().putString(key, value == null ? "" : value).commit();
    }
}

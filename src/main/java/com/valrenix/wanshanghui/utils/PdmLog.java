package com.valrenix.wanshanghui.utils;

import android.util.Log;

/**
 * Debug log under one tag ("PdmLog"); set DEBUG false to silence it.
 */
public class PdmLog {

    /**
     * This is public and not final, so it can be switched at run time; while false, d() does
     * nothing.
     */
    public static boolean DEBUG = true;

    private static final String TAG = "PdmLog";

    public static void d(String msg) {
        if (DEBUG) {
            // Log.d refuses a null message, hence the "null" text.
            Log.d(TAG, msg == null ? "null" : msg);
        }
    }
}

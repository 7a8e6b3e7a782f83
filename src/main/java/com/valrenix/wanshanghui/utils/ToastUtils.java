package com.valrenix.wanshanghui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valrenix.wanshanghui.WSHuiApplication;

/**
 * Short toasts through the application context, callable from any thread. A new message
 * cancels the one on screen instead of queueing behind it.
 */
public class ToastUtils {

    private static Toast sToast;
    /**
     * Bound to the main looper so that calls from worker threads can be posted there, where the
     * toast is made.
     */
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 显示短提示；null 或 "" 不显示
     */
    public static void showToast(final String msg) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg);
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
        }
    }

    private static void show(String msg) {
        Context context = WSHuiApplication.getApplication();
        // Before the application object is set, the message is dropped silently.
        if (context == null) {
            return;
        }
        // Cancelling the shown toast makes a quick run of messages show only the newest one.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}

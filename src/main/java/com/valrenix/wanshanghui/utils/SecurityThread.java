package com.valrenix.wanshanghui.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * SMS code countdown on the "get code" TextView: once started it disables the view and shows the
 * seconds left ("60S重新获得" … "1S重新获得"), one tick a second, then enables it again with
 * "重新获取". The thread only sleeps; every change to the view is posted to the main thread.
 */
public class SecurityThread extends Thread {

    /**
     * Length of the countdown in seconds.
     */
    public static final int SECONDS = 60;

    private TextView mTextView;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public SecurityThread(TextView textView) {
        this.mTextView = textView;
    }

    @Override
    public void run() {
        // The view shows 60 down to 1, each for about a second, and is enabled again after about
        // 60 s.
        for (int i = SECONDS; i > 0; i--) {
            final int left = i;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The view stays clickable until the first post runs on the main thread; each
                    // later tick keeps it disabled.
                    mTextView.setEnabled(false);
                    mTextView.setText(left + "S重新获得");
                }
            });
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt ends the count early but still falls through to enable the view
                // again.
                break;
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTextView.setEnabled(true);
                mTextView.setText("重新获取");
            }
        });
    }
}

package com.valrenix.wanshanghui.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * Countdown on a skip button: shows the seconds left on the TextView, one tick a second, and
 * hides the given layout when the count reaches zero (used for the home screen's advert overlay).
 */
public class SecurityButton {

    private TextView mTextView;
    private View mHideView;
    private int mSeconds;
    private int mLeft;
    /**
     * A main-looper handler, so every tick touches the views on the UI thread whichever thread
     * built this.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // With seconds 5 the button shows 5s, 4s, 3s, 2s, 1s a second apart, and the fifth
            // tick hides the layout.
            mLeft--;
            if (mLeft <= 0) {
                mHideView.setVisibility(View.GONE);
            } else {
                showLeft();
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * @param textView the button that shows the countdown
     * @param hideView the layout hidden when the countdown ends
     * @param seconds  length of the countdown in seconds
     */
    public SecurityButton(TextView textView, View hideView, int seconds) {
        this.mTextView = textView;
        this.mHideView = hideView;
        this.mSeconds = seconds;
    }

    /**
     * Starts (or restarts) the countdown from the full number of seconds.
     */
    public void start() {
        // The pending tick is removed first so a restart never runs two countdowns at once.
        mHandler.removeCallbacks(mTick);
        mLeft = mSeconds;
        // A zero or negative length hides the layout at once.
        if (mLeft <= 0) {
            mHideView.setVisibility(View.GONE);
            return;
        }
        showLeft();
        mHandler.postDelayed(mTick, 1000);
    }

    private void showLeft() {
        mTextView.setText("跳过 " + mLeft + "s");
    }
}

/*
 * Stand-in for the Youku cloud player's YoukuPlayerView (com.youku.cloud.player), a plain stand-in
 * of the player written for this project from the app's calls, not from the SDK's sources. It
 * decodes nothing, checks no id's form and fetches nothing. Given a non-empty video id it makes
 * the listener calls a real player makes: onVideoInfoGetted(true, info), then onVideoStart, then,
 * after PLAY_SECONDS of playing time (paused while the activity is paused), onComplete; for an
 * empty id onError(ERROR_UNKNOWN_VIDEO, ...). It shows the id and the time played on a black
 * screen, with a button that switches between full screen and the small screen.
 */
package com.youku.cloud.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.cloud.module.PlayerErrorInfo;
import com.youku.cloud.module.VideoInfo;

public class YoukuPlayerView extends FrameLayout {

    /** How long the stand-in "plays" every video, in seconds. */
    public static final int PLAY_SECONDS = 30;
    /** Error code given for an empty id. */
    public static final int ERROR_UNKNOWN_VIDEO = 101;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mScreen;
    private final TextView mScreenButton;
    private Activity mActivity;
    private PlayerListener mListener;
    private VideoDefinition mDefinition = VideoDefinition.VIDEO_HD;
    private VideoInfo mVideoInfo;
    private int mPlayedSeconds;
    private boolean mPlaying;
    private boolean mPaused;
    private boolean mFullScreen;
    private int mSmallHeight;
    private int mSmallOrientation;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mPlayedSeconds++;
            showTime();
            if (mPlayedSeconds >= mVideoInfo.getDuration()) {
                mPlaying = false;
                if (mListener != null) {
                    mListener.onComplete();
                }
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public YoukuPlayerView(android.content.Context context) {
        this(context, null);
    }

    public YoukuPlayerView(android.content.Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mScreen = new TextView(context);
        mScreen.setTextColor(Color.WHITE);
        mScreen.setGravity(Gravity.CENTER);
        addView(mScreen, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mScreenButton = new TextView(context);
        mScreenButton.setTextColor(Color.WHITE);
        mScreenButton.setText("全屏");
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mScreenButton.setPadding(padding, padding, padding, padding);
        mScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFullScreen) {
                    goSmallScreen();
                } else {
                    goFullScreen();
                }
            }
        });
        LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        addView(mScreenButton, buttonParams);
    }

    public void attachActivity(Activity activity) {
        mActivity = activity;
    }

    public void setPreferVideoDefinition(VideoDefinition definition) {
        mDefinition = definition;
    }

    public void setPlayerListener(PlayerListener listener) {
        mListener = listener;
    }

    /** Stops what is playing and starts the video of that id. */
    public void playYoukuVideo(final String vid) {
        stopPlaying();
        mScreen.setText("加载中…");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(vid)) {
                    mScreen.setText("视频不存在");
                    if (mListener != null) {
                        mListener.onError(ERROR_UNKNOWN_VIDEO, new PlayerErrorInfo(ERROR_UNKNOWN_VIDEO, "视频不存在"));
                    }
                    return;
                }
                // The title is the id itself and every video lasts PLAY_SECONDS here, unlike the
                // real player, which reports the looked-up video's own title and length.
                mVideoInfo = new VideoInfo(vid, vid, PLAY_SECONDS);
                if (mListener != null) {
                    mListener.onVideoInfoGetted(true, mVideoInfo);
                }
                mPlaying = true;
                mPlayedSeconds = 0;
                showTime();
                if (mListener != null) {
                    mListener.onVideoStart();
                }
                if (!mPaused) {
                    mHandler.postDelayed(mTick, 1000);
                }
            }
        });
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public void goSmallScreen() {
        if (!mFullScreen) {
            return;
        }
        mFullScreen = false;
        mScreenButton.setText("全屏");
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = mSmallHeight;
            setLayoutParams(params);
        }
        if (mActivity != null) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.setRequestedOrientation(mSmallOrientation);
        }
    }

    private void goFullScreen() {
        if (mFullScreen) {
            return;
        }
        mFullScreen = true;
        mScreenButton.setText("退出全屏");
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            mSmallHeight = params.height;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
        if (mActivity != null) {
            mSmallOrientation = mActivity.getRequestedOrientation();
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void onResume() {
        mPaused = false;
        mHandler.removeCallbacks(mTick);
        if (mPlaying) {
            mHandler.postDelayed(mTick, 1000);
        }
    }

    public void onPause() {
        mPaused = true;
        mHandler.removeCallbacks(mTick);
    }

    public void onDestroy() {
        stopPlaying();
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }

    private void stopPlaying() {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mVideoInfo = null;
    }

    private void showTime() {
        mScreen.setText("▶ " + mVideoInfo.getTitle() + "\n" + clock(mPlayedSeconds) + " / " + clock(mVideoInfo.getDuration()));
    }

    private static String clock(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}

package com.valrenix.wanshanghui.utils.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 头部可拉伸放大的 ScrollView：its content is one ViewGroup whose first child is the head (an
 * image). Pulling down while the page is at the top makes the head taller; on release it springs
 * back to its own height.
 */
public class HeadZoomScrollView extends ScrollView {

    /**
     * How much of the finger's travel goes into the head's extra height.
     */
    private static final float ZOOM_RATIO = 0.4f;
    /**
     * The most the head may grow, as a share of its normal height.
     */
    private static final float MAX_ZOOM = 1.0f;
    /**
     * Spring-back time in milliseconds.
     */
    private static final long REPLY_DURATION = 250;

    private View mZoomView;
    /**
     * 0 means not measured yet; the height is read on the first touch, after layout.
     */
    private int mZoomViewHeight = 0;
    private float mStartY = 0;
    private boolean mScaling = false;
    private ValueAnimator mReplyAnimator;

    public HeadZoomScrollView(Context context) {
        super(context);
        init();
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The overscroll glow is turned off; stretching the head takes its place.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Without a ViewGroup child holding the head first, mZoomView stays null and touches
        // behave as in a plain ScrollView.
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup content = (ViewGroup) getChildAt(0);
            if (content.getChildCount() > 0) {
                mZoomView = content.getChildAt(0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mZoomView == null) {
            return super.onTouchEvent(ev);
        }
        if (mZoomViewHeight <= 0) {
            // Read only once, so the zoomed height never becomes the base.
            mZoomViewHeight = mZoomView.getMeasuredHeight();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaling) {
                    if (getScrollY() == 0) {
                        // Only a pull that starts at the top zooms the head.
                        mStartY = ev.getY();
                        mScaling = true;
                    } else {
                        break;
                    }
                }
                // For example a 100 px pull adds 40 px to the head.
                int distance = (int) ((ev.getY() - mStartY) * ZOOM_RATIO);
                if (distance < 0) {
                    // Pushing up again: the head is back to normal and the page scrolls.
                    mScaling = false;
                    setZoom(0);
                    break;
                }
                setZoom(distance);
                // Consuming the move keeps the ScrollView from scrolling while the head grows.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScaling) {
                    // Releasing springs back only when a zoom was under way.
                    mScaling = false;
                    replyView();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Gives the head its normal height plus extra pixels, capped at MAX_ZOOM.
     */
    private void setZoom(int extra) {
        if (mZoomViewHeight <= 0) {
            return;
        }
        int max = (int) (mZoomViewHeight * MAX_ZOOM);
        // For example a 300 px head grows to at most 600 px.
        if (extra > max) {
            extra = max;
        }
        ViewGroup.LayoutParams lp = mZoomView.getLayoutParams();
        lp.height = mZoomViewHeight + extra;
        mZoomView.setLayoutParams(lp);
    }

    /**
     * Animates the head back to its normal height.
     */
    private void replyView() {
        if (mZoomViewHeight <= 0) {
            return;
        }
        // Measured from the current exact pixel height set by setZoom; no stretch means nothing to
        // animate.
        int extra = mZoomView.getLayoutParams().height - mZoomViewHeight;
        if (extra <= 0) {
            return;
        }
        if (mReplyAnimator != null) {
            // A running spring-back is stopped first, so two animators never set the height at
            // once.
            mReplyAnimator.cancel();
        }
        mReplyAnimator = ValueAnimator.ofInt(extra, 0);
        mReplyAnimator.setDuration(REPLY_DURATION);
        mReplyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each step sets a smaller extra, down to 0, which restores the normal height.
                setZoom((Integer) animation.getAnimatedValue());
            }
        });
        mReplyAnimator.start();
    }
}

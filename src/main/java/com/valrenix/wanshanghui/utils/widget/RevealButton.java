/*
 * A touch on an enabled button, while clicks are allowed, starts a ValueAnimator that grows a
 * circle's radius from the touch point out to the farthest corner. Each frame stores the radius
 * and redraws, and onDraw paints the circle over the normal button while mRevealing is set.
 * stopReveal cuts the effect short before a new reveal, when clicks are turned off, and on detach.
 */
package com.valrenix.wanshanghui.utils.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * Submit button with a circular reveal from the touch point. While setCanClick(false) is in force
 * it ignores taps: no reveal and no click reaches the listener, whatever its enabled state.
 */
public class RevealButton extends Button {

    private static final long REVEAL_DURATION = 300;
    private static final int REVEAL_COLOR = 0x40FFFFFF;

    /**
     * When false, onTouchEvent swallows touches and performClick refuses; changed only through
     * setCanClick.
     */
    private boolean mCanClick = true;
    private final Paint mRevealPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCenterX;
    private float mCenterY;
    private float mRadius;
    /**
     * The circle is painted only while this is true; it is cleared by stopReveal and when the
     * animation ends.
     */
    private boolean mRevealing = false;
    private ValueAnimator mAnimator;

    public RevealButton(Context context) {
        super(context);
        init();
    }

    public RevealButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RevealButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRevealPaint.setStyle(Paint.Style.FILL);
        mRevealPaint.setColor(REVEAL_COLOR);
    }

    /**
     * 设置按钮是否响应点击
     */
    public void setCanClick(boolean canClick) {
        mCanClick = canClick;
        // Turning clicks off also cuts a running reveal short.
        if (!canClick) {
            stopReveal();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanClick) {
            // The tap is taken so it does not fall through to the views below, but nothing happens.
            return true;
        }
        // The reveal runs only on an enabled button; super still handles the press state and the
        // click.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isEnabled()) {
            startReveal(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (!mCanClick) {
            // Also blocks clicks that do not come from a touch, such as a direct call to
            // performClick.
            return false;
        }
        return super.performClick();
    }

    private void startReveal(float x, float y) {
        stopReveal();
        mCenterX = x;
        mCenterY = y;
        // The radius grows to the farthest corner so the circle covers the whole button: 200x100
        // touched at (50,30) gives dx 150, dy 70 and a radius of about 165.5.
        float dx = Math.max(x, getWidth() - x);
        float dy = Math.max(y, getHeight() - y);
        float maxRadius = (float) Math.sqrt(dx * dx + dy * dy);
        mAnimator = ValueAnimator.ofFloat(0f, maxRadius);
        mAnimator.setDuration(REVEAL_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRevealing = false;
                invalidate();
            }
        });
        // Cancelling inside stopReveal fires the old animator's end callback, which clears
        // mRevealing; the flag is set true only after that, so the new reveal is drawn.
        mRevealing = true;
        mAnimator.start();
    }

    private void stopReveal() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mRevealing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super so the circle lies over the background and text; the save/restore pair
        // drops the clip for later drawing.
        if (mRevealing) {
            int save = canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight());
            canvas.drawCircle(mCenterX, mCenterY, mRadius, mRevealPaint);
            canvas.restoreToCount(save);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer redraws a view that has left the window.
        stopReveal();
        super.onDetachedFromWindow();
    }
}

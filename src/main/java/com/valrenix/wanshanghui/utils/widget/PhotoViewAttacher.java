/*
 * The ImageView is switched to MATRIX scale type and drawn with two matrices combined. A base
 * matrix fits the picture centred in the view's content area, and a supplementary matrix holds the
 * user's zoom and pan, so getScale reads zoom relative to the fitted size. Touches feed a scale
 * detector, a hand-written drag tracker and a gesture detector, in that order. Every change goes
 * through applyMatrix, which first pulls the picture back into bounds. update refits the picture
 * and clears the zoom, and onGlobalLayout calls it whenever the view's size changes.
 */
package com.valrenix.wanshanghui.utils.widget;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Makes an ImageView show its picture fitted in the middle, zoomable by pinch and double tap (1x
 * to 3x) and movable while zoomed; a tap on the picture goes to the {@link OnPhotoTapListener}.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Zoom limits, as multiples of the fitted size held by the supplementary matrix; a double tap
     * toggles between MID_SCALE and MIN_SCALE.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    /**
     * Taps on the picture, and each layout pass of the view.
     */
    public interface OnPhotoTapListener {
        /**
         * @param view the view tapped
         * @param x    where on the picture, from 0 (left edge) to 1 (right edge)
         * @param y    where on the picture, from 0 (top edge) to 1 (bottom edge)
         * @param viewX where in the view, in pixels
         * @param viewY where in the view, in pixels
         */
        void onPhotoTap(View view, float x, float y, float viewX, float viewY);

        /**
         * The view has been laid out (and the picture fitted again if its size changed).
         */
        void onGlobalLayout();
    }

    private final ImageView mImageView;
    /**
     * Fit of the picture to the view, rebuilt only by update.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after the base fit and reset by update; checkBounds also shifts
     * it.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Scratch holder for base followed by supp, rebuilt by getDrawMatrix on each call.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Reused by getDisplayRect, so a rect it returned changes on the next call.
     */
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Distance in pixels a finger must move before moves count as a drag.
     */
    private final float mTouchSlop;

    private OnPhotoTapListener mPhotoTapListener;

    /**
     * Mean finger point of the previous event, and the finger count it was taken with.
     */
    private float mLastX, mLastY;
    private int mLastPointerCount;
    private boolean mDragging;
    /**
     * Last laid-out size; the -1 start makes the first layout pass always fit the picture.
     */
    private int mLastWidth = -1, mLastHeight = -1;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mImageView.setOnTouchListener(this);
        mImageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mTouchSlop = ViewConfiguration.get(imageView.getContext()).getScaledTouchSlop();

        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        // A NaN or infinite factor is refused; returning false lets the detector
                        // keep measuring from the last handled event.
                        if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                            return false;
                        }
                        float scale = getScale();
                        // The new scale is clamped to 1..3 and the matrix is scaled by the ratio
                        // about the pinch focus; e.g. at 2.5 a factor of 1.5 asks for 3.75, which
                        // is clamped to 3, giving postScale(1.2).
                        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                        mSuppMatrix.postScale(target / scale, target / scale,
                                detector.getFocusX(), detector.getFocusY());
                        applyMatrix();
                        return true;
                    }
                });

        mGestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // Runs only once the double-tap timeout has passed without a second tap,
                        // so a double tap never also reports a single tap.
                        RectF rect = getDisplayRect();
                        if (mPhotoTapListener != null && rect != null) {
                            // Padding is removed so the point is in the same space as the display
                            // rect; taps outside the rect, such as on the bands beside a fitted
                            // picture, are not reported.
                            float x = e.getX() - mImageView.getPaddingLeft();
                            float y = e.getY() - mImageView.getPaddingTop();
                            if (rect.contains(x, y)) {
                                // Position is given as a fraction of the picture: with rect.left
                                // 40 and width 400, an x of 240 gives 0.5.
                                mPhotoTapListener.onPhotoTap(mImageView,
                                        (x - rect.left) / rect.width(), (y - rect.top) / rect.height(),
                                        e.getX(), e.getY());
                                return true;
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        float scale = getScale();
                        // Below 2x the picture goes to 2x, otherwise back to 1x, scaled about the
                        // tap point: from 1 the factor is 2, from 2.5 it is 0.4; applyMatrix then
                        // recentres.
                        float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
                        mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                        applyMatrix();
                        return true;
                    }
                });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /**
     * 当前缩放倍数（1 为适应视图）
     */
    public float getScale() {
        // Length of the matrix's first column; with only scales and translations this equals the x
        // scale.
        mSuppMatrix.getValues(mValues);
        return (float) Math.sqrt(mValues[Matrix.MSCALE_X] * mValues[Matrix.MSCALE_X]
                + mValues[Matrix.MSKEW_Y] * mValues[Matrix.MSKEW_Y]);
    }

    /**
     * 图片在视图中的位置（不含内边距），没有图片时为 null
     */
    public RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        // A picture with no intrinsic size cannot be placed, so it is treated like no picture.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * Fits the current picture to the view again and drops any zoom; called when the picture or
     * the view's size changes.
     */
    public void update() {
        // setImageMatrix only takes effect in MATRIX mode, so the type is set again in case it was
        // changed.
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        Drawable d = mImageView.getDrawable();
        float viewWidth = getViewWidth();
        float viewHeight = getViewHeight();
        // Without a picture or a laid-out view the base stays identity. CENTER keeps the aspect
        // ratio: a 1000x500 picture in a 500x500 view is halved to 500x250 and placed at top 125.
        if (d != null && viewWidth > 0 && viewHeight > 0
                && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        // Applies the reset matrices so the old zoom disappears at once.
        applyMatrix();
    }

    @Override
    public void onGlobalLayout() {
        int width = mImageView.getWidth();
        int height = mImageView.getHeight();
        // Refits only on a size change, so layout passes that keep the size do not drop the user's
        // zoom.
        if (width != mLastWidth || height != mLastHeight) {
            mLastWidth = width;
            mLastHeight = height;
            update();
        }
        // The listener hears every layout pass, whether the size changed or not.
        if (mPhotoTapListener != null) {
            mPhotoTapListener.onGlobalLayout();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // With no picture, the event is left to the view's own handling.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        // The scale detector sees the event first, so isInProgress reflects this event when
        // deciding whether to pan.
        mScaleDetector.onTouchEvent(ev);
        boolean scaling = mScaleDetector.isInProgress();

        // Drag by the mean point of all fingers.
        float x = 0, y = 0;
        int count = ev.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += ev.getX(i);
            y += ev.getY(i);
        }
        x /= count;
        y /= count;
        // A change in finger count shifts the mean point, e.g. adding a finger at (300,400) to one
        // at (100,200) moves it to (200,300); restarting from the new point keeps that jump from
        // counting as a drag.
        if (count != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = count;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                float dy = y - mLastY;
                // Until the slop is passed the last point stays where the gesture started, so the
                // slop is measured from there.
                if (!mDragging) {
                    mDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                }
                if (mDragging) {
                    // Pans only while zoomed in and not pinching, since at 1x the picture already
                    // fits; the last point still advances, so a later pan does not jump.
                    if (!scaling && getScale() > MIN_SCALE) {
                        mSuppMatrix.postTranslate(dx, dy);
                        applyMatrix();
                    }
                    mLastX = x;
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A count of 0 makes the next gesture's first event restart the mean point.
                mLastPointerCount = 0;
                mDragging = false;
                break;
            default:
                break;
        }

        mGestureDetector.onTouchEvent(ev);
        // While zoomed, the parent is told not to intercept, so drags pan the picture; at 1x the
        // parent may take the gesture over.
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        // Every event is consumed while a picture is shown, so both detectors keep receiving the
        // whole gesture.
        return true;
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private void applyMatrix() {
        // Bounds are corrected on the supplementary matrix before drawing, so an out-of-place
        // picture is never shown.
        checkBounds();
        mImageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * Keeps the picture centred when it is smaller than the view, and its edges on the view's
     * edges when it is larger.
     */
    private void checkBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float viewWidth = getViewWidth();
        float viewHeight = getViewHeight();
        float deltaX = 0, deltaY = 0;

        // Example with view height 800: a rect 400 tall at top 100 moves down by 100 to top 300; a
        // rect 1200 tall at top 50 moves up 50; one spanning -600 to 600 moves down 200 so its
        // bottom meets 800.
        if (rect.height() <= viewHeight) {
            deltaY = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }

        if (rect.width() <= viewWidth) {
            deltaX = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }
        mSuppMatrix.postTranslate(deltaX, deltaY);
    }

    private float getViewWidth() {
        // Content width without padding, the same space the image matrix and display rect use.
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private float getViewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }
}

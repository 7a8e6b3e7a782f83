package com.valrenix.wanshanghui.utils.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for a big picture: fitted in the middle, zoomable and movable through its
 * {@link PhotoViewAttacher}; taps on the picture go to the listener set with
 * setOnPhotoTapListener.
 */
public class MyPhotoView extends ImageView {

    /**
     * Set in init() right after super(), so it is null only while a super constructor runs.
     */
    private PhotoViewAttacher mAttacher;

    public MyPhotoView(Context context) {
        super(context);
        init();
    }

    public MyPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mAttacher = new PhotoViewAttacher(this);
        // This runs before the view has a size, so the fit stays the identity here; onSizeChanged
        // fits the picture again.
        mAttacher.update();
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    /**
     * 当前缩放倍数（1 为适应视图）
     */
    public float getScale() {
        return mAttacher.getScale();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set a picture before the attacher exists.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    /**
     * Every way of setting a picture refits it and drops any zoom back to 1.
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    /**
     * A new size needs a new fit; this also resets the zoom.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }
}

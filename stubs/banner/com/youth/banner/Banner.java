/*
 * Stand-in for Banner 1.4 (com.youth.banner.Banner), which the registry does not serve. Written for
 * this project from the app's calls, not from the library's sources: a ViewPager of images that
 * the given ImageLoader fills, turning to the next image by itself every delay (and from the last
 * back to the first), with a bar at the bottom showing the current title and one dot per image.
 * A tap on an image reports its position to the OnBannerListener.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout holding a ViewPager whose pages are ImageViews from the given ImageLoader, with a
 * bottom bar for the current title and one dot per image. start copies the images into a new
 * adapter, rebuilds the bar and posts mTurnTask, which moves one page every mDelayTime ms and
 * posts itself again. Dragging, stopAutoPlay and detaching hold the turning back. Unlike Banner
 * 1.4, any nonzero style gets the same dots and titles; the library's number styles show a count
 * instead of dots. Its loop also runs on forward without end, while here the last page turns back
 * to the first through the pager, and a finger stops at either end.
 */
public class Banner extends FrameLayout {

    /** Style value for no title bar and no dots; any other value shows them. */
    private static final int STYLE_NO_INDICATOR = 0;
    /** Indicator gravity values for the dots when there are no titles. */
    private static final int GRAVITY_LEFT = 5;
    private static final int GRAVITY_RIGHT = 7;

    private final ViewPager mPager;
    private final LinearLayout mBar;
    private final TextView mTitleView;
    private final LinearLayout mDots;

    private final List<Object> mImages = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mDelayTime = 2000;
    private int mBannerStyle = 1;
    private int mIndicatorGravity = Gravity.CENTER_HORIZONTAL;
    private boolean mAutoPlay = true;
    private boolean mDragging;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mImages.size();
            if (count > 1 && mAutoPlay && !mDragging) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
            }
            scheduleTurn();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mBar = new LinearLayout(context);
        mBar.setOrientation(LinearLayout.HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setBackgroundColor(0x44000000);
        int padding = dp(8);
        mBar.setPadding(padding, dp(4), padding, dp(4));
        LayoutParams barParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.gravity = Gravity.BOTTOM;
        addView(mBar, barParams);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(14);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        mBar.addView(mDots, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The images do not turn by themselves while a finger moves them.
                mDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
                if (state == ViewPager.SCROLL_STATE_IDLE && mAutoPlay) {
                    scheduleTurn();
                }
            }
        });
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int indicatorGravity) {
        switch (indicatorGravity) {
            case GRAVITY_LEFT:
                mIndicatorGravity = Gravity.LEFT;
                break;
            case GRAVITY_RIGHT:
                mIndicatorGravity = Gravity.RIGHT;
                break;
            default:
                mIndicatorGravity = Gravity.CENTER_HORIZONTAL;
                break;
        }
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles.clear();
        if (titles != null) {
            mTitles.addAll(titles);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /** Builds the pages from what was set, shows the first one and starts turning. */
    public Banner start() {
        mPager.setAdapter(new ImagesAdapter(new ArrayList<>(mImages)));
        buildBar();
        mPager.setCurrentItem(0, false);
        showPosition(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        mAutoPlay = true;
        scheduleTurn();
    }

    public void stopAutoPlay() {
        mAutoPlay = false;
        removeCallbacks(mTurnTask);
    }

    private void scheduleTurn() {
        removeCallbacks(mTurnTask);
        if (mAutoPlay && mImages.size() > 1) {
            postDelayed(mTurnTask, mDelayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleTurn();
    }

    private void buildBar() {
        mDots.removeAllViews();
        boolean hasTitles = !mTitles.isEmpty();
        mBar.setVisibility(mBannerStyle == STYLE_NO_INDICATOR || mImages.isEmpty() ? View.GONE : View.VISIBLE);
        mTitleView.setVisibility(hasTitles ? View.VISIBLE : View.GONE);
        mBar.setGravity(Gravity.CENTER_VERTICAL | (hasTitles ? Gravity.RIGHT : mIndicatorGravity));
        if (!hasTitles) {
            mBar.setBackgroundColor(Color.TRANSPARENT);
        } else {
            mBar.setBackgroundColor(0x44000000);
        }
        for (int i = 0; i < mImages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mDots.addView(dot, params);
        }
    }

    private void showPosition(int position) {
        if (position >= 0 && position < mTitles.size()) {
            mTitleView.setText(mTitles.get(position));
        } else {
            mTitleView.setText("");
        }
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            mDots.getChildAt(i).setBackgroundDrawable(circle);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ImagesAdapter extends PagerAdapter {

        private final List<Object> mPaths;

        ImagesAdapter(List<Object> paths) {
            mPaths = paths;
        }

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView;
            if (mImageLoader != null) {
                imageView = mImageLoader.createImageView(getContext());
                mImageLoader.displayImage(getContext(), mPaths.get(position), imageView);
            } else {
                imageView = new ImageView(getContext());
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

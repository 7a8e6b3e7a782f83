/*
 * Stand-in for MagicIndicator's FragmentContainerHelper (net.lucode.hackware.magicindicator),
 * written for this project from the app's calls: on each selected page it selects that title and
 * slides the indicator there with the interpolator and duration it was given.
 */
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class FragmentContainerHelper {

    private final MagicIndicator mMagicIndicator;
    private int mLastIndex;
    private float mCurrentPosition;
    private int mDuration = 150;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private ValueAnimator mAnimator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator == null ? new AccelerateDecelerateInterpolator() : interpolator;
    }

    /**
     * Selects the title at selectedIndex and animates the indicator from where it is now.
     */
    public void handlePageSelected(final int selectedIndex) {
        // Unlike MagicIndicator, which returns whenever the index equals the last one, this stub
        // restarts the slide when the same index comes in while an animation is still running; it
        // also always animates, with no call that jumps straight to a page.
        if (selectedIndex == mLastIndex && (mAnimator == null || !mAnimator.isRunning())) {
            return;
        }
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
        }
        final float from = mCurrentPosition;
        mLastIndex = selectedIndex;
        mMagicIndicator.onPageSelected(selectedIndex);

        mAnimator = ValueAnimator.ofFloat(from, selectedIndex);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dispatchScroll((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dispatchScroll(selectedIndex);
            }
        });
        mAnimator.start();
    }

    private void dispatchScroll(float position) {
        mCurrentPosition = position;
        int index = (int) Math.floor(position);
        float offset = position - index;
        mMagicIndicator.onPageScrolled(index, offset, 0);
    }
}

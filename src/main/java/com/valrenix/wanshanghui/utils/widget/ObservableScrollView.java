package com.valrenix.wanshanghui.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change to one listener. The reports can be switched off
 * and on again with setListener (on by default), e.g. while a video plays above the content.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * One listener only: a second setScrollViewListener replaces the first, and null removes it.
     */
    private ScrollViewListener mScrollViewListener;
    /**
     * Kept apart from the listener: switching reports off keeps the listener, and changes made
     * while off are not replayed later.
     */
    private boolean mListenerEnabled = true;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.mScrollViewListener = scrollViewListener;
    }

    /**
     * true: scroll changes reach the listener; false: they are not reported.
     */
    public void setListener(boolean enabled) {
        this.mListenerEnabled = enabled;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Both must hold; a switched-on report with no listener is dropped.
        if (mListenerEnabled && mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}

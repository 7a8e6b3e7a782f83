package com.valrenix.apprepushlibrary.Divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrenix.apprepushlibrary.R;

/**
 * Puts an even margin on all four sides of every item (so grid cells sit apart); the refresh
 * header and load footer of an AutoLoadRecyclerView get none.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private final int mMargin;

    public MarginDecoration(Context context) {
        mMargin = context.getResources().getDimensionPixelSize(R.dimen.swipe_rv_item_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (Boolean.TRUE.equals(view.getTag(R.id.swipe_rv_fixed_item))) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(mMargin, mMargin, mMargin, mMargin);
        }
    }
}

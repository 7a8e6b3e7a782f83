package com.valrenix.apprepushlibrary.Divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrenix.apprepushlibrary.R;

/**
 * Draws a divider bar of the given colour resource after every item: below it in a vertical list,
 * to its right in a horizontal one. The refresh header and load footer of an AutoLoadRecyclerView
 * get none.
 */
public class BaseItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    private final int mSize;

    public BaseItemDecoration(Context context, int colorRes) {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
        mSize = context.getResources().getDimensionPixelSize(R.dimen.swipe_rv_divider_height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isFixedRow(view)) {
            outRect.set(0, 0, 0, 0);
        } else if (isVertical(parent)) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = isVertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isFixedRow(child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(child.getLeft() - params.leftMargin, top,
                        child.getRight() + params.rightMargin, top + mSize, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, child.getTop() - params.topMargin,
                        left + mSize, child.getBottom() + params.bottomMargin, mPaint);
            }
        }
    }

    private static boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager layout = parent.getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).getOrientation() == LinearLayoutManager.VERTICAL;
        }
        return layout == null || layout.canScrollVertically();
    }

    private static boolean isFixedRow(View view) {
        return Boolean.TRUE.equals(view.getTag(R.id.swipe_rv_fixed_item));
    }
}

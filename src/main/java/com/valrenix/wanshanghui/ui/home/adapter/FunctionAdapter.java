/*
 * Supplies one page of a paged grid of function entries, each a title with an icon drawn above it.
 * The adapter receives the full list plus a page index and a page size. It maps grid position p to
 * list item index * size + p, so separate instances over the same list each show their own slice.
 * getCount returns the size of that slice, and getView reuses item views through a holder kept in
 * each view's tag.
 */
package com.valrenix.wanshanghui.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.beans.GridResp;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdapter extends BaseAdapter {
    private List<GridResp> dataList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Zero-based page index that, together with mPargerSize, sets where this page's slice starts
     * in dataList.
     */
    private int mIndex;
    private int mPargerSize;

    public FunctionAdapter(Context context, List<GridResp> data, int index, int pargerSize) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mIndex = index;
        this.mPargerSize = pargerSize;
        // Keeps the caller's list itself rather than a copy, replacing the empty list the field
        // started with.
        this.dataList = data;
    }

    @Override
    public int getCount() {
        // Full pages return mPargerSize, and the last page returns what remains. For example, with
        // 10 items, page size 8 and index 1: 10 > 16 is false, so 10 - 8 = 2. With exactly 8
        // items, page 0 returns 8 - 0 = 8, the remainder being the whole page.
        return dataList.size() > (mIndex + 1) * mPargerSize ? mPargerSize : dataList.size() - mIndex * mPargerSize;
    }

    @Override
    public GridResp getItem(int position) {
        // Example: with index 1, page size 8 and position 2, this reads list item 10.
        return dataList.get(mIndex * mPargerSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's index in the full list, so ids are unique across pages.
        return mIndex * mPargerSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The view is inflated with no parent, so the item root's layout params are not
            // applied by inflate.
            convertView = mInflater.inflate(R.layout.function_grid_item, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            // The holder was attached to the view by the ViewHolder constructor's setTag.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int pos = position + mIndex * mPargerSize;
        viewHolder.titleStrTxt.setText(dataList.get(pos).getTitleStr());
        // getUrl holds a drawable resource id, not a web address, and it becomes the icon above
        // the title.
        setTextViewDrawable(viewHolder.titleStrTxt, dataList.get(pos).getUrl());
        return convertView;
    }

    private void setTextViewDrawable(TextView textView, int drawableId) {
        if (textView != null) {
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds take the
            // drawable's minimum width and height.
            Drawable drawable = mContext.getResources().getDrawable(drawableId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, drawable, null, null);
        }
    }

    static class ViewHolder {
        TextView titleStrTxt;

        ViewHolder(View view) {
            titleStrTxt = (TextView) view.findViewById(R.id.titleStrTxt);
            view.setTag(this);
        }
    }
}

/*
 * Backs a list with a fixed string array. The count and the items come straight from the array,
 * and each item's id is its position. Rows are inflated once and then reused through a view holder
 * kept in the row's tag.
 */
package com.valrenix.wanshanghui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;

/**
 * Rows of the CommPopWindow drop-down list: one text line per entry of the string array.
 */
public class CommPopAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mData;
    private LayoutInflater mInflater;

    public CommPopAdapter(Context context, String[] data) {
        this.mContext = context;
        // A null array becomes an empty one, so getCount returns 0 and the list shows no rows
        // instead of throwing.
        this.mData = data == null ? new String[0] : data;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public String getItem(int position) {
        // No bounds check: a position outside 0 to getCount() - 1 throws
        // ArrayIndexOutOfBoundsException.
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the list adds the row itself; passing parent still
            // lets the row's layout parameters resolve.
            convertView = mInflater.inflate(R.layout.item_comm_pop_layout, parent, false);
            holder = new ViewHolder();
            holder.nameTxt = (TextView) convertView.findViewById(R.id.popItemTxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTxt.setText(mData[position]);
        return convertView;
    }

    static class ViewHolder {
        TextView nameTxt;
    }
}

/*
 * Backs a GridView of filter labels with a list the adapter owns. getView reuses cells through the
 * holder in their tag and marks the label at posi with the selected background and white text.
 * Every other label gets the normal background and dark text. setPosi only stores the index, so
 * the caller must call notifyDataSetChanged for the new selection to show.
 */
package com.valrenix.wanshanghui.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter labels of a GridView (全部, regions, categories …); the label at posi is drawn selected.
 * The caller sets posi on a tap and then calls notifyDataSetChanged.
 */
public class ItemAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mData = new ArrayList<>();
    /**
     * Selected label, the first one (全部) at start, matching the callers' initial filter "".
     */
    private int posi = 0;

    public ItemAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the labels (copied) and redraws.
     */
    public void setmDataRefresh(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setPosi(int posi) {
        // Nothing is redrawn here. An index outside the list simply leaves no label selected.
        this.posi = posi;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.filter_item_layout, parent, false);
            holder = new ViewHolder();
            holder.itemTxt = (TextView) convertView.findViewById(R.id.itemTxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.itemTxt.setText(mData.get(position));
        // Both branches set background and color, so a reused cell never keeps the selection look
        // of the label it showed before.
        if (position == posi) {
            holder.itemTxt.setBackgroundResource(R.drawable.hm_bg_item_sel);
            holder.itemTxt.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.itemTxt.setBackgroundResource(R.drawable.hm_bg_item_nor);
            holder.itemTxt.setTextColor(mContext.getResources().getColor(R.color.hm_text_dark));
        }
        return convertView;
    }

    /**
     * Caches the label's text view.
     */
    static class ViewHolder {
        TextView itemTxt;
    }
}

/*
 * Backs a grid of club pages with a list the adapter owns and replaces as a whole through
 * setmData. getView reuses a recycled cell by the holder stored in its tag, inflating and tagging
 * a new cell only when none is given. Each cell shows the page's name and logo, with Picasso
 * loading the logo or the default image shown when there is none.
 */
package com.valrenix.wanshanghui.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.club.beans.ClubResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the club pages on the club tab: each cell shows the page's logo and name. Positions
 * match the list given to setmData.
 */
public class ClubAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ClubResp.DataBean.ListBean> mData = new ArrayList<>();

    public ClubAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the cells with a copy of the given list and redraws the grid; null clears it.
     */
    public void setmData(List<ClubResp.DataBean.ListBean> data) {
        this.mData.clear();
        if (data != null) {
            this.mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ClubResp.DataBean.ListBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids follow positions and change when the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its views looked up once; the holder travels in the tag so
        // reused cells skip the lookup.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.club_grid_item_layout, parent, false);
            holder = new ViewHolder();
            holder.logoIv = (ImageView) convertView.findViewById(R.id.clubLogoIv);
            holder.nameTxt = (TextView) convertView.findViewById(R.id.clubNameTxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClubResp.DataBean.ListBean bean = mData.get(position);
        holder.nameTxt.setText(bean.getName());
        // The image is set in both branches, so a reused cell never keeps the previous club's
        // logo.
        if (!TextUtils.isEmpty(bean.getLogo())) {
            Picasso.with(mContext).load(bean.getLogo()).placeholder(R.mipmap.default_news_detail_image)
                    .error(R.mipmap.default_news_detail_image).into(holder.logoIv);
        } else {
            holder.logoIv.setImageResource(R.mipmap.default_news_detail_image);
        }
        return convertView;
    }

    /**
     * Caches a cell's logo and name views.
     */
    static class ViewHolder {
        ImageView logoIv;
        TextView nameTxt;
    }
}

/*
 * Lists shared-interest items using the shared news row layout: the cover date, a Glide-loaded
 * cover logo, a fixed section label and the cover title. setmData replaces all rows and redraws
 * them. Each bound row is tagged with its position, and the adapter, set as every row's click
 * listener, forwards that position to OnItemClickListener when one is set.
 */
package com.valrenix.wanshanghui.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.beans.HomeListDataResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaySthAdapter extends RecyclerView.Adapter<PlaySthAdapter.ViewHolder> implements View.OnClickListener {
    private List<HomeListDataResp.DataBean.InterestingBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;

    private OnItemClickListener mItemClickListener;

    public PlaySthAdapter(Context mContext) {
        mData = new ArrayList<>();
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Clears and refills the one internal list; a null argument throws in addAll.
     */
    public void setmData(List<HomeListDataResp.DataBean.InterestingBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.news_info_item_layout, parent, false);
        PlaySthAdapter.ViewHolder holder = new PlaySthAdapter.ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeListDataResp.DataBean.InterestingBean bean = mData.get(position);
        holder.dateTxt.setText(DateFormatUtils.getYearMonthDate(bean.getCoverDatetime()));
        // TextUtils.isEmpty is true for both null and an empty string, so either one sends the row
        // to the default image.
        if ( ("".equals(bean.getCoverLogo())) || TextUtils.isEmpty(bean.getCoverLogo()) ){
            holder.newsInfoImg.setImageResource(R.mipmap.default_news_detail_image);
        } else {
            // Glide puts in the default image if the load fails.
            Glide.with(mContext).load(bean.getCoverLogo()).error(R.mipmap.default_news_detail_image).into(holder.newsInfoImg);
        }
        // The shared layout's label view gets this adapter's fixed label on every bind.
        holder.trendsTxt.setText("大家说");

        holder.newsInfoContentTxt.setText(bean.getCoverFirstTitel());
        // Read back in onClick as the row's position from its last bind.
        holder.itemView.setTag(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position, so it follows the row's place and not its content.
        return position;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, and a null list counts as zero.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // Only the position is sent; the caller maps it to a bean.
            mItemClickListener.onItemClick((int) view.getTag());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView newsInfoImg;
        TextView trendsTxt;
        TextView newsInfoContentTxt;
        TextView dateTxt;

        ViewHolder(View v) {
            super(v);
            newsInfoImg = (ImageView) v.findViewById(R.id.newsInfoImg);
            trendsTxt = (TextView) v.findViewById(R.id.trendsTxt);
            newsInfoContentTxt = (TextView) v.findViewById(R.id.newsInfoContentTxt);
            dateTxt = (TextView) v.findViewById(R.id.dateTxt);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}

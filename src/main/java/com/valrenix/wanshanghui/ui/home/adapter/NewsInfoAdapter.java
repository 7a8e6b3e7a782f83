/*
 * Lists business-news items in a RecyclerView using the shared news row layout: a date, a Picasso
 * logo with a default image, a fixed section label and the title. setmData swaps the whole data
 * set and redraws. Each row is tagged with its bound position, and the adapter, as click listener
 * of every row, forwards that position to the OnItemClickListener.
 */
package com.valrenix.wanshanghui.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.beans.HomeListDataResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;
import com.valrenix.wanshanghui.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 万商动态显示adapter
 */
public class NewsInfoAdapter extends RecyclerView.Adapter<NewsInfoAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * The same list object throughout; setmData refills it.
     */
    private List<HomeListDataResp.DataBean.DynamicBusinessBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;

    public NewsInfoAdapter(Context mContext) {
        mData = new ArrayList<>();
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Replaces rather than appends, so earlier rows are dropped; a null list throws in addAll.
     */
    public void setmData(List<HomeListDataResp.DataBean.DynamicBusinessBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.news_info_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One listener handles all rows, and the row is told apart by its tag.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeListDataResp.DataBean.DynamicBusinessBean bean = mData.get(position);

        // The raw datetime is formatted by DateFormatUtils before display.
        holder.dateTxt.setText(DateFormatUtils.getYearMonthDate(bean.getNewsDatetime()));
        // Picasso shows the default image when loading fails; an empty logo cancels the row's
        // pending load and sets it directly so recycled rows are overwritten.
        if (!StringUtil.isEmpty(bean.getNewsLogo())) {
            Picasso.with(mContext).load(bean.getNewsLogo()).error(R.mipmap.default_news_detail_image).into(holder.newsInfoImg);
        } else {
            Picasso.with(mContext).cancelRequest(holder.newsInfoImg);
            holder.newsInfoImg.setImageResource(R.mipmap.default_news_detail_image);
        }
        // The section label is written on every bind because the layout is shared with other
        // adapters.
        holder.trendsTxt.setText("万商动态");

        holder.newsInfoContentTxt.setText(bean.getNewsFirstTitel());
        // Set on each bind so a recycled view carries its current position; onClick casts it back
        // to int.
        holder.itemView.setTag(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the ID, so IDs track places in the list, not items.
        return position;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the click does nothing.
        if (mItemClickListener != null) {
            // Only the position is sent; the listener maps it to a bean.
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

/*
 * Feeds a RecyclerView with TOP 明星 news rows from a list the adapter owns. The list is replaced by
 * setmDataRefresh, extended by setmDataLoad, and read back through getData. Each bind fills the
 * row's logo, title, date and counts straight from its bean, using the same row layout as
 * CaseAdapter.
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

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.beans.TopStarResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TOP 明星 rows: logo, title, date, read and comment counts.
 */
public class TopStarAdapter extends RecyclerView.Adapter<TopStarAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Rows in display order; getData returns this same instance.
     */
    private List<TopStarResp.DataBean.ListBean> mData = new ArrayList<>();

    public TopStarAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The live list, so callers read a row by its clicked position.
     */
    public List<TopStarResp.DataBean.ListBean> getData() {
        return mData;
    }

    public void setmDataRefresh(List<TopStarResp.DataBean.ListBean> data) {
        // data must not be null, since addAll throws on null.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setmDataLoad(List<TopStarResp.DataBean.ListBean> data) {
        // Appends a page after the existing rows, whose positions stay the same.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares case_item_layout with CaseAdapter, so the holder looks up the same view ids.
        return new ViewHolder(mInflater.inflate(R.layout.case_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TopStarResp.DataBean.ListBean bean = mData.get(position);
        // An empty or null logo shows the default image directly. Otherwise Picasso shows the
        // default while loading and again if the load fails.
        if (TextUtils.isEmpty(bean.getNewsLogo())) {
            holder.newsInfoImg.setImageResource(R.mipmap.default_news_detail_image);
        } else {
            Picasso.with(mContext).load(bean.getNewsLogo()).placeholder(R.mipmap.default_news_detail_image)
                    .error(R.mipmap.default_news_detail_image).into(holder.newsInfoImg);
        }
        holder.newsInfoContentTxt.setText(bean.getNewsFirstTitel());
        // The news time is shown through DateFormatUtils' year-month-date form.
        holder.dateTxt.setText(DateFormatUtils.getYearMonthDate(bean.getNewsDatetime()));
        // Counts are shown as the bean holds them; no detail screen updates them here.
        holder.iShowTxt.setText("" + bean.getReadCount());
        holder.iMessageTxt.setText("" + bean.getChatCount());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView newsInfoImg;
        TextView newsInfoContentTxt, dateTxt, iShowTxt, iMessageTxt;

        ViewHolder(View view) {
            super(view);
            newsInfoImg = (ImageView) view.findViewById(R.id.newsInfoImg);
            newsInfoContentTxt = (TextView) view.findViewById(R.id.newsInfoContentTxt);
            dateTxt = (TextView) view.findViewById(R.id.dateTxt);
            iShowTxt = (TextView) view.findViewById(R.id.iShowTxt);
            iMessageTxt = (TextView) view.findViewById(R.id.iMessageTxt);
        }
    }
}

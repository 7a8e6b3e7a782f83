/*
 * Lists cases from ShowProResp in a RecyclerView, each row with a cover image, date, title, and
 * read and chat counts. setmDataRefresh replaces the list and setmDataLoad appends a page, and
 * both redraw every row. A bind with a non-empty payload list first writes only the read count
 * from the bean; an empty payload list goes to the full two-argument bind. getData returns the
 * adapter's own list, not a copy.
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
import com.valrenix.wanshanghui.ui.home.beans.ShowProResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowProAdapter extends RecyclerView.Adapter<ShowProAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;

    public List<ShowProResp.DataBeanX.DataBean> getData() {
        return mData;
    }

    private List<ShowProResp.DataBeanX.DataBean> mData = new ArrayList<>();

    public ShowProAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);

    }
    public int getReadCountPsoi() {
        return posi;
    }

    /**
     * setReadCountPosi stores this position and then redraws every row, not only the one at that
     * position.
     */
    private int posi = -1;
    public void setReadCountPosi(int posi) {
        this.posi = posi;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.case_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Any non-empty payload list is treated the same way, whatever it contains: only iShowTxt
        // is refreshed from the bean at that position.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ShowProResp.DataBeanX.DataBean entity = mData.get(position);
            holder.iShowTxt.setText("" + entity.getReadCount());
        }
        // RecyclerView.Adapter's payload version calls the two-argument onBindViewHolder, so a
        // full bind also runs after either branch above. After an empty payload list, the row is
        // therefore bound twice.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShowProResp.DataBeanX.DataBean entity = mData.get(position);
        holder.dateTxt.setText(DateFormatUtils.getYearMonthDate(entity.getCreateDate()));
        holder.newsInfoContentTxt.setText(entity.getCoverFirstTitel());
        // With no cover logo the row's pending load is cancelled and the layout's default image is
        // set, so a recycled view does not show another row's cover.
        if (!"".equals(entity.getCoverLogo()) && !TextUtils.isEmpty(entity.getCoverLogo())) {
            Picasso.with(mContext).load(entity.getCoverLogo()).into(holder.newsInfoImg);
        } else {
            Picasso.with(mContext).cancelRequest(holder.newsInfoImg);
            holder.newsInfoImg.setImageResource(R.mipmap.default_news_detail_image);
        }
        // Counts are turned into text by concatenating with an empty string.
        holder.iMessageTxt.setText("" + entity.getChatCount());
        holder.iShowTxt.setText("" + entity.getReadCount());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * 更新数据，替换原有数据
     */
    public void setmDataRefresh(List<ShowProResp.DataBeanX.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 添加数据，在原有数据基础上增加新数据
     */
    public void setmDataLoad(List<ShowProResp.DataBeanX.DataBean> data) {
        // Appends after the existing rows. A null list would throw from addAll before any notify
        // call.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView newsInfoImg;
        TextView newsInfoContentTxt, dateTxt, iShowTxt, iMessageTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            newsInfoImg = itemView.findViewById(R.id.newsInfoImg);
            newsInfoContentTxt = itemView.findViewById(R.id.newsInfoContentTxt);
            dateTxt = itemView.findViewById(R.id.dateTxt);
            iShowTxt = itemView.findViewById(R.id.iShowTxt);
            iMessageTxt = itemView.findViewById(R.id.iMessageTxt);

        }
    }
}

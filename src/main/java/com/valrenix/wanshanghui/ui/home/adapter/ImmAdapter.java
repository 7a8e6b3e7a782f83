/*
 * Feeds a RecyclerView with news rows, each showing a logo loaded by Picasso, a title, a formatted
 * date, and read and comment counts. Rows live in one internal list that callers either replace
 * (refresh) or extend (load more), and every change redraws the whole list. Clicks go through the
 * adapter itself: each bound row carries its position as a view tag, and onClick hands that
 * position to the registered listener. One position, set by setReadCountPosi, takes its counts
 * from NewsDetailActivity's static values instead of from the row's bean.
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
import com.valrenix.wanshanghui.ui.home.activity.NewsDetailActivity;
import com.valrenix.wanshanghui.ui.home.beans.ImmWelfareResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;
import com.valrenix.wanshanghui.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 资讯列表的内容adapter
 */
public class ImmAdapter extends RecyclerView.Adapter<ImmAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Created empty in the constructor and never replaced, so getDataList and the bind methods
     * always see the same list object.
     */
    private List<ImmWelfareResp.DataBean.ListBean> mData;//列表数据
    private LayoutInflater mInflater;
    private ImmAdapter.OnItemClickListener onItemClickListener;//item的监听

    public ImmAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ImmAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Replaces all rows. The argument must not be null, since addAll would throw.
     */
    public void setmDataRefresh(List<ImmWelfareResp.DataBean.ListBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, so 10 rows plus a page of 10 gives 20, then redraws every
     * row rather than only the new range.
     */
    public void setmDataLoad(List<ImmWelfareResp.DataBean.ListBean> mData) {
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * -1 matches no row because positions start at 0, so until a position is set every row shows
     * its own counts.
     */
    private int posi = -1; //阅读数需更新的位置

    public int getReadCountPsoi() {
        return posi;
    }

    /**
     * Redraws everything so the chosen row is bound again with the detail screen's counts; the
     * value stays until it is set again.
     */
    public void setReadCountPosi(int posi) {
        this.posi = posi;
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so changes made through it are not shown until a notify
     * method is called.
     */
    public List<ImmWelfareResp.DataBean.ListBean> getDataList() {
        return mData;
    }

    @Override
    public ImmAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.imm_item_layout, parent, false);
        ImmAdapter.ViewHolder holder = new ImmAdapter.ViewHolder(view);
        // One listener, the adapter, serves every row; which row was clicked comes from the tag
        // set at bind time.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ImmAdapter.ViewHolder holder, int position) {
        // Stored on each bind, so a recycled view reports the position it last showed.
        holder.itemView.setTag(position);
        ImmWelfareResp.DataBean.ListBean bean = mData.get(position);
        // With no logo the row's pending load is cancelled and the default image is set so a
        // recycled view does not keep the last row's picture.
        if (!StringUtil.isEmpty(bean.getNewsLogo())) {
            Picasso.with(mContext).load(bean.getNewsLogo()).into(holder.newsInfoImg);
        } else {
            Picasso.with(mContext).cancelRequest(holder.newsInfoImg);
            holder.newsInfoImg.setImageResource(R.mipmap.default_news_detail_image);
        }
        holder.newsInfoContentTxt.setText(bean.getNewsFirstTitel());
        holder.dateTxt.setText(DateFormatUtils.getYearMonthDate(bean.getNewsDatetime()));
        // A count of -1 from NewsDetailActivity means none was read, and the row's own count is
        // shown then.
        if (getReadCountPsoi() == position) {
            if (NewsDetailActivity.getReadCount() != -1) {
                holder.eyesTxt.setText("" + NewsDetailActivity.getReadCount());
            } else {
                holder.eyesTxt.setText("" + bean.getReadCount());
            }
            if (NewsDetailActivity.getChatCount() != -1) {
                holder.messageTxt.setText("" + NewsDetailActivity.getChatCount());
            } else {
                holder.messageTxt.setText("" + bean.getChatCount());
            }
        } else {
            // Counts are joined to "" to make text, because setText with an int would be taken as
            // a resource ID.
            holder.eyesTxt.setText("" + bean.getReadCount());
            holder.messageTxt.setText("" + bean.getChatCount());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive before a listener is set are dropped.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView newsInfoImg;
        TextView newsInfoContentTxt;
        TextView dateTxt;
        TextView messageTxt, eyesTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            newsInfoImg = (ImageView) itemView.findViewById(R.id.newsInfoImg);
            newsInfoContentTxt = (TextView) itemView.findViewById(R.id.newsInfoContentTxt);
            dateTxt = (TextView) itemView.findViewById(R.id.dateTxt);
            messageTxt = (TextView) itemView.findViewById(R.id.messageTxt);
            eyesTxt = (TextView) itemView.findViewById(R.id.eyesTxt);
        }
    }

    public interface OnItemClickListener { //  item整体的点击监听
        void onItemClick(View view, int position);
    }

}

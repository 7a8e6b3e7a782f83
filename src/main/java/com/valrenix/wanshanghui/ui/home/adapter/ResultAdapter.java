/*
 * Lists news results, each row with a logo, title, creation date, read count and chat count.
 * setmDataRefresh replaces the list and setmDataLoad appends a further page, and both redraw every
 * row. The adapter is the single whole-row click listener: each bind stores the row's position in
 * its tag, and onClick passes that position on to onItemClick. setReadCountPosi marks one position
 * whose counts are read from NewsDetailActivity's static getters, so that row can show counts from
 * the detail screen without changing its bean.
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
import com.valrenix.wanshanghui.ui.home.beans.WareResultResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;
import com.valrenix.wanshanghui.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> implements View.OnClickListener {

    private List<WareResultResp.DataBean.ListBean> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;

    // Position whose counts are taken from NewsDetailActivity instead of the bean
    private int posi=-1;

    public ResultAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns posi, which is -1 until set; bound positions start at 0, so -1 matches no row.
     */
    public int getReadCountPsoi() {
        return posi;
    }

    /**
     * Redraws every row, so both the newly marked row and any previously marked one are bound
     * again.
     */
    public void setReadCountPosi(int posi) {
        this.posi = posi;
        notifyDataSetChanged();
    }

    public void setmDataRefresh(List<WareResultResp.DataBean.ListBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();

    }

    /**
     * Appends after the existing rows; for example, 10 rows plus a page of 10 gives 20, with the
     * new entries at positions 10 to 19.
     */
    public void setmDataLoad(List<WareResultResp.DataBean.ListBean> mData) {
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it are not followed by any notify
     * call and do not show until the caller notifies.
     */
    public List<WareResultResp.DataBean.ListBean> getDataList() {
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.imm_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Set once per holder rather than on each bind; the current position travels in the tag
        // instead.
        holder.itemView.setOnClickListener(this);

        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {



        // Stored as an Integer so that onClick can cast it back to the position this view was last
        // bound to.
        holder.itemView.setTag(position);
        WareResultResp.DataBean.ListBean bean = mData.get(position);
        if (!StringUtil.isEmpty(bean.getNewsLogo())) {
            Picasso.with(mContext).load(bean.getNewsLogo()).into(holder.newsInfoImg);
        } else {
            // Cancels any earlier load into this recycled ImageView, so an image meant for a
            // previous row cannot arrive after the default image is set.
            Picasso.with(mContext).cancelRequest(holder.newsInfoImg);
            holder.newsInfoImg.setImageResource(R.mipmap.default_news_detail_image);
        }
        holder.newsInfoContentTxt.setText(bean.getNewsFirstTitel());
        holder.dateTxt.setText(DateFormatUtils.getYearMonthDate(bean.getCreateDate()));

        // Only the marked row consults NewsDetailActivity, and each of the two counts falls back
        // to the bean on its own; for example, a read count of 50 with a chat count of -1 shows 50
        // views and the bean's chat count.
        if (getReadCountPsoi()==position){

            // -1 from NewsDetailActivity means no value, and the row's own count is shown then.
            if (NewsDetailActivity.getReadCount()!=-1){
                holder.eyesTxt.setText(NewsDetailActivity.getReadCount()+"");
            } else {
                holder.eyesTxt.setText(bean.getReadCount()+"");
            }
            if (NewsDetailActivity.getChatCount()!=-1){
                holder.messageTxt.setText(NewsDetailActivity.getChatCount()+"");
            } else {
                holder.messageTxt.setText(bean.getChatCount()+"");
            }
        }else {
            holder.eyesTxt.setText(bean.getReadCount()+"");
            holder.messageTxt.setText(bean.getChatCount()+"");
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View v) {
        if (null != onItemClickListener) {
            // Reads back the position stored in the tag by onBindViewHolder.
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView newsInfoImg;
        TextView newsInfoContentTxt;
        TextView dateTxt;
        TextView messageTxt;
        TextView eyesTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            newsInfoImg = (ImageView) itemView.findViewById(R.id.newsInfoImg);
            newsInfoContentTxt = (TextView) itemView.findViewById(R.id.newsInfoContentTxt);
            dateTxt = (TextView) itemView.findViewById(R.id.dateTxt);
            messageTxt = (TextView) itemView.findViewById(R.id.messageTxt);
            eyesTxt = (TextView) itemView.findViewById(R.id.eyesTxt);
        }
    }
}

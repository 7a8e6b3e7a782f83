/*
 * Shows professional-focus items in a RecyclerView using a row layout shared with other home
 * adapters, filling in the date, a Glide-loaded logo, a fixed section label and the title.
 * setmData replaces the whole list and redraws it. Each row stores its bound position as a tag,
 * and the adapter, registered as every row's click listener, passes that position to the
 * OnItemClickListener set by the caller.
 */
package com.valrenix.wanshanghui.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.beans.HomeListDataResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;
import com.valrenix.wanshanghui.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 专业聚焦显示adapter
 */
public class JuJiaoAdapter extends RecyclerView.Adapter<JuJiaoAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Always the same list object; setmData refills it rather than swapping it.
     */
    private List<HomeListDataResp.DataBean.ProfessionalFocusBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;

    private OnItemClickListener mItemClickListener;

    public JuJiaoAdapter(Context mContext) {
        mData = new ArrayList<>();
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Clears and refills, so a list of 5 given after 8 leaves 5 rows. A null argument throws in
     * addAll.
     */
    public void setmData(List<HomeListDataResp.DataBean.ProfessionalFocusBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.news_info_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The same listener serves all rows; the tag tells which row was clicked.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeListDataResp.DataBean.ProfessionalFocusBean bean = mData.get(position);
        holder.dateTxt.setText(DateFormatUtils.getYearMonthDate(bean.getNewsDatetime()));

        // The default image covers both a missing logo and a failed Glide load, and a missing logo
        // also clears the row's pending load, so recycled rows do not show stale pictures.
        if (!StringUtil.isEmpty(bean.getNewsLogo())) {
            Glide.with(mContext)
                    .load(bean.getNewsLogo())
                    .error(R.mipmap.default_news_detail_image)
                    .into(holder.newsInfoImg);

        } else {
            Glide.clear(holder.newsInfoImg);
            holder.newsInfoImg.setImageResource(R.mipmap.default_news_detail_image);
        }
        // The shared layout has a label view, so this adapter writes its own section label on
        // every bind.
        holder.trendsTxt.setText("专业聚焦");

        holder.newsInfoContentTxt.setText(bean.getNewsFirstTitel());
        // Read back in onClick as an int; it holds the position from the last bind of this view.
        holder.itemView.setTag(position);

    }

    @Override
    public long getItemId(int position) {
        // The ID is the position itself, so it follows the row's place in the list and not its
        // content.
        return position;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // Only the position is passed, and the caller looks up the bean. With no listener set,
            // the click is ignored.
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

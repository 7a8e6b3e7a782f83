/*
 * Lists top-star entries, each row with a round logo, name, star label and summary, and reports
 * row taps by position. setmDataRefresh replaces the list and setmDataLoad appends to it, each
 * followed by a full redraw. onBindViewHolder tags each row's view with its position, and the
 * adapter itself is the click listener for every row, passing that tag to
 * OnItemClickListener.OnItemClick.
 */
package com.valrenix.wanshanghui.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.beans.TopStarDetailResp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StarDetailAdapter extends RecyclerView.Adapter<StarDetailAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<TopStarDetailResp.DataBean> mData = new ArrayList<>();

    public StarDetailAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 更新数据，替换原有数据
     */
    public void setmDataRefresh(List<TopStarDetailResp.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 添加数据，在原有数据基础上增加新数据
     */
    public void setmDataLoad(List<TopStarDetailResp.DataBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.top_star_detail_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The tag is set on every bind, so a recycled view reports its current position when
        // tapped, not the one it had before.
        holder.itemView.setTag(position);
        TopStarDetailResp.DataBean entity = mData.get(position);
        // Picasso shows the default news image when the logo fails to load.
        Picasso.with(mContext).load(entity.getLogo())
                .error(R.mipmap.default_news_detail_image)
                .into(holder.logoIv);
        holder.nameTxt.setText(entity.getFirstTitel());
        holder.topStarTxt.setText(entity.getTopXing());
        holder.summaryTxt.setText(entity.getSummary());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, taps are ignored. Otherwise the Integer tag from the last
        // bind is passed on.
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick((Integer) v.getTag());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView logoIv;
        TextView nameTxt, summaryTxt, topStarTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            logoIv = itemView.findViewById(R.id.logoIv);
            nameTxt = itemView.findViewById(R.id.nameTxt);
            // summaryTxt is found by the id detailWebView. The view with that id in the item
            // layout must be a TextView for this assignment to succeed.
            summaryTxt = itemView.findViewById(R.id.detailWebView);
            topStarTxt = itemView.findViewById(R.id.topStarTxt);
        }
    }
}

/*
 * Shows salon preview entries in a RecyclerView, each row with a cover image, address and date,
 * title, and read and chat counts. setmData replaces the held list and redraws everything.
 * onBindViewHolder tags each row's view with its position, so the one shared click handler can
 * report that position to the registered OnItemClickListener. setReadCountPosi marks one row whose
 * counts come from NewsDetailActivity's static read and chat counts instead of the bean, and it
 * redraws only that row.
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
import com.valrenix.wanshanghui.ui.home.activity.NewsDetailActivity;
import com.valrenix.wanshanghui.ui.home.beans.HomeListDataResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;
import com.valrenix.wanshanghui.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SalonTrailerAdapter extends RecyclerView.Adapter<SalonTrailerAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * setmData copies the caller's elements into this list rather than keeping the caller's list,
     * so later edits to the caller's list are not seen here.
     */
    private List<HomeListDataResp.DataBean.SalonPreviewBean> mData = new ArrayList<>();

    public SalonTrailerAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
    public int getReadCountPsoi() {
        return posi;
    }

    /**
     * -1 matches no row position, so until setReadCountPosi is called every row shows the bean's
     * own counts.
     */
    private int posi = -1;
    public void setReadCountPosi(int posi) {
        this.posi = posi;
        // Only the newly marked row is rebound. A row marked before keeps its overridden counts on
        // screen until it is rebound for some other reason.
        notifyItemChanged(posi);
    }
    public void setmData(List<HomeListDataResp.DataBean.SalonPreviewBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public SalonTrailerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.salon_trailer_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // This adapter is the single listener for every row. The row is identified by the position
        // tag that onBindViewHolder sets.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(SalonTrailerAdapter.ViewHolder holder, final int position) {
        HomeListDataResp.DataBean.SalonPreviewBean entity = mData.get(position);
        // With no logo, the default image is set directly. When a load fails, Glide shows the same
        // default image through error().
        if (!StringUtil.isEmpty(entity.getNewsLogo())) {
            Glide.with(mContext).load(entity.getNewsLogo())
                    .error(R.mipmap.default_news_detail_image)
                    .into(holder.salonTraImg);
        } else {
            holder.salonTraImg.setImageResource(R.mipmap.default_news_detail_image);
        }
        // Address and formatted date share one TextView and are separated by four spaces.
        holder.locTimesTxt.setText(entity.getActivityAddress() + "    " + DateFormatUtils.getYearMonthDate(entity.getNewsDatetime()));
        holder.salonTraTxt.setText(entity.getNewsFirstTitel());
        holder.itemView.setTag(position);
        // For the marked row, a count of -1 from NewsDetailActivity leaves that TextView's current
        // text unchanged instead of writing -1.
        if (getReadCountPsoi() == position) {
            if (NewsDetailActivity.getReadCount() != -1)
                holder.iShowTxt.setText("" + NewsDetailActivity.getReadCount());
            if (NewsDetailActivity.getChatCount() != -1)
                holder.iMessageTxt.setText("" + NewsDetailActivity.getChatCount());
        } else {
            holder.iMessageTxt.setText("" + entity.getChatCount());
            holder.iShowTxt.setText("" + entity.getReadCount());
        }


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }




    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the position from this view's latest bind, which the cast to Integer
            // relies on. With no listener set, taps are ignored.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView salonTraTxt;
        ImageView salonTraImg;
        TextView locTimesTxt, iShowTxt, iMessageTxt;

        ViewHolder(View itemView) {
            super(itemView);
            salonTraTxt = itemView.findViewById(R.id.salonTraTxt);
            salonTraImg = itemView.findViewById(R.id.salonTraImg);
            locTimesTxt = itemView.findViewById(R.id.locTimesTxt);
            iShowTxt = itemView.findViewById(R.id.iShowTxt);
            iMessageTxt = itemView.findViewById(R.id.iMessageTxt);
        }
    }
}

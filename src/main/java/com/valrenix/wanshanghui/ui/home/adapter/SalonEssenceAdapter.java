/*
 * Shows salon-essence entries from the home list data, each row with an image loaded through
 * Glide, a title, an address and date, a read count and a chat count. setmData replaces the whole
 * list and redraws every row. setReadCountPosi marks one position whose counts are read from
 * NewsDetailActivity and refreshes only that item. A click anywhere on a row reaches onClick,
 * which passes the position stored in the row's tag to the registered OnItemClickListener.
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

public class SalonEssenceAdapter extends RecyclerView.Adapter<SalonEssenceAdapter.ViewHolder> implements View.OnClickListener {

    private List<HomeListDataResp.DataBean.SalonEssenceBean> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public SalonEssenceAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    // Position whose counts are taken from NewsDetailActivity instead of the bean
    private int posi=-1;

    /**
     * Returns posi, which is -1 until set.
     */
    public int getReadCountPsoi() {
        return posi;
    }

    /**
     * Rebinds only the item at the new posi, so the counts from NewsDetailActivity appear there
     * without redrawing the other rows.
     */
    public void setReadCountPosi(int posi) {
        this.posi = posi;
        notifyItemChanged(posi);
    }

    /**
     * Clears and then copies the entries into the adapter's own list, then redraws every row.
     */
    public void setmData(List<HomeListDataResp.DataBean.SalonEssenceBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.salon_trailer_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Set once per holder; the position it reports comes from the tag written on each bind.
        holder.itemView.setOnClickListener(this);

        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeListDataResp.DataBean.SalonEssenceBean bean = mData.get(position);

        if (!StringUtil.isEmpty(bean.getNewsLogo())) {
            // Glide shows the default image if the load fails.
            Glide.with(mContext).load(bean.getNewsLogo()).error(R.mipmap.default_news_detail_image).into(holder.salonTraImg);
        } else {
            // Clears any pending or displayed Glide load on this recycled ImageView, so an image
            // meant for a previous row does not replace the default.
            Glide.clear(holder.salonTraImg);
            holder.salonTraImg.setImageResource(R.mipmap.default_news_detail_image);
        }

        // Shows the activity address, four spaces, then the formatted date.
        holder.locTimesTxt.setText(bean.getActivityAddress() + "    " + DateFormatUtils.getYearMonthDate(bean.getNewsDatetime()));
        holder.salonTraTxt.setText(bean.getNewsFirstTitel());

        // Stores the position for onClick to cast back to an Integer.
        holder.itemView.setTag(position);

        // For example, with posi 3, a NewsDetailActivity read count of 120 and a chat count of -1,
        // row 3 shows 120 views and its bean's chat count, while every other row shows only bean
        // counts.
        if (getReadCountPsoi() == position) {
            // -1 means no count; the row's own count is shown then.
            if (NewsDetailActivity.getReadCount() != -1) {
                holder.iShowTxt.setText(NewsDetailActivity.getReadCount()+"");
            } else {
                holder.iShowTxt.setText(bean.getReadCount()+"");
            }
            if (NewsDetailActivity.getChatCount() != -1) {
                holder.iMessageTxt.setText(NewsDetailActivity.getChatCount()+"");
            } else {
                holder.iMessageTxt.setText(bean.getChatCount()+"");
            }
        } else {
            holder.iMessageTxt.setText(bean.getChatCount()+"");
            holder.iShowTxt.setText(bean.getReadCount()+"");
        }
    }


    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id belongs to a slot in the list rather than to an entry.
        return position;
    }

    @Override
    public int getItemCount() {
        // The list starts empty and is only cleared and refilled, so the result is 0 until
        // setmData supplies entries.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView salonTraTxt;
        ImageView salonTraImg;
        TextView locTimesTxt;
        TextView iShowTxt;
        TextView iMessageTxt;


        ViewHolder(View v) {
            super(v);
            salonTraTxt = (TextView) v.findViewById(R.id.salonTraTxt);
            salonTraImg = (ImageView) v.findViewById(R.id.salonTraImg);
            locTimesTxt = (TextView) v.findViewById(R.id.locTimesTxt);
            iShowTxt = (TextView) v.findViewById(R.id.iShowTxt);
            iMessageTxt = (TextView) v.findViewById(R.id.iMessageTxt);
        }
    }
}

/*
 * Lists salon-essence entries, each row with a title, address and date, an image, a read count and
 * a chat count. setmDataRefresh replaces the list and setmDataLoad appends a further page, and
 * both redraw every row. Binding takes one of two paths: a full bind, or, when the update carries
 * a payload, a partial bind that rewrites only the two count texts from the entry. The adapter is
 * the single row click listener and passes the position from the row's tag to the registered
 * OnItemClickListener.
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
import com.valrenix.wanshanghui.ui.home.beans.SalonEssResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;
import com.valrenix.wanshanghui.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SalonEssAdapter extends RecyclerView.Adapter<SalonEssAdapter.ViewHolder> implements View.OnClickListener{

    private List<SalonEssResp.DataBean.SalonEssenceBean> mData = new ArrayList<>();

    private int posi=-1;

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Returns the position last given to setReadCountPosi, or -1 if none has been set.
     */
    public int getReadCountPsoi() {
        return posi;
    }

    public void setReadCountPosi(int posi) {
        this.posi = posi;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // Casts the tag set in onBindViewHolder back to a position.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public SalonEssAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Clears and then copies the entries into the adapter's own list, so the caller's list is not
     * kept.
     */
    public void setmDataRefresh(List<SalonEssResp.DataBean.SalonEssenceBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows; for example, 20 rows plus a page of 10 puts the new entries
     * at positions 20 to 29.
     */
    public void setmDataLoad(List<SalonEssResp.DataBean.SalonEssenceBean> mData) {
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list; changes made through it need a notify call from the caller
     * to show.
     */
    public List<SalonEssResp.DataBean.SalonEssenceBean> getDataList() {
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.salon_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One listener object serves all rows; the row is identified by its tag, not by the
        // listener.
        holder.itemView.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind was asked for; a non-empty one, from a
        // notifyItemChanged call with a payload, updates only the two counts and leaves the title,
        // image and tag as they were.
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            SalonEssResp.DataBean.SalonEssenceBean bean = mData.get(position);
            holder.iMessageTxt.setText(bean.getChatCount()+"");
            holder.iShowTxt.setText(bean.getReadCount()+"");
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Stores the position for onClick to read back.
        holder.itemView.setTag(position);
        SalonEssResp.DataBean.SalonEssenceBean bean = mData.get(position);
        // Shows the activity address, five spaces, then the formatted date.
        holder.locTimesTxt.setText(bean.getActivityAddress()+"     "+DateFormatUtils.getYearMonthDate(bean.getNewsDatetime()));
        // Appending "" turns a null title into the text "null" instead of passing null to setText.
        holder.salonTraTxt.setText(bean.getNewsFirstTitel()+"");

        if (!StringUtil.isEmpty(bean.getNewsLogo())){
            // The placeholder shows while the image loads, and the same default image replaces it
            // if the load fails.
            Picasso.with(mContext).load(bean.getNewsLogo()).placeholder(R.mipmap.default_news_detail_image)
                    .error(R.mipmap.default_news_detail_image).into(holder.salonTraImg);
        }else {
            holder.salonTraImg.setImageResource(R.mipmap.default_news_detail_image);
        }

        holder.iMessageTxt.setText(bean.getChatCount()+"");
        holder.iShowTxt.setText(bean.getReadCount()+"");
    }

    @Override
    public int getItemCount() {
        return mData.size();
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

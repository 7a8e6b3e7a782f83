/*
 * Lists salon previews, each row with a title, a formatted date, an image, a read count and a chat
 * count, using salon_item_layout. setmDataRefresh replaces the list and setmDataLoad appends a
 * further page, and both redraw every row. Binding takes one of two paths: a full bind, or, when
 * the update carries a payload, a partial bind that rewrites only the two counts. The adapter is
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
import com.valrenix.wanshanghui.ui.home.beans.SalonPreResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;
import com.valrenix.wanshanghui.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SalonPreAdapter extends RecyclerView.Adapter<SalonPreAdapter.ViewHolder> implements View.OnClickListener {

    private List<SalonPreResp.DataBean.SalonPreviewBean> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Holds a position, -1 until setReadCountPosi is called.
     */
    private int posi=-1;

    public int getReadCountPsoi() {
        return posi;
    }

    /**
     * Stores the position and redraws every row.
     */
    public void setReadCountPosi(int posi) {
        this.posi = posi;
        notifyDataSetChanged();
    }

    public SalonPreAdapter(Context mContext) {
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

    /**
     * Clears and then copies the entries into the adapter's own list, so the caller's list is not
     * kept.
     */
    public void setmDataRefresh(List<SalonPreResp.DataBean.SalonPreviewBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows; for example, 15 rows plus a page of 10 puts the new entries
     * at positions 15 to 24.
     */
    public void setmDataLoad(List<SalonPreResp.DataBean.SalonPreviewBean> mData) {
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list; changes made through it need a notify call from the caller
     * to show.
     */
    public List<SalonPreResp.DataBean.SalonPreviewBean> getDataList() {
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.salon_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One listener object serves all rows; the row is identified by its tag.
        holder.itemView.setOnClickListener(this);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind; a non-empty one, from a notifyItemChanged call
        // with a payload, updates only the counts and leaves the title, image and tag as they
        // were.
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            SalonPreResp.DataBean.SalonPreviewBean bean = mData.get(position);
            holder.iMessageTxt.setText(bean.getChatCount()+"");
            holder.iShowTxt.setText(bean.getReadCount()+"");
        }

        super.onBindViewHolder(holder, position, payloads);



    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Stores the position for onClick to read back.
        holder.itemView.setTag(position);

        SalonPreResp.DataBean.SalonPreviewBean bean = mData.get(position);
        // Only the formatted date goes into locTimesTxt; no address is added in this adapter.
        holder.locTimesTxt.setText(DateFormatUtils.getYearMonthDate(bean.getNewsDatetime()));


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

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // Casts the tag set in onBindViewHolder back to a position.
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

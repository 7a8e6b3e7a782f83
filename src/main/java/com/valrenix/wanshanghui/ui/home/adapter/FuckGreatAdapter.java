/*
 * Drives a RecyclerView of rows built from ConclaveBean records. Each row shows a Picasso-loaded
 * image, a title, an address joined with a formatted date, and chat and read counts.
 * setmDataRefresh replaces the rows and setmDataLoad extends them, and each call redraws the whole
 * list. Each row view keeps its position as its tag, and the adapter is the single click listener
 * that hands that position to OnItemClickListener. Binds that carry a payload refresh only the two
 * counts.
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
import com.valrenix.wanshanghui.ui.home.beans.FuckGreatResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class FuckGreatAdapter extends RecyclerView.Adapter<FuckGreatAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Backing list for every row; getData returns this same instance rather than a copy.
     */
    private List<FuckGreatResp.DataBean.ConclaveBean> mData = new ArrayList<>();

    public List<FuckGreatResp.DataBean.ConclaveBean> getData(){
        return mData;
    }

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Row position marked by setReadCountPosi. It starts at -1, which matches no position.
     */
    private int posi = -1;

    public FuckGreatAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public int getReadCountPsoi() {
        return posi;
    }

    /**
     * Stores the mark and then redraws every row.
     */
    public void setReadCountPosi(int posi) {
        this.posi = posi;
        notifyDataSetChanged();
    }

    /**
     * The callback receives only the row position, not the clicked view.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    @Override
    public void onClick(View v) {
        if (mItemClickListener!=null){
            // Unboxes the Integer position tag that onBindViewHolder set on the row view.
            mItemClickListener.onItemClick((int)v.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener){
        mItemClickListener = itemClickListener;
    }

    /**
     * Clears the list and then copies the given rows, so the caller's list stays separate.
     */
    public void setmDataRefresh(List<FuckGreatResp.DataBean.ConclaveBean> mData){
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Appends further rows after the existing ones, in arrival order, without removing duplicates.
     */
    public void setmDataLoad(List<FuckGreatResp.DataBean.ConclaveBean> mData){
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  view = mInflater.inflate(R.layout.salon_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // All rows share this adapter as their click listener, and the position is read back from
        // the view tag.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise only the chat and read counts are
        // rewritten, and the image, title and address line stay as they were.
        if(payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else {
            FuckGreatResp.DataBean.ConclaveBean bean = mData.get(position);
            holder.iMessageTxt.setText(""+bean.getChatCount());
            holder.iShowTxt.setText(""+bean.getReadCount());
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is rewritten on each full bind so a recycled view reports its current position.
        holder.itemView.setTag(position);
        FuckGreatResp.DataBean.ConclaveBean bean = mData.get(position);
        // The address and the formatted date share one text view, separated by five spaces.
        holder.locTimesTxt.setText(bean.getActivityAddress() + "     " + DateFormatUtils.getYearMonthDate(bean.getNewsDatetime()));

        // Only null or "" counts as a missing logo. For those, any pending Picasso load on the
        // recycled view is cancelled before the default image is set.
        if ("".equals(bean.getNewsLogo())||bean.getNewsLogo()==null){
            Picasso.with(mContext).cancelRequest(holder.salonTraImg);
            holder.salonTraImg.setImageResource(R.mipmap.default_news_detail_image);
        }else {
            Picasso.with(mContext).load(bean.getNewsLogo()).into(holder.salonTraImg);
        }
        holder.salonTraTxt.setText(""+bean.getNewsFirstTitel());
        // Joining each count to "" makes a String; a bare int passed to setText would be taken as
        // a resource id.
        holder.iMessageTxt.setText(""+bean.getChatCount());
        holder.iShowTxt.setText(""+bean.getReadCount());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the row's child views, found once for each inflated view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView salonTraTxt,locTimesTxt,iShowTxt,iMessageTxt;
        ImageView salonTraImg;
        public ViewHolder(View view) {
            super(view);
            salonTraTxt = view.findViewById(R.id.salonTraTxt);
            salonTraImg = view.findViewById(R.id.salonTraImg);
            locTimesTxt = view.findViewById(R.id.locTimesTxt);
            iShowTxt = view.findViewById(R.id.iShowTxt);
            iMessageTxt = view.findViewById(R.id.iMessageTxt);
        }
    }
}

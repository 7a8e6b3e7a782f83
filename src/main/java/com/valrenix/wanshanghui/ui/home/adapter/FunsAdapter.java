/*
 * Lists InterestingBean entries as cards, each with a Picasso-loaded cover image, a title, a
 * creation date, and read and chat counts. setmDataRefresh replaces the rows with a copy of the
 * given list, setmDataLoad appends to them, and each call redraws all rows. No click handling is
 * attached to the rows. A bind with a payload updates only the read count and leaves the chat
 * count and the rest of the card as they were. setReadCountPosi stores a row position that
 * getReadCountPsoi returns, and it redraws every row.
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
import com.valrenix.wanshanghui.ui.home.beans.FunsResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class FunsAdapter extends RecyclerView.Adapter<FunsAdapter.ViewHolder> {

    /**
     * Backing list for every card; getData returns this same instance.
     */
    private List<FunsResp.DataBean.InterestingBean> mData = new ArrayList<>();

    public List<FunsResp.DataBean.InterestingBean> getData(){
        return mData;
    }

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Starts at -1, which matches no position.
     */
    private int posi = -1;

    public FunsAdapter(Context context){
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public int getReadCountPsoi() {
        return posi;
    }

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
        // An empty payload list means a full bind. Otherwise only the read count text is
        // rewritten.
        if(payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else {
            FunsResp.DataBean.InterestingBean bean = mData.get(position);
            holder.iShowTxt.setText(""+bean.getReadCount());
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FunsResp.DataBean.InterestingBean bean = mData.get(position);
        holder.dateTxt.setText(""+ DateFormatUtils.getYearMonthDate(bean.getCreateDate()));

        // A null or empty cover shows the default image directly. Otherwise the default image also
        // serves as the placeholder while loading and as the image shown if the load fails.
        if ("".equals(bean.getCoverLogo())||TextUtils.isEmpty(bean.getCoverLogo())){
            holder.newsInfoImg.setImageResource(R.mipmap.default_news_detail_image);
        }else {
            Picasso.with(mContext).load(bean.getCoverLogo()).placeholder(R.mipmap.default_news_detail_image).error(R.mipmap.default_news_detail_image).into(holder.newsInfoImg);
        }
        holder.newsInfoContentTxt.setText(""+bean.getCoverFirstTitel());
        // Joining each count to "" makes a String; passing the int directly to setText would be
        // taken as a resource id.
        holder.iMessageTxt.setText(""+bean.getChatCount());
        holder.iShowTxt.setText(""+bean.getReadCount());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Clears the list and then copies the given rows, so the caller's list stays separate from the
     * adapter's.
     */
    public void setmDataRefresh(List<FunsResp.DataBean.InterestingBean> mData){
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Appends further rows after the existing ones, in arrival order, without removing duplicates.
     */
    public void setmDataLoad(List<FunsResp.DataBean.InterestingBean> mData){
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView newsInfoImg;
        TextView newsInfoContentTxt, dateTxt, iShowTxt, iMessageTxt;
        public ViewHolder(View view) {
            super(view);
            newsInfoImg = view.findViewById(R.id.newsInfoImg);
            newsInfoContentTxt = view.findViewById(R.id.newsInfoContentTxt);
            dateTxt = view.findViewById(R.id.dateTxt);
            iShowTxt = view.findViewById(R.id.iShowTxt);
            iMessageTxt = view.findViewById(R.id.iMessageTxt);
        }

    }
}

/*
 * Feeds a RecyclerView with news rows built from DynamicBusinessBean records. Each row shows a
 * formatted date, a logo image loaded with Picasso, a title, and read and chat counts. Callers
 * replace the rows with setmDataRefresh or append to them with setmDataLoad, and either call
 * redraws the whole list. Each row view carries its adapter position as its tag, set on every full
 * bind. The adapter itself is the click listener for every row, so a click reaches the registered
 * OnItemClickListener with that position, while a bind with a non-empty payload rewrites only the
 * two count texts.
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
import com.valrenix.wanshanghui.ui.home.beans.DynamicResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * This list is owned by the adapter and backs every row. getData returns this same instance,
     * so changes made through it appear only after a notify call.
     */
    private List<DynamicResp.DataBean.DynamicBusinessBean> mData = new ArrayList<>();
    public List<DynamicResp.DataBean.DynamicBusinessBean> getData(){
        return mData;
    }

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Row position marked by setReadCountPosi. It starts at -1, which matches no position, and
     * getReadCountPsoi returns it unchanged.
     */
    private int posi = -1;

    public DynamicAdapter(Context context){
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public int getReadCountPsoi() {
        return posi;
    }

    /**
     * Stores the mark and then redraws every row, not only the marked one.
     */
    public void setReadCountPosi(int posi) {
        this.posi = posi;
        notifyDataSetChanged();
    }

    /**
     * Clears the list and then copies the given rows into it, so later changes to the caller's
     * list do not reach the adapter.
     */
    public void setmDataRefresh(List<DynamicResp.DataBean.DynamicBusinessBean> mData){
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Appends the next page of rows after the existing ones in arrival order, without checking for
     * duplicates.
     */
    public void setmDataLoad(List<DynamicResp.DataBean.DynamicBusinessBean> mData){
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.dynamic_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One listener serves all rows; onClick recovers the row from the view tag that
        // onBindViewHolder sets.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise only the read and chat counts are
        // rewritten, and the image, title and date stay as they were.
        if(payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else {
            DynamicResp.DataBean.DynamicBusinessBean bean = mData.get(position);
            holder.eyesTxt.setText(""+bean.getReadCount());
            holder.messageTxt.setText(""+bean.getChatCount());
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is rewritten on every full bind, so a recycled view reports its current position
        // when clicked.
        holder.itemView.setTag(position);
        DynamicResp.DataBean.DynamicBusinessBean bean = mData.get(position);
        // trendsTxt is always hidden in this list.
        holder.trendsTxt.setVisibility(View.GONE);
        holder.dateTxt.setText(DateFormatUtils.getYearMonthDate(bean.getNewsDatetime()));

        // A null or empty logo cancels any Picasso load still pending for this recycled view, so
        // that load cannot overwrite the default image set next.
        if ("".equals(bean.getNewsLogo())||TextUtils.isEmpty(bean.getNewsLogo())){
            Picasso.with(mContext).cancelRequest(holder.newsInfoImg);
            holder.newsInfoImg.setImageResource(R.mipmap.default_news_detail_image);
        }else {
            // The default image shows while the logo loads and also replaces it if the load fails.
            Picasso.with(mContext).load(bean.getNewsLogo()).placeholder(R.mipmap.default_news_detail_image).error(R.mipmap.default_news_detail_image).into(holder.newsInfoImg);
        }
        holder.newsInfoContentTxt.setText(bean.getNewsFirstTitel());
        // Joining the count to "" produces a String; passing the int straight to setText would
        // treat it as a string resource id.
        holder.eyesTxt.setText(""+bean.getReadCount());
        holder.messageTxt.setText(""+bean.getChatCount());
    }

    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener!=null){
            // The position comes from the Integer tag set in onBindViewHolder and is unboxed here.
            onItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * Caches the row's child views, which are looked up once for each inflated view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView newsInfoImg;
        TextView trendsTxt, newsInfoContentTxt, dateTxt, eyesTxt, messageTxt;
        public ViewHolder(View view) {
            super(view);
            newsInfoImg = view.findViewById(R.id.newsInfoImg);
            trendsTxt = view.findViewById(R.id.trendsTxt);
            newsInfoContentTxt = view.findViewById(R.id.newsInfoContentTxt);
            dateTxt = view.findViewById(R.id.dateTxt);
            messageTxt = view.findViewById(R.id.messageTxt);
            eyesTxt = view.findViewById(R.id.eyesTxt);
        }
    }

}

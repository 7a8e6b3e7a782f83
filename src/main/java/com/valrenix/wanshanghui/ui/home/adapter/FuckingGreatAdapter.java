/*
 * Shows rows from the home list data: a Glide-loaded image, an address with a date, a title, and
 * read and chat counts. setmData replaces the list with a copy and redraws all rows.
 * setReadCountPosi marks one row and redraws only that row. While a row is marked, its counts come
 * from NewsDetailActivity's static getReadCount and getChatCount whenever those are not -1. Each
 * row view stores its position as its tag, and the adapter, acting as every row's click listener,
 * passes that position to OnItemClickListener.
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

public class FuckingGreatAdapter extends RecyclerView.Adapter<FuckingGreatAdapter.ViewHolder> implements View.OnClickListener {

    private List<HomeListDataResp.DataBean.ConclaveBean> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public FuckingGreatAdapter(Context context){
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }



    /**
     * While this is null, row clicks are ignored.
     */
    private OnItemClickListener mItemClickListener;
    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Clears the list and then copies the given rows, so the caller's list stays separate from the
     * adapter's.
     */
    public void setmData(List<HomeListDataResp.DataBean.ConclaveBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Starts at -1, which matches no position, so every row shows its bean counts until a row is
     * marked.
     */
    private int posi = -1;

    public int getReadCountPsoi() {
        return posi;
    }

    /**
     * Only the newly marked row is redrawn. A previously marked row keeps the counts it last
     * showed until it is bound again.
     */
    public void setReadCountPosi(int posi) {
        this.posi = posi;
        notifyItemChanged(posi);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.salon_trailer_layout,parent,false);
        ViewHolder vh = new ViewHolder(view);
        // Every row uses this adapter as its click listener, and the position comes back from the
        // view tag.
        vh.itemView.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeListDataResp.DataBean.ConclaveBean bean = mData.get(position);
        // An empty or missing logo clears the row's pending Glide load and gets the default image
        // directly.
        if (!StringUtil.isEmpty(bean.getNewsLogo())){
            // The default image replaces a failed load; no placeholder is set while the image
            // loads.
            Glide.with(mContext).load(bean.getNewsLogo()).error(R.mipmap.default_news_detail_image).into(holder.salonTraImg);
        }else {
            Glide.clear(holder.salonTraImg);
            holder.salonTraImg.setImageResource(R.mipmap.default_news_detail_image);
        }
        // The address and the formatted date share one text view, separated by four spaces.
        holder.locTimesTxt.setText(bean.getActivityAddress() + "    " + DateFormatUtils.getYearMonthDate(bean.getNewsDatetime()));
        holder.salonTraTxt.setText(bean.getNewsFirstTitel());

        // The tag is rewritten on each bind so a recycled view reports its current position.
        holder.itemView.setTag(position);

        // For the marked row, a value of -1 from NewsDetailActivity (no count) shows the row's own
        // count instead.
        if (getReadCountPsoi() == position) {
            if(NewsDetailActivity.getReadCount()!=-1) {
                holder.iShowTxt.setText("" + NewsDetailActivity.getReadCount());
            } else {
                holder.iShowTxt.setText("" + bean.getReadCount());
            }
            if(NewsDetailActivity.getChatCount()!=-1) {
                holder.iMessageTxt.setText("" + NewsDetailActivity.getChatCount());
            } else {
                holder.iMessageTxt.setText("" + bean.getChatCount());
            }
        }else {
            // Unmarked rows always show their bean counts, joined to "" so setText does not treat
            // the int as a resource id.
            holder.iMessageTxt.setText("" + bean.getChatCount());
            holder.iShowTxt.setText("" + bean.getReadCount());
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }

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

    @Override
    public void onClick(View v) {
        if (mItemClickListener!=null){
            // Unboxes the Integer position tag set in onBindViewHolder.
            mItemClickListener.onItemClick((int)v.getTag());
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int positon);
    }
}

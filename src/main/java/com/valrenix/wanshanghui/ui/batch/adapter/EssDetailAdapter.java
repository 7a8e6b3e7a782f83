/*
 * Binds a paged list of EssResp entries to rows of tribe_detail_item_layout, each showing the club
 * logo and name given at construction plus the entry's image strip, title, date, read count and
 * comment count. setmDataRefresh replaces the list and setmDataLoad appends a page, and both
 * redraw every row. setReadCountPosi marks one adapter position whose counts come from
 * NewsDetailActivity's static getters rather than from the entry. posi starts at -1, which matches
 * no position, so until it is set every row shows its own counts.
 */
package com.valrenix.wanshanghui.ui.batch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.batch.beans.EssResp;
import com.valrenix.wanshanghui.ui.home.activity.NewsDetailActivity;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.DateFormatUtils;
import com.valrenix.wanshanghui.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class EssDetailAdapter extends RecyclerView.Adapter<EssDetailAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<EssResp.DataBeanX.DataBean> mData = new ArrayList<>();

    private String clubLogo = "";
    private String clubName = "";

    /**
     * Returns the adapter's own backing list, not a copy, so edits made through it are not
     * announced to the RecyclerView.
     */
    public List<EssResp.DataBeanX.DataBean> getData() {
        return mData;
    }

    /**
     * The logo and name are stored once and drawn on every row, whatever the entry.
     */
    public EssDetailAdapter(Context context,String clubLogo,String clubName) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.clubLogo = clubLogo;
        this.clubName = clubName;
    }
    private int posi = -1;

    public int getReadCountPsoi() {
        return posi;
    }

        /**
     * @param posi 用来记录那条item需要刷新对应的阅读数、评论数
     */
    public void setReadCountPosi(int posi) {
        this.posi = posi;
        // A full rebind also redraws the previously marked row, which then falls back to its own
        // counts.
        notifyDataSetChanged();
    }

    public void setmDataRefresh(List<EssResp.DataBeanX.DataBean> mData) {
        // The elements are copied into mData, so later changes to the caller's list do not reach
        // the rows; posi is not reset, so a marked position now applies to whichever entry sits at
        // that index.
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public void setmDataLoad(List<EssResp.DataBeanX.DataBean> mData) {
        // Appending leaves existing positions unchanged, so a marked position keeps pointing at
        // the same entry.
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.tribe_detail_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final EssResp.DataBeanX.DataBean data = mData.get(position);
        List<String> img_list = data.getImgAll();
        // With an empty logo nothing is loaded, and logoIv keeps whatever image it already holds.
        if(!StringUtil.isEmpty(clubLogo)){
            Picasso.with(mContext).load(clubLogo).placeholder(R.mipmap.default_news_detail_image)
                    .error(R.mipmap.default_news_detail_image).into(holder.logoIv);
        }
        holder.nameTxt.setText(clubName);

        // Holders are recycled, so the previous entry's thumbnails must be cleared or they would
        // pile up behind the new ones.
        holder.imgLayout.removeAllViews();
        if (img_list!=null&&img_list.size()!=0) {
            // One ImageView per URL, in list order, so three URLs give three thumbnails from left
            // to right.
            for (int i=0; i<img_list.size(); i++){
                ImageView iv = new ImageView(mContext);
                // Each thumbnail is a square of the size CommonUtils.px gives for 90, with a right
                // gap of the size it gives for 8.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.px(mContext,90),
                        CommonUtils.px(mContext,90));
                params.rightMargin = CommonUtils.px(mContext, 8);
                iv.setLayoutParams(params);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(mContext).load(img_list.get(i)).placeholder(R.mipmap.default_news_detail_image)
                        .error(R.mipmap.default_news_detail_image).into(iv);
                holder.imgLayout.addView(iv);
            }
        }
        // Only the remembered row shows the counts from NewsDetailActivity; -1 there means no
        // fresh value, and the row's own count is shown then.
        if (getReadCountPsoi() ==position) {
            if (NewsDetailActivity.getReadCount()!=-1){
                holder.eyesTxt.setText(NewsDetailActivity.getReadCount()+"");
            } else {
                holder.eyesTxt.setText(data.getReadCount()+"");
            }
            if (NewsDetailActivity.getChatCount()!=-1){
                holder.messageTxt.setText(NewsDetailActivity.getChatCount()+"");
            } else {
                holder.messageTxt.setText(data.getChatCount()+"");
            }
        }
        else {
            // Setting both counts here also overwrites values a recycled holder kept from the
            // marked row.
            holder.messageTxt.setText(data.getChatCount()+"");
            holder.eyesTxt.setText(data.getReadCount()+"");
        }

        holder.contentTxt.setText(data.getNewsFirstTitel());
        holder.dateTxt.setText(DateFormatUtils.getYearMonthDate(data.getNewsDatetime()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the row's child views once per inflated row so that binding only sets their
     * contents.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTxt, contentTxt, dateTxt, messageTxt, eyesTxt;
        ImageView logoIv;
        LinearLayout imgLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            logoIv = itemView.findViewById(R.id.logoIv);
            nameTxt = itemView.findViewById(R.id.nameTxt);
            contentTxt = itemView.findViewById(R.id.contentTxt);
            imgLayout = itemView.findViewById(R.id.imgLayout);
            dateTxt = itemView.findViewById(R.id.dateTxt);
            messageTxt = itemView.findViewById(R.id.messageTxt);
            eyesTxt = itemView.findViewById(R.id.eyesTxt);
        }
    }
}

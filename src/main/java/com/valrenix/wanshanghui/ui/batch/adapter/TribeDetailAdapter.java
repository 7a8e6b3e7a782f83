/*
 * Fills rows of tribe_detail_item_layout from a TribeDetailListResp list, drawing the club logo
 * and name supplied at construction on every row together with the entry's thumbnails, title,
 * date, read count and comment count. Pages arrive through setmDataRefresh, which replaces the
 * list, and setmDataLoad, which appends to it, and each redraws everything. A single position
 * chosen through setReadCountPosi draws its counts from NewsDetailActivity's static getters
 * instead of the entry. The initial -1 matches no row, so by default each row shows its own
 * counts.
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
import com.valrenix.wanshanghui.ui.batch.beans.TribeDetailListResp;
import com.valrenix.wanshanghui.ui.home.activity.NewsDetailActivity;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.DateFormatUtils;
import com.valrenix.wanshanghui.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TribeDetailAdapter extends RecyclerView.Adapter<TribeDetailAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<TribeDetailListResp.DataBeanX.DataBean> mData = new ArrayList<>();
    private String clubLogo;
    private String clubNmae;

    /**
     * The returned list is the one the adapter draws from; changing it directly is not announced
     * to the RecyclerView.
     */
    public List<TribeDetailListResp.DataBeanX.DataBean> getData() {
        return mData;
    }

    /**
     * The club logo and name are shared by all rows rather than taken from each entry.
     */
    public TribeDetailAdapter(Context context,String clubLogo,String clubName) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.clubLogo = clubLogo;
        this.clubNmae = clubName;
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
        // Every row is rebound, so the row marked earlier returns to the counts carried by its
        // entry.
        notifyDataSetChanged();
    }

    public void setmDataRefresh(List<TribeDetailListResp.DataBeanX.DataBean> mData) {
        // The elements are copied, so the caller's list stays separate; the marked position is
        // kept, so it now refers to whatever entry lands at that index.
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public void setmDataLoad(List<TribeDetailListResp.DataBeanX.DataBean> mData) {
        // Appended entries go after the existing ones, so the indices of earlier rows, including a
        // marked one, stay the same.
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
        final TribeDetailListResp.DataBeanX.DataBean data = mData.get(position);
        List<String> img_list = data.getImgAll();
        // When the logo is empty no load happens, and the holder keeps any logo it showed before.
        if(!StringUtil.isEmpty(clubLogo) && !"".equals(clubLogo)){
            Picasso.with(mContext).load(clubLogo).placeholder(R.mipmap.default_news_detail_image)
                    .error(R.mipmap.default_news_detail_image).into(holder.logoIv);
        }
        holder.nameTxt.setText(clubNmae);
        // Recycled holders still carry the previous entry's thumbnails, so they are removed before
        // the new ones are added.
        holder.imgLayout.removeAllViews();
        if (img_list!=null&&img_list.size()!=0) {
            // Builds one centre-cropped thumbnail per URL in list order; a null or empty list
            // leaves the strip blank.
            for (int i=0; i<img_list.size(); i++){
                ImageView iv = new ImageView(mContext);
                // Both sides use the size CommonUtils.px gives for 90, and the right margin the
                // size it gives for 8.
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
        holder.contentTxt.setText(data.getNewsFirstTitel());
        holder.dateTxt.setText(DateFormatUtils.getYearMonthDate(data.getNewsDatetime()));

        // For the remembered row, a count of -1 from NewsDetailActivity means no fresh value, so
        // the row's own count is shown.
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
            // Writing both counts here replaces any values a recycled holder kept from the marked
            // row.
            holder.messageTxt.setText(data.getChatCount()+"");
            holder.eyesTxt.setText(data.getReadCount()+"");
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the row's child views, found once when the row is inflated and reused on each bind.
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

/*
 * Shows LocalTribeResp tribes as cells of brand_item_layout, each holding a tribe name and its
 * logo, with every cell sized to half the screen width. setmDataRefresh replaces the list and
 * setmDataLoad appends to it, and each triggers a full redraw.
 */
package com.valrenix.wanshanghui.ui.batch.adapter;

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
import com.valrenix.wanshanghui.ui.batch.beans.LocalTribeResp;

import java.util.ArrayList;
import java.util.List;

public class LocalTribeAdapter extends RecyclerView.Adapter<LocalTribeAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<LocalTribeResp.DataBeanX.DataBean> mData = new ArrayList<>();
    private int tt = 0;

    /**
     * Hands out the live backing list, not a copy.
     */
    public List<LocalTribeResp.DataBeanX.DataBean> getData() {
        return mData;
    }

    public LocalTribeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setmDataRefresh(List<LocalTribeResp.DataBeanX.DataBean> mData) {
        // Clearing before copying makes the new page the only content; the elements are copied, so
        // the caller's list stays separate.
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public void setmDataLoad(List<LocalTribeResp.DataBeanX.DataBean> mData) {
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the view layout params, which the width
        // change below relies on.
        View view = mInflater.inflate(R.layout.brand_item_layout, parent, false);
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Integer halving of the display width: 1080 px gives 540, and 1081 px also gives 540, so
        // two cells fit across.
        view.getLayoutParams().width = screenWidth / 2;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LocalTribeResp.DataBeanX.DataBean data = mData.get(position);
        holder.nameTxt.setText(data.getTribeName());
        // TextUtils.isEmpty treats null as empty, so a missing logo also takes the default branch.
        if (!"".equals(data.getTribeLogo()) && !TextUtils.isEmpty(data.getTribeLogo())) {
            Picasso.with(mContext).load(data.getTribeLogo()).error(R.mipmap.default_news_detail_image)
                    .placeholder(R.mipmap.default_news_detail_image).into(holder.brandIv);
        }
        else {
            // Setting an image in both branches matters because a recycled cell would otherwise
            // keep the previous tribe's logo.
            holder.brandIv.setImageResource(R.mipmap.default_news_detail_image);
        }


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the name and logo views found once per inflated cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTxt;
        ImageView brandIv;


        public ViewHolder(View itemView) {
            super(itemView);
            brandIv = itemView.findViewById(R.id.brandIv);
            nameTxt = itemView.findViewById(R.id.nameTxt);
        }
    }
}

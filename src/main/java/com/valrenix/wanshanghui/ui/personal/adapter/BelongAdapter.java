/*
 * Shows member entries in a RecyclerView, each with an avatar, nickname, duties, company and local
 * tribe name. The adapter keeps its own list: setmDataRefresh replaces the contents and
 * setmDataLoad appends a further page, and both then rebind every row. getData returns that
 * internal list itself.
 */
package com.valrenix.wanshanghui.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.personal.beans.VipIntroduceResp;
import com.valrenix.wanshanghui.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BelongAdapter extends RecyclerView.Adapter<BelongAdapter.ViewHolder>{

    /**
     * Starts empty and is never reassigned, so getItemCount works before any data arrives.
     */
    private List<VipIntroduceResp.DataBean.ListBean> mData=new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Returns the live backing list, not a copy. Changes made through it show up only after a
     * notify call.
     */
    public List<VipIntroduceResp.DataBean.ListBean> getData() {
        return mData;
    }

    public BelongAdapter(Context mContext){
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not affect the rows.
     */
    public void setmDataRefresh(List<VipIntroduceResp.DataBean.ListBean> mData){
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, for paging: a first page of 10 followed by another 10 gives 20
     * rows.
     */
    public void setmDataLoad(List<VipIntroduceResp.DataBean.ListBean> mData){
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false applies the root's layout params but leaves
        // attaching to RecyclerView.
        View view = mInflater.inflate(R.layout.belong_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VipIntroduceResp.DataBean.ListBean bean = mData.get(position);
        // An empty head URL gets the default avatar directly, and a failed load falls back to the
        // same image.
        if (!StringUtil.isEmpty(bean.getHead())) {
            Picasso.with(mContext)
                    .load(bean.getHead())
                    .error(R.mipmap.person_man)
                    .into(holder.headIv);
        } else {
            holder.headIv.setImageResource(R.mipmap.person_man);
        }
        holder.nameTxt.setText(bean.getNickname());
        holder.jobTxt.setText(bean.getDuties());
        holder.companyTxt.setText(bean.getCompany());
        holder.areaTxt.setText(bean.getLocalTribeName());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView headIv;
        TextView nameTxt;
        TextView jobTxt;
        TextView companyTxt;
        TextView areaTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            headIv = (CircleImageView) itemView.findViewById(R.id.headIv);
            nameTxt = (TextView) itemView.findViewById(R.id.nameTxt);
            jobTxt = (TextView) itemView.findViewById(R.id.jobTxt);
            companyTxt = (TextView) itemView.findViewById(R.id.companyTxt);
            areaTxt = (TextView) itemView.findViewById(R.id.areaTxt);
        }
    }
}

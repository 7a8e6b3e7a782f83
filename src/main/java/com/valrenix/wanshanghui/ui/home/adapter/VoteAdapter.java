/*
 * Lists vote entries, each row with a title, a release date followed by the period, and a vote
 * button. setmData replaces the held list with the caller's elements and redraws. Each bind
 * attaches a new click listener to the row's button. That listener passes the tapped button view
 * and the bound position to the ButtonInterface set through buttonSetOnclick.
 */
package com.valrenix.wanshanghui.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.beans.HomeListDataResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class VoteAdapter extends RecyclerView.Adapter<VoteAdapter.ViewHolder> {
    private ButtonInterface buttonInterface;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<HomeListDataResp.DataBean.VoteBean> mData = new ArrayList<>();

    public VoteAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setmData(List<HomeListDataResp.DataBean.VoteBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public interface ButtonInterface {
        void onclick(View view, int postion);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.major_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HomeListDataResp.DataBean.VoteBean entity = mData.get(position);
        holder.rankContentTxt.setText(entity.getVoteFirstTitle());
        // Formatted release date and period share one TextView and are separated by two spaces.
        holder.rankTimesTxt.setText(DateFormatUtils.getYearMonthDate(entity.getReleaseDatetime()) + "  " + entity.getVotePeriods());
        holder.voteBtn.setText("投票");
        // A new listener replaces the old one on each bind, so a recycled button reports the
        // position of the row it now shows.
        holder.voteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // buttonInterface is called with no null check, so buttonSetOnclick must be called
                // before any button can be tapped.
                buttonInterface.onclick(view, position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView rankContentTxt, rankTimesTxt;
        Button voteBtn;

        ViewHolder(View itemView) {
            super(itemView);
            rankContentTxt = itemView.findViewById(R.id.rankContentTxt);
            rankTimesTxt = itemView.findViewById(R.id.rankTimesTxt);
            voteBtn = itemView.findViewById(R.id.voteBtn);
        }
    }
}

/*
 * Shows ranking entries in a RecyclerView, one row each with a title, a release date followed by
 * the vote period, and a button labelled "查看". setmData replaces the whole list and redraws every
 * row. Taps on a row's button go to the ButtonInterface registered through buttonSetOnclick, which
 * receives the tapped view and the position that row was bound to.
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

public class RankListAdapter extends RecyclerView.Adapter<RankListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The adapter's own list, refilled by setmData; it starts empty, so getItemCount returns 0
     * until data arrives.
     */
    private List<HomeListDataResp.DataBean.RankingBean> mData = new ArrayList<>();
    private LayoutInflater mInflater;



    public RankListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);



    }

    /**
     * Clears and then copies the entries into the adapter's own list, so later changes to the
     * caller's list do not show until this is called again.
     */
    public void setmData(List<HomeListDataResp.DataBean.RankingBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public interface ButtonInterface{
        void onclick(View view,int position);
    }


    private ButtonInterface buttonInterface;
    public void buttonSetOnclick(ButtonInterface buttonInterface){
        this.buttonInterface=buttonInterface;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.major_list_item_layout, parent, false));
    }




    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {



        // The label is set on every bind, so whatever text the layout gives the button is always
        // replaced.
        holder.voteBtn.setText("查看");
        HomeListDataResp.DataBean.RankingBean bean = mData.get(position);


        holder.rankContentTxt.setText(bean.getVoteFirstTitle());
        // Shows the formatted release date, three spaces, then the vote period value.
        holder.rankTimesTxt.setText(DateFormatUtils.getYearMonthDate(bean.getReleaseDatetime()) + "   " + bean.getVotePeriods());
        // A new listener is attached on each bind and replaces the one from the holder's previous
        // row, so a recycled button reports the position it was last bound to.
        holder.voteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonInterface.onclick(v,position);
            }
        });
    }


    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id belongs to a slot in the list rather than to an entry.
        return position;
    }

    @Override
    public int getItemCount() {
        return  mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView rankContentTxt;
        TextView rankTimesTxt;
        Button voteBtn;


        ViewHolder(View v) {
            super(v);
            rankContentTxt = (TextView) v.findViewById(R.id.rankContentTxt);
            rankTimesTxt = (TextView) v.findViewById(R.id.rankTimesTxt);
            voteBtn = (Button) v.findViewById(R.id.voteBtn);


        }
    }
}

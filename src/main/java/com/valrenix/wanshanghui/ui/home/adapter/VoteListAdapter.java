/*
 * Shows vote rank entries, each row with a release date, title and period number, from a list
 * given at construction. The adapter keeps the caller's list reference rather than copying it, so
 * changes to that list appear only after the caller notifies the adapter. The isVote flag chooses
 * each row's action label, vote or view, once when a holder is created.
 */
package com.valrenix.wanshanghui.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.beans.VoteRankResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;

import java.util.List;

public class VoteListAdapter extends RecyclerView.Adapter<VoteListAdapter.VoteViewHolder> {

    private Context mContext;
    private List<VoteRankResp.DataBean.VoteListBean> mVoteListData;
    private boolean isFromVote;

    public VoteListAdapter(Context context, List<VoteRankResp.DataBean.VoteListBean> data, boolean isVote) {
        this.mContext = context;
        // The caller's list itself is stored, so the caller and this adapter share it.
        this.mVoteListData = data;
        this.isFromVote = isVote;
    }

    @Override
    public VoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent (not attached) so the item root's width and height in XML
        // apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.vote_item_list, parent, false);
        return new VoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VoteViewHolder holder, int position) {
        VoteRankResp.DataBean.VoteListBean voteEntity = mVoteListData.get(position);
        holder.tv_vote_datetime.setText(DateFormatUtils.getYearMonthDate(voteEntity.getReleaseDatetime()));
        holder.tv_vote_title.setText(voteEntity.getVoteFirstTitle());
        // The period value is shown as given, with no formatting.
        holder.tv_vote_qihao.setText(voteEntity.getVotePeriods());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mVoteListData == null ? 0 : mVoteListData.size();
    }

    /**
     * The holder is an inner class rather than a static one, so its constructor can read the
     * adapter's isFromVote flag.
     */
    class VoteViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_vote_title;
        private TextView tv_vote_datetime;
        private TextView tv_vote_qihao;
        private TextView tv_vote_click;

        public VoteViewHolder(View itemView) {
            super(itemView);
            tv_vote_title = (TextView) itemView.findViewById(R.id.item_title_vote);
            tv_vote_datetime = (TextView) itemView.findViewById(R.id.item_date_vote);
            tv_vote_qihao = (TextView) itemView.findViewById(R.id.item_qihao_vote);
            tv_vote_click = (TextView) itemView.findViewById(R.id.tv_clickvote);
            // The label is set once at creation, not on bind. The flag never changes after
            // construction, so recycled holders keep the correct label.
            if (isFromVote) {
                tv_vote_click.setText("投票");
            } else {
                tv_vote_click.setText("查看");
            }
        }
    }
}

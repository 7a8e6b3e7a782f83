/*
 * Shows VIP members in a RecyclerView, each with their name, company, position, vote count,
 * avatar, vote icon and the names of the users who already voted for them. onBindViewHolder fills
 * one row per MemberListBean. Taps on the vote icon are forwarded by position to the ClickCallBack
 * given to the constructor. initVotedUserNames joins the voter nicknames with full-width commas.
 */
package com.valrenix.wanshanghui.ui.personal.adapter;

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
import com.valrenix.wanshanghui.ui.personal.beans.VIPVoteListResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VIPmemberListAdapter extends RecyclerView.Adapter<VIPmemberListAdapter.VoteViewHolder>{

    private Context mContext;
    private List<VIPVoteListResp.DataBean.MemberListBean> mVoteListData;
    private ClickCallBack myClickCallBack;

    /**
     * The callback may be null; vote taps are then ignored.
     */
    public VIPmemberListAdapter(Context context, List<VIPVoteListResp.DataBean.MemberListBean> data, ClickCallBack myClickCallBack){
        this.mContext = context;
        this.mVoteListData = data;
        this.myClickCallBack = myClickCallBack;
    }

    @Override
    public VoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_list_layout,null);
        return new VoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VoteViewHolder holder, final int position) {

        VIPVoteListResp.DataBean.MemberListBean voteEntity = mVoteListData.get(position);

        //设置VIp姓名
        holder.tv_vip_name.setText(voteEntity.getNickname());
        //设置Vip公司
        holder.tv_vip_company.setText(voteEntity.getCompany());
        //设置VIp职位
        holder.tv_vip_duty.setText(voteEntity.getDuties());
        //设置VIp票数
        holder.tv_vote_num.setText(""+voteEntity.getAlreadyVoteNumber());

        //设置投票状态
        if ("0".equals(voteEntity.getIsVote())){//0为没有投票
            holder.iv_vote.setImageResource(R.mipmap.iv_red_vote);
        }else {
            holder.iv_vote.setImageResource(R.mipmap.iv_grey_vote);
        }

        //设置头像
        if (StringUtil.isEmpty(voteEntity.getVisitingCard())) {
            holder.civ_vip_head.setImageResource(R.mipmap.person_man);
        } else {
            // The avatar is scaled to a square of CommonUtils.px(mContext, 80) on each side before
            // it is drawn into the circular view.
            Picasso.with(mContext).load(voteEntity.getVisitingCard()).placeholder(R.mipmap.person_man)
                    .error(R.mipmap.person_man)
                    .resize(CommonUtils.px(mContext,80),CommonUtils.px(mContext,80))
                    .into(holder.civ_vip_head);
        }

        // The voter line shows only when the list is non-null and non-empty, which is also the
        // precondition of initVotedUserNames.
        if (voteEntity.getAlreadyVoteUser() != null && voteEntity.getAlreadyVoteUser().size() > 0) {
            holder.ll_show_voted_users.setVisibility(View.VISIBLE);
            holder.tv_vote_members.setText(initVotedUserNames(voteEntity.getAlreadyVoteUser()));
        } else {
            holder.ll_show_voted_users.setVisibility(View.GONE);
        }

        // The listener captures the position from this bind, so it reports the index the row had
        // when it was last bound.
        holder.iv_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickCallBack != null){
                    myClickCallBack.voteClick(position,v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVoteListData == null ? 0 : mVoteListData.size();
    }

    /**
     * 获得投票的用户名字符串
     */
    private String initVotedUserNames(List<VIPVoteListResp.DataBean.MemberListBean.AlreadyVoteUserBean> alreadyUsers) {
        // Appends each nickname, or "未知用户" when it is empty, followed by a full-width comma, then
        // deletes the final comma. Two voters "A" and one with no nickname give "A，未知用户". An empty
        // list would make deleteCharAt(-1) throw StringIndexOutOfBoundsException.
        StringBuilder votedUserNames = new StringBuilder();
        for (int i = 0; i < alreadyUsers.size(); i++) {
            VIPVoteListResp.DataBean.MemberListBean.AlreadyVoteUserBean vip = alreadyUsers.get(i);
            if (!StringUtil.isEmpty(vip.getNickname())) {
                votedUserNames.append(vip.getNickname());
                votedUserNames.append("，");
            } else {
                votedUserNames.append("未知用户");
                votedUserNames.append("，");
            }
        }
        votedUserNames.deleteCharAt(votedUserNames.length() - 1);
        return votedUserNames.toString();
    }

    /**
     * view is the tapped vote icon and position is the member's index in the data list.
     */
    public interface ClickCallBack{
        void voteClick(int position,View view);
    }


    /**
     * Looks up all the row's views once when the holder is created, so binding only sets their
     * content.
     */
    class VoteViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_vip_name;
        private TextView tv_vip_company;
        private TextView tv_vip_duty;
        private TextView tv_vote_num;
        private CircleImageView civ_vip_head;
        private ImageView iv_vote;

        private LinearLayout ll_show_voted_users;
        private TextView tv_vote_members;

        public VoteViewHolder(View itemView) {
            super(itemView);

            tv_vip_name = (TextView) itemView.findViewById(R.id.vip_name);
            tv_vip_company = (TextView)itemView.findViewById(R.id.vip_company);
            tv_vip_duty = (TextView) itemView.findViewById(R.id.vip_position);
            tv_vote_num = (TextView) itemView.findViewById(R.id.vip_vote_num);
            civ_vip_head = (CircleImageView)itemView.findViewById(R.id.vip_head);
            iv_vote = (ImageView) itemView.findViewById(R.id.iv_vote);
            ll_show_voted_users = (LinearLayout)itemView.findViewById(R.id.ll_show_voteduser);
            tv_vote_members = (TextView)itemView.findViewById(R.id.tv_vote_member);
        }
    }
}

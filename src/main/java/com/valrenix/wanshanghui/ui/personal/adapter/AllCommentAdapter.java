/*
 * Binds a list of comments into RecyclerView rows, each showing the author's avatar, name, text,
 * date, reply and like counts, plus a nested block of child comments built by inflating the same
 * row layout once per child. Like taps go to a caller-supplied callback with the row position, and
 * reply taps open EditConmentActivity while isVideoComment is true and go to the callback
 * otherwise. The expand toggle flips a flag stored on the comment bean itself and then rebinds
 * every row. The list is held by reference, so that flag lives in data shared with the caller.
 * Register the callback through setmClickZanCallBack, or like taps do nothing.
 */
package com.valrenix.wanshanghui.ui.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.personal.activity.EditConmentActivity;
import com.valrenix.wanshanghui.ui.personal.beans.AllCommentListResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.widget.RoundImage;

import java.util.List;

public class AllCommentAdapter extends RecyclerView.Adapter<AllCommentAdapter.ConmentViewHolder>{
    private Context mContext;
    /**
     * Assigned straight from the constructor argument, so the caller's list and this adapter see
     * the same elements, and any change to it needs a notify call before the rows update.
     */
    private List<AllCommentListResp.DataBean.CommentListBean> mAllCommentList;
    /**
     * Rebuilt from scratch for each child view in setChildCommentView and handed straight to its
     * TextView, so no value carries over between children.
     */
    private SpannableStringBuilder mSpannable;
    private clickZanCallBack mClickZanCallBack;
    /**
     * Decides where reply taps go: the editor activity when true, clickReply on the callback when
     * false.
     */
    private boolean isVideoComment=true;
    /**
     * Used only for child comment views; onCreateViewHolder gets its own inflater from the
     * context.
     */
    private LayoutInflater mInflater;

    public AllCommentAdapter(Context context, List<AllCommentListResp.DataBean.CommentListBean> data){
        this.mContext=context;
        this.mAllCommentList=data;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setmClickZanCallBack(clickZanCallBack clickZan){
        this.mClickZanCallBack=clickZan;
    }

    @Override
    public ConmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied against the RecyclerView.
        View view= LayoutInflater.from(mContext).inflate(R.layout.conment_item_layout,null);
        return new ConmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ConmentViewHolder mViewHolder, int position) {
        // Captured by the listeners below, so each listener acts on the bean bound at this moment
        // rather than reading the list again.
        AllCommentListResp.DataBean.CommentListBean conment = mAllCommentList.get(position);
        // An empty avatar URL gets the default image directly. Otherwise the same default shows
        // while Picasso loads and if the load fails, so a recycled row never keeps the previous
        // author's avatar.
        if (StringUtil.isEmpty(conment.getCreateUserHead())){
            mViewHolder.iv_icon.setImageResource(R.mipmap.person_man);
        }else {
            Picasso.with(mContext).load(conment.getCreateUserHead())
                    .placeholder(R.mipmap.person_man)
                    .error(R.mipmap.person_man)
                    .into(mViewHolder.iv_icon);
        }
        mViewHolder.tv_personName.setText(conment.getCreateUserNickName());
        mViewHolder.tv_content.setText(conment.getCommentsContent());
        // createDate is epoch milliseconds, shown as date and time (e.g. 2017-05-08 14:30).
        mViewHolder.tv_conment_date.setText(DateFormatUtils.formateDate(conment.getCreateDate()));
        mViewHolder.tv_conmentNum.setText(conment.getReplyCount());
        mViewHolder.tv_conmentZan.setText(conment.getFavourCount());
        // The favoured flag picks between the two like icons.
        if (conment.isIsfavoured()) {
            mViewHolder.iv_zan.setImageResource(R.mipmap.iv_red_zan);
        } else {
            mViewHolder.iv_zan.setImageResource(R.mipmap.iv_click_zan);
        }

        // The expand link only matters when there are more than three children. Three children
        // leave it INVISIBLE, which keeps its space in the layout, and four make it VISIBLE.
        if (conment.getChildComments().size()<=3){
            mViewHolder.tv_query_all.setVisibility(View.INVISIBLE);
        }else {
            mViewHolder.tv_query_all.setVisibility(View.VISIBLE);
        }
        // The label follows the current expand state: the collapse text when all children are
        // shown, the view-all text otherwise.
        if (conment.isShowAllChildComment()){
            mViewHolder.tv_query_all.setText("收起");
        }else {
            mViewHolder.tv_query_all.setText("查看全部 >");
        }

        if (conment.getChildComments().size()>0){
            mViewHolder.ll_chilccomment_area.setVisibility(View.VISIBLE);
            // Holders are recycled, so child views from an earlier binding must be cleared first
            // or they would pile up under the new comment.
            mViewHolder.ll_child_comment.removeAllViews();
            boolean isLineShow=true;
            // Collapsed with more than three children: only the first three are added, and the
            // separator is hidden under the third (i == 2). With five children, rows 0 and 1 get a
            // line and row 2 does not.
            if (conment.getChildComments().size()>3&& !conment.isShowAllChildComment()){
                for (int i =0;i<3;i++) {
                    if (i==2){
                        isLineShow=false;
                    }
                    AllCommentListResp.DataBean.CommentListBean.ChildCommentsBean childComment = conment.getChildComments().get(i);
                    mViewHolder.ll_child_comment.addView(setChildCommentView(childComment,isLineShow,conment.getId()));
                }
            }else {
                // Expanded, or three or fewer children: every child is added, with a separator
                // under all but the last. With two children, only the first gets a line.
                for (int i =0;i<conment.getChildComments().size();i++) {
                    if (i==conment.getChildComments().size()-1){
                        isLineShow=false;
                    }else {
                        isLineShow=true;
                    }
                    AllCommentListResp.DataBean.CommentListBean.ChildCommentsBean childComment = conment.getChildComments().get(i);
                    mViewHolder.ll_child_comment.addView(setChildCommentView(childComment,isLineShow,conment.getId()));
                }
            }
        }else {
            mViewHolder.ll_chilccomment_area.setVisibility(View.GONE);
        }


        // Top-level rows always show view_line, while child rows built from the same layout hide
        // it.
        mViewHolder.line.setVisibility(View.VISIBLE);

        // Final copies let the click listener hand this row's like count and icon to the callback
        // so the caller can update them in place.
        final ImageView iv=mViewHolder.iv_zan;
        final TextView tv=mViewHolder.tv_conmentZan;
        // Listeners are set again on every bind so a recycled holder reports the position it is
        // currently bound to.
        mViewHolder.rl_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickZanCallBack!=null){
                    mClickZanCallBack.clickZan(tv,iv,position);
                }
            }
        });
        mViewHolder.rl_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideoComment){
                    Intent intent = new Intent(mContext, EditConmentActivity.class);
                    // The comment id goes to the editor as masterId, so the reply is attached to
                    // this top-level comment.
                    intent.putExtra("masterId",conment.getId());
                    mContext.startActivity(intent);
                }else {
                    if (mClickZanCallBack!=null){
                        mClickZanCallBack.clickReply(v,position);
                    }
                }
            }
        });

        // The toggle changes the bean, not the views, and notifyDataSetChanged then rebinds every
        // row, so this row redraws with three or all children.
        mViewHolder.tv_query_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (conment.isShowAllChildComment()){
                    conment.setShowAllChildComment(false);
                }else {
                    conment.setShowAllChildComment(true);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a crash.
        return mAllCommentList==null?0:mAllCommentList.size();
    }

    class ConmentViewHolder extends RecyclerView.ViewHolder {
        RoundImage iv_icon;
        TextView tv_personName;
        TextView tv_content;
        TextView tv_conment_date;
        TextView tv_conmentNum;
        TextView tv_conmentZan;
        RelativeLayout rl_zan;
        RelativeLayout rl_reply;
        ImageView iv_zan;
        View line;
        RelativeLayout rl_reply_zan;
        LinearLayout ll_child_comment;
        TextView tv_query_all;
        LinearLayout ll_chilccomment_area;
        public ConmentViewHolder(View itemView) {
            super(itemView);
            iv_icon = (RoundImage) itemView.findViewById(R.id.rv_person_icon);
            tv_personName = (TextView) itemView.findViewById(R.id.tv_person_name_item);
            tv_content = (TextView) itemView.findViewById(R.id.tv_conment_content);
            tv_conment_date = (TextView) itemView.findViewById(R.id.tv_conment_date);
            tv_conmentNum = (TextView) itemView.findViewById(R.id.tv_conment_num);
            tv_conmentZan = (TextView) itemView.findViewById(R.id.tv_conment_zan);
            rl_zan=(RelativeLayout) itemView.findViewById(R.id.rl_zan);
            rl_reply=(RelativeLayout) itemView.findViewById(R.id.rl_reply);
            iv_zan=(ImageView)itemView.findViewById(R.id.iv_click_zan);
            line=itemView.findViewById(R.id.view_line);
            rl_reply_zan=(RelativeLayout) itemView.findViewById(R.id.rl_reply_zan);
            // Forced visible once at creation for top-level rows. Child views inflated in
            // setChildCommentView skip this, so their visibility comes from the layout XML.
            rl_reply_zan.setVisibility(View.VISIBLE);
            ll_child_comment = (LinearLayout) itemView.findViewById(R.id.ll_child_comment);
            tv_query_all = (TextView) itemView.findViewById(R.id.tv_query_all);
            ll_chilccomment_area = (LinearLayout) itemView.findViewById(R.id.ll_childcomment_area);
        }
    }
    /**
     * 生成一条子评论的视图
     * @param childComment 子评论数据
     * @param isLineShow 是否显示底部分割线
     * @param parentId 父评论id
     */
    private View setChildCommentView(final AllCommentListResp.DataBean.CommentListBean.ChildCommentsBean childComment, boolean isLineShow, final String parentId) {
        // Reuses the top-level comment layout for a child comment and trims it below by hiding
        // view_line and toggling view_line2.
        View view = mInflater.inflate(R.layout.conment_item_layout, null);
        RoundImage iv_child_comment = (RoundImage) view.findViewById(R.id.rv_person_icon);
        TextView tv_child_name = (TextView) view.findViewById(R.id.tv_person_name_item);
        TextView tv_child_datetime = (TextView) view.findViewById(R.id.tv_conment_date);
        TextView tv_child_content = (TextView) view.findViewById(R.id.tv_conment_content);
        View line1 =  view.findViewById(R.id.view_line);
        View line2 =  view.findViewById(R.id.view_line2);
        if (!StringUtil.isEmpty(childComment.getCreateUserHead())) {
            Picasso.with(mContext).load(childComment.getCreateUserHead())
                    .placeholder(R.mipmap.person_man)
                    .error(R.mipmap.person_man)
                    .into(iv_child_comment);
        } else {
            iv_child_comment.setImageResource(R.mipmap.person_man);
        }
        tv_child_name.setText(childComment.getCreateUserNickName());
        tv_child_datetime.setText(DateFormatUtils.formateDate(childComment.getCreateDate()));
        //处理二级评论前就加回复某某:条件为commentType=1
        if ("1".equals(childComment.getCommentType())) {
            // For a toUserName of "ab", the prefix is 回复@ab: with length 6, so the gray span
            // covers characters 0 to 5 and the reply text after it keeps the default color.
            String commentContentPrefix = "回复@" + childComment.getToUserName() + ":";
            mSpannable = new SpannableStringBuilder(commentContentPrefix + childComment.getCommentsContent());
            //将部分文字颜色改变
            mSpannable.setSpan(new ForegroundColorSpan(Color.GRAY), 0, commentContentPrefix.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            mSpannable = new SpannableStringBuilder(childComment.getCommentsContent());
        }
        tv_child_content.setText(mSpannable);
        // view_line is always hidden in child rows. view_line2 follows isLineShow, and INVISIBLE
        // keeps the row height the same whether or not the line shows.
        line1.setVisibility(View.GONE);
        if (isLineShow){
            line2.setVisibility(View.VISIBLE);
        }else {
            line2.setVisibility(View.INVISIBLE);
        }
        // Tapping a child opens the editor for the parent comment, flagged as a reply to a child
        // and targeted at that child's author.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EditConmentActivity.class);
                intent.putExtra("masterId", parentId);
                intent.putExtra("isReplyChildComment", true);
                intent.putExtra("toUserId", childComment.getCreateUserId());
                mContext.startActivity(intent);
            }
        });
        // Color.alpha(0) extracts the alpha of the int 0, which is 0, so the background becomes
        // fully transparent and the parent row shows through.
        view.setBackgroundColor(Color.alpha(0));
        return view;

    }

    /**
     * Implemented by the host screen. clickReply is only called when isVideoComment is false, and
     * clickZan receives the like count and icon views of the tapped row along with its position.
     */
    public interface clickZanCallBack{
        void clickReply(View view, int position);
        void clickZan(TextView tv,ImageView im, int position);
    }
}

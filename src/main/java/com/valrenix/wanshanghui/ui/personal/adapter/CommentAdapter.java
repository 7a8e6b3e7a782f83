/*
 * Shows comments in a ListView, each with its author's avatar, nickname, text, date, reply and
 * like counts, and an optional nested block of child comments. getCount can limit the list to the
 * first three comments, and each comment's own showAllChildComment flag limits its children the
 * same way. getView binds one top-level row through a view holder and builds fresh child rows with
 * setChildCommentView each time it runs. Like clicks always go to the clickZanCallBack, while
 * reply clicks either open EditConmentActivity or go to the callback, depending on isVideoComment.
 */
package com.valrenix.wanshanghui.ui.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.personal.activity.EditConmentActivity;
import com.valrenix.wanshanghui.ui.personal.beans.CommentBean;
import com.valrenix.wanshanghui.utils.DateFormatUtils;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.widget.RoundImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class CommentAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Replaced by the list passed to the constructor, so that list must be non-null: getCount
     * calls isEmpty on it before it checks anything else.
     */
    private List<CommentBean> mConmentList = new ArrayList<>();
    /**
     * When false, getCount caps the visible rows at three and getView hides the divider under the
     * third row.
     */
    private boolean isShowAllComment = true;//是否显示全部的评论
    /**
     * Chooses what a reply click on a top-level row does: true opens EditConmentActivity directly,
     * false hands the click to clickReply on the callback.
     */
    private boolean isVideoComment = true;//是否是视频的评论
    private clickZanCallBack mClickZanCallBack;
    /**
     * Scratch field that setChildCommentView overwrites on every call; it is only read within that
     * same call.
     */
    private SpannableStringBuilder mSpannable;

    /**
     * showAllConment sets isShowAllComment. isVideoComment keeps its default of true unless
     * setIsVideoComment is called.
     */
    public CommentAdapter(Context mContext, List<CommentBean> data, boolean showAllConment) {
        this.mContext = mContext;
        this.mConmentList = data;
        mInflater = LayoutInflater.from(mContext);
        this.isShowAllComment = showAllConment;
    }

    public void setmClickZanCallBack(clickZanCallBack mClickZanCallBack) {
        this.mClickZanCallBack = mClickZanCallBack;
    }

    public void setIsVideoComment(boolean isVideoComment) {
        this.isVideoComment = isVideoComment;
    }


    /**
     * Returns 0 for an empty list and the full size when isShowAllComment is true. Otherwise it
     * returns the smaller of the size and 3, for example 5 comments give 3 and 2 comments give 2.
     */
    @Override
    public int getCount() {

        int count = 3;//默认最多显示3条评论

        if (mConmentList.isEmpty()){
            count = 0;
        }else {
            if (!isShowAllComment) {
                if (mConmentList.size() <= 3) {
                    count = mConmentList.size();
                }
            } else {
                count = mConmentList.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return mConmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ConmentViewHolder mViewHolder;

        // A new row is inflated and its child views are looked up once and cached in the tag;
        // recycled rows reuse the cached holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.conment_item_layout, null);
            mViewHolder = new ConmentViewHolder();
            mViewHolder.iv_icon = (RoundImage) convertView.findViewById(R.id.rv_person_icon);
            mViewHolder.tv_personName = (TextView) convertView.findViewById(R.id.tv_person_name_item);
            mViewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_conment_content);
            mViewHolder.tv_conment_date = (TextView) convertView.findViewById(R.id.tv_conment_date);
            mViewHolder.tv_conmentNum = (TextView) convertView.findViewById(R.id.tv_conment_num);
            mViewHolder.tv_conmentZan = (TextView) convertView.findViewById(R.id.tv_conment_zan);
            mViewHolder.rl_zan = (RelativeLayout) convertView.findViewById(R.id.rl_zan);
            mViewHolder.rl_reply = (RelativeLayout) convertView.findViewById(R.id.rl_reply);
            mViewHolder.iv_zan = (ImageView) convertView.findViewById(R.id.iv_click_zan);
            mViewHolder.line = convertView.findViewById(R.id.view_line);
            mViewHolder.rl_reply_zan = (RelativeLayout) convertView.findViewById(R.id.rl_reply_zan);
            // Forced visible only on top-level rows. Child rows from setChildCommentView use the
            // same layout but leave this area at the layout's own setting.
            mViewHolder.rl_reply_zan.setVisibility(View.VISIBLE);
            mViewHolder.ll_child_comment = (LinearLayout) convertView.findViewById(R.id.ll_child_comment);
            mViewHolder.tv_query_all = (TextView) convertView.findViewById(R.id.tv_query_all);
            mViewHolder.ll_chilccomment_area = (LinearLayout) convertView.findViewById(R.id.ll_childcomment_area);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ConmentViewHolder) convertView.getTag();
        }

        // Held as final so the click listeners below act on this row's comment even after the row
        // is bound again.
        final CommentBean conment = mConmentList.get(position);

        //设置评论人头像
        if (StringUtil.isEmpty(conment.getCreateUserHead())) {
            mViewHolder.iv_icon.setImageResource(R.mipmap.person_man);
        } else {
            Picasso.with(mContext).load(conment.getCreateUserHead()).placeholder(R.mipmap.person_man)
                    .error(R.mipmap.person_man).into(mViewHolder.iv_icon);
        }
        //设置评论人昵称
        mViewHolder.tv_personName.setText(conment.getCreateUserNickName());
        //设置评论的内容
        mViewHolder.tv_content.setText(conment.getCommentsContent());
        //设置评论的时间
        mViewHolder.tv_conment_date.setText(DateFormatUtils.formateDate(conment.getCreateDate()));
        //设置评论的回复量
        mViewHolder.tv_conmentNum.setText(conment.getReplyCount());
        //设置点赞量
        mViewHolder.tv_conmentZan.setText(conment.getFavourCount());
        //设置点赞图标的背景
        if (conment.isIsfavoured()){
            mViewHolder.iv_zan.setImageResource(R.mipmap.iv_red_zan);
        }else {
            mViewHolder.iv_zan.setImageResource(R.mipmap.iv_click_zan);
        }

        // The "view all" toggle matters only with more than three children; INVISIBLE hides it but
        // keeps its space in the layout.
        if (conment.getChildComments().size() <= 3){
            mViewHolder.tv_query_all.setVisibility(View.INVISIBLE);
        }else {
            mViewHolder.tv_query_all.setVisibility(View.VISIBLE);
        }
        // The label shows the action a tap will take: collapse when everything is shown, expand
        // otherwise.
        if (conment.isShowAllChildComment()){
            mViewHolder.tv_query_all.setText("收起");
        }else {
            mViewHolder.tv_query_all.setText("查看全部 >");

        }

        //设置子评论的相关内容
        if (conment.getChildComments().size() > 0) {//有子评论才显示
            mViewHolder.ll_chilccomment_area.setVisibility(View.VISIBLE);
            // Child rows are rebuilt on every bind, so the old ones are removed first; otherwise a
            // recycled row would keep the children of another comment.
            mViewHolder.ll_child_comment.removeAllViews();
            // Collapsed with more than three children: only indexes 0 to 2 are added, and the
            // third one hides its divider.
            if (conment.getChildComments().size() > 3 && !conment.isShowAllChildComment()) {
                for (int i = 0; i < 3; i++) {

                    boolean isLineShow = true;

                    //如果超过三条评论则只显示前三条
                    if (i == 2) {
                        isLineShow = false;//倒数第一条子评论则不显示分割线
                    }

                    CommentBean.ChildCommentsBean childComment = conment.getChildComments().get(i);
                    mViewHolder.ll_child_comment.addView(setChildCommentView(childComment, isLineShow, conment.getId()));
                }
            } else {
                // Otherwise every child is added, and only the last hides its divider. For 2
                // children the indexes are 0 with a divider and 1 without.
                for (int i = 0; i < conment.getChildComments().size(); i++) {

                    boolean isLineShow = true;

                    if (i == conment.getChildComments().size() - 1) {
                        isLineShow = false;//不显示分割线
                    }

                    CommentBean.ChildCommentsBean childComment = conment.getChildComments().get(i);
                    mViewHolder.ll_child_comment.addView(setChildCommentView(childComment, isLineShow, conment.getId()));
                }
            }

        }else {
            mViewHolder.ll_chilccomment_area.setVisibility(View.GONE);
        }

        //是否显示全部的评论
        if (isShowAllComment) {
            //显示分割线
            mViewHolder.line.setVisibility(View.VISIBLE);
        } else {
            // In capped mode with more than three comments, the third visible row (position 2)
            // drops its divider because it is the last row shown.
            if (mConmentList.size() > 3) {
                if (position == 2) {
                    mViewHolder.line.setVisibility(View.INVISIBLE);
                } else {
                    mViewHolder.line.setVisibility(View.VISIBLE);
                }
            }
        }


        //点赞
        final ImageView iv = mViewHolder.iv_zan;
        // The row's count text and like icon are passed to clickZan, so the callback can update
        // this row directly; position identifies the comment in mConmentList.
        final TextView tv = mViewHolder.tv_conmentZan;
        mViewHolder.rl_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickZanCallBack != null) {
                    mClickZanCallBack.clickZan(tv, iv, position);
                }
            }
        });
        //回复
        mViewHolder.rl_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity gets only masterId, the top-level comment's id; a child-comment
                // reply also adds the flags set in setChildCommentView.
                if (isVideoComment){
                    Intent intent = new Intent(mContext, EditConmentActivity.class);
                    intent.putExtra("masterId",conment.getId());
                    mContext.startActivity(intent);
                }else {
                    if (mClickZanCallBack != null) {//非视频评论的回复交给回调处理
                        mClickZanCallBack.clickReply(v, position);
                    }
                }

            }
        });

        // Flips the comment's own expand flag and then refreshes the whole list, so getView runs
        // again and adds either three or all child rows. The flag lives on the bean, so the state
        // survives row recycling.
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

        return convertView;
    }

    /*
     * 获取一个子评论的View
     * */
    private View setChildCommentView(final CommentBean.ChildCommentsBean childComment, boolean isLineShow, final String parentId) {

        // Inflates the same item layout as a top-level row, but fills only the avatar, name, date
        // and content fields, and a new view is created on every call.
        View view = mInflater.inflate(R.layout.conment_item_layout, null);
        RoundImage iv_child_comment = (RoundImage) view.findViewById(R.id.rv_person_icon);
        TextView tv_child_name = (TextView) view.findViewById(R.id.tv_person_name_item);
        TextView tv_child_datetime = (TextView) view.findViewById(R.id.tv_conment_date);
        TextView tv_child_content = (TextView) view.findViewById(R.id.tv_conment_content);
        View line1 = view.findViewById(R.id.view_line);
        View line2 = view.findViewById(R.id.view_line2);

        //设置个人头像
        if (!StringUtil.isEmpty(childComment.getCreateUserHead())) {
            Picasso.with(mContext).load(childComment.getCreateUserHead()).
                    placeholder(R.mipmap.person_man).error(R.mipmap.person_man)
                    .into(iv_child_comment);
        } else {
            iv_child_comment.setImageResource(R.mipmap.person_man);
        }
        //设置个人名字
        tv_child_name.setText(childComment.getCreateUserNickName());
        //设置评论时间
        tv_child_datetime.setText(DateFormatUtils.formateDate(childComment.getCreateDate()));

        //设置评论的内容
        if ("1".equals(childComment.getCommentType())) {
            // Type "1" content is prefixed with "回复@" plus the recipient's name and a colon. Only
            // that prefix, characters 0 up to its length, is grey. For a recipient named "Li" the
            // prefix is "回复@Li:", 6 characters long.
            String commentContentPrefix = "回复@" + childComment.getToUserName() + ":";
            mSpannable = new SpannableStringBuilder(commentContentPrefix + childComment.getCommentsContent());
            mSpannable.setSpan(new ForegroundColorSpan(Color.GRAY), 0, commentContentPrefix.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            mSpannable = new SpannableStringBuilder(childComment.getCommentsContent());
        }

        tv_child_content.setText(mSpannable);


        // The child row hides the top-level divider and uses view_line2 as its separator, which
        // isLineShow turns on or leaves INVISIBLE.
        line1.setVisibility(View.GONE);
        //设置分割线
        if (isLineShow) {
            line2.setVisibility(View.VISIBLE);
        } else {
            line2.setVisibility(View.INVISIBLE);
        }

        //设置子评论的点击回复，回复这条子评论
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap anywhere on the child row starts a reply aimed at that child's author, and
                // it still sends the parent's id as masterId.
                Intent intent = new Intent(mContext, EditConmentActivity.class);
                intent.putExtra("masterId", parentId);//这个id是主评论的id
                intent.putExtra("isReplyChildComment", true);//是否回复子评论
                intent.putExtra("toUserId", childComment.getCreateUserId());//被回复人的Id

                mContext.startActivity(intent);

            }
        });

        // Color.alpha(0) evaluates to 0, a fully transparent color, so the child row shows the
        // background behind it.
        view.setBackgroundColor(Color.alpha(0));
        return view;
    }

    /*
    * 点击点赞的回调
    * */
    public interface clickZanCallBack {
        /**
         * tv and iv are the row's like count and like icon, and position indexes mConmentList.
         */
        void clickZan(TextView tv, ImageView iv, int position);

        /**
         * Called only for reply clicks on top-level rows when isVideoComment is false.
         */
        void clickReply(View view, int position);
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById; it is stored as the row's
     * tag.
     */
    class ConmentViewHolder {
        RoundImage iv_icon;//发表评论的人的头像
        TextView tv_personName;//发表评论的人的姓名
        TextView tv_conment_date;//评论的时间
        TextView tv_content;//评论的内容
        TextView tv_conmentNum;//评论的回复量
        TextView tv_conmentZan;//评论的赞数量
        RelativeLayout rl_zan;//点赞
        RelativeLayout rl_reply;
        ImageView iv_zan;
        View line;
        RelativeLayout rl_reply_zan;
        LinearLayout ll_child_comment;
        LinearLayout ll_chilccomment_area;
        TextView tv_query_all;
    }
}

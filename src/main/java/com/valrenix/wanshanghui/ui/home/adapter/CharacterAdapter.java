/*
 * Feeds a RecyclerView with character tribe rows from a list the adapter owns. Callers fill the
 * list with setmDataRefresh or setmDataLoad; CharacterDetailActivity changes follow flags through
 * getData. A full bind draws the logo, name, introduction, counts and follow state, and hooks the
 * follow button to the click listener. For the row index in posi, the bind first copies
 * CharacterDetailActivity's static read count into the bean when it is not -1. A bind with a
 * non-empty payload redraws only the counts line.
 */
package com.valrenix.wanshanghui.ui.home.adapter;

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
import com.valrenix.wanshanghui.ui.home.activity.CharacterDetailActivity;
import com.valrenix.wanshanghui.ui.home.beans.CharacterResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 大家说 character tribes: logo, name, introduction, topic and read counts, and a follow button
 * (isFlag "1" = followed) whose tap goes to the item click listener. The row marked by
 * setReadCountPosi shows the read count CharacterDetailActivity last loaded.
 */
public class CharacterAdapter extends RecyclerView.Adapter<CharacterAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<CharacterResp.DataBean.NewsListBean> mData = new ArrayList<>();
    /**
     * Receives taps on the follow button only, not on the whole row; it may stay null.
     */
    private OnItemClickListener mItemClickListener;
    /**
     * Row whose read count is taken from CharacterDetailActivity. The value -1 matches no row.
     */
    private int posi = -1;

    public CharacterAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The live list; CharacterDetailActivity writes follow states into it.
     */
    public List<CharacterResp.DataBean.NewsListBean> getData() {
        return mData;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setReadCountPosi(int posi) {
        this.posi = posi;
        // Redraws all rows so the marked row rebinds and copies the activity's read count.
        notifyDataSetChanged();
    }

    public void setmDataRefresh(List<CharacterResp.DataBean.NewsListBean> data) {
        // The list is cleared and then refilled with a copy of data, which must not be null.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setmDataLoad(List<CharacterResp.DataBean.NewsListBean> data) {
        // Appends a page at the end; existing positions do not move.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.character_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // No payload means a full bind. Any payload refreshes only the topic and read count line.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindCounts(holder, mData.get(position));
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CharacterResp.DataBean.NewsListBean bean = mData.get(position);
        if (TextUtils.isEmpty(bean.getTribeLogo())) {
            holder.logoIv.setImageResource(R.mipmap.default_news_detail_image);
        } else {
            Picasso.with(mContext).load(bean.getTribeLogo()).placeholder(R.mipmap.default_news_detail_image)
                    .error(R.mipmap.default_news_detail_image).into(holder.logoIv);
        }
        holder.nameTxt.setText(bean.getTribeName());
        // A null introduction is shown as an empty string.
        holder.introduceTxt.setText(bean.getTribeIntroduce() == null ? "" : bean.getTribeIntroduce());
        // Only the read count is taken from the activity; the topic count always comes from the
        // bean. Storing it in the bean keeps it for later binds and for payload binds.
        if (position == posi && CharacterDetailActivity.getReadCount() != -1) {
            bean.setReadCount(CharacterDetailActivity.getReadCount());
        }
        bindCounts(holder, bean);
        // The constant goes first so a null flag falls through to the follow prompt. Any value
        // other than "1", null included, shows "+ 关注" in red.
        if ("1".equals(bean.getIsFlag())) {
            holder.followTxt.setText("已关注");
            holder.followTxt.setTextColor(mContext.getResources().getColor(R.color.hm_text_gray));
        } else {
            holder.followTxt.setText("+ 关注");
            holder.followTxt.setTextColor(mContext.getResources().getColor(R.color.general_red));
        }
        // A new listener is set on each bind, so a recycled view reports the position of its
        // latest bind. A tap with no listener set does nothing.
        holder.followTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position is this adapter's own; the holder's adapter position would
                // count the list's refresh header too.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    private void bindCounts(ViewHolder holder, CharacterResp.DataBean.NewsListBean bean) {
        // Example: 5 topics and 30 reads give "话题 5    阅读 30", with four spaces between the two
        // parts.
        holder.countTxt.setText("话题 " + bean.getTopicCount() + "    阅读 " + bean.getReadCount());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Called with the tapped follow view and the row's index in this adapter's list.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Holds the row's five views, looked up once when the view is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logoIv;
        TextView nameTxt, introduceTxt, countTxt, followTxt;

        ViewHolder(View view) {
            super(view);
            logoIv = (ImageView) view.findViewById(R.id.characterLogoIv);
            nameTxt = (TextView) view.findViewById(R.id.characterNameTxt);
            introduceTxt = (TextView) view.findViewById(R.id.characterIntroTxt);
            countTxt = (TextView) view.findViewById(R.id.characterCountTxt);
            followTxt = (TextView) view.findViewById(R.id.characterFollowTxt);
        }
    }
}

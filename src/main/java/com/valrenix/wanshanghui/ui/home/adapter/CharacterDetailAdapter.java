/*
 * Feeds CharacterDetailActivity's RecyclerView with one tribe's news rows from a list the adapter
 * owns. Callers replace the list or add pages to it, or read it through getData. When the user
 * returns from a news item, setReadCountPosi copies NewsDetailActivity's static read and chat
 * counts into that row's bean and redraws just that row. Binding only reads the bean, so the
 * counts written there stay through scrolling and rebinds.
 */
package com.valrenix.wanshanghui.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.activity.NewsDetailActivity;
import com.valrenix.wanshanghui.ui.home.beans.DetailResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;
import com.valrenix.wanshanghui.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * News rows of one tribe (万商人物) on CharacterDetailActivity: logo, title, date, read and comment
 * counts. Taps are handled by the list's own item click listener.
 */
public class CharacterDetailAdapter extends RecyclerView.Adapter<CharacterDetailAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<DetailResp.DataBeanX.DataBean> mData = new ArrayList<>();

    public CharacterDetailAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The live backing list; callers that change it notify the adapter themselves.
     */
    public List<DetailResp.DataBeanX.DataBean> getData() {
        return mData;
    }

    /**
     * 更新数据，替换原有数据
     */
    public void setmDataRefresh(List<DetailResp.DataBeanX.DataBean> data) {
        mData.clear();
        // data must not be null, since addAll throws on null.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 添加数据，在原有数据基础上增加新数据
     */
    public void setmDataLoad(List<DetailResp.DataBeanX.DataBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Called when the user comes back from the news opened at this row: the row takes the read
     * and comment counts NewsDetailActivity last loaded (-1 there means none, and the row keeps its
     * own).
     */
    public void setReadCountPosi(int posi) {
        // An index outside the list is ignored, so a stale or -1 position never throws. Example:
        // with 10 rows, 10 and -1 both return here.
        if (posi < 0 || posi >= mData.size()) {
            return;
        }
        DetailResp.DataBeanX.DataBean bean = mData.get(posi);
        if (NewsDetailActivity.getReadCount() != -1) {
            bean.setReadCount(NewsDetailActivity.getReadCount());
        }
        if (NewsDetailActivity.getChatCount() != -1) {
            bean.setChatCount(NewsDetailActivity.getChatCount());
        }
        // Only this row is rebound, with a full bind; the other rows keep their views.
        notifyItemChanged(posi);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.character_detail_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DetailResp.DataBeanX.DataBean bean = mData.get(position);
        // A row without a logo gets the default image directly. Otherwise Picasso shows the
        // default while loading and again if the load fails.
        if (StringUtil.isEmpty(bean.getNewsLogo())) {
            holder.newsImg.setImageResource(R.mipmap.default_news_detail_image);
        } else {
            Picasso.with(mContext).load(bean.getNewsLogo()).placeholder(R.mipmap.default_news_detail_image)
                    .error(R.mipmap.default_news_detail_image).into(holder.newsImg);
        }
        holder.titleTxt.setText(bean.getNewsFirstTitel());
        // The news time is shown through DateFormatUtils' year-month-date form.
        holder.dateTxt.setText(DateFormatUtils.getYearMonthDate(bean.getNewsDatetime()));
        // The counts come straight from the bean, which setReadCountPosi may have updated.
        holder.readTxt.setText(bean.getReadCount() + "");
        holder.chatTxt.setText(bean.getChatCount() + "");
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the row's five views, found once per created view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView newsImg;
        TextView titleTxt, dateTxt, readTxt, chatTxt;

        ViewHolder(View view) {
            super(view);
            newsImg = (ImageView) view.findViewById(R.id.iv_character_news);
            titleTxt = (TextView) view.findViewById(R.id.tv_character_news_title);
            dateTxt = (TextView) view.findViewById(R.id.tv_character_news_date);
            readTxt = (TextView) view.findViewById(R.id.tv_character_news_read);
            chatTxt = (TextView) view.findViewById(R.id.tv_character_news_chat);
        }
    }
}

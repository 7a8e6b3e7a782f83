/*
 * Feeds a RecyclerView with case rows from a list the adapter owns. Callers replace the list with
 * setmDataRefresh, extend it with setmDataLoad, and read it back through getData. Binding fills
 * each row from its bean. For the one row index stored in posi, binding also reads
 * BrandDetailActivity's static read and chat counts, and writes any value other than -1 into the
 * bean so later binds keep it. A bind with a non-empty payload redraws only the read count text.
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
import com.valrenix.wanshanghui.ui.home.activity.BrandDetailActivity;
import com.valrenix.wanshanghui.ui.home.beans.CaseResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例说 rows (cover, title, date, read and comment counts). The row marked by setReadCountPosi
 * shows the counts BrandDetailActivity last loaded, where it has them.
 */
public class CaseAdapter extends RecyclerView.Adapter<CaseAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<CaseResp.DataBeanX.DataBean> mData = new ArrayList<>();
    /**
     * Row whose counts are taken from BrandDetailActivity. The start value -1 matches no row
     * position, so no row takes them until setReadCountPosi is called.
     */
    private int posi = -1;

    public CaseAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The live list, so callers read a row by its clicked position.
     */
    public List<CaseResp.DataBeanX.DataBean> getData() {
        return mData;
    }

    public void setReadCountPosi(int posi) {
        this.posi = posi;
        // Every row is redrawn, not only posi, so the marked row rebinds and picks up the
        // activity's counts.
        notifyDataSetChanged();
    }

    public void setmDataRefresh(List<CaseResp.DataBeanX.DataBean> data) {
        // The owned list is cleared and refilled, so a caller keeping the list it passed in sees
        // no effect from later changes here; data must not be null, since addAll throws on null.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setmDataLoad(List<CaseResp.DataBeanX.DataBean> data) {
        // Appends the next page after the current rows, so rows already shown keep their
        // positions.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.case_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind. Any payload, whatever it holds, redraws only
        // the read count from the bean.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.iShowTxt.setText("" + mData.get(position).getReadCount());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CaseResp.DataBeanX.DataBean bean = mData.get(position);
        // The creation date is shown through DateFormatUtils' year-month-date form.
        holder.dateTxt.setText(DateFormatUtils.getYearMonthDate(bean.getCreateDate()));
        // An empty or null cover shows the default image at once. Otherwise Picasso shows that
        // image while loading and again if the load fails.
        if (TextUtils.isEmpty(bean.getCoverLogo())) {
            holder.newsInfoImg.setImageResource(R.mipmap.default_news_detail_image);
        } else {
            Picasso.with(mContext).load(bean.getCoverLogo()).placeholder(R.mipmap.default_news_detail_image)
                    .error(R.mipmap.default_news_detail_image).into(holder.newsInfoImg);
        }
        holder.newsInfoContentTxt.setText(bean.getCoverFirstTitel());
        int readCount = bean.getReadCount();
        int chatCount = bean.getChatCount();
        // Example: posi is 3 and the activity reports 120 reads and -1 chats. Row 3 then shows 120
        // reads and keeps its own chat count.
        if (position == posi) {
            if (BrandDetailActivity.getReadCount() != -1) {
                readCount = BrandDetailActivity.getReadCount();
                // Writing into the bean keeps the new count after the row scrolls away and is
                // bound again, and it also serves the payload bind.
                bean.setReadCount(readCount);
            }
            if (BrandDetailActivity.getChatCount() != -1) {
                chatCount = BrandDetailActivity.getChatCount();
                bean.setChatCount(chatCount);
            }
        }
        holder.iShowTxt.setText("" + readCount);
        holder.iMessageTxt.setText("" + chatCount);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView newsInfoImg;
        TextView newsInfoContentTxt, dateTxt, iShowTxt, iMessageTxt;

        ViewHolder(View view) {
            super(view);
            newsInfoImg = (ImageView) view.findViewById(R.id.newsInfoImg);
            newsInfoContentTxt = (TextView) view.findViewById(R.id.newsInfoContentTxt);
            dateTxt = (TextView) view.findViewById(R.id.dateTxt);
            iShowTxt = (TextView) view.findViewById(R.id.iShowTxt);
            iMessageTxt = (TextView) view.findViewById(R.id.iMessageTxt);
        }
    }
}

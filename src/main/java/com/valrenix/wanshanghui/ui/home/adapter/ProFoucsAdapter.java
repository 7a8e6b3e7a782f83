/*
 * Lists professional-focus items with a date, a Picasso logo, a section label, a title, and read
 * and comment counts. Rows sit in one list that setmDataRefresh replaces and setmDataLoad extends,
 * with a full redraw each time, and getData returns that list. Binding has two paths: a full bind,
 * and a payload bind that rewrites only the two counts from the bean. Rows carry their position as
 * a tag, which onClick forwards together with the view to the listener.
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
import com.valrenix.wanshanghui.ui.home.beans.ProFoucsResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ProFoucsAdapter extends RecyclerView.Adapter<ProFoucsAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ProFoucsResp.DataBean.ProfessionalFocusBean> mData;
    private ProFoucsAdapter.OnItemClickListener onItemClickListener;

    /**
     * Returns the live internal list; changes made through it show only after a notify call.
     */
    public List<ProFoucsResp.DataBean.ProfessionalFocusBean> getData() {
        return mData;
    }

    public ProFoucsAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * -1 matches no row because positions start at 0.
     */
    private int posi = -1; //阅读数需更新的位置

    public int getReadCountPsoi() {
        return posi;
    }

    /**
     * Stores the position and then redraws every row.
     */
    public void setReadCountPosi(int posi) {
        this.posi = posi;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces all rows; the argument must be non-null or addAll throws.
     */
    public void setmDataRefresh(List<ProFoucsResp.DataBean.ProfessionalFocusBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Appends a page, so 10 rows plus 10 gives 20, then redraws all of them.
     */
    public void setmDataLoad(List<ProFoucsResp.DataBean.ProfessionalFocusBean> mData) {
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public ProFoucsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.major_foucs_item_layout, parent, false);
        ProFoucsAdapter.ViewHolder holder = new ProFoucsAdapter.ViewHolder(view);
        // The adapter is the single click listener; the row is found from its tag.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list, as from notifyItemChanged(3), runs the full bind; any payload, as
        // from notifyItemChanged(3, "count"), takes the count-only path.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // 局部刷新：只更新阅读数和评论数
            ProFoucsResp.DataBean.ProfessionalFocusBean bean = mData.get(position);

            // Counts come from the bean, so the caller must update the bean in mData before
            // notifying with a payload.
            holder.eyesTxt.setText("" + bean.getReadCount());
            holder.messageTxt.setText("" + bean.getChatCount());
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is set first, so the row reports this position to onClick.
        holder.itemView.setTag(position);
        ProFoucsResp.DataBean.ProfessionalFocusBean bean = mData.get(position);

        holder.dateTxt.setText(DateFormatUtils.getYearMonthDate(bean.getNewsDatetime()));
        // A non-empty logo loads with the default image as both placeholder and error image.
        if ((!("".equals(bean.getNewsLogo()))) && !TextUtils.isEmpty(bean.getNewsLogo())) {
            Picasso.with(mContext).load(bean.getNewsLogo()).placeholder(R.mipmap.default_news_detail_image)
                    .error(R.mipmap.default_news_detail_image).into(holder.newsInfoImg);
        } else {
            holder.newsInfoImg.setImageResource(R.mipmap.default_news_detail_image);
        }
        holder.trendsTxt.setText("专业聚焦");
        holder.newsInfoContentTxt.setText("" + bean.getNewsFirstTitel());
        // The counts are joined to "" because setText with an int would be read as a resource ID.
        holder.eyesTxt.setText("" + bean.getReadCount());
        holder.messageTxt.setText("" + bean.getChatCount());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // Passes the clicked view and its tagged position; with no listener set, the click is
            // ignored.
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView newsInfoImg;
        TextView trendsTxt;
        TextView newsInfoContentTxt;
        TextView dateTxt;
        TextView messageTxt, eyesTxt;


        ViewHolder(View v) {
            super(v);
            newsInfoImg = (ImageView) v.findViewById(R.id.newsInfoImg);
            trendsTxt = (TextView) v.findViewById(R.id.trendsTxt);
            newsInfoContentTxt = (TextView) v.findViewById(R.id.newsInfoContentTxt);
            dateTxt = (TextView) v.findViewById(R.id.dateTxt);
            messageTxt = (TextView) v.findViewById(R.id.messageTxt);
            eyesTxt = (TextView) v.findViewById(R.id.eyesTxt);
        }
    }

    public interface OnItemClickListener { //  item整体的点击监听
        void onItemClick(View view, int position);
    }
}

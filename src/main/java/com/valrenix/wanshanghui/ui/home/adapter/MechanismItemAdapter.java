/*
 * Shows organisation entries, each a cover logo and a name, with every row sized to half the
 * screen width. Rows are held in one list that setmDataRefresh replaces and setmDataLoad extends,
 * each followed by a full redraw, and getData exposes that same list. Picasso loads the logo with
 * the default image as both placeholder and error image.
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
import com.valrenix.wanshanghui.ui.home.beans.MechanismResp;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 机构列表的内容adapter
 */
public class MechanismItemAdapter extends RecyclerView.Adapter<MechanismItemAdapter.ViewHolder> {
    private Context mContext;
    private List<MechanismResp.DataBeanX.DataBean> mData;//列表数据
    private LayoutInflater mInflater;

    /**
     * Returns the live internal list; edits made through it need a notify call before they show.
     */
    public List<MechanismResp.DataBeanX.DataBean> getData() {
        return mData;
    }

    public MechanismItemAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Clears before adding, so the new list fully replaces the old rows; a null argument throws in
     * addAll.
     */
    public void setmDataRefresh(List<MechanismResp.DataBeanX.DataBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page after the current rows; the argument must be non-null.
     */
    public void setmDataLoad(List<MechanismResp.DataBeanX.DataBean> mData) {
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public MechanismItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.brand_item_layout, parent, false); // 展示的布局
        // Width in pixels. The integer division below rounds down, so 1080 gives 540 and 1081 also
        // gives 540.
        int width = mContext.getResources().getDisplayMetrics().widthPixels; // 屏幕的宽度
        int itemW = width/2;//列表item的宽度
        // Inflating against the parent gives the view layout params from that parent, which this
        // line edits before the holder is built; the height stays as the layout sets it.
        view.getLayoutParams().width = itemW; // 确定列表item的宽度为屏幕宽度的一半
        return new MechanismItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MechanismItemAdapter.ViewHolder holder, int position) {
        MechanismResp.DataBeanX.DataBean bean = mData.get(position);

        // Both an empty and a null logo fall back to the default image, and cancel the row's
        // pending load.
        if ( (!"".equals(bean.getCoverLogo())) && bean.getCoverLogo() != null){
            // The placeholder shows while loading, so a recycled row does not keep the previous
            // logo during the fetch.
            Picasso.with(mContext).load(bean.getCoverLogo()).placeholder(R.mipmap.default_news_detail_image)
                    .error(R.mipmap.default_news_detail_image).into(holder.brandIv);
        } else {
            Picasso.with(mContext).cancelRequest(holder.brandIv);
            holder.brandIv.setImageResource(R.mipmap.default_news_detail_image);
        }

        holder.nameTxt.setText(bean.getCoverFirstTitel() );

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView brandIv;
        TextView nameTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            brandIv = (ImageView) itemView.findViewById(R.id.brandIv);
            nameTxt = (TextView) itemView.findViewById(R.id.nameTxt);

        }
    }

}

/*
 * Binds a list of items of any type T to cards of fixed width. setmData copies the rows, and
 * onCreateViewHolder inflates each card at two fifths of the screen width. onBindViewHolder asks
 * the subclass's getLogo and getName for the image address and caption, and loads the image with
 * Picasso. Taps go as positions to the one registered listener.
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

import java.util.ArrayList;
import java.util.List;

/**
 * A home list of cards (logo and name) in brand_item_layout; a tap reports the row position.
 * Subclasses say where a row's logo and name come from.
 */
public abstract class BrandCardAdapter<T> extends RecyclerView.Adapter<BrandCardAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The adapter's own copy, never null, so getItemCount and onBindViewHolder need no null check.
     */
    private List<T> mData = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public BrandCardAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows (copied; null counts as empty) and redraws.
     */
    public void setmData(List<T> data) {
        // Because the rows are copied, later changes to the caller's list show only after another
        // setmData call.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.brand_item_layout, parent, false);
        // Two cards and a part of the third show across the screen.
        view.getLayoutParams().width = mContext.getResources().getDisplayMetrics().widthPixels * 2 / 5;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        T bean = mData.get(position);
        // A null or empty logo gets the default image without a Picasso request; otherwise the
        // same image serves as the placeholder and as the error fallback.
        if (TextUtils.isEmpty(getLogo(bean))) {
            holder.brandIv.setImageResource(R.mipmap.default_news_detail_image);
        } else {
            Picasso.with(mContext).load(getLogo(bean)).placeholder(R.mipmap.default_news_detail_image)
                    .error(R.mipmap.default_news_detail_image).into(holder.brandIv);
        }
        holder.nameTxt.setText(getName(bean));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than captured at bind, since rows can shift after
                // binding; a tap during a pending change gets NO_POSITION and is dropped.
                int pos = holder.getAdapterPosition();
                if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(pos);
                }
            }
        });
    }

    protected abstract String getLogo(T bean);

    protected abstract String getName(T bean);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        /**
         * position indexes the adapter's copy, which keeps the order of the list given to
         * setmData.
         */
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView brandIv;
        TextView nameTxt;

        ViewHolder(View view) {
            super(view);
            brandIv = (ImageView) view.findViewById(R.id.brandIv);
            nameTxt = (TextView) view.findViewById(R.id.nameTxt);
        }
    }
}

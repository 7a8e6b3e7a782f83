/*
 * Backs the home function grid with a list of GridResp entries the adapter owns, replaced as a
 * whole through setmData. Each cell is sized to a quarter of the screen width when created.
 * Binding draws the entry's icon above its title as a compound drawable. A tap reports the
 * holder's current adapter position to the listener, if one is set.
 */
package com.valrenix.wanshanghui.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.beans.GridResp;

import java.util.ArrayList;
import java.util.List;

/**
 * The home function grid: each entry is a title with its icon (GridResp.getUrl is a mipmap id)
 * drawn above it; a cell is a quarter of the screen wide, so four columns show at once.
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<GridResp> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public GridAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the entries (copied) and redraws.
     */
    public void setmData(List<GridResp> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.function_grid_item, parent, false);
        // Example: on a 1080 pixel wide screen each cell is 270 pixels wide, whatever width the
        // layout gives it.
        view.getLayoutParams().width = mContext.getResources().getDisplayMetrics().widthPixels / 4;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GridResp bean = mData.get(position);
        holder.titleStrTxt.setText(bean.getTitleStr());
        // getUrl holds a drawable resource id, not a link, so the icon is read from resources.
        Drawable drawable = mContext.getResources().getDrawable(bean.getUrl());
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without this the icon would have empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.titleStrTxt.setCompoundDrawables(null, drawable, null, null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it stays right after the list changes.
                // NO_POSITION, used while the row is being removed or not yet laid out, is
                // dropped.
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Called with the tapped cell and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleStrTxt;

        ViewHolder(View view) {
            super(view);
            titleStrTxt = (TextView) view.findViewById(R.id.titleStrTxt);
        }
    }
}

/*
 * Binds brand cards from a list of names: each row gets the default image and the name at its
 * position. Nothing in this class adds to the list, so getItemCount returns 0 and no row is bound.
 */
package com.valrenix.wanshanghui.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Home 品牌推荐 row. The home screen gives it no rows (its 品牌推荐 link opens the brand list
 * instead), so it only holds an empty list of brand cards.
 */
public class RecommandAdapter extends RecyclerView.Adapter<RecommandAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Brand names, one per row; the list starts empty.
     */
    private List<String> mData = new ArrayList<>();

    public RecommandAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.brand_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every row shows the default image; no logo is loaded.
        holder.brandIv.setImageResource(R.mipmap.default_news_detail_image);
        holder.nameTxt.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the card's image and name views.
     */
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

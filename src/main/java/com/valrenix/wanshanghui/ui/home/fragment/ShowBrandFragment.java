/*
 * Fills in the hooks of PagedListFragment for brands, with its own nested BrandAdapter as the list
 * adapter. Requests go through doRecommandList with the empty minType and the cover type. readPage
 * takes the rows and page total out of the nested data object, and showRows hands the rows to
 * BrandAdapter, which owns the row list and redraws every cell on each change. detailIntent reads
 * the brand's id and title from that same list. No redrawReadCount is supplied and no tap listener
 * is set on the adapter here.
 */
package com.valrenix.wanshanghui.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.activity.BrandDetailActivity;
import com.valrenix.wanshanghui.ui.home.beans.ShowBrandResp;
import com.valrenix.wanshanghui.ui.home.presenter.FromHomePresenter;
import com.valrenix.wanshanghui.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌说: the brands (cover type "53") in a two-column grid of brand_item_layout cells, paged
 * through FromHomePresenter (flag "1009"); a cell opens the brand in BrandDetailActivity.
 */
public class ShowBrandFragment
        extends PagedListFragment<ShowBrandResp, ShowBrandResp.DataBeanX.DataBean> {

    private BrandAdapter mAdapter;
    private FromHomePresenter mPresenter;

    private String newsType = "53";
    /**
     * Sent empty with every page request.
     */
    private String minType = "";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_show_brand_layout;
    }

    @Override
    protected int getListViewId() {
        return R.id.showBrandRLView;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        // Created before the super call so it exists if the base class asks for a page from there.
        mPresenter = new FromHomePresenter(this, "1009");
        super.onViewInitialized(view, savedInstanceState);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        mAdapter = new BrandAdapter(mContext);
        // The grid is switched on together with creating the adapter.
        showAsGrid();
        return mAdapter;
    }

    @Override
    protected void requestPage(int page, boolean isRefresh) {
        mPresenter.doRecommandList(page, minType, newsType, isRefresh);
    }

    @Override
    protected List<ShowBrandResp.DataBeanX.DataBean> readPage(ShowBrandResp resp) {
        // A reply without data yields null and keeps the earlier page total.
        if (resp.getData() == null) {
            return null;
        }
        setTotalPage(resp.getData().getTotalPage());
        return resp.getData().getData();
    }

    @Override
    protected void showRows(List<ShowBrandResp.DataBeanX.DataBean> rows, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setmDataRefresh(rows);
        } else {
            mAdapter.setmDataLoad(rows);
        }
    }

    @Override
    protected Intent detailIntent(int position) {
        // The title drawn as the cell's name is also sent as brand_name, so the detail screen gets
        // the same text.
        ShowBrandResp.DataBeanX.DataBean bean = mAdapter.getData().get(position);
        return new Intent(mContext, BrandDetailActivity.class)
                .putExtra("brand_name", bean.getCoverFirstTitel())
                .putExtra("brand_id", bean.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // mPresenter is null if the fragment is destroyed before its view was initialized.
            mPresenter.destroyHandler();
        }
    }

    /**
     * Brand cells: logo and name, each half the screen wide.
     */
    static class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder> {
        private Context mContext;
        private LayoutInflater mInflater;
        /**
         * Owned by the adapter; rows are copied in with addAll, so later changes to the caller's
         * list do not reach it.
         */
        private List<ShowBrandResp.DataBeanX.DataBean> mData = new ArrayList<>();

        BrandAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        List<ShowBrandResp.DataBeanX.DataBean> getData() {
            return mData;
        }

        void setmDataRefresh(List<ShowBrandResp.DataBeanX.DataBean> list) {
            // Replaces every row. list must not be null, because addAll throws
            // NullPointerException on null.
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        }

        void setmDataLoad(List<ShowBrandResp.DataBeanX.DataBean> list) {
            // Appends a page at the end, so 20 rows followed by 20 more give 40, then redraws
            // every cell.
            mData.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.brand_item_layout, parent, false);
            // The width comes from the screen, not from the parent: a 1080-pixel screen gives 540
            // per cell, and integer division rounds an odd width down, so 1081 also gives 540.
            view.getLayoutParams().width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ShowBrandResp.DataBeanX.DataBean bean = mData.get(position);
            // An empty logo shows the default image straight away without calling Picasso;
            // otherwise the default image shows while the logo loads and again if the load fails.
            if (!StringUtil.isEmpty(bean.getCoverLogo())) {
                Picasso.with(mContext).load(bean.getCoverLogo()).placeholder(R.mipmap.default_news_detail_image)
                        .error(R.mipmap.default_news_detail_image).into(holder.brandIv);
            } else {
                holder.brandIv.setImageResource(R.mipmap.default_news_detail_image);
            }
            // The name is set on every bind, because a recycled holder still holds the text of its
            // earlier row.
            holder.nameTxt.setText(bean.getCoverFirstTitel());
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView brandIv;
            TextView nameTxt;

            ViewHolder(View itemView) {
                super(itemView);
                // The views are looked up once for each holder and reused on every bind.
                brandIv = (ImageView) itemView.findViewById(R.id.brandIv);
                nameTxt = (TextView) itemView.findViewById(R.id.nameTxt);
            }
        }
    }
}

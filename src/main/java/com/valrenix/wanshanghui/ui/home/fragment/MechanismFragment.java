/*
 * Fills PagedListFragment's hooks for one grid list. The presenter exists before the base class
 * asks for the first page. Each reply supplies the page count and that page's rows, which either
 * replace or extend the adapter's list. A tapped cell's bean gives the title and id that
 * BrandDetailActivity receives.
 */
package com.valrenix.wanshanghui.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.activity.BrandDetailActivity;
import com.valrenix.wanshanghui.ui.home.adapter.MechanismItemAdapter;
import com.valrenix.wanshanghui.ui.home.beans.MechanismResp;
import com.valrenix.wanshanghui.ui.home.presenter.FromHomePresenter;

import java.util.List;

/**
 * 机构说: the institutions (cover type "54") in a two-column grid, paged through FromHomePresenter
 * (flag "1006"); a cell opens the cover in BrandDetailActivity.
 */
public class MechanismFragment
        extends PagedListFragment<MechanismResp, MechanismResp.DataBeanX.DataBean> {

    private MechanismItemAdapter mAdapter;
    private FromHomePresenter mPresenter;

    /**
     * Both type values stay fixed for this tab and go unchanged into every doRecommandList call.
     * minType stays empty, so only newsType varies between tabs that share this presenter call.
     */
    private String newsType = "54";
    private String minType = "";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mechanism_layout;
    }

    @Override
    protected int getListViewId() {
        return R.id.mechanismRLView;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        // This must run before super.onViewInitialized, which creates the adapter and at once
        // calls requestPage for page 1 through mPresenter; otherwise that call would find it null.
        mPresenter = new FromHomePresenter(this, "1006");
        super.onViewInitialized(view, savedInstanceState);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        mAdapter = new MechanismItemAdapter(mContext);
        // showAsGrid uses mListView, which the base class finds before it calls createAdapter, so
        // the grid can be set up here.
        showAsGrid();
        return mAdapter;
    }

    @Override
    protected void requestPage(int page, boolean isRefresh) {
        mPresenter.doRecommandList(page, minType, newsType, isRefresh);
    }

    @Override
    protected List<MechanismResp.DataBeanX.DataBean> readPage(MechanismResp resp) {
        // Returning null leaves totalPage unchanged, and getDataSuccess then hands showRows an
        // empty list instead of null.
        if (resp.getData() == null) {
            return null;
        }
        // If the reply reports 3 pages, the base class turns on setNoMore once currentPage reaches
        // 3.
        setTotalPage(resp.getData().getTotalPage());
        return resp.getData().getData();
    }

    @Override
    protected void showRows(List<MechanismResp.DataBeanX.DataBean> rows, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setmDataRefresh(rows);
        } else {
            mAdapter.setmDataLoad(rows);
        }
    }

    @Override
    protected Intent detailIntent(int position) {
        // The position indexes the adapter's own list, so it is only valid while that list matches
        // what showRows last put there.
        MechanismResp.DataBeanX.DataBean bean = mAdapter.getData().get(position);
        return new Intent(mContext, BrandDetailActivity.class)
                .putExtra("brand_name", bean.getCoverFirstTitel())
                .putExtra("brand_id", bean.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // mPresenter is null if the view was never initialized, which is why it is checked.
            mPresenter.destroyHandler();
        }
    }
}

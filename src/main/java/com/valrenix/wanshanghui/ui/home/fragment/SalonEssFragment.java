/*
 * Fills in the hooks of PagedListFragment for salon highlights drawn by SalonEssAdapter. Pages are
 * asked for through the presenter with the home type, and readPage reads the rows and page total
 * from each SalonEssResp. showRows replaces the rows on a refresh and adds them otherwise. A tap
 * raises the row's read count on screen at once, then hands the position to openDetail.
 */
package com.valrenix.wanshanghui.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.activity.NewsDetailActivity;
import com.valrenix.wanshanghui.ui.home.adapter.SalonEssAdapter;
import com.valrenix.wanshanghui.ui.home.beans.SalonEssResp;
import com.valrenix.wanshanghui.ui.home.presenter.FromHomePresenter;

import java.util.List;

/**
 * 沙龙精华 (home type "27"): paged list through FromHomePresenter (flag "1004"); a row opens
 * NewsDetailActivity (as from the salon list) and its counts are redrawn on return.
 */
public class SalonEssFragment
        extends PagedListFragment<SalonEssResp, SalonEssResp.DataBean.SalonEssenceBean> {

    private SalonEssAdapter mAdapter;
    private FromHomePresenter mPresenter;

    private String dataTag = "27";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_salon_ess_layout;
    }

    @Override
    protected int getListViewId() {
        return R.id.salonEssRLView;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        // The presenter must exist before super.onViewInitialized, in case the base class asks for
        // the first page from there.
        mPresenter = new FromHomePresenter(this, "1004");
        super.onViewInitialized(view, savedInstanceState);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        mAdapter = new SalonEssAdapter(mContext);
        mAdapter.setItemClickListener(new SalonEssAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The count goes up by one locally, for example 7 becomes 8, and the bean is
                // passed as the notifyItemChanged payload before the detail screen opens.
                SalonEssResp.DataBean.SalonEssenceBean bean = mAdapter.getDataList().get(position);
                bean.setReadCount(bean.getReadCount() + 1);
                mAdapter.notifyItemChanged(position, bean);
                openDetail(position);
            }
        });
        return mAdapter;
    }

    @Override
    protected void requestPage(int page, boolean isRefresh) {
        mPresenter.getData(page, dataTag, isRefresh);
    }

    @Override
    protected List<SalonEssResp.DataBean.SalonEssenceBean> readPage(SalonEssResp resp) {
        // A reply without data yields null and leaves the page total unchanged.
        if (resp.getData() == null) {
            return null;
        }
        setTotalPage(resp.getData().getTotalPage());
        return resp.getData().getSalonEssence();
    }

    @Override
    protected void showRows(List<SalonEssResp.DataBean.SalonEssenceBean> rows, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setmDataRefresh(rows);
        } else {
            mAdapter.setmDataLoad(rows);
        }
    }

    @Override
    protected Intent detailIntent(int position) {
        // position must still index the tapped row in getDataList; TYPE_FROM_SALON is added as
        // well as the id.
        return new Intent(getActivity(), NewsDetailActivity.class)
                .putExtra("newsId", mAdapter.getDataList().get(position).getId())
                .putExtra(NewsDetailActivity.TYPE_FROM, NewsDetailActivity.TYPE_FROM_SALON);
    }

    @Override
    protected void redrawReadCount(int position) {
        mAdapter.setReadCountPosi(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // mPresenter is null if onViewInitialized never ran.
            mPresenter.destroyHandler();
        }
    }
}

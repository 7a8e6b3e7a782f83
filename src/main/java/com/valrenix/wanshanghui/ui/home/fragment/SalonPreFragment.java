/*
 * Fills in the hooks of PagedListFragment for salon previews drawn by SalonPreAdapter. Page
 * requests go to the presenter with the home type, and readPage reads the rows and page total from
 * each SalonPreResp. On a refresh showRows replaces the adapter's rows and otherwise adds them. A
 * tap raises the read count at once, before openDetail.
 */
package com.valrenix.wanshanghui.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.activity.NewsDetailActivity;
import com.valrenix.wanshanghui.ui.home.adapter.SalonPreAdapter;
import com.valrenix.wanshanghui.ui.home.beans.SalonPreResp;
import com.valrenix.wanshanghui.ui.home.presenter.FromHomePresenter;

import java.util.List;

/**
 * 沙龙预告 (home type "04"): paged list through FromHomePresenter (flag "1003"); a row opens
 * NewsDetailActivity and its counts are redrawn on return.
 */
public class SalonPreFragment
        extends PagedListFragment<SalonPreResp, SalonPreResp.DataBean.SalonPreviewBean> {

    private SalonPreAdapter mAdapter;
    private FromHomePresenter mPresenter;

    private String dataTag = "04";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_salon_pre_layout;
    }

    @Override
    protected int getListViewId() {
        return R.id.salonPreRLView;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        // Made before the super call so it is ready if the base class requests a page during it.
        mPresenter = new FromHomePresenter(this, "1003");
        super.onViewInitialized(view, savedInstanceState);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        mAdapter = new SalonPreAdapter(mContext);
        mAdapter.setItemClickListener(new SalonPreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The count is raised locally, for example 0 becomes 1, and the bean goes as the
                // payload of notifyItemChanged so only that row is rebound.
                SalonPreResp.DataBean.SalonPreviewBean bean = mAdapter.getDataList().get(position);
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
    protected List<SalonPreResp.DataBean.SalonPreviewBean> readPage(SalonPreResp resp) {
        // No data gives null instead of rows, and the earlier page total stays.
        if (resp.getData() == null) {
            return null;
        }
        setTotalPage(resp.getData().getTotalPage());
        return resp.getData().getSalonPreview();
    }

    @Override
    protected void showRows(List<SalonPreResp.DataBean.SalonPreviewBean> rows, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setmDataRefresh(rows);
        } else {
            mAdapter.setmDataLoad(rows);
        }
    }

    @Override
    protected Intent detailIntent(int position) {
        // Only the id is sent; position must still match the tapped row in getDataList.
        return new Intent(getActivity(), NewsDetailActivity.class)
                .putExtra("newsId", mAdapter.getDataList().get(position).getId());
    }

    @Override
    protected void redrawReadCount(int position) {
        mAdapter.setReadCountPosi(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // mPresenter is null if the view was never initialized.
            mPresenter.destroyHandler();
        }
    }
}

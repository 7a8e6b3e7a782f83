/*
 * Fills in the hooks of PagedListFragment for one news category: the layout and list ids, a
 * ProFoucsAdapter, the page request, how rows and the page total are read from a ProFoucsResp, and
 * the intent for a tapped row. Pages are asked for through the presenter. The rows of each reply
 * go to the adapter through setmDataRefresh on a refresh and through setmDataLoad otherwise. A tap
 * raises the row's read count on screen before the detail screen opens.
 */
package com.valrenix.wanshanghui.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.activity.NewsDetailActivity;
import com.valrenix.wanshanghui.ui.home.adapter.ProFoucsAdapter;
import com.valrenix.wanshanghui.ui.home.beans.ProFoucsResp;
import com.valrenix.wanshanghui.ui.home.presenter.FromHomePresenter;

import java.util.List;

/**
 * 专业聚焦 (home type "02"): paged news list through FromHomePresenter (flag "1002"); a row opens
 * NewsDetailActivity and its counts are redrawn on return.
 */
public class ProFoucsFragment
        extends PagedListFragment<ProFoucsResp, ProFoucsResp.DataBean.ProfessionalFocusBean> {

    private ProFoucsAdapter mAdapter;
    private FromHomePresenter mPresenter;

    private String dataTag = "02";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_pro_foucs_layout;
    }

    @Override
    protected int getListViewId() {
        return R.id.proFoucsRLView;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        // The presenter is built before super.onViewInitialized runs, so it already exists if the
        // base class asks for a page from there; requestPage and onDestroy both depend on it.
        mPresenter = new FromHomePresenter(this, "1002");
        super.onViewInitialized(view, savedInstanceState);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        mAdapter = new ProFoucsAdapter(mContext);
        mAdapter.setOnItemClickListener(new ProFoucsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The read count goes up by one at once, for example 12 becomes 13, and the bean
                // itself is passed as the payload of notifyItemChanged before the detail screen
                // opens.
                ProFoucsResp.DataBean.ProfessionalFocusBean bean = mAdapter.getData().get(position);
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
    protected List<ProFoucsResp.DataBean.ProfessionalFocusBean> readPage(ProFoucsResp resp) {
        // A reply with no data gives null instead of rows and does not touch the page total.
        if (resp.getData() == null) {
            return null;
        }
        setTotalPage(resp.getData().getTotalPage());
        return resp.getData().getProfessionalFocus();
    }

    @Override
    protected void showRows(List<ProFoucsResp.DataBean.ProfessionalFocusBean> rows, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setmDataRefresh(rows);
        } else {
            mAdapter.setmDataLoad(rows);
        }
    }

    @Override
    protected Intent detailIntent(int position) {
        // position indexes the adapter's current data, so it must still point at the tapped row
        // when this runs.
        return new Intent(getActivity(), NewsDetailActivity.class)
                .putExtra("newsId", mAdapter.getData().get(position).getId());
    }

    @Override
    protected void redrawReadCount(int position) {
        mAdapter.setReadCountPosi(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is still null if the fragment is destroyed before onViewInitialized ran.
        if (mPresenter != null) {
            mPresenter.destroyHandler();
        }
    }
}

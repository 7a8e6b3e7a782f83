/*
 * Fills in the hooks of PagedListFragment for a welfare results list drawn by ResultAdapter. Each
 * page request passes the news type, the empty time type and the refresh flag to WelFarePresenter.
 * readPage takes the rows and the page total from the reply, and showRows hands the rows to the
 * adapter. Unlike the nearby news lists, a tap here changes no count before the detail screen
 * opens.
 */
package com.valrenix.wanshanghui.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.activity.NewsDetailActivity;
import com.valrenix.wanshanghui.ui.home.adapter.ResultAdapter;
import com.valrenix.wanshanghui.ui.home.beans.WareResultResp;
import com.valrenix.wanshanghui.ui.home.presenter.WelFarePresenter;

import java.util.List;

/**
 * 福利成果 (welfare type "28", any time): paged list through WelFarePresenter (flag "1013"); a row
 * opens NewsDetailActivity as from the welfare list, and the row's counts follow the detail screen
 * on return.
 */
public class ResultsWelFrareFragment
        extends PagedListFragment<WareResultResp, WareResultResp.DataBean.ListBean> {

    private ResultAdapter mAdapter;
    private WelFarePresenter mPresenter;

    private String newsType = "28";
    /**
     * Empty: results of open and of ended activities alike.
     */
    private String timeType = "";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_results_welfare_layout;
    }

    @Override
    protected int getListViewId() {
        return R.id.resultRLView;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        // Built before the super call so the presenter exists if the base class starts loading
        // there; requestPage and onDestroy use it.
        mPresenter = new WelFarePresenter(this, "1013");
        super.onViewInitialized(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is still null if the fragment goes before its view was initialized.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        mAdapter = new ResultAdapter(mContext);
        mAdapter.setOnItemClickListener(new ResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // No read count is raised here; the row is updated only through redrawReadCount.
                openDetail(position);
            }
        });
        return mAdapter;
    }

    @Override
    protected void requestPage(int page, boolean isRefresh) {
        mPresenter.doWelFare(page, newsType, timeType, isRefresh);
    }

    @Override
    protected List<WareResultResp.DataBean.ListBean> readPage(WareResultResp resp) {
        // A fresh page shows the bean counts again until a row is opened.
        forgetOpenedRow();
        // forgetOpenedRow has already run, so even a reply without data clears the opened row;
        // such a reply yields null and keeps the old page total.
        if (resp.getData() == null) {
            return null;
        }
        setTotalPage(resp.getData().getTotalPage());
        return resp.getData().getList();
    }

    @Override
    protected void showRows(List<WareResultResp.DataBean.ListBean> rows, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setmDataRefresh(rows);
        } else {
            mAdapter.setmDataLoad(rows);
        }
    }

    @Override
    protected Intent detailIntent(int position) {
        // The id comes from getDataList at position, which must still index the tapped row.
        return new Intent(getActivity(), NewsDetailActivity.class)
                .putExtra("newsId", mAdapter.getDataList().get(position).getId())
                .putExtra(NewsDetailActivity.TYPE_FROM, NewsDetailActivity.TYPE_FROM_WELFARE);
    }

    @Override
    protected void redrawReadCount(int position) {
        // The position given is the row that was opened, and the adapter redraws the count at that
        // index.
        mAdapter.setReadCountPosi(position);
    }
}

/*
 * Shows major tribes in a two-column grid, fetched a page at a time from a BatchPresenter with
 * type "2", with no region tabs. onViewInitialized finds the list view, requests page 1, then in
 * initListener wires the pull callbacks and builds the grid and adapter. The presenter answers
 * through doGetDataSuccess or setGetLocalFail carrying the refresh flag it was given. currentPage
 * is shared by all requests: load-more advances it, a failed load-more steps it back and a refresh
 * resets it to 1. Tapping a tribe opens TribeDetailActivity with its name, logo and id.
 */
package com.valrenix.wanshanghui.ui.batch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.valrenix.apprepushlibrary.Divider.MarginDecoration;
import com.valrenix.apprepushlibrary.HeaderAndFooter.OnItemClickListener;
import com.valrenix.apprepushlibrary.MySwipeRecyclerView.SwipeRecyclerView;
import com.valrenix.apprepushlibrary.PullToLoad.OnLoadListener;
import com.valrenix.apprepushlibrary.PullToRefresh.OnRefreshListener;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.batch.activity.TribeDetailActivity;
import com.valrenix.wanshanghui.ui.batch.adapter.MajorTribeAdapter;
import com.valrenix.wanshanghui.ui.batch.beans.MajorTribeResp;
import com.valrenix.wanshanghui.ui.batch.presenter.BatchPresenter;

import java.util.ArrayList;
import java.util.List;

public class MajorFragment extends BaseFragment {

    private SwipeRecyclerView clcRLView;

    private BatchPresenter presenter;
    private MajorTribeAdapter brandAdapter;

    private String type = "2";
    private int currentPage = 1; // 当前页
    private int totalPage = -1; // 总页数
    /**
     * Nothing here changes minType, so every request is sent with it empty.
     */
    private String minType = "";//子分类
    /**
     * Holds only the latest page; cleared and refilled on each success.
     */
    List<MajorTribeResp.DataBeanX.DataBean> mData = new ArrayList<>();


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_major_layout;
    }


    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        // Created first because initData needs it.
        presenter = new BatchPresenter(this, 102);
        initView(view);
        // First request: page 1 in refresh mode, so the results replace the list.
        initData(currentPage, minType, true);
        initListener();
    }

    private void initListener() {
        clcRLView.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Both pull actions wait one second on a Handler before requesting; a refresh
                // resets to page 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        initData(currentPage, minType, true);
                    }
                }, 1000);
            }
        });
        clcRLView.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advanced before the request and taken back in setGetLocalFail on failure.
                        currentPage++;
                        initData(currentPage, minType, false);
                    }
                }, 1000);
            }
        });
        // Adapter, grid and item clicks are set up here, after the first request has been issued.
        brandAdapter = new MajorTribeAdapter(mContext);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        MarginDecoration decoration = new MarginDecoration(getActivity());
        manager.setOrientation(GridLayoutManager.VERTICAL);

        clcRLView.getRecyclerView().setLayoutManager(manager);
        clcRLView.getRecyclerView().addItemDecoration(decoration);
        clcRLView.getRecyclerView().setAdapter(brandAdapter);
        clcRLView.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Reads from the adapter's list, since positions span every loaded page while
                // mData has only the last one.
                Intent intent = new Intent(mContext, TribeDetailActivity.class)
                        .putExtra("local_name", brandAdapter.getData().get(position).getTribeName())
                        .putExtra("tribe_logo", brandAdapter.getData().get(position).getTribeLogo())
                        .putExtra("TRIBE_ID", brandAdapter.getData().get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    private void initView(View view) {
        clcRLView = view.findViewById(R.id.clcRLView);
        // Pull-to-refresh is switched off on the view; the refresh listener is still registered.
        clcRLView.setRefreshEnable(false);
    }


    /**
     * The parameters shadow the fields; callers pass the fields, and isFresh comes back from the
     * presenter unchanged.
     */
    private void initData(int currentPage, String minType, boolean isFresh) {
        presenter.getBatchData(type, minType, currentPage, isFresh);
    }

    /**
     * Unlike LocalFragment, this passes the caller's flag straight through. A failed load-more
     * takes the page back.
     */
    public void setGetLocalFail(boolean isRefresh) {
        if (!isRefresh) currentPage--;
        clcRLView.getRecyclerView().pullComplete(isRefresh);
    }

    public void doGetDataSuccess(MajorTribeResp resp, boolean isRefresh) {
        // Total page count is taken from every response.
        totalPage = resp.getData().getTotalPage();
        // Clearing before refilling keeps mData to this page alone; the adapter's refresh or load
        // call decides whether it replaces or extends the list.
        mData.clear();
        clcRLView.getRecyclerView().pullComplete(isRefresh);
        mData.addAll(resp.getData().getData());
        if (isRefresh) {
            brandAdapter.setmDataRefresh(mData);
        } else {
            brandAdapter.setmDataLoad(mData);
        }
        // Example: with totalPage 2, loading page 2 sets no more; any page below it keeps loading
        // enabled.
        if (currentPage >= totalPage) {
            clcRLView.getRecyclerView().setNoMore(true);
        } else {
            clcRLView.getRecyclerView().setNoMore(false);
        }
        // Checks the whole list, so an empty page after earlier ones keeps the items shown.
        if (brandAdapter.getData().size() == 0) {
            clcRLView.setNoDataViewVisible(true);
            clcRLView.getRecyclerView().setLoadViewVisible(false);
        } else {
            clcRLView.setNoDataViewVisible(false);
            clcRLView.getRecyclerView().setLoadViewVisible(true);
        }
    }
}

package com.valrenix.wanshanghui.ui.home.fragment;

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
import com.valrenix.wanshanghui.ui.home.activity.BrandDetailActivity;
import com.valrenix.wanshanghui.ui.home.adapter.MechanismItemAdapter;
import com.valrenix.wanshanghui.ui.home.beans.MechanismResp;
import com.valrenix.wanshanghui.ui.home.presenter.FromHomePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构说: the institutions (cover type "54") in a two-column grid, paged through FromHomePresenter
 * (flag "1006"); a cell opens the cover in BrandDetailActivity.
 */
public class MechanismFragment extends BaseFragment {

    private SwipeRecyclerView mMechanismRLView;
    private MechanismItemAdapter mAdapter;
    private FromHomePresenter mPresenter;

    private int currentPage = 1;
    private int totalPage = -1;
    private String newsType = "54";
    private String minType = "";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mechanism_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        mPresenter = new FromHomePresenter(this, "1006");
        mMechanismRLView = (SwipeRecyclerView) view.findViewById(R.id.mechanismRLView);
        mAdapter = new MechanismItemAdapter(mContext);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mMechanismRLView.getRecyclerView().setLayoutManager(manager);
        mMechanismRLView.getRecyclerView().addItemDecoration(new MarginDecoration(getActivity()));
        mMechanismRLView.getRecyclerView().setAdapter(mAdapter);
        initListener();
        // The view is built again when the pager brings the tab back: start over at page 1.
        currentPage = 1;
        initData(currentPage, true);
    }

    private void initListener() {
        mMechanismRLView.setRefreshEnable(false);
        mMechanismRLView.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        initData(currentPage, true);
                    }
                }, 1000);
            }
        });
        mMechanismRLView.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        initData(currentPage, false);
                    }
                }, 1000);
            }
        });
        mMechanismRLView.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                MechanismResp.DataBeanX.DataBean bean = mAdapter.getData().get(position);
                Intent intent = new Intent(mContext, BrandDetailActivity.class)
                        .putExtra("brand_name", bean.getCoverFirstTitel())
                        .putExtra("brand_id", bean.getId());
                startActivity(intent);
            }
        });
    }

    private void initData(int page, boolean isRefresh) {
        showLoadingDialog("");
        mPresenter.doRecommandList(page, minType, newsType, isRefresh);
    }

    public void getDataSuccess(MechanismResp resp, boolean isRefresh) {
        dismissLoadingDialog();
        mMechanismRLView.getRecyclerView().pullComplete(isRefresh);
        List<MechanismResp.DataBeanX.DataBean> list = new ArrayList<>();
        if (resp.getData() != null) {
            totalPage = resp.getData().getTotalPage();
            if (resp.getData().getData() != null) {
                list.addAll(resp.getData().getData());
            }
        }
        if (isRefresh) {
            mAdapter.setmDataRefresh(list);
        } else {
            mAdapter.setmDataLoad(list);
        }
        mMechanismRLView.getRecyclerView().setNoMore(currentPage >= totalPage);
        boolean empty = mAdapter.getData().size() == 0;
        mMechanismRLView.setNoDataViewVisible(empty);
        mMechanismRLView.getRecyclerView().setLoadViewVisible(!empty);
    }

    public void getDataFailed(boolean isRefresh) {
        dismissLoadingDialog();
        mMechanismRLView.getRecyclerView().pullComplete(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroyHandler();
        }
    }
}

package com.valrenix.wanshanghui.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.valrenix.apprepushlibrary.MySwipeRecyclerView.SwipeRecyclerView;
import com.valrenix.apprepushlibrary.PullToLoad.OnLoadListener;
import com.valrenix.apprepushlibrary.PullToRefresh.OnRefreshListener;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.home.activity.NewsDetailActivity;
import com.valrenix.wanshanghui.ui.home.adapter.ResultAdapter;
import com.valrenix.wanshanghui.ui.home.beans.WareResultResp;
import com.valrenix.wanshanghui.ui.home.presenter.WelFarePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利成果 (welfare type "28", any time): paged list through WelFarePresenter (flag "1013"); a row
 * opens NewsDetailActivity as from the welfare list, and the row's counts follow the detail screen
 * on return.
 */
public class ResultsWelFrareFragment extends BaseFragment {

    private SwipeRecyclerView mResultRLView;
    private ResultAdapter mAdapter;
    private WelFarePresenter mPresenter;

    private int currentPage = 1;
    private int totalPage = -1;
    private String newsType = "28";
    /**
     * Empty: results of open and of ended activities alike.
     */
    private String timeType = "";

    private int posi = -1;
    private boolean isReLoad = false;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_results_welfare_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        mPresenter = new WelFarePresenter(this, "1013");
        mResultRLView = (SwipeRecyclerView) view.findViewById(R.id.resultRLView);
        mAdapter = new ResultAdapter(mContext);
        mResultRLView.setAdapter(mAdapter);
        initListener();
        // The view is built again when the pager brings the tab back: start over at page 1.
        currentPage = 1;
        initData(currentPage, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isReLoad && posi != -1 && mAdapter != null) {
            mAdapter.setReadCountPosi(posi);
        }
        isReLoad = true;
    }

    private void initListener() {
        mResultRLView.setRefreshEnable(false);
        mResultRLView.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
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
        mResultRLView.getRecyclerView().setOnLoadListener(new OnLoadListener() {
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
        mAdapter.setOnItemClickListener(new ResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                posi = position;
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("newsId", mAdapter.getDataList().get(position).getId());
                intent.putExtra(NewsDetailActivity.TYPE_FROM, NewsDetailActivity.TYPE_FROM_WELFARE);
                startActivity(intent);
            }
        });
    }

    private void initData(int page, boolean isRefresh) {
        showLoadingDialog("");
        mPresenter.doWelFare(page, newsType, timeType, isRefresh);
    }

    public void getDataSuccess(WareResultResp resp, boolean isRefresh) {
        dismissLoadingDialog();
        mResultRLView.getRecyclerView().pullComplete(isRefresh);
        if (!"0".equals(resp.getCode())) {
            showShortToast(resp.getMsg());
            return;
        }
        // A fresh page shows the bean counts again until a row is opened.
        posi = -1;
        mAdapter.setReadCountPosi(-1);
        List<WareResultResp.DataBean.ListBean> list = new ArrayList<>();
        if (resp.getData() != null) {
            totalPage = resp.getData().getTotalPage();
            if (resp.getData().getList() != null) {
                list.addAll(resp.getData().getList());
            }
        }
        if (isRefresh) {
            mAdapter.setmDataRefresh(list);
        } else {
            mAdapter.setmDataLoad(list);
        }
        mResultRLView.getRecyclerView().setNoMore(currentPage >= totalPage);
        boolean empty = mAdapter.getDataList().size() == 0;
        mResultRLView.setNoDataViewVisible(empty);
        mResultRLView.getRecyclerView().setLoadViewVisible(!empty);
    }

    public void getDataFailed(boolean isRefresh) {
        dismissLoadingDialog();
        mResultRLView.getRecyclerView().pullComplete(true);
    }
}

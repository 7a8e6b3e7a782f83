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
import com.valrenix.wanshanghui.ui.home.adapter.ProFoucsAdapter;
import com.valrenix.wanshanghui.ui.home.beans.ProFoucsResp;
import com.valrenix.wanshanghui.ui.home.presenter.FromHomePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业聚焦 (home type "02"): paged news list through FromHomePresenter (flag "1002"); page 1 loads
 * when the view is built, a refresh goes back to page 1, a row opens NewsDetailActivity and its
 * counts are redrawn on return.
 */
public class ProFoucsFragment extends BaseFragment {

    private SwipeRecyclerView mProFoucsRLView;
    private ProFoucsAdapter mAdapter;
    private FromHomePresenter mPresenter;

    private int currentPage = 1;
    private int totalPage = -1;
    private String dataTag = "02";

    private int posi = -1;
    private boolean isReLoad = false;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_pro_foucs_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        mPresenter = new FromHomePresenter(this, "1002");
        mProFoucsRLView = (SwipeRecyclerView) view.findViewById(R.id.proFoucsRLView);
        mAdapter = new ProFoucsAdapter(mContext);
        mProFoucsRLView.setAdapter(mAdapter);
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
        mProFoucsRLView.setRefreshEnable(false);
        mProFoucsRLView.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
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
        mProFoucsRLView.getRecyclerView().setOnLoadListener(new OnLoadListener() {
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
        mAdapter.setOnItemClickListener(new ProFoucsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ProFoucsResp.DataBean.ProfessionalFocusBean bean = mAdapter.getData().get(position);
                bean.setReadCount(bean.getReadCount() + 1);
                mAdapter.notifyItemChanged(position, bean);
                posi = position;
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("newsId", bean.getId());
                startActivity(intent);
            }
        });
    }

    private void initData(int page, boolean isRefresh) {
        showLoadingDialog("");
        mPresenter.getData(page, dataTag, isRefresh);
    }

    public void getDataSuccess(ProFoucsResp resp, boolean isRefresh) {
        dismissLoadingDialog();
        mProFoucsRLView.getRecyclerView().pullComplete(isRefresh);
        List<ProFoucsResp.DataBean.ProfessionalFocusBean> list = new ArrayList<>();
        if (resp.getData() != null) {
            totalPage = resp.getData().getTotalPage();
            if (resp.getData().getProfessionalFocus() != null) {
                list.addAll(resp.getData().getProfessionalFocus());
            }
        }
        if (isRefresh) {
            mAdapter.setmDataRefresh(list);
        } else {
            mAdapter.setmDataLoad(list);
        }
        mProFoucsRLView.getRecyclerView().setNoMore(currentPage >= totalPage);
        boolean empty = mAdapter.getData().size() == 0;
        mProFoucsRLView.setNoDataViewVisible(empty);
        mProFoucsRLView.getRecyclerView().setLoadViewVisible(!empty);
    }

    public void getDataFailed(boolean isRefresh) {
        dismissLoadingDialog();
        mProFoucsRLView.getRecyclerView().pullComplete(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroyHandler();
        }
    }
}

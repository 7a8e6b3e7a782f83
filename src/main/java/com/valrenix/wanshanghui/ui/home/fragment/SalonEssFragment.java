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
import com.valrenix.wanshanghui.ui.home.adapter.SalonEssAdapter;
import com.valrenix.wanshanghui.ui.home.beans.SalonEssResp;
import com.valrenix.wanshanghui.ui.home.presenter.FromHomePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 沙龙精华 (home type "27"): paged list through FromHomePresenter (flag "1004"); page 1 loads when
 * the view is built, a refresh goes back to page 1, a row opens NewsDetailActivity (as from the
 * salon list).
 */
public class SalonEssFragment extends BaseFragment {

    private SwipeRecyclerView mSalonRLView;
    private SalonEssAdapter mAdapter;
    private FromHomePresenter mPresenter;

    private int currentPage = 1;
    private int totalPage = -1;
    private String dataTag = "27";

    private int posi = -1;
    private boolean isReLoad = false;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_salon_ess_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        mPresenter = new FromHomePresenter(this, "1004");
        mSalonRLView = (SwipeRecyclerView) view.findViewById(R.id.salonEssRLView);
        mAdapter = new SalonEssAdapter(mContext);
        mSalonRLView.setAdapter(mAdapter);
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
        mSalonRLView.setRefreshEnable(false);
        mSalonRLView.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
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
        mSalonRLView.getRecyclerView().setOnLoadListener(new OnLoadListener() {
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
        mAdapter.setItemClickListener(new SalonEssAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SalonEssResp.DataBean.SalonEssenceBean bean = mAdapter.getDataList().get(position);
                bean.setReadCount(bean.getReadCount() + 1);
                mAdapter.notifyItemChanged(position, bean);
                posi = position;
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("newsId", bean.getId());
                intent.putExtra(NewsDetailActivity.TYPE_FROM, NewsDetailActivity.TYPE_FROM_SALON);
                startActivity(intent);
            }
        });
    }

    private void initData(int page, boolean isRefresh) {
        showLoadingDialog("");
        mPresenter.getData(page, dataTag, isRefresh);
    }

    public void getDataSuccess(SalonEssResp resp, boolean isRefresh) {
        dismissLoadingDialog();
        mSalonRLView.getRecyclerView().pullComplete(isRefresh);
        List<SalonEssResp.DataBean.SalonEssenceBean> list = new ArrayList<>();
        if (resp.getData() != null) {
            totalPage = resp.getData().getTotalPage();
            if (resp.getData().getSalonEssence() != null) {
                list.addAll(resp.getData().getSalonEssence());
            }
        }
        if (isRefresh) {
            mAdapter.setmDataRefresh(list);
        } else {
            mAdapter.setmDataLoad(list);
        }
        mSalonRLView.getRecyclerView().setNoMore(currentPage >= totalPage);
        boolean empty = mAdapter.getDataList().size() == 0;
        mSalonRLView.setNoDataViewVisible(empty);
        mSalonRLView.getRecyclerView().setLoadViewVisible(!empty);
    }

    public void getDataFailed(boolean isRefresh) {
        dismissLoadingDialog();
        mSalonRLView.getRecyclerView().pullComplete(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroyHandler();
        }
    }
}

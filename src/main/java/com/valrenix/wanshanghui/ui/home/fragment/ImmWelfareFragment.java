/*
 * Lists welfare news items page by page from a WelFarePresenter and opens the news detail screen,
 * marked as coming from welfare, for a tapped item. onViewInitialized builds the presenter first,
 * since initView already sends the page 1 request through initData, and initListener then wires
 * refresh, load-more and taps. Each request passes the page with fixed newsType and timeType
 * values, and the presenter answers through getDataSuccess or getDataFailed. currentPage is the
 * shared cursor that refresh resets, load-more raises and a failed load-more lowers; onDestroy
 * unsubscribes the presenter.
 */
package com.valrenix.wanshanghui.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.valrenix.apprepushlibrary.HeaderAndFooter.OnItemClickListener;
import com.valrenix.apprepushlibrary.MySwipeRecyclerView.SwipeRecyclerView;
import com.valrenix.apprepushlibrary.PullToLoad.OnLoadListener;
import com.valrenix.apprepushlibrary.PullToRefresh.OnRefreshListener;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.home.activity.NewsDetailActivity;
import com.valrenix.wanshanghui.ui.home.adapter.ImmAdapter;
import com.valrenix.wanshanghui.ui.home.beans.ImmWelfareResp;
import com.valrenix.wanshanghui.ui.home.presenter.WelFarePresenter;

import java.util.ArrayList;
import java.util.List;

public class ImmWelfareFragment extends BaseFragment {
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_imm_fare_layout;
    }
    private SwipeRecyclerView immRLView;
    private ImmAdapter immAdapter;
    /**
     * Page last requested, from 1 upward.
     */
    private int currentPage = 1;
    /**
     * -1 until the first successful response.
     */
    private int totalPage = -1;
    /**
     * newsType and timeType are sent unchanged on every doWelFare call.
     */
    private String newsType = "25";
    private String timeType = "1";
    private WelFarePresenter presenter;
    /**
     * Holds only the latest page; click positions look up rows in the adapter's full list.
     */
    private List<ImmWelfareResp.DataBean.ListBean> mData = new ArrayList<>();

    /**
     * Clears, then copies, so only the newest page remains; a null list makes addAll throw.
     */
    public void setData(List<ImmWelfareResp.DataBean.ListBean> list){
        mData.clear();
        mData.addAll(list);
    }
    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        presenter = new WelFarePresenter(this,"1012");
        initView(view);
        initListener();

    }
    /**
     * Position of the last tapped row, or -1 when none is pending.
     */
    private int posi = -1;
    /**
     * False for the first onResume, which follows setup, so only later resumes reach
     * setReadCountPosi.
     */
    private boolean isReLoad = false;
    @Override
    public void onResume() {
        super.onResume();
        if (isReLoad){
            // Taps here do not change the row themselves; this call on resume is the class's only
            // read-count update.
            if (posi != -1){
                immAdapter.setReadCountPosi(posi);
            }
        }
        isReLoad = true;
    }

    private void initListener(){
        immRLView.setRefreshEnable(false);
        immRLView.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Delays 1000 ms on a Handler for the current thread's looper before reloading
                // page 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        initData(currentPage,true);
                    }
                },1000);

            }
        });
        immRLView.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raised before the request; getDataFailed takes it back if the request
                        // fails.
                        currentPage ++;
                        initData(currentPage,false);
                    }
                },1000);

            }
        });
        immRLView.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                posi = position;
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                // Rows are looked up in the adapter's getDataList, which holds every loaded page,
                // not in mData.
                intent.putExtra("newsId",immAdapter.getDataList().get(position).getId());
                // Tells NewsDetailActivity the item came from this welfare list.
                intent.putExtra(NewsDetailActivity.TYPE_FROM,NewsDetailActivity.TYPE_FROM_WELFARE);
                startActivity(intent);
            }
        });
    }
    private void initData(int page,boolean isFresh){
        showLoadingDialog("");
        presenter.doWelFare(page,newsType,timeType,isFresh);
    }


    public void getDataSuccess(ImmWelfareResp welfareResp,boolean isFresh) {
        // Cleared on each success, so a resume after a new page skips setReadCountPosi.
        posi = -1;
        dismissLoadingDialog();

        totalPage = welfareResp.getData().getTotalPage();
        setData(welfareResp.getData().getList());
        immRLView.getRecyclerView().pullComplete(isFresh);
        if (isFresh){
            immAdapter.setmDataRefresh(mData);
        }else {
            immAdapter.setmDataLoad(mData);
        }
        // Example: currentPage 2 and totalPage 2 end load-more; currentPage 1 and totalPage 2 keep
        // it.
        if (currentPage >= totalPage) {
            immRLView.getRecyclerView().setNoMore(true);
        }else {
            immRLView.getRecyclerView().setNoMore(false);
        }
        // Checks the adapter's whole list, so the no-data view shows, and the footer hides, only
        // when nothing is loaded.
        if (immAdapter.getDataList().size() == 0){
            immRLView.setNoDataViewVisible(true);
            immRLView.getRecyclerView().setLoadViewVisible(false);
        }else {
            immRLView.setNoDataViewVisible(false);
            immRLView.getRecyclerView().setLoadViewVisible(true);
        }
    }

    public void getDataFailed(boolean isFresh) {
        dismissLoadingDialog();
        // A failed load-more gives its page back, so the next load asks for it again.
        if (!isFresh && currentPage > 1) {
            currentPage--;
        }
        // true is passed for both failed refreshes and failed load-mores.
        immRLView.getRecyclerView().pullComplete(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before onViewInitialized has created the presenter.
        if (presenter != null) {
            presenter.unSubscribe();
        }
    }

    private void initView(View view) {
        immRLView = (SwipeRecyclerView) view.findViewById(R.id.immRLView);
        immAdapter = new ImmAdapter(mContext);
        immRLView.setAdapter(immAdapter);
        initData(currentPage,true);
    }

}

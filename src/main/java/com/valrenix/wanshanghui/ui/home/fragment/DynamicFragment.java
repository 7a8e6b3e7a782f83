/*
 * Shows a paged list of business items from a FromHomePresenter and opens a news detail screen for
 * a tapped item. onViewInitialized creates the presenter, then initView attaches the adapter and
 * asks for page 1, then initListener wires refresh, load-more and taps. Each request shows a
 * loading dialog, and the presenter answers through getDataSuccess or getDataFailed with the
 * refresh flag it was given. currentPage is the shared paging cursor: refresh sets it to 1,
 * load-more adds one, and a failed load-more takes it back. A tap raises the item's read count and
 * stores its position in posi, which onResume later hands to the adapter.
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
import com.valrenix.wanshanghui.ui.home.adapter.DynamicAdapter;
import com.valrenix.wanshanghui.ui.home.beans.DynamicResp;
import com.valrenix.wanshanghui.ui.home.presenter.FromHomePresenter;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseFragment {
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_dynamic_layout;
    }

    private SwipeRecyclerView dynamicRLView;
    private DynamicAdapter dynamicAdapter;

    /**
     * Pages count from 1; this is the page last asked for, not the last one received.
     */
    private int currentPage = 1;
    /**
     * Stays -1 until the first successful response sets it; nothing reads it before then.
     */
    private int totalPage = -1;
    /**
     * Sent unchanged as the tag of every request to the presenter.
     */
    private String dataTag = "01";

    private FromHomePresenter presenter;

    /**
     * Holds only the page from the latest response; the adapter keeps the whole list, so tap
     * positions are looked up there.
     */
    List<DynamicResp.DataBean.DynamicBusinessBean> mData = new ArrayList<>();
    /**
     * Clears before copying, so items from the previous page are dropped; a null list makes
     * ArrayList.addAll throw.
     */
    public void setmData(List<DynamicResp.DataBean.DynamicBusinessBean> list){
        mData.clear();
        mData.addAll(list);
    }
    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        // Must come before initView, whose first request already calls presenter.getData.
        presenter = new FromHomePresenter(this, "1001");
        initView(view);
        initListener();

    }
    private void initView(View v){
        dynamicRLView = (SwipeRecyclerView)v.findViewById(R.id.dynamicRLView);
        dynamicAdapter = new DynamicAdapter(mContext);
        dynamicRLView.setAdapter(dynamicAdapter);
        initData(currentPage,true);
    }
    /**
     * -1 means no item has been tapped yet.
     */
    private int posi = -1;
    /**
     * The first onResume comes right after setup, so it only sets this flag; later ones, such as
     * returning from the detail screen, pass posi to the adapter.
     */
    private boolean isReLoad = false;
    @Override
    public void onResume() {
        super.onResume();
        if (isReLoad){
            if (posi != -1){
                // posi is never cleared in this class, so each later resume passes the same
                // position again.
                dynamicAdapter.setReadCountPosi(posi);
            }

        }
        isReLoad = true;
    }

    private void initListener() {
        dynamicRLView.setRefreshEnable(false);
        dynamicRLView.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Waits 1000 ms on a Handler bound to the current thread's looper before asking
                // for page 1 again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        initData(currentPage,true);
                    }
                },1000);
            }
        });
        dynamicRLView.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number goes up before the request is sent; getDataFailed takes
                        // it back if the request fails.
                        currentPage ++;
                        initData(currentPage,false);
                    }
                },1000);
            }
        });
        dynamicRLView.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // position indexes the adapter's full list, which after load-mores is longer than
                // mData.
                DynamicResp.DataBean.DynamicBusinessBean businessBean = dynamicAdapter.getData().get(position);
                // The count is raised and the row redrawn, with the bean as payload, before the
                // detail screen opens.
                businessBean.setReadCount(businessBean.getReadCount() + 1);
                dynamicAdapter.notifyItemChanged(position,businessBean);
                posi = position;
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    intent.putExtra("newsId",dynamicAdapter.getData().get(position).getId());
                startActivity(intent);

            }
        });
    }
    private void initData(int page,boolean isRefresh){
        // Both presenter callbacks dismiss this dialog.
        showLoadingDialog("");
            presenter.getData(page,dataTag,isRefresh);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroyHandler();
    }

    public void getDataSuccess(DynamicResp dynamicResp,boolean isReFresh) {
        dismissLoadingDialog();

        totalPage = dynamicResp.getData().getTotalPage();
        dynamicRLView.getRecyclerView().pullComplete(isReFresh);
        setmData(dynamicResp.getData().getDynamicBusiness());
        if (isReFresh){
            dynamicAdapter.setmDataRefresh(mData);
        }else {
            dynamicAdapter.setmDataLoad(mData);
        }

        // With currentPage 2 and totalPage 3 more pages can load; at currentPage 3, or with a
        // totalPage of 0, setNoMore(true) stops load-more.
        if (currentPage>= totalPage){
            dynamicRLView.getRecyclerView().setNoMore(true);
        }else {
            dynamicRLView.getRecyclerView().setNoMore(false);
        }
        // The check uses the adapter's whole list, so an empty load-more page after earlier items
        // keeps them shown; the footer is hidden only when nothing is listed.
        if (dynamicAdapter.getData().size() == 0){
            dynamicRLView.setNoDataViewVisible(true);
            dynamicRLView.getRecyclerView().setLoadViewVisible(false);
        }else {
            dynamicRLView.setNoDataViewVisible(false);
            dynamicRLView.getRecyclerView().setLoadViewVisible(true);
        }
    }

    public void getDataFailed(boolean isReFresh) {
        dismissLoadingDialog();
        // A failed load-more gives its page back, so the next load asks for it again.
        if (!isReFresh && currentPage > 1) {
            currentPage--;
        }
        // Ends the pull indicator with true whether the failed request was a refresh or a
        // load-more.
        dynamicRLView.getRecyclerView().pullComplete(true);

    }
}

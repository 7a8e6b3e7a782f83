/*
 * Lists ConclaveBean items fetched page by page from a FromHomePresenter and opens the news detail
 * screen for a tapped item. onViewInitialized builds the presenter before initView, whose call to
 * initData sends the first page request, and initListener then hooks up refresh, load-more and
 * item taps. Responses come back through getDataSuccess or getDataFailed, and the response list
 * goes straight to the adapter with no local copy. currentPage tracks the requested page and is
 * compared with totalPage to switch load-more off. posi remembers the last tapped row for onResume
 * until the next successful response clears it.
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
import com.valrenix.wanshanghui.ui.home.adapter.FuckGreatAdapter;
import com.valrenix.wanshanghui.ui.home.beans.FuckGreatResp;
import com.valrenix.wanshanghui.ui.home.presenter.FromHomePresenter;

import java.util.List;

public class FuckGreatFragment extends BaseFragment {
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_fuck_great_layout;
    }
    private SwipeRecyclerView fuckGreatRLView;
    private FuckGreatAdapter greatAdapter;

    /**
     * Requested page, starting at 1; refresh resets it and load-more raises it before each
     * request.
     */
    private int currentPage = 1;
    /**
     * -1 until getDataSuccess reads the response's total.
     */
    private int totalPage = -1;
    /**
     * Sent unchanged as the tag of each presenter request.
     */
    private String dataTag = "09";
    private FromHomePresenter presenter;
    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        presenter = new FromHomePresenter(this,"1005");
        initView(view);
        initListener();

    }

    /**
     * Lets the first onResume, right after setup, pass without touching the adapter; only later
     * resumes apply posi.
     */
    private boolean isReLoad = false;
    @Override
    public void onResume() {
        super.onResume();
        if (isReLoad){
            if (posi != -1){
                greatAdapter.setReadCountPosi(posi);
            }
        }
        isReLoad = true;

    }

    private void initView(View view){
        fuckGreatRLView = (SwipeRecyclerView) view.findViewById(R.id.fuckGreatRLView);
        greatAdapter = new FuckGreatAdapter(mContext);
        fuckGreatRLView.setAdapter(greatAdapter);
        // The first request is a refresh of page 1.
        initData(currentPage,true);
    }
    private void initListener(){
        fuckGreatRLView.setRefreshEnable(false);
        fuckGreatRLView.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // A 1000 ms delay on a Handler for the current thread's looper comes before the
                // request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        initData(currentPage,true);
                    }
                },1000);
            }
        });
        fuckGreatRLView.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raised before the request is sent; getDataFailed lowers it again if the
                        // request fails.
                        currentPage ++;
                        initData(currentPage,false);
                    }
                },1000);
            }
        });
        fuckGreatRLView.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Looks up the row in the adapter's list, which holds every loaded page.
                FuckGreatResp.DataBean.ConclaveBean bean =  greatAdapter.getData().get(position);
                bean.setReadCount(bean.getReadCount() + 1);
                // The row shows the raised count at once; the bean is the change payload.
                greatAdapter.notifyItemChanged(position,bean);
                // Kept so onResume can pass this position to setReadCountPosi once the detail
                // screen closes.
                posi = position;
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    intent.putExtra("newsId",greatAdapter.getData().get(position).getId());
                startActivity(intent);

            }
        });
    }
    private void initData(int page,boolean isRefresh){
        showLoadingDialog("");
        presenter.getData(page,dataTag,isRefresh);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroyHandler();
    }
    /**
     * -1 means no tapped row is pending.
     */
    private int posi = -1;
    public void getDataSuccess(FuckGreatResp fuckGreatResp,boolean isReFresh) {
        // Cleared first, so after any new page the next resume skips setReadCountPosi even if a
        // row was tapped before.
        posi = -1;
        dismissLoadingDialog();
        fuckGreatRLView.getRecyclerView().pullComplete(isReFresh);
        // Handed to the adapter directly; in the load-more branch this is only the newly received
        // page.
        List<FuckGreatResp.DataBean.ConclaveBean> dataList = fuckGreatResp.getData().getConclave();
        totalPage = fuckGreatResp.getData().getTotalPage();
        if (isReFresh){
            greatAdapter.setmDataRefresh(dataList);
        }else {
            greatAdapter.setmDataLoad(dataList);
        }
        // Example: on page 4 of 4, setNoMore(true) ends load-more; on page 2 of 4 it stays on.
        if (currentPage >= totalPage){
            fuckGreatRLView.getRecyclerView().setNoMore(true);
        }else {
            fuckGreatRLView.getRecyclerView().setNoMore(false);
        }
        // Tested on the adapter's list, so the no-data view appears only when no items at all are
        // held, and the load footer is hidden with it.
        if (greatAdapter.getData().size() == 0){
            fuckGreatRLView.setNoDataViewVisible(true);
            fuckGreatRLView.getRecyclerView().setLoadViewVisible(false);
        }else {
            fuckGreatRLView.setNoDataViewVisible(false);
            fuckGreatRLView.getRecyclerView().setLoadViewVisible(true);
        }

    }

    public void getDataFailed(boolean isReFresh) {
        dismissLoadingDialog();
        // A failed load-more gives its page back, so the next load asks for it again.
        if (!isReFresh && currentPage > 1) {
            currentPage--;
        }
        // Passes true to pullComplete for both kinds of failed request.
        fuckGreatRLView.getRecyclerView().pullComplete(true);

    }


}

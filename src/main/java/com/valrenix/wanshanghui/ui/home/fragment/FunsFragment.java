/*
 * Lists InterestingBean items page by page from a FromHomePresenter and opens a brand detail
 * screen for a tapped item. onViewInitialized creates the presenter, initView attaches the adapter
 * and requests page 1, and initListener wires refresh, load-more and taps. The presenter replies
 * through getDataSuccess or getDataFailed; each success copies the page into mData before handing
 * it to the adapter. A tap raises the row's read count and records posi, which every successful
 * response, and each resume after the first once posi is set, pass to the adapter's
 * setReadCountPosi.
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
import com.valrenix.wanshanghui.ui.home.activity.BrandDetailActivity;
import com.valrenix.wanshanghui.ui.home.adapter.FunsAdapter;
import com.valrenix.wanshanghui.ui.home.beans.FunsResp;
import com.valrenix.wanshanghui.ui.home.presenter.FromHomePresenter;

import java.util.ArrayList;
import java.util.List;

public class FunsFragment extends BaseFragment {
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_funs_layout;
    }

    private SwipeRecyclerView caseRLView;
    private FunsAdapter funsAdapter;
    /**
     * Page last requested, counting from 1.
     */
    private int currentPage = 1;
    private int totalPage = -1;
    /**
     * -1 until a row is tapped; this class never clears it afterwards.
     */
    private int posi = -1;
    /**
     * Only the latest response's items; the adapter keeps the full list that taps index into.
     */
    List<FunsResp.DataBean.InterestingBean> mData = new ArrayList<>();
    /**
     * Replaces the contents instead of appending, so the previous page is dropped; a null list
     * makes addAll throw.
     */
    public void setmData(List<FunsResp.DataBean.InterestingBean> list){
        mData.clear();
        mData.addAll(list);
    }
    /**
     * Tag forwarded to the presenter with each request.
     */
    private String dataTag = "52";
    /**
     * Skips the adapter update on the first resume, which follows initial setup.
     */
    private boolean isReLoad = false;
    private FromHomePresenter presenter;

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        presenter = new FromHomePresenter(this,"1011");
        initView(view);
        initListener();
    }
    private void initListener() {
        caseRLView.setRefreshEnable(false);
        caseRLView.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Waits 1000 ms on a Handler for this thread's looper, then reloads from page 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        initData(currentPage,true);
                    }
                },1000);
            }
        });
        caseRLView.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raised before sending; getDataFailed lowers it again when this request
                        // fails.
                        currentPage ++;
                        initData(currentPage,false);
                    }
                },1000);
            }
        });
        caseRLView.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Recorded before the count changes, for onResume to pass to the adapter later.
                posi = position;
                FunsResp.DataBean.InterestingBean bean = funsAdapter.getData().get(position);
                // Raised locally and redrawn with the bean as payload, so the list updates before
                // the brand screen opens.
                bean.setReadCount(bean.getReadCount()+1);
                funsAdapter.notifyItemChanged(position,bean);
                // Carries the item's getCoverFirstTitel value as brand_name and its id as
                // brand_id.
                Intent intent = new Intent(mContext, BrandDetailActivity.class)
                        .putExtra("brand_name",funsAdapter.getData().get(position).getCoverFirstTitel())
                        .putExtra("brand_id",funsAdapter.getData().get(position).getId());
                mContext.startActivity(intent);

            }
        });
    }
    private void initData(int page,boolean isReFresh){
        // Shown before each request; both presenter callbacks dismiss it, and so does onDestroy.
        showLoadingDialog("");

            presenter.getData(page,dataTag,isReFresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isReLoad){
            if (posi != -1){
                funsAdapter.setReadCountPosi(posi);
            }
        }
        isReLoad = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroyHandler();
        // Dismisses any loading dialog still open when the fragment goes away.
        dismissLoadingDialog();
    }

    public void getDataSuccess(FunsResp funsResp, boolean isReFresh) {
        // Unlike onResume, this passes posi even when it is still -1.
        funsAdapter.setReadCountPosi(posi);
        dismissLoadingDialog();
        setmData(funsResp.getData().getInteresting());
        caseRLView.getRecyclerView().pullComplete(isReFresh);
        totalPage = funsResp.getData().getTotalPage();
        if (isReFresh){
            funsAdapter.setmDataRefresh(mData);
        }else {
            funsAdapter.setmDataLoad(mData);
        }

        // Example: currentPage 1 with totalPage 1 stops load-more; currentPage 1 with totalPage 5
        // keeps it.
        if (currentPage >= totalPage){
            caseRLView.getRecyclerView().setNoMore(true);
        }else {
            caseRLView.getRecyclerView().setNoMore(false);
        }
        // Uses the adapter's full list, so an empty later page does not bring up the no-data view
        // while earlier items remain.
        if (funsAdapter.getData().size() == 0){
            caseRLView.setNoDataViewVisible(true);
            caseRLView.getRecyclerView().setLoadViewVisible(false);
        }else {
            caseRLView.setNoDataViewVisible(false);
            caseRLView.getRecyclerView().setLoadViewVisible(true);
        }

    }

    public void getDataFailed(boolean isReFresh) {
        dismissLoadingDialog();
        // A failed load-more gives its page back, so the next load asks for it again.
        if (!isReFresh && currentPage > 1) {
            currentPage--;
        }
        // Passes the failed request's own refresh flag to pullComplete.
        caseRLView.getRecyclerView().pullComplete(isReFresh);
    }

    private void initView(View view) {
        caseRLView = (SwipeRecyclerView) view.findViewById(R.id.caseRLView);
        funsAdapter = new FunsAdapter(mContext);
        caseRLView.setAdapter(funsAdapter);
        initData(currentPage,true);
    }

}

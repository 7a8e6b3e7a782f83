/*
 * Shows a paged list of top-star news items from FromHomePresenter in a SwipeRecyclerView and
 * opens a detail screen for a tapped item. Requests go through initData with the current page and
 * the fixed newsType. Results arrive at getDataSuccess with a refresh flag, or at getDataFailed
 * with a message. A refresh resets currentPage to 1, a load-more advances it, and a failure steps
 * it back.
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
import com.valrenix.wanshanghui.ui.home.activity.TopStarDetailActivity;
import com.valrenix.wanshanghui.ui.home.adapter.TopStarAdapter;
import com.valrenix.wanshanghui.ui.home.beans.TopStarResp;
import com.valrenix.wanshanghui.ui.home.presenter.FromHomePresenter;
import com.valrenix.wanshanghui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TopStarFragment extends BaseFragment {
    private SwipeRecyclerView topStar;
    private TopStarAdapter starAdapter;
    private FromHomePresenter presenter;
    private int currentPage = 1;
    /**
     * -1 until the first response; then compared with currentPage to decide whether load-more
     * stays on.
     */
    private int totalPage = -1;
    private String newsType = "26";
    /**
     * Holds only the latest response's rows; the adapter call chosen by isFresh decides whether
     * they replace or extend the list.
     */
    private List<TopStarResp.DataBean.ListBean> mData = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_top_star_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        presenter = new FromHomePresenter(this, "1013");
        initView(view);
        initListener();
    }

    private void initView(View view) {
        topStar = (SwipeRecyclerView) view.findViewById(R.id.topStar);
        starAdapter = new TopStarAdapter(mContext);
        topStar.setAdapter(starAdapter);
        // Fetches page 1 as a refresh; onViewInitialized creates the presenter before calling
        // this.
        initData(currentPage, true);

    }


    private void initListener() {
        // Pull-to-refresh is turned off on the view, while the listeners below still react to
        // refresh and load events from the inner recycler view.
        topStar.setRefreshEnable(false);
        topStar.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Waits one second, then restarts from page 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        initData(currentPage, true);
                    }
                }, 1000);
            }
        });
        topStar.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the request; getDataFailed takes it back if
                        // the request fails.
                        currentPage++;
                        initData(currentPage, false);
                    }
                }, 1000);
            }
        });
        topStar.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {

                // Indexes the adapter's whole list, since a position counts over every loaded page.
                Intent intent = new Intent(mContext, TopStarDetailActivity.class)
                        .putExtra("top_star_extra", starAdapter.getData().get(position).getNewsFirstTitel())
                        .putExtra("parent_id", starAdapter.getData().get(position).getId())
                        .putExtra("top_star_content", starAdapter.getData().get(position).getNewsContent())
                        .putExtra("top_star_logo", starAdapter.getData().get(position).getNewsLogo());
                // The detail screen gets the item's title, id, content and logo as extras.
                mContext.startActivity(intent);
            }
        });

    }

    private void initData(int currentPage, boolean isFresh) {
        // The loading dialog stays up until one of the two callbacks dismisses it.
        showLoadingDialog("");
        presenter.doTopStarData(currentPage, newsType, isFresh);
    }


    public void setData(List<TopStarResp.DataBean.ListBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroyHandler();
    }

    public void getDataSuccess(TopStarResp resp, boolean isFresh) {
        dismissLoadingDialog();
        // setData clears mData first, so mData never mixes rows from two pages.
        setData(resp.getData().getList());
        totalPage = resp.getData().getTotalPage();
        topStar.getRecyclerView().pullComplete(isFresh);
        if (isFresh) {
            starAdapter.setmDataRefresh(mData);
        } else {
            starAdapter.setmDataLoad(mData);
        }
        // Load-more is switched off once the current page reaches the server's page count; with
        // totalPage 2, the response for page 2 switches it off.
        if (currentPage >= totalPage) {
            topStar.getRecyclerView().setNoMore(true);
        } else {
            topStar.getRecyclerView().setNoMore(false);
        }
        // Based on all rows shown so far, so an empty later page keeps earlier rows shown.
        if (starAdapter.getData().size() == 0) {
            topStar.setNoDataViewVisible(true);
            topStar.getRecyclerView().setLoadViewVisible(false);
        } else {
            topStar.setNoDataViewVisible(false);
            topStar.getRecyclerView().setLoadViewVisible(true);
        }
    }


    public void getDataFailed(String msg) {
        dismissLoadingDialog();
        // A failed load-more (any page after the first) gives its page back, so the next load
        // asks for it again; a refresh has already gone back to page 1.
        if (currentPage > 1) {
            currentPage--;
        }
        // Always completes as a refresh, whichever kind of pull was in progress, and then shows
        // the server message as a toast (none for a failed request, whose toast is already shown).
        topStar.getRecyclerView().pullComplete(true);
        ToastUtils.showToast(msg);
    }
}

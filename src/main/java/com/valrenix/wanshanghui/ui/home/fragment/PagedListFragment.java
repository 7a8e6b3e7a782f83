package com.valrenix.wanshanghui.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrenix.apprepushlibrary.Divider.MarginDecoration;
import com.valrenix.apprepushlibrary.HeaderAndFooter.OnItemClickListener;
import com.valrenix.apprepushlibrary.MySwipeRecyclerView.SwipeRecyclerView;
import com.valrenix.apprepushlibrary.PullToLoad.OnLoadListener;
import com.valrenix.apprepushlibrary.PullToRefresh.OnRefreshListener;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list tab (ProFoucsFragment, SalonPreFragment, SalonEssFragment, ResultsWelFrareFragment,
 * MechanismFragment, ShowBrandFragment): page 1 loads when the view is built (the pager builds it
 * again when the tab comes back, so it starts over), a pull refreshes back to page 1, a pull at the
 * end loads the next page until totalPage, and a row opens its detail. The presenter hands replies
 * to getDataSuccess / getDataFailed. A subclass creates its presenter before calling
 * onViewInitialized here, and fills in the hooks: the request, the reply's rows, the adapter's data
 * and the detail intent.
 *
 * @param <R> the reply of one page
 * @param <T> one row of it
 */
public abstract class PagedListFragment<R extends BaseResp, T> extends BaseFragment {

    protected SwipeRecyclerView mListView;
    private RecyclerView.Adapter mListAdapter;

    /**
     * Counts from 1. A load bumps this before its request goes out.
     */
    private int currentPage = 1;
    /**
     * This is -1 until a reply with data sets it, so currentPage >= totalPage holds and no further
     * page is offered.
     */
    private int totalPage = -1;

    /**
     * Row opened last, or -1; redrawReadCount gets it when the tab comes back from the detail.
     */
    private int posi = -1;
    /**
     * False until the first onResume, so the redraw runs only on the way back.
     */
    private boolean isReLoad = false;

    /**
     * The SwipeRecyclerView in getContentViewId's layout.
     */
    protected abstract int getListViewId();

    /**
     * The list's adapter, its row clicks sent to openDetail (showAsGrid does that for a grid).
     */
    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * Asks the presenter for one page.
     */
    protected abstract void requestPage(int page, boolean isRefresh);

    /**
     * The rows of an accepted reply, null for none; a reply with data gives its page count to
     * setTotalPage (without data the count stays as it was).
     */
    protected abstract List<T> readPage(R resp);

    /**
     * Hands the rows to the adapter: in place of its list on a refresh, after it otherwise.
     */
    protected abstract void showRows(List<T> rows, boolean isRefresh);

    /**
     * The screen the row at this position opens.
     */
    protected abstract Intent detailIntent(int position);

    /**
     * Redraws the counts of the row opened last (-1: none); nothing by default.
     */
    protected void redrawReadCount(int position) {
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        mListView = (SwipeRecyclerView) view.findViewById(getListViewId());
        mListAdapter = createAdapter();
        mListView.setAdapter(mListAdapter);
        initListener();
        // Reset because the field outlives a rebuilt view. Without it, page 1's rows would replace
        // the list while the counter still pointed at a later page.
        currentPage = 1;
        initData(currentPage, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This skips the very first resume, when no detail has been visited yet.
        if (isReLoad && posi != -1 && mListAdapter != null) {
            redrawReadCount(posi);
        }
        isReLoad = true;
    }

    /**
     * Two columns of cells (the adapters make each half the screen wide); a cell opens its detail.
     */
    protected void showAsGrid() {
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mListView.getRecyclerView().setLayoutManager(manager);
        mListView.getRecyclerView().addItemDecoration(new MarginDecoration(getActivity()));
        mListView.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                openDetail(position);
            }
        });
    }

    protected void openDetail(int position) {
        posi = position;
        startActivity(detailIntent(position));
    }

    /**
     * No row counts as opened any more, and the rows show their own counts again.
     */
    protected void forgetOpenedRow() {
        posi = -1;
        redrawReadCount(-1);
    }

    protected void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    private void initListener() {
        mListView.setRefreshEnable(false);
        mListView.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Each pull waits one second before requesting.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        initData(currentPage, true);
                    }
                }, 1000);
            }
        });
        mListView.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number advances before its request, so getDataSuccess compares
                        // the page just asked for with totalPage.
                        currentPage++;
                        initData(currentPage, false);
                    }
                }, 1000);
            }
        });
    }

    private void initData(int page, boolean isRefresh) {
        showLoadingDialog("");
        requestPage(page, isRefresh);
    }

    /**
     * FromHomePresenter checks the code of most of these lists but not of the brands, and
     * WelFarePresenter checks none, so a refusal is shown here and leaves the list as it is.
     */
    public void getDataSuccess(R resp, boolean isRefresh) {
        dismissLoadingDialog();
        // The pull indicator is closed before the code check, so a refused reply still stops it.
        mListView.getRecyclerView().pullComplete(isRefresh);
        // A refused reply keeps the current rows and the no-more and empty-view states unchanged.
        if (!"0".equals(resp.getCode())) {
            showShortToast(resp.getMsg());
            return;
        }
        List<T> rows = readPage(resp);
        // A null from readPage becomes an empty list, so showRows never sees null. On a refresh,
        // that empty list clears the rows.
        showRows(rows == null ? new ArrayList<T>() : rows, isRefresh);
        // For example, with totalPage 3, the reply to page 3 switches off further loads, and pages
        // 1 and 2 leave them on.
        mListView.getRecyclerView().setNoMore(currentPage >= totalPage);
        // This counts the adapter after showRows, so it covers the whole list rather than this
        // page alone.
        boolean empty = mListAdapter.getItemCount() == 0;
        mListView.setNoDataViewVisible(empty);
        mListView.getRecyclerView().setLoadViewVisible(!empty);
    }

    public void getDataFailed(boolean isRefresh) {
        dismissLoadingDialog();
        // This closes the pull as a refresh whichever kind failed.
        mListView.getRecyclerView().pullComplete(true);
    }
}

/*
 * Shows a paged list for the id in TribeDetailActivity.id and the time type passed to newInstance.
 * onViewInitialized reads the logo, club name and time type from the arguments, builds the
 * presenter with code 103, wires the listeners and adapter, then asks for page 1 as a fresh load.
 * Refresh and load-more each wait one second, set currentPage and send another request.
 * doGetSuccess refills mData, hands it to the adapter and sets the no-more and empty views;
 * doFailed ends the pull. Tapping a row records its position so onResume can update that row's
 * read count on return.
 */
package com.valrenix.wanshanghui.ui.batch.fragment;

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
import com.valrenix.wanshanghui.ui.batch.activity.TribeDetailActivity;
import com.valrenix.wanshanghui.ui.batch.adapter.TribeDetailAdapter;
import com.valrenix.wanshanghui.ui.batch.beans.TribeDetailListResp;
import com.valrenix.wanshanghui.ui.batch.presenter.BatchPresenter;
import com.valrenix.wanshanghui.ui.home.activity.NewsDetailActivity;
import com.valrenix.wanshanghui.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class AllFragment extends BaseFragment {
    private SwipeRecyclerView clcRLView;
    private TribeDetailAdapter adapter;
    private boolean isRefresh;
    private BatchPresenter presenter;
    /**
     * Pages start at 1. A refresh resets this to 1 and a load-more adds 1 before the request;
     * a failed load-more takes it back.
     */
    private int currentPage = 1;
    /**
     * Stays -1 until the first successful reply sets it.
     */
    private int totalPage = -1;
    private String timeType = "";
    private String iconLogo = "";
    private String clubName = "";

    /**
     * Replaces the contents of mData instead of adding to them, so mData holds only the latest
     * page. The list is cleared before addAll, so a null argument leaves mData empty and then
     * throws.
     */
    public void setData(List<TribeDetailListResp.DataBeanX.DataBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
    }

    List<TribeDetailListResp.DataBeanX.DataBean> mData = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_all_layout;
    }

    /**
     * Stores the three values in the arguments Bundle under the Constant keys that
     * onViewInitialized reads back.
     */
    public static AllFragment newInstance(String logoUrl, String culbName, String timeType) {
        Bundle args = new Bundle();
        args.putString(Constant.LOGO_URL, logoUrl);
        args.putString(Constant.CLUB_NAME, culbName);
        args.putString(Constant.CLUB_TIME_TYPE, timeType);
        AllFragment fragment = new AllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewInitialized(View view,
                                  Bundle savedInstanceState) {
        presenter = new BatchPresenter(this, 103);
        iconLogo = getArguments().getString(Constant.LOGO_URL);
        clubName = getArguments().getString(Constant.CLUB_NAME);
        timeType = getArguments().getString(Constant.CLUB_TIME_TYPE);

        // initView must run first, because initListener and doGetSuccess both use clcRLView.
        // initListener must run before results arrive, because it builds the adapter that
        // doGetSuccess fills.
        initView(view);
        initListener();
        initData(currentPage, timeType, true);
    }

    /**
     * Position of the last tapped row, or -1 when none. doGetSuccess resets it to -1 so a position
     * taken before new data is not reused.
     */
    private int posi = -1;
    private boolean isReLoad = false;

    @Override
    public void onResume() {
        super.onResume();
        // isReLoad is false on the first resume, so the first showing skips this block. For
        // example, tapping row 3 and returning from the detail screen makes onResume call
        // setReadCountPosi(3).
        if (isReLoad) {
            if (posi != -1) {
                adapter.setReadCountPosi(posi);
            }
        }
        isReLoad = true;
    }

    private void initListener() {
        clcRLView.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Handler() binds to the current thread's Looper, and the request starts 1000 ms
                // after the pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        initData(currentPage, timeType, true);
                    }
                }, 1000);
            }
        });

        clcRLView.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int pagePosition) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Increments before the request; doFailed rolls it back, so the next load
                        // asks for the failed page again.
                        currentPage++;
                        initData(currentPage, timeType, false);
                    }
                }, 1000);
            }
        });
        adapter = new TribeDetailAdapter(mContext, iconLogo, clubName);

        clcRLView.getRecyclerView().setAdapter(adapter);
        clcRLView.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Saved before the detail screen starts, so onResume can find this row on return.
                posi = position;
                Intent intent = new Intent(getActivity(),
                        NewsDetailActivity.class);
                intent.putExtra("newsId",
                        adapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void initData(int page, String timeType, boolean isFresh) {
        // TribeDetailActivity.id is a static field read at call time, so each request sends
        // whatever value it holds at that moment.
        presenter.doTribeDetailList(TribeDetailActivity.id, timeType, page, isFresh);
    }

    private void initView(View view) {
        clcRLView = view.findViewById(R.id.clcRLView);
        clcRLView.setRefreshEnable(false);

    }

    public void doGetSuccess(TribeDetailListResp listResp, boolean isFresh) {
        posi = -1;
        // Ends the pull for the same kind of load, refresh or load-more, that the request was made
        // for.
        clcRLView.getRecyclerView().pullComplete(isFresh);
        totalPage = listResp.getData().getTotalPage();
        setData(listResp.getData().getData());

        if (isFresh) {
            // isFresh chooses which adapter setter receives the page. mData is the same list
            // object in both branches and is refilled on every success.
            adapter.setmDataRefresh(mData);
        } else {
            adapter.setmDataLoad(mData);
        }

        // With totalPage 3, a currentPage of 3 sets no-more, while a currentPage of 2 leaves
        // loading on. A totalPage of 0 also sets no-more.
        if (currentPage >= totalPage) {
            clcRLView.getRecyclerView().setNoMore(true);
        } else {
            clcRLView.getRecyclerView().setNoMore(false);
        }

        // Checks the whole list, so an empty load-more page keeps the rows already shown.
        if (adapter.getData().size() == 0) {
            clcRLView.setNoDataViewVisible(true);
            clcRLView.getRecyclerView().setLoadViewVisible(false);
        } else {
            clcRLView.setNoDataViewVisible(false);
            clcRLView.getRecyclerView().setLoadViewVisible(true);
        }

    }

    /**
     * Ends the pull animation; a failed load-more takes the page counter back to the last page
     * shown.
     */
    public void doFailed(boolean isFresh) {
        if (!isFresh) currentPage--;
        clcRLView.getRecyclerView().pullComplete(isFresh);
    }
}

/*
 * Lists entries for TribeDetailActivity.id with the time type fixed at "2", one page per request,
 * through a presenter built with code 104. onViewInitialized reads only the logo and club name
 * from the arguments, sends the page-1 request, then wires the listeners and creates the adapter.
 * Refresh resets currentPage to 1 and load-more raises it, each after one second. doGetSuccess
 * refills mData with the page, passes it to the adapter and updates the no-more and empty views;
 * doFailed ends the pull. The tapped row's position lets onResume update that row's read count
 * when the user comes back.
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
import com.valrenix.wanshanghui.ui.batch.adapter.EssDetailAdapter;
import com.valrenix.wanshanghui.ui.batch.beans.EssResp;
import com.valrenix.wanshanghui.ui.batch.presenter.BatchPresenter;
import com.valrenix.wanshanghui.ui.home.activity.NewsDetailActivity;
import com.valrenix.wanshanghui.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class EssenceFragment extends BaseFragment {

    private SwipeRecyclerView clcRLView;
    private EssDetailAdapter adapter;
    private boolean isRefresh;
    private BatchPresenter presenter;
    private int currentPage = 1;
    private int totalPage = -1;
    /**
     * newInstance takes no time type, so every request from this fragment sends "2".
     */
    private String timeType = "2";
    private String clubLogo = "";
    private String clubName = "";
    /**
     * Clears mData before copying the page in, so the list never builds up across pages.
     */
    public void setData(List<EssResp.DataBeanX.DataBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
    }

    /**
     * Refilled by setData on each success, so it holds only the latest page and never the
     * accumulated list.
     */
    private List<EssResp.DataBeanX.DataBean> mData = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_essence_layout;
    }

    /**
     * Puts the logo and club name into the arguments under the keys that onViewInitialized reads.
     */
    public static EssenceFragment newInstance(String logoUrl, String culbName) {
        Bundle args = new Bundle();
        args.putString(Constant.LOGO_URL, logoUrl);
        args.putString(Constant.CLUB_NAME, culbName);
        EssenceFragment fragment = new EssenceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewInitialized(View view,
                                  Bundle savedInstanceState) {
        presenter = new BatchPresenter(this, 104);
        clubLogo = getArguments().getString(Constant.LOGO_URL);
        clubName = getArguments().getString(Constant.CLUB_NAME);
        initView(view);
        initData(currentPage, timeType, true);
        initListener();
    }
    /**
     * -1 means no row has been tapped since the last successful load.
     */
    private int posi = -1;
    private boolean isReLoad = false;

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume. Later resumes update the read count of the row that was opened
        // from the list.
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
                // Sends the fresh request 1000 ms later, on the current thread's Looper.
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
                        // Incremented before the request, and rolled back in doFailed when the
                        // request fails.
                        currentPage++;
                        initData(currentPage, timeType, false);
                    }
                }, 1000);
            }
        });
        adapter = new EssDetailAdapter(mContext, clubLogo, clubName);
        clcRLView.getRecyclerView().setAdapter(adapter);
        clcRLView.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Recorded before the detail screen opens, so onResume can find this row.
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
        // Reads the shared static TribeDetailActivity.id at call time and sends it together with
        // this fragment's fixed time type.
        presenter.doTribeDetailList(TribeDetailActivity.id, timeType, page, isFresh);
    }

    private void initView(View view) {
        clcRLView = view.findViewById(R.id.clcRLView);
        clcRLView.setRefreshEnable(false);

    }

    public void doGetSuccess(EssResp listResp, boolean isFresh) {
        posi = -1;
        // Throws a NullPointerException if the reply's data was never set, because getData()
        // returns null in that case.
        setData(listResp.getData().getData());
        clcRLView.getRecyclerView().pullComplete(isFresh);
        totalPage = listResp.getData().getTotalPage();

        if (isFresh) {
            adapter.setmDataRefresh(mData);
        } else {
            adapter.setmDataLoad(mData);
        }

        // An unset totalPage reads 0, so even page 1 counts as the last: 1 >= 0 sets no-more.
        if (currentPage >= totalPage) {
            clcRLView.getRecyclerView().setNoMore(true);
        } else {
            clcRLView.getRecyclerView().setNoMore(false);
        }

        // Driven by the full list, not by the page just received.
        if (adapter.getData().size() == 0) {
            clcRLView.setNoDataViewVisible(true);
            clcRLView.getRecyclerView().setLoadViewVisible(false);
        } else {
            clcRLView.setNoDataViewVisible(false);
            clcRLView.getRecyclerView().setLoadViewVisible(true);
        }

    }

    /**
     * Stops the pull indicator; a failed load-more takes the page counter back.
     */
    public void doFailed(boolean isFresh) {
        if (!isFresh) currentPage--;
        clcRLView.getRecyclerView().pullComplete(isFresh);
    }
}

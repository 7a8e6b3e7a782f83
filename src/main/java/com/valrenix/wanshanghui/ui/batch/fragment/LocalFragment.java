/*
 * Shows local tribes in a two-column grid, filtered by a row of region tabs, and fetches them a
 * page at a time from a BatchPresenter with type "1". onViewInitialized builds the views and
 * adapters, requests page 1 for all regions, then wires the pull listeners. Tab taps, refreshes
 * and load-more all go through initData, and the presenter answers through doGetDataSuccess or
 * setGetLocalFail with the same refresh flag. currentPage and minType are shared by every request:
 * load-more advances the page, a failed load-more steps it back, and a tab tap or refresh resets
 * it to 1. Tapping a tribe opens TribeDetailActivity with its name, logo and id.
 */
package com.valrenix.wanshanghui.ui.batch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valrenix.apprepushlibrary.Divider.MarginDecoration;
import com.valrenix.apprepushlibrary.HeaderAndFooter.OnItemClickListener;
import com.valrenix.apprepushlibrary.MySwipeRecyclerView.SwipeRecyclerView;
import com.valrenix.apprepushlibrary.PullToLoad.OnLoadListener;
import com.valrenix.apprepushlibrary.PullToRefresh.OnRefreshListener;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.batch.activity.TribeDetailActivity;
import com.valrenix.wanshanghui.ui.batch.adapter.LocalTribeAdapter;
import com.valrenix.wanshanghui.ui.batch.beans.LocalTribeResp;
import com.valrenix.wanshanghui.ui.batch.presenter.BatchPresenter;
import com.valrenix.wanshanghui.ui.home.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Region tab strip; its adapter highlights whichever position was tapped last.
     */
    private GridView itemRLView;
    private SwipeRecyclerView clcRLView;


    private BatchPresenter presenter;
    private LocalTribeAdapter brandAdapter;
    private ItemAdapter itemAdapter;
    /**
     * Tab labels in display order; the position tapped indexes this array, and getMinType turns
     * the label into the filter code, so reordering here changes which code each tab sends.
     */
    private String[] mDataStr = {"全部", "华北", "东北", "西北", "华东", "华中", "华南", "西南", "海外"};

    /**
     * Replaces mData with one page, so mData holds only the latest response's items; whether they
     * replace or extend the shown list is decided by the adapter call in doGetDataSuccess.
     */
    public void setData(List<LocalTribeResp.DataBeanX.DataBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
    }

    List<LocalTribeResp.DataBeanX.DataBean> mData = new ArrayList<>();

    private String type = "1";//地方部落
    private int currentPage = 1; // 当前页
    /**
     * Stays -1 until the first successful response sets it.
     */
    private int totalPage = -1; // 总页数
    private String minType = "";//子分类

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_local_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        // The presenter must exist before initData runs, so it is created first; views and
        // adapters follow, then the first request, then the listeners.
        presenter = new BatchPresenter(this, 101);
        initView(view);
        initRLView();
        // First request: page 1, empty minType for all regions, refresh mode so the results
        // replace the list.
        initData(currentPage, minType, true);
        initListener();
    }

    private void initListener() {
        clcRLView.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Both pull actions wait one second on a Handler before requesting; a refresh
                // resets to page 1 so the list starts over.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        initData(currentPage, minType, true);
                    }
                }, 1000);
            }
        });
        clcRLView.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the request; setGetLocalFail rolls it back
                        // on failure, so the failed page is asked for again.
                        currentPage++;
                        initData(currentPage, minType, false);
                    }
                }, 1000);
            }
        });
    }

    private void initRLView() {
        itemAdapter = new ItemAdapter(mContext);
        itemRLView.setAdapter(itemAdapter);
        itemAdapter.setmDataRefresh(Arrays.asList(mDataStr));
        itemRLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tab, derives its filter and restarts from page 1 in refresh mode,
                // so the old region's items are replaced. Example: tapping position 4 ("华东") sets
                // minType to "4" and requests page 1.
                itemAdapter.setPosi(position);
                itemAdapter.notifyDataSetChanged();
                minType = getMinType(mDataStr[position]);
                currentPage = 1;
                initData(currentPage, minType, true);
            }
        });
        brandAdapter = new LocalTribeAdapter(mContext);
        // Two columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        MarginDecoration decoration = new MarginDecoration(getActivity());
        manager.setOrientation(GridLayoutManager.VERTICAL);

        clcRLView.getRecyclerView().setLayoutManager(manager);
        clcRLView.getRecyclerView().addItemDecoration(decoration);
        clcRLView.getRecyclerView().setAdapter(brandAdapter);
        clcRLView.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Reads the tapped item from the adapter's list rather than mData, because mData
                // holds only the last page while positions span every loaded page.
                Intent intent = new Intent(mContext, TribeDetailActivity.class)
                        .putExtra("local_name", brandAdapter.getData().get(position).getTribeName())
                        .putExtra("tribe_logo", brandAdapter.getData().get(position).getTribeLogo())
                        .putExtra("TRIBE_ID", brandAdapter.getData().get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Turns a tab label into the filter code for the request: "全部" gives "", the rest give "1" to
     * "8" in mDataStr order; an unknown label falls to default and also yields "", the same as all
     * regions.
     */
    private String getMinType(String minType) {
        String minTypes = "";
        switch (minType) {
            case "全部":
                minTypes = "";
                break;
            case "华北":
                minTypes = "1";
                break;
            case "东北":
                minTypes = "2";
                break;
            case "西北":
                minTypes = "3";
                break;
            case "华东":
                minTypes = "4";
                break;
            case "华中":
                minTypes = "5";
                break;
            case "华南":
                minTypes = "6";
                break;
            case "西南":
                minTypes = "7";
                break;
            case "海外":
                minTypes = "8";
                break;
            default:
                break;
        }
        return minTypes;
    }

    private void initView(View view) {
        itemRLView = view.findViewById(R.id.itemRLView);
        clcRLView = view.findViewById(R.id.clcRLView);
        // Pull-to-refresh is switched off on the view; the refresh listener is still registered.
        clcRLView.setRefreshEnable(false);
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * The parameters shadow the fields; callers pass the fields in. isFresh travels to the
     * presenter and comes back on success or failure.
     */
    private void initData(int currentPage, String minType, boolean isFresh) {
        presenter.getBatchData(type, minType, currentPage, isFresh);
    }

    /**
     * Always completes the pull as a refresh, whatever isRefresh is; a failed load-more takes the
     * page back.
     */
    public void setGetLocalFail(boolean isRefresh) {
        if (!isRefresh) currentPage--;
        clcRLView.getRecyclerView().pullComplete(true);
    }

    public void doGetDataSuccess(LocalTribeResp resp, boolean isRefresh) {
        // Total page count is refreshed from every response, so it can change between pages.
        totalPage = resp.getData().getTotalPage();
        // Ends the pull indicator before the data is applied.
        clcRLView.getRecyclerView().pullComplete(isRefresh);
        setData(resp.getData().getData());
        if (isRefresh) {
            brandAdapter.setmDataRefresh(mData);
        } else {
            brandAdapter.setmDataLoad(mData);
        }
        // Example: with totalPage 3, loading page 3 sets no more; on page 2 loading stays enabled.
        if (currentPage >= totalPage) {
            clcRLView.getRecyclerView().setNoMore(true);
        } else {
            clcRLView.getRecyclerView().setNoMore(false);
        }
        // Looks at the whole list, so an empty later page keeps the items already shown.
        if (brandAdapter.getData().size() == 0) {
            clcRLView.setNoDataViewVisible(true);
            clcRLView.getRecyclerView().setLoadViewVisible(false);
        } else {
            clcRLView.setNoDataViewVisible(false);
            clcRLView.getRecyclerView().setLoadViewVisible(true);
        }
    }


}

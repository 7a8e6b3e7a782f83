/*
 * Shows a filter grid of region labels above a paged, swipe-to-load list of case rows that a
 * FromHomePresenter fetches. Picking a label and loading more both go through initData, which
 * hands the page, region code and newsType to the presenter. The presenter answers through
 * getDataSuccess or getDataFailed, which update the paging state and the list views. Tapping a row
 * raises its read count locally and opens the brand detail screen, and onResume passes that row's
 * position to the adapter on later resumes.
 */
package com.valrenix.wanshanghui.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valrenix.apprepushlibrary.HeaderAndFooter.OnItemClickListener;
import com.valrenix.apprepushlibrary.MySwipeRecyclerView.SwipeRecyclerView;
import com.valrenix.apprepushlibrary.PullToLoad.OnLoadListener;
import com.valrenix.apprepushlibrary.PullToRefresh.OnRefreshListener;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.home.activity.BrandDetailActivity;
import com.valrenix.wanshanghui.ui.home.adapter.CaseAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.ItemAdapter;
import com.valrenix.wanshanghui.ui.home.beans.CaseResp;
import com.valrenix.wanshanghui.ui.home.presenter.FromHomePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CaseFragment extends BaseFragment {
    private GridView itemRLView;
    private SwipeRecyclerView caseRLView;
    private ItemAdapter itemAdapter;
    private CaseAdapter caseAdapter;
    /**
     * The 1-based page last requested. It is incremented before a load-more request and rolled
     * back by getDataFailed if that request fails.
     */
    private int currentPage = 1;
    /**
     * Stays -1 until the first success; after that it holds the server's page count.
     */
    private int totalPage = -1;
    private String[] mDataStr = {"全部", "华北", "东北", "西北", "华东", "华中", "华南", "西南", "海外"};
    /**
     * Holds only the most recent page: setData clears it before adding, and the adapter is given
     * this list to refresh from or append from.
     */
    List<CaseResp.DataBeanX.DataBean> mData = new ArrayList<>();
    private String newsType = "55";
    private String minType = "";
    private FromHomePresenter presenter;
    /**
     * Position of the last tapped row, or -1. getDataSuccess resets it, so a position from an
     * older list is not passed on.
     */
    private int posi = -1;
    private boolean isReLoad = false;

    public void setData(List<CaseResp.DataBeanX.DataBean> data) {
        mData.clear();
        mData.addAll(data);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_case_layout;
    }

    /**
     * initView must run first: it creates the list views and adapter that initListener and
     * initGridView dereference, and it also fires the first request for page 1.
     */
    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        presenter = new FromHomePresenter(this, "1007");
        initView(view);
        initListener();
        initGridView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isReLoad is false on the first resume, so the adapter is only told about the tapped row
        // on later resumes, not on first display.
        if (isReLoad == true && posi != -1) {
            caseAdapter.setReadCountPosi(posi);
        }
        isReLoad = true;
    }

    private void initGridView() {
        itemAdapter = new ItemAdapter(mContext);
        itemRLView.setAdapter(itemAdapter);
        itemAdapter.setmDataRefresh(Arrays.asList(mDataStr));
        itemRLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemAdapter.setPosi(position);
                itemAdapter.notifyDataSetChanged();
                // A new filter restarts at page 1 as a refresh, so rows from the previous region
                // are replaced rather than appended.
                minType = getMinType(mDataStr[position]);
                currentPage = 1;
                initData(currentPage, true);
            }
        });
    }

    private void initListener() {
        caseRLView.setRefreshEnable(false);
        caseRLView.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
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
        caseRLView.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after a 1000 ms delay. The page field is advanced first, so success
                        // handling compares the new page with totalPage and failure handling can
                        // step it back.
                        currentPage++;
                        initData(currentPage, false);
                    }
                }, 1000);
            }
        });
        caseRLView.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                CaseResp.DataBeanX.DataBean bean = caseAdapter.getData().get(position);
                posi = position;
                // The read count is raised on the adapter's own row object and only that row is
                // redrawn, before the detail screen opens.
                bean.setReadCount(bean.getReadCount() + 1);
                caseAdapter.notifyItemChanged(position, bean);
                Intent intent = new Intent(mContext, BrandDetailActivity.class)
                        .putExtra("brand_name", caseAdapter.getData().get(position).getCoverFirstTitel())
                        .putExtra("brand_id",caseAdapter.getData().get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    // Maps a region label to the region code sent to the server
    private String getMinType(String minType) {
        // Each code equals the label's index in mDataStr, for example "华东" at index 4 gives "4".
        // The exception is "全部", which gives an empty string, and a label with no case also
        // returns the empty string.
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
        }
        return minTypes;
    }

    /**
     * The parameter shadows the field of the same name: only the value passed in reaches the
     * presenter, while getDataSuccess reads the field.
     */
    private void initData(int currentPage, boolean isFresh) {
        showLoadingDialog("");
        presenter.doRecommandList(currentPage, minType, newsType, isFresh);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroyHandler();
    }
    public void getDataSuccess(CaseResp resp, boolean isFresh) {
        posi = -1;
        dismissLoadingDialog();
        setData(resp.getData().getData());
        caseRLView.getRecyclerView().pullComplete(isFresh);
        totalPage = resp.getData().getTotalPage();
        if (isFresh) {
            caseAdapter.setmDataRefresh(mData);
        } else {
            caseAdapter.setmDataLoad(mData);
        }
        // Example: with totalPage 3, loading page 3 gives currentPage 3 and puts the load footer
        // into the no-more state. With totalPage 0, even page 1 counts as the last.
        if (currentPage >= totalPage) {
            caseRLView.getRecyclerView().setNoMore(true);
        } else {
            caseRLView.getRecyclerView().setNoMore(false);
        }
        // An empty list shows the no-data view and hides the load footer; the adapter's full list
        // is checked, so an empty later page keeps earlier rows shown.
        if(caseAdapter.getData().size()==0){
            caseRLView.setNoDataViewVisible(true);
            caseRLView.getRecyclerView().setLoadViewVisible(false);
        }else{
            caseRLView.setNoDataViewVisible(false);
            caseRLView.getRecyclerView().setLoadViewVisible(true);
        }
    }

    public void getDataFailed(boolean isFresh) {
        dismissLoadingDialog();
        // A failed load-more gives its page back, so the next load asks for it again.
        if (!isFresh && currentPage > 1) {
            currentPage--;
        }
        caseRLView.getRecyclerView().pullComplete(true);

    }

    private void initView(View view) {
        itemRLView = (GridView) view.findViewById(R.id.itemRLView);
        caseRLView = (SwipeRecyclerView) view.findViewById(R.id.caseRLView);

        caseAdapter = new CaseAdapter(mContext);
        caseRLView.setAdapter(caseAdapter);

        initData(currentPage, true);
    }
}

/*
 * Shows a paged list of projects filtered by region: a grid of region labels sits above a
 * SwipeRecyclerView fed by FromHomePresenter. Every request goes through initData with the current
 * page, the region code held in minType and the fixed newsType. The result reaches getDataSuccess
 * or getDataFailed along with a refresh flag. A refresh or a region change resets currentPage to
 * 1, a load-more advances it, and a failed load-more steps it back. Opening an item raises its
 * read count locally and stores its position in posi, which onResume hands to the adapter when the
 * user comes back.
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
import com.valrenix.wanshanghui.ui.home.adapter.ItemAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.ShowProAdapter;
import com.valrenix.wanshanghui.ui.home.beans.ShowProResp;
import com.valrenix.wanshanghui.ui.home.presenter.FromHomePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowProjectFragment extends BaseFragment {
    private GridView itemRLView;
    private SwipeRecyclerView caseRLView;
    private ShowProAdapter projectAdapter;
    private FromHomePresenter presenter;

    private int currentPage = 1;
    /**
     * -1 until the first response; after that it holds the server's page count, which is compared
     * with currentPage to switch load-more off.
     */
    private int totalPage = -1;
    /**
     * Region labels indexed by grid position; getMinType turns the chosen label into the filter
     * code.
     */
    private String[] mDataStr = new String[]{"全部", "华北", "东北", "西北", "华东", "华中", "华南", "西南", "海外"};
    private ItemAdapter itemAdapter;
    private String newsType = "51";
    /**
     * Empty until another region is picked, which matches what getMinType returns for the first
     * label.
     */
    private String minType = "";
    /**
     * Position of the last opened item, -1 until an item is clicked; onResume passes it to the
     * adapter.
     */
    private int posi = -1;

    /**
     * Holds only the rows of the latest response, because setData replaces them wholesale.
     */
    List<ShowProResp.DataBeanX.DataBean> mData = new ArrayList<>();

    public void setData(List<ShowProResp.DataBeanX.DataBean> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_show_project_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        presenter = new FromHomePresenter(this, "1010");
        initView(view);
        initListener();
        initGridView();
    }

    /**
     * Set on the first onResume, so only later resumes replay posi, such as the return from the
     * detail screen.
     */
    private boolean isReLoad = false;

    @Override
    public void onResume() {
        super.onResume();
        if (isReLoad && posi != -1) {
            // Re-applies the clicked position to the adapter; getDataSuccess clears it again with
            // -1.
            projectAdapter.setReadCountPosi(posi);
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
                // Marks the chosen cell and redraws the grid before the filtered list is fetched.
                itemAdapter.setPosi(position);
                itemAdapter.notifyDataSetChanged();
                minType = getMinType(mDataStr[position]);

                // Picking a region always restarts from page 1 as a refresh, so rows from the
                // previous filter are replaced.
                currentPage = 1;
                initData(currentPage, true);
            }
        });
    }

    private void initListener() {
        // Pull-to-refresh is turned off on the view, while the listeners below still react to
        // refresh and load events from the inner recycler view.
        caseRLView.setRefreshEnable(false);
        caseRLView.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Both handlers wait one second before they send the request.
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
                        // The page number is advanced before the request; getDataFailed rolls it
                        // back, so after a failure the next load asks for the same page again.
                        currentPage++;
                        initData(currentPage, false);
                    }
                }, 1000);
            }
        });


        caseRLView.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Stored for onResume, so the raised count can be re-applied after the user
                // returns.
                posi = position;
                ShowProResp.DataBeanX.DataBean bean = projectAdapter.getData().get(position);
                // The count is raised only in the local bean, and the row is redrawn with that
                // bean as payload; nothing is sent to the server here.
                bean.setReadCount(bean.getReadCount() + 1);
                projectAdapter.notifyItemChanged(position, bean);
                // The detail screen gets the item's title and id; position indexes the adapter's
                // full list across all loaded pages.
                Intent intent = new Intent(mContext, BrandDetailActivity.class)
                        .putExtra("brand_name", projectAdapter.getData().get(position).getCoverFirstTitel())
                        .putExtra("brand_id", projectAdapter.getData().get(position).getId());

                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Maps a region label to its filter code: index i of mDataStr gives the string for i, except
     * index 0, which gives "". An unknown label also gives "". For example, grid position 4 holds
     * the fifth label and yields "4".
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
        }
        return minTypes;
    }

    private void initData(int currentPage, boolean isFresh) {
        // The dialog stays up until getDataSuccess or getDataFailed dismisses it.
        showLoadingDialog("");
        presenter.doRecommandList(currentPage, minType, newsType, isFresh);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroyHandler();
    }

    public void getDataSuccess(ShowProResp resp, boolean isFresh) {
        // Clears the stored read-count position, since this response replaces or extends the rows.
        projectAdapter.setReadCountPosi(-1);
        dismissLoadingDialog();
        totalPage = resp.getData().getTotalPage();
        setData(resp.getData().getData());
        caseRLView.getRecyclerView().pullComplete(isFresh);
        if (isFresh) {
            projectAdapter.setmDataRefresh(mData);
        } else {
            projectAdapter.setmDataLoad(mData);
        }
        // Load-more stops once the last page is reached. With totalPage 3, the response for page 3
        // turns it off, and a totalPage of 0 turns it off at page 1.
        if (currentPage >= totalPage) {
            caseRLView.getRecyclerView().setNoMore(true);
        } else {
            caseRLView.getRecyclerView().setNoMore(false);
        }

        // Checks the adapter's full list, so an empty load-more page keeps earlier rows shown.
        if (projectAdapter.getData().size() == 0) {
            caseRLView.setNoDataViewVisible(true);
            caseRLView.getRecyclerView().setLoadViewVisible(false);
        } else {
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
        caseRLView.getRecyclerView().pullComplete(isFresh);
    }

    private void initView(View view) {
        itemRLView = (GridView) view.findViewById(R.id.itemRLView);
        caseRLView = (SwipeRecyclerView) view.findViewById(R.id.caseRLView);
        projectAdapter = new ShowProAdapter(mContext);
        caseRLView.setAdapter(projectAdapter);
        // Sends the first request for page 1 as a refresh; onViewInitialized builds the presenter
        // before this runs.
        initData(currentPage, true);
    }
}

/*
 * Keeps its own ranking list, mList, which VoteListAdapter draws; the RankPresenter callbacks
 * change it and then notify the adapter. Each request sends currentPage. isRefresh decides whether
 * a good reply replaces the list or is added to it, and it is passed to pullComplete to end the
 * matching pull. Replies arrive in getRankListSuccess, getRankListFail or netError, and the last
 * two leave the rows already shown in place.
 */
package com.valrenix.wanshanghui.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.valrenix.apprepushlibrary.HeaderAndFooter.OnItemClickListener;
import com.valrenix.apprepushlibrary.MySwipeRecyclerView.SwipeRecyclerView;
import com.valrenix.apprepushlibrary.PullToLoad.OnLoadListener;
import com.valrenix.apprepushlibrary.PullToRefresh.OnRefreshListener;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.home.activity.VoteRankDetailActivity;
import com.valrenix.wanshanghui.ui.home.adapter.VoteListAdapter;
import com.valrenix.wanshanghui.ui.home.beans.VoteRankResp;
import com.valrenix.wanshanghui.ui.home.presenter.RankPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 排行: the ranking list (RankPresenter), paged, each row with "查看"; a row opens
 * VoteRankDetailActivity as a ranking (from_type 1). With nothing listed, a network failure shows
 * the reload panel.
 */
public class RankFragment extends BaseFragment {

    private RankPresenter mPresenter;
    private SwipeRecyclerView mRankList;
    private VoteListAdapter mAdapter;
    /**
     * The adapter is handed this very list, so rows must be changed here and followed by a notify
     * call.
     */
    private ArrayList<VoteRankResp.DataBean.VoteListBean> mList = new ArrayList<>();
    private int currentPage = 1;
    /**
     * Stays 0 until the first good reply and is compared with currentPage to switch further
     * loading off.
     */
    private int totalPage = 0;
    private boolean isRefresh = true;

    private View rl_nonetwork;
    private TextView tv_againload;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_rank_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        mPresenter = new RankPresenter(this);
        rl_nonetwork = view.findViewById(R.id.view_nonetwork);
        tv_againload = (TextView) view.findViewById(R.id.tv_again_load_layout);
        mRankList = (SwipeRecyclerView) view.findViewById(R.id.srv_rank);
        mAdapter = new VoteListAdapter(getActivity(), mList, false);
        mRankList.setAdapter(mAdapter);
        initEvent();
        // The view is built again when the pager brings the tab back: start over at page 1.
        isRefresh = true;
        currentPage = 1;
        showLoadingDialog("");
        getData();
    }

    private void getData() {
        // The page goes as a string: a currentPage of 3 sends "3".
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + currentPage);
        mPresenter.getRankList(map);
    }

    private void initEvent() {
        // A retry reuses the current currentPage and isRefresh, so after a failed load of page 3
        // it asks for page 3 again and appends the result.
        tv_againload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog("");
                getData();
            }
        });
        mRankList.setRefreshEnable(false);
        mRankList.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Each pull waits one second on a new Handler before the request goes out.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        currentPage = 1;
                        getData();
                    }
                }, 1000);
            }
        });
        mRankList.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // currentPage is raised before the request, for example from 2 to 3, and
                        // isRefresh is set to false so the reply is appended.
                        isRefresh = false;
                        currentPage++;
                        getData();
                    }
                }, 1000);
            }
        });
        mRankList.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // position indexes mList directly, the same list the adapter draws.
                VoteRankResp.DataBean.VoteListBean bean = mList.get(position);
                Intent intent = new Intent(getActivity(), VoteRankDetailActivity.class);
                intent.putExtra("from_type", 1);
                intent.putExtra("vote_id", bean.getId());
                intent.putExtra("vote_title", bean.getVoteFirstTitle());
                startActivity(intent);
            }
        });
    }

    /**
     * The presenter passes every reply on; a refused one is shown as a failure.
     */
    public void getRankListSuccess(VoteRankResp resp) {
        // The loading dialog and the pull end first, whatever the reply says.
        dismissLoadingDialog();
        mRankList.getRecyclerView().pullComplete(isRefresh);
        if (!"0".equals(resp.getCode()) || resp.getData() == null) {
            getRankListFail(resp.getMsg());
            return;
        }
        // The list is cleared only after a good refresh reply, so a refused refresh leaves the old
        // rows on screen.
        if (isRefresh) {
            mList.clear();
        }
        totalPage = resp.getData().getTotalPage();
        if (resp.getData().getVoteList() != null) {
            mList.addAll(resp.getData().getVoteList());
        }
        rl_nonetwork.setVisibility(View.GONE);
        mRankList.setVisibility(View.VISIBLE);
        // With currentPage 3 and totalPage 3, loading stops; a totalPage of 0 stops it at page 1.
        mRankList.getRecyclerView().setNoMore(currentPage >= totalPage);
        // An empty list shows the no-data view and hides the load footer; a list with rows does
        // the reverse.
        boolean empty = mList.size() == 0;
        mRankList.setNoDataViewVisible(empty);
        mRankList.getRecyclerView().setLoadViewVisible(!empty);
        mAdapter.notifyDataSetChanged();
    }

    public void getRankListFail(String msg) {
        dismissLoadingDialog();
        mRankList.getRecyclerView().pullComplete(isRefresh);
        showShortToast(msg);
    }

    public void netError(String netError) {
        dismissLoadingDialog();
        mRankList.getRecyclerView().pullComplete(isRefresh);
        // With no rows, the reload panel takes the list's place, and the list is made INVISIBLE
        // rather than GONE so it keeps its space in the layout; with rows, they stay and only a
        // toast is shown.
        if (mList.size() == 0) {
            rl_nonetwork.setVisibility(View.VISIBLE);
            mRankList.setVisibility(View.INVISIBLE);
        } else {
            showShortToast(netError);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null if the view was never initialized.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}

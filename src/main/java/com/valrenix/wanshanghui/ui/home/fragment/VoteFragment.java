/*
 * Lists vote rankings from VotePresenter in a SwipeRecyclerView, with a search box that filters by
 * title and a no-network view with a retry button. The fragment owns mList, which the adapter
 * receives at construction. Each response is appended to mList or replaces it, and
 * notifyDataSetChanged then redraws the list. getParam builds each request from currentPage and
 * searchKey. The isRefresh field is set before each request and tells the callbacks whether to
 * clear the list, or, on failure, whether to give a load-more page back. Search, cancel and
 * refresh all restart at page 1.
 */
package com.valrenix.wanshanghui.ui.home.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.valrenix.wanshanghui.ui.home.presenter.VotePresenter;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.StringUtil;
import com.valrenix.wanshanghui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VoteFragment extends BaseFragment {
    private VotePresenter mPresenter;
    private EditText mEtSearch;
    private ImageView mIvSearch;
    private TextView mTvSearch;
    private TextView mTvCancel;
    /**
     * Empty means no title filter; it is set only from a non-empty search box and cleared by the
     * cancel button.
     */
    private String searchKey = "";

    private SwipeRecyclerView mVoteList;
    private VoteListAdapter mAdapter;
    private ArrayList<VoteRankResp.DataBean.VoteListBean> mList = new ArrayList<>();
    private int currentPage = 1;
    /**
     * Server page count from the last success, compared with currentPage to turn load-more off.
     */
    private int totalPage = 0;
    /**
     * Set by each trigger before its request and read by the callbacks: true clears mList on
     * success, false keeps the rows and appends the new page.
     */
    private boolean isRefresh = true;

    private View rl_nonetwork;
    private TextView tv_againload;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_vote_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        mPresenter = new VotePresenter(this);
        initView(view);
        initEvent();
    }

    private void initView(View view) {
        rl_nonetwork = view.findViewById(R.id.view_nonetwork);
        tv_againload = (TextView) view.findViewById(R.id.tv_again_load_layout);
        mVoteList = (SwipeRecyclerView) view.findViewById(R.id.srv_vote);
        // The adapter is given mList itself, so changes made to mList here appear after
        // notifyDataSetChanged.
        mAdapter = new VoteListAdapter(getActivity(), mList, true);
        mVoteList.setAdapter(mAdapter);
        mEtSearch = (EditText) view.findViewById(R.id.et_search);
        mIvSearch = (ImageView) view.findViewById(R.id.iv_search);
        mTvSearch = (TextView) view.findViewById(R.id.tv_search);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        // The first load asks for page 1 with no search key.
        showLoadingDialog("");
        getData();
    }

    private void getData() {
        mPresenter.getVoteList(getParam());
    }

    /**
     * Builds the request parameters: page is always sent, title only when a key is set. For
     * example, page 2 with key "abc" gives page=2 and title=abc, while page 1 with no key gives
     * only page=1.
     */
    private Map<String, String> getParam() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + currentPage);
        if (!StringUtil.isEmpty(searchKey)) {
            map.put("title", searchKey);
        }
        return map;
    }

    private void initEvent() {
        tv_againload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries with the current page and with isRefresh as the last request left it.
                showLoadingDialog("");
                getData();
            }
        });
        mVoteList.setRefreshEnable(false);
        mVoteList.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Waits one second, then reloads page 1 as a refresh.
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
        mVoteList.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Marks the request as a load-more before the page is advanced, so a
                        // failure can step the page back.
                        isRefresh = false;
                        currentPage++;
                        getData();
                    }
                }, 1000);
            }
        });
        mVoteList.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Reads the fragment's own list, which the adapter shows, so position maps
                // straight onto mList.
                VoteRankResp.DataBean.VoteListBean bean = mList.get(position);
                Intent intent = new Intent(getActivity(), VoteRankDetailActivity.class);
                intent.putExtra("from_type",0);
                intent.putExtra("vote_id", bean.getId());
                intent.putExtra("vote_title", bean.getVoteFirstTitle());
                startActivity(intent);
            }
        });

        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus widens the cancel button to the width CommonUtils.px gives for 36,
                // hides the search icon and label, sets the hint and a search drawable scaled to a
                // third of its minimum size, and opens the keyboard. Losing focus reverses all of
                // this and also empties the box.
                if (view.getId() == mEtSearch.getId() && hasFocus) {
                    CommonUtils.animateExpandingWidth(mTvCancel, CommonUtils.px(getActivity(), 36));
                    mIvSearch.setVisibility(View.GONE);
                    mTvSearch.setVisibility(View.GONE);
                    mEtSearch.setHint("搜索");
                    Drawable drawable = getResources().getDrawable(R.mipmap.search_action);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth() / 3, drawable.getMinimumHeight() / 3);
                    mEtSearch.setCompoundDrawables(drawable, null, null, null);
                    CommonUtils.showImm(getActivity(), mEtSearch);
                } else {
                    CommonUtils.animateCollapsingWidth(mTvCancel, CommonUtils.px(getActivity(), 36));
                    mIvSearch.setVisibility(View.VISIBLE);
                    mTvSearch.setVisibility(View.VISIBLE);
                    mEtSearch.setText("");
                    mEtSearch.setHint("");
                    mEtSearch.setCompoundDrawables(null, null, null, null);
                    CommonUtils.hideSoft(getActivity());
                }
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key is cleared before the box loses focus, and the list then reloads from
                // page 1 without a filter.
                searchKey = "";
                mEtSearch.clearFocus();
                isRefresh = true;
                currentPage = 1;
                CommonUtils.hideSoft(getActivity());
                getData();
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean bFlag = false;
                // Acts on the IME send action or on an Enter key event; the event can be null for
                // IME actions, hence the check.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    bFlag = true;
                }
                if (bFlag) {
                    // An empty box only shows a prompt toast; otherwise the text becomes the key
                    // and page 1 is fetched as a refresh.
                    if (StringUtil.isEmpty(mEtSearch.getText().toString())) {
                        ToastUtils.showToast("请输入搜索关键字");
                    } else {
                        searchKey = mEtSearch.getText().toString();
                        isRefresh = true;
                        currentPage = 1;
                        getData();
                        CommonUtils.hideSoft(getActivity());
                    }
                }
                // Returning true consumes the action, so the editor does not handle it again.
                return bFlag;
            }
        });
    }


    public void getVoteListSuccess(VoteRankResp resp) {
        dismissLoadingDialog();
        // Ends the pull as a refresh or a load-more, according to the flag set by the trigger of
        // the request.
        mVoteList.getRecyclerView().pullComplete(isRefresh);
        setDataAndUpdateView(resp);
    }

    public void netError(String netError) {
        dismissLoadingDialog();
        // A failed load-more gives its page back, so the next load asks for it again.
        if (!isRefresh && currentPage > 1) {
            currentPage--;
        }
        mVoteList.getRecyclerView().pullComplete(isRefresh);
        // The no-network view replaces the list only when no rows are shown yet; rows already on
        // screen stay visible.
        if (mList.size() == 0) {
            rl_nonetwork.setVisibility(View.VISIBLE);
            mVoteList.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Like netError, this ends the pull and gives a failed load-more's page back.
     */
    public void getVotelistFail(String msg) {
        dismissLoadingDialog();
        if (!isRefresh && currentPage > 1) {
            currentPage--;
        }
        mVoteList.getRecyclerView().pullComplete(isRefresh);
        showShortToast(msg);
    }

    private void setDataAndUpdateView(VoteRankResp resp) {
        // Only a refresh drops the old rows; a load-more appends the new page.
        if (isRefresh) {
            mList.clear();
        }
        totalPage = resp.getData().getTotalPage();
        mList.addAll(resp.getData().getVoteList());
        // Any success hides the no-network view left by an earlier netError.
        rl_nonetwork.setVisibility(View.INVISIBLE);
        mVoteList.setVisibility(View.VISIBLE);
        // For example, with totalPage 4 the response for page 4 switches load-more off, and a
        // totalPage of 0 does so at page 1.
        if (currentPage >= totalPage) {
            mVoteList.getRecyclerView().setNoMore(true);
        } else {
            mVoteList.getRecyclerView().setNoMore(false);
        }
        // Checked on the full list, so an empty later page keeps the earlier rows shown.
        if (mList.size() == 0) {
            mVoteList.setNoDataViewVisible(true);
            mVoteList.getRecyclerView().setLoadViewVisible(false);
        } else {
            mVoteList.setNoDataViewVisible(false);
            mVoteList.getRecyclerView().setLoadViewVisible(true);
        }
        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows a grid of category labels above a paged list of rows fetched by a FromHomePresenter.
 * initData passes the category code held in title and the page to the presenter, which answers
 * through getDataSuccess or getDataFailed. A row tap raises the row's read count and queues a
 * message so the handler opens the detail screen. A tap on the adapter's inner clickable view, or
 * a long press on a row whose flag is "1", sends doConner for that row's id when a non-empty
 * user_tgc value is stored, and otherwise opens the login screen.
 */
package com.valrenix.wanshanghui.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valrenix.apprepushlibrary.HeaderAndFooter.OnItemClickListener;
import com.valrenix.apprepushlibrary.HeaderAndFooter.OnItemLongClickListener;
import com.valrenix.apprepushlibrary.MySwipeRecyclerView.SwipeRecyclerView;
import com.valrenix.apprepushlibrary.PullToLoad.OnLoadListener;
import com.valrenix.apprepushlibrary.PullToRefresh.OnRefreshListener;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.home.activity.CharacterDetailActivity;
import com.valrenix.wanshanghui.ui.home.adapter.CharacterAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.ItemAdapter;
import com.valrenix.wanshanghui.ui.home.beans.CharacterResp;
import com.valrenix.wanshanghui.ui.home.presenter.FromHomePresenter;
import com.valrenix.wanshanghui.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CharacterFragment extends BaseFragment {
    private GridView itemRLView;
    private SwipeRecyclerView characterRLView;
    private ItemAdapter itemAdapter;
    /**
     * Static, so every instance shares this one field and each initView overwrites it; the handler
     * and all listeners read rows through it.
     */
    public static CharacterAdapter adapter;
    private int currentPage = 1;
    private int totalPage = -1;
    private String[] mDataStr = {"全部", "行业政策", "营销策划", "规划设计", "招商运营", "资产管理", "投资并购", "地产开发"};
    private FromHomePresenter presenter;

    /**
     * Holds only the latest page, because setmData clears it before each copy.
     */
    List<CharacterResp.DataBean.NewsListBean> mData = new ArrayList<>();
    private String title = "";
    private boolean isReLoad = false;
    /**
     * Last tapped row position, or -1. Success handling here does not reset it; instead it clears
     * the adapter's own value with setReadCountPosi(-1).
     */
    private int posi = -1;

    public void setmData(List<CharacterResp.DataBean.NewsListBean> data) {
        mData.clear();
        mData.addAll(data);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_character_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        // initView runs first because it creates the adapter and list view that initListener and
        // the grid need, and it starts the page-1 request.
        presenter = new FromHomePresenter(this, "1008");

        initView(view);
        initListener();
        initGridView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tapped position is handed to the adapter only on resumes after the first one.
        if (isReLoad == true && posi != -1) {
            adapter.setReadCountPosi(posi);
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

                // Switching category resets to page 1 and refreshes, so the new rows replace the
                // ones shown.
                title = getTitle(mDataStr[position]);
                currentPage = 1;
                initData(currentPage, true);
            }
        });
    }

    // Maps a category label to the category code sent to the server
    private String getTitle(String minType) {
        // Codes match each label's index in mDataStr, for example "招商运营" at index 4 gives "4";
        // "全部" and any unknown label give an empty string.
        String minTypes = "";
        switch (minType) {
            case "全部":
                minTypes = "";
                break;
            case "行业政策":
                minTypes = "1";
                break;
            case "营销策划":
                minTypes = "2";
                break;
            case "规划设计":
                minTypes = "3";
                break;
            case "招商运营":
                minTypes = "4";
                break;
            case "资产管理":
                minTypes = "5";
                break;
            case "投资并购":
                minTypes = "6";
                break;
            case "地产开发":
                minTypes = "7";
                break;
        }
        return minTypes;
    }

    private void initListener() {
        characterRLView.setRefreshEnable(false);
        characterRLView.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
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
        characterRLView.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        initData(currentPage, false);
                    }
                }, 1000);
            }
        });
        characterRLView.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                posi = position;
                CharacterResp.DataBean.NewsListBean bean = adapter.getData().get(position);
                bean.setReadCount(bean.getReadCount() + 1);
                adapter.notifyItemChanged(position, bean);
                // Opening the detail screen is posted to the handler instead of done here, so it
                // runs after this click callback returns. arg1 carries the position that the
                // handler looks up again.
                Message msg = new Message();
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });
        adapter.setItemClickListener(new CharacterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A stored user_tgc value that is not empty lets the request go ahead behind a
                // loading dialog. Otherwise LoginActivity opens and no request is made.
                if (!new TgcPref(mContext).getStringValue("user_tgc").equals("")) {
                    showLoadingDialog("");
                    presenter.doConner(adapter.getData().get(position).getId());
                } else {
                    Intent intent = new Intent(
                            mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

        characterRLView.getRecyclerView().setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                boolean isConsume = false;
                CharacterResp.DataBean.NewsListBean bean = adapter.getData().get(position);
                // Only rows whose flag equals "1" react. For other rows the listener returns
                // false, which leaves the long press unconsumed.
                if (bean.getIsFlag().equals("1")) {
                    if (!new TgcPref(mContext).getStringValue("user_tgc").equals("")) {
                        showLoadingDialog("");
                        presenter.doConner(adapter.getData().get(position).getId());
                    } else {
                        Intent intent = new Intent(
                                mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                    isConsume = true;
                }
                return isConsume;
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all queued messages stops a pending detail launch from running after the
        // fragment is destroyed.
        if(handler!=null)
            handler.removeCallbacksAndMessages(null);
        presenter.destroyHandler();
    }

    // Opens the detail page for the tapped item
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The row is fetched again from the adapter by position when the message is handled,
            // so the extras reflect the adapter's data at that moment, including the raised read
            // count.
            int position = msg.arg1;
            CharacterResp.DataBean.NewsListBean bean = adapter.getData().get(position);
            Intent intent = new Intent(mContext, CharacterDetailActivity.class)
                    .putExtra("position", position)
                    .putExtra("id", bean.getId())
                    .putExtra("imageUrl", bean.getTribeLogo())
                    .putExtra("name", bean.getTribeName())
                    .putExtra("content", bean.getTribeIntroduce())
                    .putExtra("isFollow", bean.getIsFlag())
                    .putExtra("topicCount", bean.getTopicCount())
                    .putExtra("chatCount", bean.getReadCount())
                    .putExtra("readCount", bean.getReadCount());
            mContext.startActivity(intent);

        }
    };

    private void initView(View view) {
        itemRLView = (GridView) view.findViewById(R.id.itemRLView);
        characterRLView = (SwipeRecyclerView) view.findViewById(R.id.characterRLView);

        adapter = new CharacterAdapter(mContext);
        characterRLView.setAdapter(adapter);
        initData(currentPage, true);
    }

    private void initData(int currentPage, boolean isFresh) {
        // Sends the category code, page and refresh flag straight to the presenter without showing
        // a loading dialog. The parameter shadows the currentPage field, which success handling
        // reads.
        presenter.doCharacterList(title, currentPage, isFresh);
    }

    public void getDataSuccess(CharacterResp resp, boolean isFresh) {
        dismissLoadingDialog();
        // Clears the adapter's read-count position before the new rows are set, because positions
        // from the old list no longer apply.
        adapter.setReadCountPosi(-1);
        characterRLView.getRecyclerView().pullComplete(isFresh);
        setmData(resp.getData().getNewsList());
        totalPage = resp.getData().getTotalPage();
        if (isFresh) {
            adapter.setmDataRefresh(mData);
        } else {
            adapter.setmDataLoad(mData);
        }
        // With totalPage 5, loading page 5 sets the no-more state, and a later refresh at page 1
        // clears it again.
        if (currentPage >= totalPage) {
            characterRLView.getRecyclerView().setNoMore(true);
        } else {
            characterRLView.getRecyclerView().setNoMore(false);
        }
        // An empty list shows the no-data view and hides the load footer; the adapter's full list
        // is checked, so an empty later page keeps earlier rows shown.
        if (adapter.getData().size() == 0) {
            characterRLView.setNoDataViewVisible(true);
            characterRLView.getRecyclerView().setLoadViewVisible(false);
        } else {
            characterRLView.setNoDataViewVisible(false);
            characterRLView.getRecyclerView().setLoadViewVisible(true);
        }
    }

    public void getDataFailed(boolean isRefresh) {
        dismissLoadingDialog();
        // A failed load-more gives its page back, so the next load asks for it again.
        if (!isRefresh && currentPage > 1) {
            currentPage--;
        }
        // The list's pull state is completed as a refresh here, whichever kind of load failed.
        characterRLView.getRecyclerView().pullComplete(true);
    }
}

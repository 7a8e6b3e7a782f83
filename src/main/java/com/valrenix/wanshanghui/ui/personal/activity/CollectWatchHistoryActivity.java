/*
 * Lists the user's collected videos or watch history, chosen by the "fromType" extra, which is
 * "store" or "history", and loads them page by page through WatchVideoPresenter. initView makes
 * the first request behind a loading dialog. Pull-to-refresh resets to page 1 and load-more moves
 * to the next page, and getVideoDataSuccess or getVideoDataFail reads isRefresh to decide whether
 * to replace the list, append to it, or take the page back. Tapping a row opens
 * VideoDetailActivity for that course.
 */
package com.valrenix.wanshanghui.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valrenix.apprepushlibrary.Divider.BaseItemDecoration;
import com.valrenix.apprepushlibrary.HeaderAndFooter.OnItemClickListener;
import com.valrenix.apprepushlibrary.MySwipeRecyclerView.SwipeRecyclerView;
import com.valrenix.apprepushlibrary.PullToLoad.OnLoadListener;
import com.valrenix.apprepushlibrary.PullToRefresh.OnRefreshListener;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.personal.adapter.VideoCollectAdapter;
import com.valrenix.wanshanghui.ui.personal.beans.MyStoreResp;
import com.valrenix.wanshanghui.ui.personal.presenter.WatchVideoPresenter;
import com.valrenix.wanshanghui.utils.UserCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频收藏 与  观看记录
 */

public class CollectWatchHistoryActivity extends BaseActivity{

    private LayoutInflater mInflater;
    private SwipeRecyclerView srv_collect_list;//内容区域
    private View rl_no_network;
    private TextView tv_reload;//暂无网络连接界面
    private WatchVideoPresenter mPresenter;
    private VideoCollectAdapter mAdapter;
    /**
     * Set in initTitle and then read by the adapter, the item click and every request. initTitle
     * therefore has to run before initView.
     */
    private String type;//观看记录还是视频收藏
    private List<MyStoreResp.DataBean.CourseListBean> mList = new ArrayList<>();
    private int currentPage = 1;
    private int totalPage = 0 ;
    /**
     * Starts as true, so the first request made from initView replaces the list and passes true to
     * pullComplete.
     */
    private boolean isRefresh = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_collect_watch_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new WatchVideoPresenter(this);
        initTitle();
        initView();
        initEvent();
    }

    private void initTitle(){
        setLeftImgBg(R.mipmap.iv_back_red);
        // type.equals throws NullPointerException when the extra is missing. A value other than
        // "store" or "history" leaves the title unset.
        type = getIntent().getStringExtra("fromType");
        if(type.equals("store"))
            setTitleTxt("视频收藏");
        else if(type.equals("history"))
            setTitleTxt("观看记录");
    }

    private void initView() {
        rl_no_network = findViewById(R.id.view_nonetwork);
        tv_reload = (TextView) findViewById(R.id.tv_again_load_layout);
        srv_collect_list = (SwipeRecyclerView) findViewById(R.id.srv_collect_view);

        srv_collect_list.setRefreshEnable(false);
        // Adds a divider between rows in the bg_activity color.
        srv_collect_list.getRecyclerView().addItemDecoration(new BaseItemDecoration(this , R.color.bg_activity));

        mAdapter = new VideoCollectAdapter(this ,mList , type);
        srv_collect_list.setAdapter(mAdapter);

        //请求视频收藏或观看记录
        showLoadingDialog("");
        // The first page is loaded here, in onCreate, and not in onResume, so coming back to this
        // screen does not fetch the list again.
        getVideoData();
    }

    private void initEvent(){
        srv_collect_list.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(CollectWatchHistoryActivity.this , VideoDetailActivity.class );
                Bundle bundle = new Bundle();
                // Each list item goes to VideoDetailActivity as a Serializable extra. A
                // history item also gets the FromHistory flag.
                bundle.putSerializable("course", mList.get(position));
                if(type.equals("history"))
                    bundle.putBoolean("FromHistory" , true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog("");
                getVideoData();
            }
        });
        srv_collect_list.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Waits half a second, then restarts from page 1 as a refresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        currentPage = 1;
                        getVideoData();
                    }
                }, 500);
            }
        });
        srv_collect_list.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        // Moves to the next page before the request. getVideoDataFail subtracts it
                        // again if the request fails.
                        currentPage++;
                        getVideoData();
                    }
                }, 500);
            }
        });
    }

    /**
     * 请求视频收藏和观看记录的数据
     */
    private void getVideoData(){
        // The server calls the collection "collection" (see WatchVideoPresenter); "store" is only
        // this screen's own name for it.
        mPresenter.doGetVideoData(currentPage + ""  ,UserCache.UserDataCache.size() > 0 ? UserCache.UserDataCache.get(0).getData().getTgc() : "" , "store".equals(type) ? "collection" : type);
    }

    public void getVideoDataSuccess(MyStoreResp resp){
        dismissLoadingDialog();
        // Ends the pull indicator that matches isRefresh, then merges the new page into the list.
        srv_collect_list.getRecyclerView().pullComplete(isRefresh);
        updateListView(resp);
    }

    /**
     * On failure the list is left unchanged and no message is shown. A failed load-more takes
     * currentPage back, so the next load asks for the same page.
     */
    public void getVideoDataFail(String msg){
        if (!isRefresh) {
            currentPage--;
        }
        srv_collect_list.getRecyclerView().pullComplete(isRefresh);
        this.dismissLoadingDialog();
    }

    /**更新数据*/
    private void updateListView(MyStoreResp resp){
        // A refresh replaces the list and a load-more appends to it.
        if(isRefresh){
            mList.clear();
        }

        totalPage = resp.getData().getTotalPage();
        mList.addAll(resp.getData().getCourseList());
        // With totalPage 2, page 1 keeps loading on and page 2 sets noMore. A result with
        // totalPage 0 sets noMore on page 1.
        if (currentPage >= totalPage){
            srv_collect_list.getRecyclerView().setNoMore(true);
        } else{
            srv_collect_list.getRecyclerView().setNoMore(false);
        }

        if(mList.size() == 0){
            srv_collect_list.setNoDataViewVisible(true);
            srv_collect_list.getRecyclerView().setLoadViewVisible(false);
        }else{
            srv_collect_list.setNoDataViewVisible(false);
            srv_collect_list.getRecyclerView().setLoadViewVisible(true);
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        this.finish();
        // Once the activity is finishing, it is also passed to WSHuiApplication.deleteActivity.
        WSHuiApplication.getInstance().deleteActivity(this);
    }
}

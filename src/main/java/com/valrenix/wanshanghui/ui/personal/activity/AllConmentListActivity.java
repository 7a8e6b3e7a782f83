/*
 * Lists the comments for the course whose id arrives in the "courseId" extra, page by page, and
 * lets the user like a comment or open the comment editor. Requests go through
 * AllCommentListPresenter, which answers through getAllCommentListSuccess, getAllCommentListFail,
 * netError, clickCommentZanSuccess and clickCommentZanFail. The listeners and those callbacks
 * share currentPage, isRefresh and totalPage: a refresh sets page 1 with isRefresh true, so a
 * success clears mList before adding, while a load-more appends to the list. Every onResume
 * reloads page 1, so coming back from the editor fetches the list again.
 */
package com.valrenix.wanshanghui.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrenix.apprepushlibrary.MySwipeRecyclerView.SwipeRecyclerView;
import com.valrenix.apprepushlibrary.PullToLoad.OnLoadListener;
import com.valrenix.apprepushlibrary.PullToRefresh.OnRefreshListener;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.personal.adapter.AllCommentAdapter;
import com.valrenix.wanshanghui.ui.personal.beans.AllCommentListResp;
import com.valrenix.wanshanghui.ui.personal.beans.NormalResp;
import com.valrenix.wanshanghui.ui.personal.presenter.AllCommentListPresenter;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.UserCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评论界面
 */
public class AllConmentListActivity extends BaseActivity {
    private View no_network;
    private ListView lv_all_conmemnt;
    private Gson gson;
    private LayoutInflater mInflater;
    private TextView tv_reload;
    private SwipeRecyclerView mSwipeRecylerView;
    /**
     * The same list object is handed to AllCommentAdapter, so changes to it show on screen only
     * after notifyDataSetChanged.
     */
    private List<AllCommentListResp.DataBean.CommentListBean> mList = new ArrayList<>();
    private AllCommentAdapter mAdapter;
    private String courseId = "";//课程ID
    private AllCommentListPresenter mPresenter;
    /**
     * Page numbers start at 1. A refresh resets the page to 1, and a load-more adds one to it (a
     * failed load-more takes it back).
     */
    private int currentPage = 1;
    /**
     * True for a refresh or reload of page 1 and false for a load-more. The callbacks read it to
     * decide whether to clear mList and whether to take currentPage back.
     */
    private boolean isRefresh = false;
    private int totalPage = 0 ;
    private RelativeLayout rl_bottom;//底下的发表评论
    /**
     * Together with clickTvZan and clickIv, this stores the row tapped for a like, so that
     * clickCommentZanSuccess can update it when the reply arrives. Only one pending like is
     * tracked, and a second tap before the reply replaces these values.
     */
    private int clickCommentZanPosition = 0 ;
    private TextView clickTvZan ;
    private ImageView clickIv ;//用于评论中放大点赞动画的 ImageView
    private RelativeLayout rl_send_comment;//图标回复评论



    @Override
    protected int getContentViewId() {
        return R.layout.activity_all_conment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initEvent, because initEvent registers its callback on the
        // mAdapter created there. The first data request comes from onResume, which runs after
        // onCreate.
        super.onCreate(savedInstanceState);
        mPresenter = new AllCommentListPresenter(this);
        initIntent();
        initTitle();
        initView();
        initEvent();
    }

    /**
     * 拿Intent传过来的数据
     */
    private void initIntent (){
        // Replaces the "" default. getStringExtra returns null when the extra is absent.
        courseId = getIntent().getStringExtra("courseId");
    }

    /**
     * 标题处理
     */
    private void initTitle(){
        setLeftImgBg(R.mipmap.iv_back_red);
        setTitleTxt("所有评论");
    }

    /**
     * View的初始化
     */
    private void initView(){
        gson = new Gson();
        no_network = findViewById(R.id.no_network_area_allconment);
        tv_reload = (TextView) findViewById(R.id.tv_again_load_layout);
        mSwipeRecylerView = (SwipeRecyclerView) findViewById(R.id.lv_all_conment_list);
        mAdapter = new AllCommentAdapter(this ,mList );
        mSwipeRecylerView.setAdapter(mAdapter);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        rl_send_comment = (RelativeLayout) findViewById(R.id.rl_send_comment_allcomment);
    }

    /**
     *  View的事件初始化
     */
    private void initEvent(){
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload keeps the current page and isRefresh and only hides the no-network
                // view before asking again.
                showLoadingDialog("");
                no_network.setVisibility(View.GONE);
                initData();
            }
        });

        rl_send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AllConmentListActivity.this , EditConmentActivity.class);
                // The editor receives the course id under the key "masterId", not "courseId".
                intent.putExtra("masterId" , courseId);
                startActivity(intent);
            }
        });


        mAdapter.setmClickZanCallBack(new AllCommentAdapter.clickZanCallBack() {
            @Override
            public void clickZan(TextView tv, ImageView iv, int position) {
                // The tapped position and views are saved before the request, because the success
                // callback needs them to update the right row.
                clickCommentZanPosition = position;
                clickTvZan = tv;
                clickIv = iv;
                clickZanQuest(mList.get(position));
            }

            @Override
            public void clickReply(View view, int position) {

            }
        });

        mSwipeRecylerView.setRefreshEnable(false);

        mSwipeRecylerView.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // The request runs one second after the pull starts. The page and isRefresh are
                // set inside the runnable, so they change only just before initData reads them.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        currentPage = 1;
                        initData();
                    }
                },1000);
            }
        });

        mSwipeRecylerView.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        // A load-more moves to the next page before the request. Both failure
                        // callbacks move it back, so a retry asks for the same page again.
                        currentPage ++;
                        initData();
                    }
                }, 1000);
            }
        });

    }


    /**
     * 请求数据
     */
    private void initData() {
        // Sends the tgc value of the first cached user entry, or "" when the cache is empty, with
        // the page number as a string.
        mPresenter.doGetAllComment(courseId, UserCache.UserDataCache.size() > 0 ? UserCache.UserDataCache.get(0).getData().getTgc() : "", currentPage + "");
    }

    /**
     * 评论点赞请求
     */
    private void clickZanQuest(AllCommentListResp.DataBean.CommentListBean commentBean){
        mPresenter.clickCommentZan(commentBean.getId(), UserCache.UserDataCache.size() > 0 ?
                UserCache.UserDataCache.get(0).getData().getTgc() : "");
    }

    /**网络请求成功*/
    public void getAllCommentListSuccess(AllCommentListResp resp){
        dismissLoadingDialog();
        // pullComplete receives isRefresh so that it ends whichever indicator, refresh or load, is
        // running.
        mSwipeRecylerView.getRecyclerView().pullComplete(isRefresh);
        if(isRefresh){
            mList.clear();
        }
        rl_bottom.setVisibility(View.VISIBLE);
        totalPage = resp.getData().getTotalPage();
        mList.addAll(resp.getData().getCommentList());
        no_network.setVisibility(View.INVISIBLE);
        mSwipeRecylerView.setVisibility(View.VISIBLE);
        // Compares the current page with totalPage to turn off further loading. For example, with
        // totalPage 3 the third page sets noMore to true, and totalPage 0 also sets it on page 1.
        if (currentPage >= totalPage){
            mSwipeRecylerView.getRecyclerView().setNoMore(true);
        } else{
            mSwipeRecylerView.getRecyclerView().setNoMore(false);
        }
        // An empty list after the merge shows the no-data view and hides the load footer.
        if(mList.size() == 0){
            mSwipeRecylerView.setNoDataViewVisible(true);
            mSwipeRecylerView.getRecyclerView().setLoadViewVisible(false);
        }else{
            mSwipeRecylerView.setNoDataViewVisible(false);
            mSwipeRecylerView.getRecyclerView().setLoadViewVisible(true);
        }

        mAdapter.notifyDataSetChanged();
    }

    public void clickCommentZanSuccess(NormalResp resp){
        dismissLoadingDialog();
        AllCommentListResp.DataBean.CommentListBean bean = mList.get(clickCommentZanPosition);
        // The count is stored as a string and is parsed, changed by one and written back. For
        // example, "5" on a comment not yet liked becomes "6", and the flag then flips to true.
        if(bean.isIsfavoured()){
            bean.setFavourCount((Integer.parseInt(bean.getFavourCount()) - 1) +"");
        }else{
            bean.setFavourCount((Integer.parseInt(bean.getFavourCount()) + 1) +"");
        }
        // The animation receives the liked state from before the flip, together with the new
        // count. The flag is flipped only after this call.
        CommonUtils.startScaleAnimation(clickIv , bean.isIsfavoured() , clickTvZan ,bean.getFavourCount());
        bean.setIsfavoured(!bean.isIsfavoured());
    }

    /**点赞请求失败*/
    public void clickCommentZanFail(String msg){
        dismissLoadingDialog();
        showShortToast(msg);
    }

    /**网络请求失败*/
    public void getAllCommentListFail(String msg){
        dismissLoadingDialog();
        // Only a failed load-more gives back the page that was added. A failed refresh stays on
        // page 1.
        if (!isRefresh) {
            currentPage--;
        }
        mSwipeRecylerView.getRecyclerView().pullComplete(isRefresh);
        showShortToast(msg);
    }

    /**网络未连接*/
    public void netError(){
        dismissLoadingDialog();
        if (!isRefresh) {
            currentPage--;
        }
        mSwipeRecylerView.getRecyclerView().pullComplete(isRefresh);
        // The no-network view replaces the list only when nothing has been loaded. Items already
        // shown stay on screen after a network error.
        if(mList.size() == 0){
            no_network.setVisibility(View.VISIBLE);
            mSwipeRecylerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show as well as on each return, and always restarts from page 1 as a
        // refresh.
        isRefresh = true;
        currentPage = 1;
        initData();
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        this.finish();
    }
}

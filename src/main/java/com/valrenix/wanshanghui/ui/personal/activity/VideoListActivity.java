/*
 * Shows a paged list of courses fetched through VideoListPresenter, which is built with this
 * activity; results come back through the public methods getCourseListSuccess, getCourseListFail
 * and netError. Pull-to-load moves to the next page and appends, while onResume and
 * pull-to-refresh go back to page 1 and replace the list. Tapping a row opens VideoDetailActivity
 * with that row's bean attached. On a network error the list is hidden and a reload view is shown,
 * which retries the current page.
 */
package com.valrenix.wanshanghui.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.valrenix.wanshanghui.ui.personal.adapter.CourseAdapter;
import com.valrenix.wanshanghui.ui.personal.beans.MyStoreResp;
import com.valrenix.wanshanghui.ui.personal.presenter.VideoListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表
 * Paged course list; currentPage, totalPage and isRefresh together decide whether a response
 * replaces or extends mList and whether more pages may load.
 */

public class VideoListActivity extends BaseActivity{

    private SwipeRecyclerView srv_course_list;
    private TextView  tv_reload;
    private View rl_no_network;

    private VideoListPresenter mPresenter;
    /**
     * Passed to CourseAdapter when it is built and only changed in place (clear, addAll), never
     * reassigned.
     */
    private List<MyStoreResp.DataBean.CourseListBean> mList = new ArrayList<>();

    private CourseAdapter mAdapter;

    private int currentPage = 1;
    /**
     * Stays 0 until the first successful response and is only compared with currentPage in
     * updateViewList.
     */
    private int totalPage = 0;
    private boolean isRefresh=true;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftImgBg(R.mipmap.iv_back_red);
        setTitleTxt("课程");
        mPresenter = new VideoListPresenter(this);
        initView();
        initEvent();
    }

    /**
     * Looks up the views and attaches the adapter; it must run before initEvent, which registers
     * listeners on srv_course_list.
     */
    private void initView(){

        rl_no_network = findViewById(R.id.view_nonetwork);
        tv_reload = (TextView) findViewById(R.id.tv_again_load_layout);
        srv_course_list = (SwipeRecyclerView) findViewById(R.id.srv_video_list);

        srv_course_list.setRefreshEnable(false);
        srv_course_list.getRecyclerView().addItemDecoration(new BaseItemDecoration(this,R.color.bg_activity));     //绘制分隔条

        //初始化adapter
        mAdapter = new CourseAdapter(this,mList);
        //设置适配器
        srv_course_list.setAdapter(mAdapter);
    }


    protected void initEvent(){


        // position indexes mList directly, and the clicked bean goes into the Intent as a
        // Serializable extra under the key "course".
        srv_course_list.getRecyclerView().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                //跳转详情页面
                Intent mIntent = new Intent(VideoListActivity.this, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("course",mList.get(position));  //序列化对象
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });

        //重新加载
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with whatever currentPage and isRefresh hold now, which after a network
                // error is the page that failed.
                showLoadingDialog("");
                getVideoListData();

            }
        });

        srv_course_list.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Both list listeners wait 500 ms on a new Handler, and the state changes happen
                // inside the Runnable, so they take effect only when it runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh=true;
                        currentPage = 1;
                        getVideoListData();
                    }
                },500);
            }
        });

        srv_course_list.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh=false;
                        // Advanced before the request; a refused page takes it back, and after a
                        // network error the reload view asks for the same page again.
                        currentPage++;
                        getVideoListData();
                    }
                },500);
            }
        });
    }


    /**
     * The page number is sent as a decimal string, e.g. page 3 becomes "3".
     */
    private void getVideoListData(){
        mPresenter.doGetCourseList(currentPage+"");
    }


    /**
     * Passing isRefresh lets pullComplete end whichever gesture, refresh or load, started this
     * request; the no-network view is then swapped out before the list is updated.
     */
    public void getCourseListSuccess(MyStoreResp response){
        dismissLoadingDialog();
        srv_course_list.getRecyclerView().pullComplete(isRefresh);
        rl_no_network.setVisibility(View.GONE);
        srv_course_list.setVisibility(View.VISIBLE);
        updateViewList(response);
    }

    /**
     * Rolls back the page only for a load-more: if loading page 3 fails, currentPage returns to 2,
     * so the next pull asks for 3 again. A failed refresh leaves page 1 and the rows already
     * shown.
     */
    public void getCourseListFail(String resultMsg){
        dismissLoadingDialog();
        if (!isRefresh) {
            currentPage--;
        }
        srv_course_list.getRecyclerView().pullComplete(isRefresh);
        rl_no_network.setVisibility(View.GONE);
        srv_course_list.setVisibility(View.VISIBLE);
        showShortToast(resultMsg);
    }

    /**
     * Unlike getCourseListFail, this keeps currentPage and replaces the list with the reload view,
     * whatever the list holds.
     */
    public void netError(){

        dismissLoadingDialog();
        srv_course_list.getRecyclerView().pullComplete(isRefresh);
        srv_course_list.setVisibility(View.GONE);
        rl_no_network.setVisibility(View.VISIBLE);
    }


    /**
     * On a refresh the list is cleared before addAll, and the no-more flag is then computed from
     * the new totalPage. Example: with totalPage 3, currentPage 3 gives setNoMore(true), and
     * currentPage 2 gives false so loading stays possible. A totalPage of 0 on page 1 also counts
     * as no more.
     */
    private void updateViewList(MyStoreResp response){

        if(isRefresh){
            mList.clear();
        }

        totalPage = response.getData().getTotalPage();
        mList.addAll(response.getData().getCourseList());


        if(currentPage>=totalPage){
            srv_course_list.getRecyclerView().setNoMore(true);
        }else{
            srv_course_list.getRecyclerView().setNoMore(false);
        }

        // An empty result after the merge shows the no-data view and hides the load view.
        if(mList.size()==0){
            srv_course_list.setNoDataViewVisible(true);
            srv_course_list.getRecyclerView().setLoadViewVisible(false);
        }else{
            srv_course_list.setNoDataViewVisible(false);
            srv_course_list.getRecyclerView().setLoadViewVisible(true);
        }


        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so the first page loads here;
        // it starts again from page 1, or after paging the list would hold only the last page.
        isRefresh = true;
        currentPage = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        getVideoListData();
    }

    /**
     * Finishes the screen and also removes it through WSHuiApplication.deleteActivity.
     */
    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
        WSHuiApplication.getInstance().deleteActivity(this);
    }
}

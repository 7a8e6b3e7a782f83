/*
 * Combines a pull-to-refresh container, an auto-loading vertical list and a "no data" panel into
 * one view built from a single inflated layout. A user swipe or a programmatic setRefreshing(true)
 * reaches the registered OnSwipeRefreshListener. The caller then loads data and calls complete()
 * to stop both the refresh spinner and the list's load-more state.
 */
package com.valrenix.apprepushlibrary.MySwipeRecyclerView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valrenix.apprepushlibrary.AutoLoad.AutoLoadRecyclerView;
import com.valrenix.apprepushlibrary.LayoutManager.WZMLinearLayoutManager;
import com.valrenix.apprepushlibrary.R;

public class SwipeRecyclerView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout  mRefreshLayout;
    private AutoLoadRecyclerView recyclerView;
    private RelativeLayout rl_no_data;

    private OnSwipeRefreshListener mListener;
    /**
     * Mirrors the enabled flag last pushed to the refresh layout; starts true.
     */
    private boolean isRefreshEnable;
    /**
     * Checked by setRefreshing to hold back the listener call while it is true.
     */
    private boolean isLoadingMore;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupSwipeRecyclerView();
    }

    /**
     * Called from the constructor, so every field below is set before any public method can run.
     */
    private void setupSwipeRecyclerView() {
        //默认启用下拉刷新
        isRefreshEnable = true;
        isLoadingMore = false;
        // Passing this as root attaches the inflated layout as a child, so the returned view is
        // this frame and the lookups search its children.
        View view=LayoutInflater.from(getContext()).inflate(R.layout.layout_swipe_recyclerview,this);
        rl_no_data=view.findViewById(R.id.rl_no_data);
        mRefreshLayout =  view.findViewById(R.id.SwipeRefreshLayout);
        recyclerView =  view.findViewById(R.id.RecyclerView);
        //竖直方向，不反转
        recyclerView.setLayoutManager(new WZMLinearLayoutManager(LinearLayoutManager.VERTICAL,false));
        // Routes the user's swipe gesture into onRefresh below.
        mRefreshLayout.setOnRefreshListener(this);
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener listener){
        this.mListener = listener;
    }

    public void setRefreshEnable(boolean refreshEnable) {
        isRefreshEnable = refreshEnable;
        // Disabling the refresh layout blocks the pull gesture; the flag is kept for
        // getRefreshEnable.
        mRefreshLayout.setEnabled(isRefreshEnable);
    }

    public boolean getRefreshEnable(){
        return isRefreshEnable;
    }

    public boolean isRefreshing(){
        return mRefreshLayout.isRefreshing();
    }

    public SwipeRefreshLayout getSwipeRefreshLayout(){
        return mRefreshLayout;
    }

    public AutoLoadRecyclerView getRecyclerView(){
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        // A null adapter is ignored, leaving any previous adapter attached.
        if (adapter != null) recyclerView.setAdapter(adapter);
    }

    /**
     * 加载更多完毕
     */
    public void complete(){
        // Both states are cleared, so one call ends either a refresh or a load-more.
        mRefreshLayout.setRefreshing(false);
        recyclerView.completeLoad();
    }

    /**
     * 设置是否处于刷新状态
     * @param refreshing 是否刷新
     */
    public void setRefreshing(final boolean refreshing) {
        // The spinner change is queued on the view's message queue rather than applied at once.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
        // Runs synchronously, before the posted spinner change. Only a true value with no
        // load-more flag and a listener set notifies; setRefreshing(false) never does.
        if (refreshing && !isLoadingMore && mListener != null) {
            mListener.onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner keeps turning until complete() or setRefreshing(false) is called.
        if (mListener != null) mListener.onRefresh();
    }

    public interface OnSwipeRefreshListener {
        void onRefresh();
    }

    public void setNoDataViewVisible(boolean isShow){
        if (isShow){
            rl_no_data.setVisibility(VISIBLE);
        }else {
            // GONE rather than INVISIBLE, so the hidden panel takes no layout space.
            rl_no_data.setVisibility(GONE);
        }
    }

}

/*
 * Shows a grid of club entries fetched through ClubPresenter and opens a screen for the one
 * tapped. onViewInitialized builds the presenter, binds the grid to a ClubAdapter, shows a loading
 * dialog and requests the data. getPageSuccess or getPageFail then closes that dialog. On success
 * the list is copied into mData and handed to the adapter. Taps read from mData by position, and
 * position 0 goes to AboutWJLActivity instead of a detail page.
 */
package com.valrenix.wanshanghui.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.club.activity.AboutWJLActivity;
import com.valrenix.wanshanghui.ui.club.activity.ClubDetailActivity;
import com.valrenix.wanshanghui.ui.club.beans.ClubResp;
import com.valrenix.wanshanghui.ui.club.presenter.ClubPresenter;
import com.valrenix.wanshanghui.ui.home.adapter.ClubAdapter;

import java.util.ArrayList;
import java.util.List;

/****
 * 圈子 fragment
 */
public class WanClubFragment extends BaseFragment {

    private String pageLocation = "2";

    private GridView clubGridView;
    private ClubAdapter clubAdapter;
    private ClubPresenter presenter;
    /**
     * Backing list used by both the adapter and the click handler; setData replaces its contents
     * in place, so the same list object is kept for the fragment's lifetime.
     */
    private List<ClubResp.DataBean.ListBean> mData = new ArrayList<>();

    public void setData(List<ClubResp.DataBean.ListBean> data) {
        mData.clear();
        mData.addAll(data);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_wan_club_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        // The presenter must exist before initData runs. initView must set clubGridView and
        // clubAdapter before the listener is attached or a success callback arrives.
        presenter = new ClubPresenter(this);
        initView(view);
        initData();
        initListener();
    }

    private void initListener() {
        clubGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens a fixed page. Every other position indexes mData directly:
                // tapping position 3 sends the name and content of mData.get(3) as extras, so grid
                // items must line up with mData.
                if (position == 0) {
                    goToActivity(position);
                    return;
                }
                Intent intent = new Intent(mContext,ClubDetailActivity.class)
                        .putExtra("club_detail_title",mData.get(position).getName())
                        .putExtra("club_detail_content",mData.get(position).getContent());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        showLoadingDialog("");
        presenter.getClubData(pageLocation);
    }

    private void initView(View view) {
        clubGridView = (GridView) view.findViewById(R.id.clubGridView);
        clubAdapter = new ClubAdapter(mContext);
        clubGridView.setAdapter(clubAdapter);
    }

    private void goToActivity(int position) {
        switch (position) {
            case 0:
                Intent intent = new Intent(getActivity(), AboutWJLActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void getPageFail(String errorMsg) {
        dismissLoadingDialog();
        showShortToast(errorMsg);
    }

    public void getPageSuccess(ClubResp resp) {
        dismissLoadingDialog();
        setData(resp.getData().getList());
        clubAdapter.setmData(mData);
    }
}

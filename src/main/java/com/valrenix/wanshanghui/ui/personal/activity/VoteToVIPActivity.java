/*
 * Lists membership candidates page by page through VoteToVipPresenter and lets the user vote on
 * one row at a time. Both list requests and votes send the getTgc() value of the first UserCache
 * entry, or an empty string when nothing is cached. Load-more increments currentPage and appends,
 * while refresh resets to page 1 and replaces; a failed load-more rolls its page back. A vote
 * remembers the clicked row and its button and disables the button until the reply arrives. The
 * row is then removed once its vote count reaches the needed number, or its count, vote flag and
 * voter list are updated in place.
 */
package com.valrenix.wanshanghui.ui.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrenix.apprepushlibrary.Divider.BaseItemDecoration;
import com.valrenix.apprepushlibrary.MySwipeRecyclerView.SwipeRecyclerView;
import com.valrenix.apprepushlibrary.PullToLoad.OnLoadListener;
import com.valrenix.apprepushlibrary.PullToRefresh.OnRefreshListener;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.personal.adapter.VIPmemberListAdapter;
import com.valrenix.wanshanghui.ui.personal.beans.VIPVoteListResp;
import com.valrenix.wanshanghui.ui.personal.beans.VoteToVIPResp;
import com.valrenix.wanshanghui.ui.personal.presenter.VoteToVipPresenter;
import com.valrenix.wanshanghui.utils.UserCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 入会投票
 * Voting list for membership candidates, paged like the course list; a vote changes one row in
 * place or removes it.
 */

public class VoteToVIPActivity extends BaseActivity {

    private RelativeLayout rl_no_net;
    private TextView tv_againload;




    private SwipeRecyclerView srv_vip_vote;
    private VIPmemberListAdapter myAdapter;
    /**
     * Shared with VIPmemberListAdapter and changed only in place, by clear, addAll, remove and
     * per-row setters.
     */
    private List<VIPVoteListResp.DataBean.MemberListBean> myListData=new ArrayList<>();

    private boolean isRefresh = true;
    private int  currentPage = 1;  //当前页数
    private int totalPage = 0;   //总页数

    private VoteToVipPresenter mPresenter;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_votetovip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new VoteToVipPresenter(this);

        setTitleTxt("入会投票");
        setLeftImgBg(R.mipmap.iv_back_red);

        initView();
        initEvent();
    }

    /**
     * Unlike the course list, the first page is requested here in onCreate, behind a loading
     * dialog, and not again on each resume.
     */
    private void  initView(){
        rl_no_net = (RelativeLayout) findViewById(R.id.view_nonetwork);
        tv_againload = (TextView) findViewById(R.id.tv_again_load_layout);

        srv_vip_vote = (SwipeRecyclerView) findViewById(R.id.vip_vote_list);
        srv_vip_vote.setRefreshEnable(false);
        srv_vip_vote.getRecyclerView().addItemDecoration(new BaseItemDecoration(VoteToVIPActivity.this,R.color.bg_activity));

        //创建adapter
        myAdapter = new VIPmemberListAdapter(this, myListData, new VIPmemberListAdapter.ClickCallBack() {
            @Override
            public void voteClick(int position, View view) {
                //投票
                clickView = view;
                // Position and button are kept in fields because voteSuccess and voteFail receive
                // only the response. Disabling the button stops a second vote on the row while the
                // request is out.
                clickPosition = position;
                clickView.setEnabled(false);
                voteQuest(position);
            }
        });

        srv_vip_vote.setAdapter(myAdapter);

        showLoadingDialog("");
        getVIPMemberList();
    }

    private void initEvent(){

        tv_againload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog("");
                getVIPMemberList();
            }
        });

        // Unlike the course list there is no delay here: the state is set and the request goes out
        // at once.
        srv_vip_vote.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                isRefresh = true;
                currentPage = 1;
                getVIPMemberList();
            }
        });

        srv_vip_vote.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                isRefresh = false;
                currentPage ++;
                getVIPMemberList();
            }
        });



    }

    private void getVIPMemberList(){
        // Sends the page as a string together with the getTgc() value of the first UserCache
        // entry, or an empty string when the cache is empty.
        mPresenter.getAllVIPList(currentPage+"",UserCache.UserDataCache.size()>0?UserCache.UserDataCache.get(0).getData().getTgc():"");
    }



    /**
     * Set by the adapter's vote callback before each request and read by voteSuccess and voteFail;
     * clickView stays null until the first vote.
     */
    private int clickPosition;
    private View clickView;

    /**
     * Sends the row's id. The loading dialog stays up until voteSuccess or voteFail dismisses it.
     */
    private void voteQuest(int position){

        showLoadingDialog("");
        mPresenter.voteToVIP(myListData.get(position).getId(),UserCache.UserDataCache.size()>0?UserCache.UserDataCache.get(0).getData().getTgc():"");
    }



    public void getAllVIPListSuccess(VIPVoteListResp response){

        dismissLoadingDialog();
        srv_vip_vote.getRecyclerView().pullComplete(isRefresh);
        srv_vip_vote.setVisibility(View.VISIBLE);
        rl_no_net.setVisibility(View.GONE);

        parseDataUpdateView(response);
    }

    public void getAllVIPListFail(String resultMsg){

        dismissLoadingDialog();
        if (!isRefresh) {
            currentPage--;
        }
        srv_vip_vote.getRecyclerView().pullComplete(isRefresh);
        srv_vip_vote.setVisibility(View.VISIBLE);
        rl_no_net.setVisibility(View.GONE);
        showShortToast(resultMsg);
    }

    /**
     * Rolls back a load-more page like getAllVIPListFail, but shows the reload view only when no
     * rows are loaded; rows already on screen stay visible.
     */
    public void netError(){

        dismissLoadingDialog();
        if (!isRefresh) {
            currentPage--;
        }
        srv_vip_vote.getRecyclerView().pullComplete(isRefresh);
        if(myListData.size()==0){
            rl_no_net.setVisibility(View.VISIBLE);
            srv_vip_vote.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Re-enables the clicked button, then compares the returned vote count with the row's needed
     * number, which is parsed from a string. Example: with needed "5", a returned 5 removes the
     * row, while a returned 3 keeps the row in place with its count set to 3.
     */
    public void voteSuccess(VoteToVIPResp response){

        dismissLoadingDialog();
        clickView.setEnabled(true);

        //更新数据

        if(response.getData().getAlreadyVoteNumber()>=Integer.parseInt(myListData.get(clickPosition).getNeedThumbsNumber())){
            //投票完毕，直接移除数据条目，同时通知更新
            myListData.remove(clickPosition);

        }else{
            // isVote flips between "0" and "1"; any value other than "0" becomes "0".
            myListData.get(clickPosition).setAlreadyVoteNumber(response.getData().getAlreadyVoteNumber());
            if("0".equals(myListData.get(clickPosition).getIsVote())){
                myListData.get(clickPosition).setIsVote("1");
            }else{
                myListData.get(clickPosition).setIsVote("0");
            }

            if(response.getData().getUserList()!=null){

                // Copies each returned voter's id, head and nickname into the bean type the row
                // holds and replaces the row's voter list; a null user list leaves the old one.
                List<VIPVoteListResp.DataBean.MemberListBean.AlreadyVoteUserBean> alreadyVoteList = new ArrayList<>();

                for(int i=0;i< response.getData().getUserList().size();i++){

                    VIPVoteListResp.DataBean.MemberListBean.AlreadyVoteUserBean bean = new VIPVoteListResp.DataBean.MemberListBean.AlreadyVoteUserBean();

                    bean.setId(response.getData().getUserList().get(i).getId());
                    bean.setHead(response.getData().getUserList().get(i).getHead());
                    bean.setNickname(response.getData().getUserList().get(i).getNickname());
                    alreadyVoteList.add(bean);
                }

                myListData.get(clickPosition).setAlreadyVoteUser(alreadyVoteList);

            }
        }
        myAdapter.notifyDataSetChanged();
    }

    public void voteFail(String resultMsg){

        dismissLoadingDialog();
        if(clickView!=null){
            clickView.setEnabled(true);
        }
        showShortToast(resultMsg);

    }


    /**
     * Unlike the course list, totalPage is read and setNoMore is decided before the new rows are
     * added. Neither step depends on the list contents, so the result is the same. Example:
     * totalPage 4 on currentPage 4 ends loading.
     */
    private void parseDataUpdateView(VIPVoteListResp response){

        totalPage = response.getData().getTotalPage();

        if(isRefresh)
            myListData.clear();

        if(currentPage>=totalPage){
            srv_vip_vote.getRecyclerView().setNoMore(true);
        }else{
            srv_vip_vote.getRecyclerView().setNoMore(false);
        }

        myListData.addAll(response.getData().getMemberList());

        // An empty list shows the no-data view and hides the load view; any rows hide the no-data
        // view and show the load view again.
        if(myListData.size()==0){
            srv_vip_vote.setNoDataViewVisible(true);
            srv_vip_vote.getRecyclerView().setLoadViewVisible(false);
        }else{
            srv_vip_vote.setNoDataViewVisible(false);
            srv_vip_vote.getRecyclerView().setLoadViewVisible(true);
        }

        myAdapter.notifyDataSetChanged();



    }





    /**
     * Finishes the screen and removes it through WSHuiApplication.deleteActivity.
     */
    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
        WSHuiApplication.getInstance().deleteActivity(this);
    }
}

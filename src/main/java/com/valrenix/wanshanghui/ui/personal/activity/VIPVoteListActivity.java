/*
 * Lists new-member introductions page by page, filtered by two tribe choices and a join month.
 * onCreate asks the presenter for the tribe lists, and tribeListSuccess stores their names and ids
 * as parallel lists for the two selector popups. initView then requests page 1. Every filter
 * change resets currentPage to 1 and reloads as a refresh, while load-more raises currentPage
 * before its request. Replies arrive in vipIntroSuccess, which hands the page to the adapter and
 * sets the no-more and empty views. Failures arrive in setGetIdentifyFail, which lowers
 * currentPage after a failed load-more.
 */
package com.valrenix.wanshanghui.ui.personal.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.valrenix.apprepushlibrary.MySwipeRecyclerView.SwipeRecyclerView;
import com.valrenix.apprepushlibrary.PullToLoad.OnLoadListener;
import com.valrenix.apprepushlibrary.PullToRefresh.OnRefreshListener;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.home.beans.TribeResp;
import com.valrenix.wanshanghui.ui.personal.adapter.BelongAdapter;
import com.valrenix.wanshanghui.ui.personal.beans.VipIntroduceResp;
import com.valrenix.wanshanghui.ui.personal.presenter.VipIntroducePresenter;
import com.valrenix.wanshanghui.utils.DateFormatUtils;
import com.valrenix.wanshanghui.utils.widget.ConditionalSelectorView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VIPVoteListActivity extends BaseActivity implements View.OnClickListener {

    private SwipeRecyclerView swipeRLView;
    private BelongAdapter adapter;
    private VipIntroducePresenter presenter;

    //第一组部落id
    private String localTribe = "";
    //第二组部落id
    private String professionalTribe = "";
    //加入年份和月份
    private String dateStr = "";

    //当前页
    private int currentPage = 1;
    //总页数
    private int totalPage = -1;

    /**
     * Holds only the most recent page, because setData replaces its contents each time; it is not
     * the full list on screen.
     */
    List<VipIntroduceResp.DataBean.ListBean> mData = new ArrayList<>();

    private TextView belongBtn;
    private TextView belongClubBtn;
    private TextView joinTimeBtn;

    //第一组部落选中位置
    private int localTribePosi = -1;
    //第二组部落选中位置
    private int majorTribePosi = -1;


    /**
     * Names and ids are parallel lists: tribe1List.get(i) names the tribe whose id is
     * tribe1Id.get(i), as filled by tribeListSuccess. The second pair follows the same rule.
     */
    private List<String> tribe1List = new ArrayList<>();
    private List<String> tribe2List = new ArrayList<>();
    private List<String> tribe1Id = new ArrayList<>();
    private List<String> tribe2Id = new ArrayList<>();

    private ConditionalSelectorView selectorView;

    /**
     * Sent unchanged to getTribeList in onCreate. The reply's data1 fills the first name/id pair
     * and data2 the second.
     */
    private String tribeTypes = "1,2";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_vipvote_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new VipIntroducePresenter(this);
        this.presenter.getTribeList(tribeTypes);
        setLeftImgBg(R.mipmap.iv_back_red);
        setTitleTxt("新会员介绍");
        initView();
        initListener();
    }

    private void initListener() {
        // Pull-to-refresh is switched off here. If the refresh listener below runs anyway, it
        // restarts from page 1.
        swipeRLView.setRefreshEnable(false);
        swipeRLView.getRecyclerView().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Both pull actions wait 1000 ms before sending the request, posted through a new
                // Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        initData(currentPage, localTribe, professionalTribe, dateStr, true);
                    }
                }, 1000);
            }
        });
        swipeRLView.getRecyclerView().setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skipMode) {
                // currentPage goes up before the request and is lowered again on failure, so a
                // failed page is asked for on the next load.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        initData(currentPage, localTribe, professionalTribe, dateStr, false);
                    }
                }, 1000);
            }
        });
    }

    //请求列表数据
    private void initData(int currentPage, String localTribe, String professionalTribe, String beginTime, boolean isFresh) {
        // isFresh travels with the request so vipIntroSuccess and setGetIdentifyFail can tell a
        // reload from a load-more.
        presenter.vipIntroduce(currentPage, localTribe, professionalTribe, beginTime, isFresh);
    }


    private void initView() {
        belongBtn = (TextView) findViewById(R.id.belongBtn);
        belongClubBtn = (TextView) findViewById(R.id.belongClubBtn);
        joinTimeBtn = (TextView) findViewById(R.id.joinTimeBtn);
        swipeRLView = (SwipeRecyclerView) findViewById(R.id.swipeRLView);
        belongBtn.setOnClickListener(this);
        belongClubBtn.setOnClickListener(this);
        joinTimeBtn.setOnClickListener(this);

        adapter = new BelongAdapter(mContext);
        swipeRLView.setAdapter(adapter);
        //请求第一页数据
        initData(currentPage, localTribe, professionalTribe, dateStr, true);
    }

    /**
     * 返回关闭当前Activity
     */
    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
        WSHuiApplication.getInstance().deleteActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.belongBtn:
                doSelctPop1(belongBtn);
                break;
            case R.id.belongClubBtn:
                doSelectPop2(belongClubBtn);
                break;
            case R.id.joinTimeBtn:
                doSelectPop3(joinTimeBtn);
                break;
        }
    }

    /**
     * Stores the chosen date as a year-month string and shows it on the button. It then reloads
     * from page 1, passing that string as beginTime.
     */
    private void doSelectPop3(final TextView joinTimeBtn) {
        showTimeDialog(true, new TimeSelectCallBack() {
            @Override
            public void retuenSelectDate(Date date) {
                //获取更新的日期
                dateStr = DateFormatUtils.getYearMonthDate(date);
                joinTimeBtn.setText(dateStr);
                currentPage = 1;
                initData(currentPage, localTribe, professionalTribe, dateStr, true);
            }
        });
    }


    private void doSelectPop2(final TextView belongClubBtn) {
        selectorView = new ConditionalSelectorView(mContext, tribe2List);
        selectorView.setSelectCallBack(new ConditionalSelectorView.selectorCallBack() {
            @Override
            public void selectCondition(String items, int callBackTag, int indexTag) {
                majorTribePosi = indexTag;
                // indexTag picks both the id and the shown name, so it relies on tribe2List and
                // tribe2Id having the same order. The other two filters are kept, so all three
                // combine in the request.
                professionalTribe = tribe2Id.get(majorTribePosi);
                belongClubBtn.setText(tribe2List.get(indexTag));
                currentPage = 1;
                initData(currentPage, localTribe, professionalTribe, dateStr, true);
            }
        });
        selectorView.showConditionalSelectorView();

    }

    private void doSelctPop1(final TextView belongBtn) {
        selectorView = new ConditionalSelectorView(mContext, tribe1List);
        selectorView.setSelectCallBack(new ConditionalSelectorView.selectorCallBack() {
            @Override
            public void selectCondition(String items, int callBackTag, int indexTag) {
                localTribePosi = indexTag;
                // Same steps as the second selector, using the first name/id pair. Choosing a
                // tribe here keeps the second tribe and date filters.
                localTribe = tribe1Id.get(localTribePosi);
                belongBtn.setText(tribe1List.get(indexTag));
                currentPage = 1;
                initData(currentPage, localTribe, professionalTribe, dateStr, true);
            }
        });
        selectorView.showConditionalSelectorView();
    }


    /**
     * Ends the pull state as a refresh whatever the request was; a failed load-more takes
     * currentPage back.
     */
    public void setGetIdentifyFail(String msg, boolean isFresh) {
        dismissLoadingDialog();
        if (!isFresh) {
            // Example: a failed load of page 3 puts currentPage back to 2, so the next load-more
            // asks for page 3 again.
            currentPage--;
        }
        swipeRLView.getRecyclerView().pullComplete(true);
        showShortToast(msg);
    }

    public void setTribe1Id(List<String> tribe1Id) {
        // Copies into the existing list rather than swapping the field, so code holding this list
        // object sees the new contents.
        this.tribe1Id.clear();
        this.tribe1Id.addAll(tribe1Id);
    }

    public void setTribe2Id(List<String> tribe2Id) {
        this.tribe2Id.clear();
        this.tribe2Id.addAll(tribe2Id);
    }


    public void setTribe1List(List<String> list) {
        this.tribe1List.clear();
        this.tribe1List.addAll(list);
    }

    public void setTribe2List(List<String> list) {
        this.tribe2List.clear();
        this.tribe2List.addAll(list);
    }

    /**
     * Rebuilds both name/id pairs in response order, replacing whatever an earlier reply stored.
     */
    public void tribeListSuccess(TribeResp resp) {
        List<TribeResp.DataBean.Data1Bean> bean1List = resp.getData().getData1();
        List<String> name1 = new ArrayList<>();
        List<String> id1 = new ArrayList<>();
        for (TribeResp.DataBean.Data1Bean bean : bean1List) {
            name1.add(bean.getTribeName());
            id1.add(bean.getId());
        }
        setTribe1List(name1);
        setTribe1Id(id1);

        List<TribeResp.DataBean.Data2Bean> bean2List = resp.getData().getData2();
        List<String> name2 = new ArrayList<>();
        List<String> id2 = new ArrayList<>();
        for (TribeResp.DataBean.Data2Bean bean : bean2List) {
            name2.add(bean.getTribeName());
            id2.add(bean.getId());
        }

        setTribe2List(name2);
        setTribe2Id(id2);
    }

    public void setData(List<VipIntroduceResp.DataBean.ListBean> data) {
        mData.clear();
        this.mData.addAll(data);
    }

    public void vipIntroSuccess(VipIntroduceResp resp, boolean isFresh) {
        dismissLoadingDialog();
        // totalPage comes from each reply and stays -1 until the first reply arrives.
        this.totalPage = resp.getData().getTotalPage();
        this.setData(resp.getData().getList());
        // Success passes isFresh to pullComplete, while the failure path always passes true.
        swipeRLView.getRecyclerView().pullComplete(isFresh);
        if (isFresh) {//刷新
            adapter.setmDataRefresh(mData);
        } else {//加载更多
            adapter.setmDataLoad(mData);
        }

        // Example: with totalPage 3, the reply for page 3 sets no-more and the reply for page 2
        // clears it. A filter reload to page 1 also clears it when more pages exist.
        if (currentPage >= totalPage) {
            swipeRLView.getRecyclerView().setNoMore(true);
        } else {
            swipeRLView.getRecyclerView().setNoMore(false);
        }

        // The empty state is judged from adapter.getData() after the update, not from mData. With
        // no rows, the no-data view shows and the load footer hides.
        if (adapter.getData().size() == 0) {
            swipeRLView.setNoDataViewVisible(true);
            swipeRLView.getRecyclerView().setLoadViewVisible(false);
        } else {
            swipeRLView.setNoDataViewVisible(false);
            swipeRLView.getRecyclerView().setLoadViewVisible(true);
        }
    }
}

/*
 * Builds and runs the home screen: a pull-to-refresh scroll page with an auto-playing banner, a
 * two-row grid of fixed shortcuts, and many single-row horizontal lists, all filled from one
 * HomeListDataResp. onViewInitialized creates the HomePresenter, wires the views and adapters, and
 * then asks the presenter for the home list with newTypes; each pull-to-refresh repeats that same
 * request. getHomeFirstSuccess clears the saved row markers, copies the carousel into bannerList,
 * and gives each section its list plus a click listener that opens a detail or function activity.
 * Several entries treat an empty UserCache.UserDataCache as logged out and open LoginActivity
 * instead. Rows opened from three lists are remembered, and the positions are handed back to their
 * adapters when the screen resumes.
 */
package com.valrenix.wanshanghui.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.home.activity.BrandDetailActivity;
import com.valrenix.wanshanghui.ui.home.activity.CharacterDetailActivity;
import com.valrenix.wanshanghui.ui.home.activity.HomeFunctionActivity;
import com.valrenix.wanshanghui.ui.home.activity.NewsDetailActivity;
import com.valrenix.wanshanghui.ui.home.activity.VoteRankDetailActivity;
import com.valrenix.wanshanghui.ui.home.adapter.CharacAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.FuckingGreatAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.GridAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.JuJiaoAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.MechanAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.NewsInfoAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.PlaySthAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.ProjectAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.RankListAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.RecommandAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.SalonEssenceAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.SalonTrailerAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.VoteAdapter;
import com.valrenix.wanshanghui.ui.home.beans.GridResp;
import com.valrenix.wanshanghui.ui.home.beans.HomeListDataResp;
import com.valrenix.wanshanghui.ui.home.loader.GlideImageLoader;
import com.valrenix.wanshanghui.ui.home.presenter.HomePresenter;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.ui.personal.activity.PersonSettingActivity;
import com.valrenix.wanshanghui.utils.UserCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click, banner and refresh listener, so onClick, OnBannerClick and
 * onRefresh are where user input arrives; onClick picks its branch by the clicked view's id.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, OnBannerListener
        , SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRLayout;
    private ScrollView homeScrollView;
    private TextView loginNameTxt;
    /**
     * Header entries whose listeners are attached in initListener, which must run after initView
     * has looked them up.
     */
    private LinearLayout loginLayout, joinClubLayout, xFeiLayout, wealLayout;
    private Banner banner;
    private RecyclerView newsInfoListView;
    private RecyclerView majorListView;//专业焦点-动态资讯
    private RecyclerView salonTrailerListView, salonEssenceListView;
    private RecyclerView gridRLView;

    private RecyclerView playSthListView;//玩点什么..
    private NewsInfoAdapter infoAdapter;
    private JuJiaoAdapter majorAdapter;
    private SalonTrailerAdapter trailerAdapter;
    private SalonEssenceAdapter essenceAdapter;
    private GridAdapter gridAdapter;

    private RecyclerView voteListView, rankListView, fuckingGreatListView;
    private VoteAdapter voteAdapter;
    private RankListAdapter rankListAdapter;
    private FuckingGreatAdapter greatAdapter;

    private RecyclerView recommandListView;
    private RecommandAdapter recommandAdapter;
    private PlaySthAdapter sthAdapter;

    /**
     * Three tab headers over three lists; onClick keeps exactly one list visible and its label
     * selected.
     */
    private LinearLayout mechanismLayout, projectLayout, characterLayout;
    private RecyclerView mechanismListView, projectListView, characterListtView;
    private TextView mechanismTxt, projectTxt, characterTxt;
    private ProjectAdapter projectAdapter;
    private MechanAdapter mechanAdapter;
    private CharacAdapter characAdapter;

    private TextView mTvInvestment; // “投资项目”按钮
    private TextView mTvBrandRecommend;// 品牌推荐

    /**
     * The fragment's own copy of the carousel beans, kept in the same order as the images given to
     * the banner, so a banner position indexes straight into it.
     */
    private List<HomeListDataResp.DataBean.FirstCarouselBean> bannerList = new ArrayList<>();
    private HomePresenter presenter;
    private List<GridResp> data;//首页-GridView
    /**
     * Grid shortcut items, built once in initGrid by pairing each title with the icon at the same
     * index.
     */
    private List<GridResp> listDatas = new ArrayList<>();
    /**
     * A span count of 1 with horizontal orientation gives each list below a single row that
     * scrolls sideways.
     */
    int spanCount = 1;
    /**
     * Passed unchanged to getHomeFirstList for both the first load and every refresh.
     */
    private String newTypes = "08,01,02,04,27,103,104,09,54,55,105,52";
    /**
     * Stays false until the end of the first onResume, so the read-count markers are not applied
     * on the fragment's first appearance, only when the user comes back to it.
     */
    private boolean isReLoad = false;

    public HomeFragment() {
    }

    /**
     * Clears and refills the same list object instead of replacing it, so OnBannerClick always
     * reads the latest carousel; a null argument would throw from addAll.
     */
    public void setBannerList(List<HomeListDataResp.DataBean.FirstCarouselBean> bannerList) {
        this.bannerList.clear();
        this.bannerList.addAll(bannerList);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        // The presenter must exist before initView, because initView ends in initGrid, which calls
        // initListData and so uses the presenter.
        presenter = new HomePresenter(this);
        initView(view);
        initListener();
    }

    private void initView(View v) {

        swipeRLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRLayout);
        homeScrollView = (ScrollView) v.findViewById(R.id.homeScrollView);

        loginNameTxt = (TextView) v.findViewById(R.id.loginNameTxt);
        loginLayout = (LinearLayout) v.findViewById(R.id.loginLayout);
        joinClubLayout = (LinearLayout) v.findViewById(R.id.joinClubLayout);
        xFeiLayout = (LinearLayout) v.findViewById(R.id.xFeiLayout);
        wealLayout = (LinearLayout) v.findViewById(R.id.wealLayout);
        banner = (Banner) v.findViewById(R.id.banner);
        // Timing and style are set once here; the images and titles only arrive later through
        // doBanner.
        banner.setDelayTime(3000);
        banner.setBannerStyle(5);
        banner.setIndicatorGravity(7);

        gridRLView = (RecyclerView) v.findViewById(R.id.gridRLView);
        newsInfoListView = (RecyclerView) v.findViewById(R.id.newsInfoListView);
        majorListView = (RecyclerView) v.findViewById(R.id.majorListView);
        salonTrailerListView = (RecyclerView) v.findViewById(R.id.salonTrailerListView);
        salonEssenceListView = (RecyclerView) v.findViewById(R.id.salonEssenceListView);

        voteListView = (RecyclerView) v.findViewById(R.id.voteListView);
        rankListView = (RecyclerView) v.findViewById(R.id.rankListView);
        fuckingGreatListView = (RecyclerView) v.findViewById(R.id.fuckingGreatListView);

        //品牌推荐
        recommandListView = (RecyclerView) v.findViewById(R.id.recommandListView);

        //机构
        mechanismLayout = (LinearLayout) v.findViewById(R.id.mechanismLayout);
        mechanismTxt = (TextView) v.findViewById(R.id.mechanismTxt);
        mechanismListView = (RecyclerView) v.findViewById(R.id.mechanismListView);
        // The mechanism tab starts as the selected one, with its label highlighted and its list
        // shown, matching what onClick sets for mechanismLayout.
        mechanAdapter = new MechanAdapter(mContext);
        mechanismLayout.setOnClickListener(this);
        mechanismTxt.setSelected(true);
        mechanismListView.setVisibility(View.VISIBLE);
        // Each section gets its own layout manager, because a RecyclerView needs a separate
        // manager instance; every adapter is attached now with no data and is filled later in
        // getHomeFirstSuccess.
        StaggeredGridLayoutManager mechanismManager = new StaggeredGridLayoutManager(spanCount,
                OrientationHelper.HORIZONTAL);
        mechanismListView.setLayoutManager(mechanismManager);
        mechanismListView.setAdapter(mechanAdapter);

        //项目
        projectLayout = (LinearLayout) v.findViewById(R.id.projectLayout);
        projectTxt = (TextView) v.findViewById(R.id.projectTxt);
        projectListView = (RecyclerView) v.findViewById(R.id.projectListView);
        projectAdapter = new ProjectAdapter(mContext);
        projectLayout.setOnClickListener(this);
        StaggeredGridLayoutManager projectManager = new StaggeredGridLayoutManager(spanCount,
                OrientationHelper.HORIZONTAL);
        projectListView.setLayoutManager(projectManager);
        projectListView.setAdapter(projectAdapter);

        //角色
        characterLayout = (LinearLayout) v.findViewById(R.id.characterLayout);
        characterTxt = (TextView) v.findViewById(R.id.characterTxt);
        characterListtView = (RecyclerView) v.findViewById(R.id.characterListtView);
        characAdapter = new CharacAdapter(mContext);
        characterLayout.setOnClickListener(this);
        StaggeredGridLayoutManager characterManager = new StaggeredGridLayoutManager(spanCount,
                OrientationHelper.HORIZONTAL);
        characterListtView.setLayoutManager(characterManager);
        characterListtView.setAdapter(characAdapter);

        mTvBrandRecommend = (TextView) v.findViewById(R.id.tv_brand_recommend);

        //招商信息
        mTvInvestment = (TextView) v.findViewById(R.id.tv_investment);

        //玩点什么 playSthListView
        playSthListView = (RecyclerView) v.findViewById(R.id.playSthListView);

        // Adapters are created empty here; their data and click listeners are set in the matching
        // init method once the response arrives.
        infoAdapter = new NewsInfoAdapter(mContext);
        StaggeredGridLayoutManager dyManager = new StaggeredGridLayoutManager(spanCount,
                OrientationHelper.HORIZONTAL);
        newsInfoListView.setLayoutManager(dyManager);
        newsInfoListView.setAdapter(infoAdapter);

        majorAdapter = new JuJiaoAdapter(mContext);
        StaggeredGridLayoutManager majorManager = new StaggeredGridLayoutManager(spanCount,
                OrientationHelper.HORIZONTAL);
        majorListView.setLayoutManager(majorManager);
        majorListView.setAdapter(majorAdapter);

        trailerAdapter = new SalonTrailerAdapter(mContext);
        StaggeredGridLayoutManager salonPreManager = new StaggeredGridLayoutManager(spanCount,
                OrientationHelper.HORIZONTAL);
        salonTrailerListView.setLayoutManager(salonPreManager);
        salonTrailerListView.setAdapter(trailerAdapter);

        essenceAdapter = new SalonEssenceAdapter(mContext);
        StaggeredGridLayoutManager majorSalonManager = new StaggeredGridLayoutManager(spanCount,
                OrientationHelper.HORIZONTAL);
        salonEssenceListView.setLayoutManager(majorSalonManager);
        salonEssenceListView.setAdapter(essenceAdapter);

        voteAdapter = new VoteAdapter(mContext);
        StaggeredGridLayoutManager voteManager = new StaggeredGridLayoutManager(spanCount,
                OrientationHelper.HORIZONTAL);
        voteListView.setLayoutManager(voteManager);
        voteListView.setAdapter(voteAdapter);

        rankListAdapter = new RankListAdapter(mContext);
        StaggeredGridLayoutManager rankingManager = new StaggeredGridLayoutManager(spanCount,
                OrientationHelper.HORIZONTAL);
        rankListView.setLayoutManager(rankingManager);
        rankListView.setAdapter(rankListAdapter);

        greatAdapter = new FuckingGreatAdapter(mContext);
        StaggeredGridLayoutManager greatManager = new StaggeredGridLayoutManager(spanCount,
                OrientationHelper.HORIZONTAL);
        fuckingGreatListView.setLayoutManager(greatManager);
        fuckingGreatListView.setAdapter(greatAdapter);

        recommandAdapter = new RecommandAdapter(mContext);
        StaggeredGridLayoutManager recommendManager = new StaggeredGridLayoutManager(spanCount,
                OrientationHelper.HORIZONTAL);
        recommandListView.setLayoutManager(recommendManager);
        recommandListView.setAdapter(recommandAdapter);

        sthAdapter = new PlaySthAdapter(mContext);
        StaggeredGridLayoutManager playManager = new StaggeredGridLayoutManager(spanCount,
                OrientationHelper.HORIZONTAL);
        playSthListView.setLayoutManager(playManager);
        playSthListView.setAdapter(sthAdapter);

        // Runs last because both helpers use views looked up above; initGrid also starts the first
        // network load.
        initSwipe();
        initGrid();
    }

    private void initSwipe() {
        // The two color arguments are the same, so the spinner shows a single red.
        swipeRLayout.setColorSchemeColors(Color.RED, Color.RED);//进度转轮的颜色
        swipeRLayout.setSize(SwipeRefreshLayout.DEFAULT);//刷新块 尺寸
        swipeRLayout.setOnRefreshListener(this);
        // How far the user must pull before onRefresh fires.
        swipeRLayout.setDistanceToTriggerSync(250);
        //设置下拉刷新块停留位置距顶部距离
        swipeRLayout.setProgressViewEndTarget(false, 200);
        // 拦截scrollView的滑动事件 没有该监听事件你滑动SwipeRefreshLayout就没反应了
        homeScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Runs on every scroll change, so refreshing is switched off as soon as the page
                // leaves the top and switched back on when it returns to scrollY 0.
                swipeRLayout.setEnabled(homeScrollView.getScrollY() == 0); //当scrollview滚动到顶部时允许刷新
            }
        });
    }

    private void initGrid() {
        // Both lists come from fixed methods that each hold eight entries, so index i pairs the
        // i-th title with the i-th icon; the loop is bounded by the title count, so the icon list
        // must be at least as long.
        List<String> title = getNameData();
        List<Integer> sourceId = getMipmapData();
        for (int i = 0; i < title.size(); i++) {
            listDatas.add(new GridResp(title.get(i), sourceId.get(i)));
        }

        gridAdapter = new GridAdapter(mContext);
        // Two spans in horizontal orientation make two rows; the eight items fill column by
        // column, so item 0 is top-left, item 1 is below it, and there are four columns.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.HORIZONTAL);
        gridRLView.setLayoutManager(manager);
        gridRLView.setAdapter(gridAdapter);

        // The adapter is given the same listDatas list that the click handler reads, so a position
        // from the adapter indexes the matching title.
        gridAdapter.setmData(listDatas);
        gridAdapter.setOnItemClickListener(new GridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Navigation is chosen by the item's title text, not by its position, so the
                // titles must match toPager's case labels exactly.
                String content = listDatas.get(position).getTitleStr();
                toPager(content);
            }
        });

        // Makes the first home-list request once the grid is set up.
        initListData();
    }

    private void initListData() {
        // Results come back through the fragment's public callbacks, such as getHomeFirstSuccess
        // and netError.
        presenter.getHomeFirstList(newTypes);

    }

    /**
     * Maps a grid title to a HomeFunctionActivity launch with a fixed request_code string; three
     * of the titles first require a cached user.
     */
    private void toPager(String content) {
        switch (content) {
            case "新闻资讯":
                mContext.startActivity(new Intent(mContext, HomeFunctionActivity.class)
                        .putExtra("request_code", "1001"));
                break;
            case "大咖说":
                mContext.startActivity(new Intent(mContext, HomeFunctionActivity.class)
                        .putExtra("request_code", "1005"));
                break;
            case "专业沙龙":
                // A non-empty user cache counts as logged in; otherwise the login screen opens and
                // the function screen does not.
                if (UserCache.UserDataCache.size() > 0) {
                    mContext.startActivity(new Intent(mContext, HomeFunctionActivity.class)
                            .putExtra("request_code", "1002"));
                } else {
                    goToLoginActivity();
                }
                break;
            case "品牌说":
                if (UserCache.UserDataCache.size() > 0) {
                    mContext.startActivity(new Intent(mContext, HomeFunctionActivity.class)
                            .putExtra("request_code", "1006"));
                } else {
                    goToLoginActivity();
                }
                break;
            case "专业排行榜":
                mContext.startActivity(new Intent(mContext, HomeFunctionActivity.class)
                        .putExtra("request_code", "1003"));
                break;
            case "案例说":
                if (UserCache.UserDataCache.size() > 0) {
                    mContext.startActivity(new Intent(mContext, HomeFunctionActivity.class)
                            .putExtra("request_code", "1007"));
                } else {
                    goToLoginActivity();
                }
                break;
            case "闭门大咖会":
                mContext.startActivity(new Intent(mContext, HomeFunctionActivity.class)
                        .putExtra("request_code", "1004"));
                break;
            case "大家说":
                mContext.startActivity(new Intent(mContext, HomeFunctionActivity.class)
                        .putExtra("request_code", "1008"));
                break;
            // A title with no matching case only shows itself in a short toast.
            default:
                showShortToast(content);
                break;
        }
    }

    /**
     * Image URLs and titles are parallel lists built from bannerList, so the banner's position i
     * matches bannerList element i when OnBannerClick runs; start() is called again on each
     * successful load.
     */
    public void doBanner(List<String> imageList, List<String> bannerTitleList) {
        banner.setImages(imageList)
                .setBannerTitles(bannerTitleList)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(this)
                .start();
    }

    /**
     * Attaches the two text-button listeners; it is called from getHomeFirstSuccess, so the
     * buttons do nothing until the first successful load.
     */
    private void initMyRecData() {
        mTvBrandRecommend.setOnClickListener(this);
        mTvInvestment.setOnClickListener(this);
    }

    /**
     * Order matters: it must line up with getMipmapData, and every entry must match a case label
     * in toPager.
     */
    private List<String> getNameData() {
        List<String> list = new ArrayList<>();
        list.add("新闻资讯");
        list.add("大咖说");
        list.add("专业沙龙");
        list.add("品牌说");
        list.add("专业排行榜");
        list.add("案例说");
        list.add("闭门大咖会");
        list.add("大家说");
        return list;
    }

    /**
     * Icon ids in the same order as getNameData; an extra or missing entry would shift or break
     * the pairing in initGrid.
     */
    private List<Integer> getMipmapData() {
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap._home_news);
        list.add(R.mipmap._home_wan);
        list.add(R.mipmap._home_salon);
        list.add(R.mipmap._home_pinpai);
        list.add(R.mipmap._home_bang);
        list.add(R.mipmap._home_touzi);
        list.add(R.mipmap._home_great);
        list.add(R.mipmap._home_funs);
        return list;
    }

    private void initListener() {
        loginLayout.setOnClickListener(this);
        joinClubLayout.setOnClickListener(this);
        xFeiLayout.setOnClickListener(this);
        wealLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Paired with startAutoPlay in onResume, so the banner only cycles while the fragment is in
     * the foreground.
     */
    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.startAutoPlay();
        // Shows the nickname of the first cached user entry, or the login label when the cache is
        // empty, so the header reflects a login or logout made on another screen.
        if (UserCache.UserDataCache.size() != 0) {
            loginNameTxt.setText(UserCache.UserDataCache.get(0)
                    .getData().getNickname());
        } else {
            loginNameTxt.setText("登录");
        }
        // 返回页面时刷新上次点开条目的阅读数
        if (isReLoad) {
            // A position is applied only when it is not -1; it is not cleared here, so each later
            // resume passes the same row again until the next successful load resets it.
            if (greatPosi != -1) {
                greatAdapter.setReadCountPosi(greatPosi);
            }
            if (salonEssPosi != -1) {
                essenceAdapter.setReadCountPosi(salonEssPosi);
            }
            if (salonPrePosi != -1) {
                trailerAdapter.setReadCountPosi(salonPrePosi);
            }
        }
        // Set after the check, so the first resume never applies markers.
        isReLoad = true;
    }

    @Override
    public void onClick(View v) {
        // Cases are matched by view id, so only views that registered this fragment as listener
        // reach here; unknown ids fall through to the default branch and are ignored.
        switch (v.getId()) {
            case R.id.mechanismLayout:
                // Label selection and list visibility are changed together so the highlighted tab
                // always matches the visible list.
                doSelect(true, false, false);
                doVisi(View.VISIBLE, View.GONE, View.GONE);
                break;
            case R.id.projectLayout:
                doSelect(false, true, false);
                doVisi(View.GONE, View.VISIBLE, View.GONE);
                break;
            case R.id.characterLayout:
                doSelect(false, false, true);
                doVisi(View.GONE, View.GONE, View.VISIBLE);
                break;
            // Same destination and login check as the grid title it sits beside in toPager, so
            // both entries behave the same.
            case R.id.tv_brand_recommend:
                if (UserCache.UserDataCache.size() > 0) {
                    mContext.startActivity(new Intent(mContext, HomeFunctionActivity.class)
                            .putExtra("request_code", "1006"));
                } else {
                    goToLoginActivity();
                }
                break;
            case R.id.tv_investment:
                if (UserCache.UserDataCache.size() > 0) {
                    mContext.startActivity(new Intent(mContext, HomeFunctionActivity.class)
                            .putExtra("request_code", "1007"));
                } else {
                    goToLoginActivity();
                }
                break;
            case R.id.loginLayout:
                // Logged-in users go to their settings and others to login; this is the only
                // branch that also checks the cache for null.
                Intent intent = null;
                if (UserCache.UserDataCache != null && UserCache.UserDataCache.size() > 0) {
                    intent = new Intent(getActivity(), PersonSettingActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                startActivity(intent);
                break;
            // These two header entries open their function screens without any login check.
            case R.id.joinClubLayout:
                mContext.startActivity(new Intent(mContext, HomeFunctionActivity.class)
                        .putExtra("request_code", "998"));
                break;
            case R.id.xFeiLayout:
                mContext.startActivity(new Intent(mContext, HomeFunctionActivity.class)
                        .putExtra("request_code", "999"));
                break;
            case R.id.wealLayout:
                if (UserCache.UserDataCache.size() > 0) {
                    mContext.startActivity(new Intent(mContext, HomeFunctionActivity.class)
                            .putExtra("request_code", "1000"));
                } else {
                    goToLoginActivity();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Arguments are View visibility constants, applied in the order mechanism, project, character.
     */
    private void doVisi(int showMe, int showPro, int showChar) {
        mechanismListView.setVisibility(showMe);
        projectListView.setVisibility(showPro);
        characterListtView.setVisibility(showChar);
    }

    /**
     * Selection state drives the tab labels' selected appearance; the argument order is the same
     * as in doVisi.
     */
    private void doSelect(boolean showMec, boolean showPro, boolean showCharac) {
        mechanismTxt.setSelected(showMec);
        projectTxt.setSelected(showPro);
        characterTxt.setSelected(showCharac);
    }

    /**
     * Opens the news detail for the carousel bean at the clicked position, relying on bannerList
     * being in the same order as the images shown.
     */
    @Override
    public void OnBannerClick(int position) {
        goToNewsDetailActivity(bannerList.get(position).getId());
    }

    /**
     * Skips the request if the presenter was not created yet; the spinner is stopped separately
     * through closeRefresh.
     */
    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.getHomeFirstList(newTypes);
        }
    }

    /**
     * Only changes the state when a refresh is actually showing, so it is harmless to call after
     * any load result.
     */
    public void closeRefresh() {
        if (swipeRLayout.isRefreshing()) {
            swipeRLayout.setRefreshing(false);
        }
    }

    /**
     * Takes one home response and refills every section from it; each init method below replaces
     * both the adapter's data and its click listener.
     */
    public void getHomeFirstSuccess(HomeListDataResp resp) {
        // A fresh load resets each adapter's marked row to -1 before new data arrives, so no stale
        // row index is applied to a list that may have changed. The saved greatPosi, salonEssPosi
        // and salonPrePosi fields are reset too, so a later resume marks no row of the new lists.
        greatPosi = salonEssPosi = salonPrePosi = -1;
        greatAdapter.setReadCountPosi(-1);
        essenceAdapter.setReadCountPosi(-1);
        trailerAdapter.setReadCountPosi(-1);
        // The carousel is copied before doBanner so that bannerList and the banner's images come
        // from the same data.
        setBannerList(resp.getData().getFirstCarousel());
        //banner
        doBanner(getBannerList(bannerList), getBannerListTitle(bannerList));
        //动态资讯
        initNewsData(resp.getData().getDynamicBusiness());
        //专业焦点
        initMajorData(resp.getData().getProfessionalFocus());
        //沙龙预告
        initSalonData(resp.getData().getSalonPreview());
        //沙龙精华
        initSalonEData(resp.getData().getSalonEssence());
        //专业投票
        initVoteData(resp.getData().getVote());
        //专业排行榜
        initRankingData(resp.getData().getRanking());
        //闭门大咖会
        initFuckingData(resp.getData().getConclave());
        //玩点什么
        initPlaySth(resp.getData().getInteresting());
        //机构集合
        initMecData(resp.getData().getMechanism());
        //项目集合
        initProData(resp.getData().getProject());
        //角色集合
        initCharacter(resp.getData().getCharacter());
        //招商信息
        initMyRecData();
    }

    /**
     * The listener keeps a reference to mData, so a click indexes into the list passed in this
     * call, and the next load rebinds it to the new list.
     */
    private void initCharacter(List<HomeListDataResp.DataBean.CharacterBean> mData) {
        characAdapter.setmData(mData);
        characAdapter.setItemClickListener(new CharacAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeListDataResp.DataBean.CharacterBean bean = mData.get(position);

                // Passes the clicked row's position along with the bean fields to the detail
                // screen; chatCount is filled from getReadCount, the same value as readCount.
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
        });
    }

    /**
     * Project rows open BrandDetailActivity with the bean's title and id, the same extras used for
     * mechanism and interesting rows.
     */
    private void initProData(List<HomeListDataResp.DataBean.ProjectBean> mData) {
        projectAdapter.setmData(mData);
        projectAdapter.setItemClickListener(new ProjectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mContext, BrandDetailActivity.class)
                        .putExtra("brand_name", mData.get(position).getCoverFirstTitel())
                        .putExtra("brand_id", mData.get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Mechanism rows use the same brand detail screen and the same extras as project rows.
     */
    private void initMecData(List<HomeListDataResp.DataBean.MechanismBean> mData) {
        mechanAdapter.setmData(mData);
        mechanAdapter.setItemClickListener(new MechanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mContext, BrandDetailActivity.class)
                        .putExtra("brand_name", mData.get(position).getCoverFirstTitel())
                        .putExtra("brand_id", mData.get(position).getId());
                mContext.startActivity(intent);

            }
        });
    }

    /**
     * Builds one image URL per carousel bean, in list order; an empty carousel gives an empty
     * list.
     */
    private List<String> getBannerList(List<HomeListDataResp.DataBean.FirstCarouselBean> beanList) {
        List<String> urlList = new ArrayList<>();
        for (HomeListDataResp.DataBean.FirstCarouselBean bean : beanList) {
            urlList.add(bean.getNewsLogo());
        }
        return urlList;
    }

    /**
     * Titles come out in the same order as getBannerList's URLs, so image i and title i belong to
     * the same bean.
     */
    private List<String> getBannerListTitle(List<HomeListDataResp.DataBean.FirstCarouselBean> beanList) {
        List<String> bannerTitleList = new ArrayList<>();
        for (HomeListDataResp.DataBean.FirstCarouselBean bean : beanList) {
            bannerTitleList.add(bean.getNewsFirstTitel());
        }
        return bannerTitleList;
    }

    /**
     * Interesting rows also open the brand detail screen, keyed by the bean id.
     */
    private void initPlaySth(List<HomeListDataResp.DataBean.InterestingBean> mData) {
        sthAdapter.setmData(mData);
        sthAdapter.setItemClickListener(new PlaySthAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mContext, BrandDetailActivity.class)
                        .putExtra("brand_name", mData.get(position).getCoverFirstTitel())
                        .putExtra("brand_id", mData.get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Fills the conclave list; a clicked row's position is saved in greatPosi before the detail
     * opens, so onResume can hand it back to greatAdapter.
     */
    private void initFuckingData(List<HomeListDataResp.DataBean.ConclaveBean> mData) {
        greatAdapter.setmData(mData);
        greatAdapter.setItemClickListener(new FuckingGreatAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                greatPosi = position;
                goToNewsDetailActivity(mData.get(position).getId());
            }
        });
    }

    /**
     * Ranking rows open VoteRankDetailActivity with the bean's id and title; clicks come through
     * the adapter's button callback rather than an item listener.
     */
    private void initRankingData(List<HomeListDataResp.DataBean.RankingBean> mData) {
        rankListAdapter.setmData(mData);
        rankListAdapter.buttonSetOnclick(new RankListAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                HomeListDataResp.DataBean.RankingBean bean = mData.get(position);
                Intent intent = new Intent(getActivity(), VoteRankDetailActivity.class);
                intent.putExtra("from_type", 1);//投票0 排行榜1
                intent.putExtra("vote_id", bean.getId());
                intent.putExtra("vote_title", bean.getVoteFirstTitle());
                startActivity(intent);
            }
        });
    }

    /**
     * Same screen and extras as the ranking list, told apart only by from_type.
     */
    private void initVoteData(List<HomeListDataResp.DataBean.VoteBean> mData) {
        voteAdapter.setmData(mData);
        voteAdapter.buttonSetOnclick(new VoteAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                HomeListDataResp.DataBean.VoteBean bean = mData.get(position);
                Intent intent = new Intent(getActivity(), VoteRankDetailActivity.class);
                intent.putExtra("from_type", 0);//投票0 排行榜1
                intent.putExtra("vote_id", bean.getId());
                intent.putExtra("vote_title", bean.getVoteFirstTitle());
                startActivity(intent);

            }
        });
    }

    /**
     * A focus row opens the news detail by its bean id and saves no position.
     */
    private void initMajorData(List<HomeListDataResp.DataBean.ProfessionalFocusBean> mData) {
        majorAdapter.setmData(mData);
        majorAdapter.setItemClickListener(new JuJiaoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                goToNewsDetailActivity(mData.get(position).getId());
            }
        });
    }

    /**
     * News rows open the news detail by bean id, like the focus list.
     */
    private void initNewsData(List<HomeListDataResp.DataBean.DynamicBusinessBean> mData) {
        infoAdapter.setmData(mData);
        infoAdapter.setItemClickListener(new NewsInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                goToNewsDetailActivity(mData.get(position).getId());
            }
        });
    }

    /**
     * Rows last opened in the conclave, salon essence and salon preview lists; -1 means none. They
     * are set in the click listeners, reset on each successful load, and read in onResume.
     */
    private int greatPosi = -1;
    private int salonEssPosi = -1;
    private int salonPrePosi = -1;

    /**
     * Salon preview rows need a cached user; the position is saved only when the detail actually
     * opens, so a click that leads to login leaves the previous marker unchanged.
     */
    private void initSalonData(List<HomeListDataResp.DataBean.SalonPreviewBean> mData) {
        trailerAdapter.setmData(mData);
        trailerAdapter.setItemClickListener(new SalonTrailerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (UserCache.UserDataCache.size() > 0) {
                    salonPrePosi = position;
                    goToNewsDetailActivity(mData.get(position).getId());
                } else {
                    goToLoginActivity();
                }
            }
        });
    }

    /**
     * Salon essence rows also require a cached user and save their position, but build their own
     * intent instead of using goToNewsDetailActivity.
     */
    private void initSalonEData(List<HomeListDataResp.DataBean.SalonEssenceBean> mData) {
        essenceAdapter.setmData(mData);
        essenceAdapter.setItemClickListener(new SalonEssenceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (UserCache.UserDataCache.size() > 0) {
                    salonEssPosi = position;
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    intent.putExtra("newsId", mData.get(position).getId());
                    // This extra is the only difference from goToNewsDetailActivity, telling
                    // NewsDetailActivity the news was opened from the salon essence list.
                    intent.putExtra(NewsDetailActivity.TYPE_FROM, NewsDetailActivity.TYPE_FROM_SALON);
                    mContext.startActivity(intent);
                } else {
                    goToLoginActivity();
                }
            }
        });
    }

    /**
     * Shows the message in a short toast.
     */
    public void netError(String msg) {
        showShortToast(msg);
    }

    public void getHomeFirstFail(String message) {
    }

    /**
     * Common path for news-type detail pages; it only carries the newsId extra.
     */
    private void goToNewsDetailActivity(String newsId) {
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        intent.putExtra("newsId", newsId);
        mContext.startActivity(intent);
    }

    /**
     * Opens the login screen; callers use it in place of the screen that needs a cached user.
     */
    private void goToLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        mContext.startActivity(intent);
    }

}

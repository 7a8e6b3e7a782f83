/*
 * Builds a tab screen whose titles and fragments are chosen by the launch intent's request_code
 * string. initTitleData fills two index-aligned lists, titles in mDataList and fragments in
 * dataList. initData builds the ViewPager adapter and a MagicIndicator tab bar from those lists,
 * so both must keep the same length and order. Title clicks and a page-change listener keep the
 * tab bar and the pager in step, and onActivityResult hands results to one hosted fragment chosen
 * by the same code.
 */
package com.valrenix.wanshanghui.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.ui.BaseActivity;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.home.adapter.BasePagerAdapter;
import com.valrenix.wanshanghui.ui.home.fragment.CharacterFragment;
import com.valrenix.wanshanghui.ui.home.fragment.DynamicFragment;
import com.valrenix.wanshanghui.ui.home.fragment.FuckGreatFragment;
import com.valrenix.wanshanghui.ui.home.fragment.FunsFragment;
import com.valrenix.wanshanghui.ui.home.fragment.ImmWelfareFragment;
import com.valrenix.wanshanghui.ui.home.fragment.InviteMemberFragment;
import com.valrenix.wanshanghui.ui.home.fragment.MechanismFragment;
import com.valrenix.wanshanghui.ui.home.fragment.MemberRuleFragment;
import com.valrenix.wanshanghui.ui.home.fragment.MineProjectFragment;
import com.valrenix.wanshanghui.ui.home.fragment.MyCoverFragment;
import com.valrenix.wanshanghui.ui.home.fragment.MyCoverFunFragment;
import com.valrenix.wanshanghui.ui.home.fragment.PayMentFragment;
import com.valrenix.wanshanghui.ui.home.fragment.ProFoucsFragment;
import com.valrenix.wanshanghui.ui.home.fragment.RankFragment;
import com.valrenix.wanshanghui.ui.home.fragment.ResultsWelFrareFragment;
import com.valrenix.wanshanghui.ui.home.fragment.SalonEssFragment;
import com.valrenix.wanshanghui.ui.home.fragment.SalonPreFragment;
import com.valrenix.wanshanghui.ui.home.fragment.ShowBrandFragment;
import com.valrenix.wanshanghui.ui.home.fragment.ShowProjectFragment;
import com.valrenix.wanshanghui.ui.home.fragment.TopStarFragment;
import com.valrenix.wanshanghui.ui.home.fragment.VIPPowerFragment;
import com.valrenix.wanshanghui.ui.home.fragment.VoteFragment;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.utils.UserCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.ext.titles.ColorFlipPagerTitleView;

public class HomeFunctionActivity extends BaseActivity {
    /**
     * Tab titles for each request code. Each array's length and order match the fragments that
     * initTitleData adds for that code.
     */
    private final String[] joinClubs = new String[]{"会员章程", "申请入会"};
    private final String[] xuFeis = new String[]{"缴费", "会员特权"};
    private final String[] fuLi = new String[]{"即时福利", "福利成果"};
    private final String[] news = new String[]{"万商动态", "专业聚焦"};
    private final String[] salon = new String[]{"沙龙预告", "沙龙精华"};
    private final String[] majorRank = new String[]{"投票", "排行", "TOP星"};
    private final String[] fuckGreat = new String[]{"闭门大咖会"};
    private final String[] brand = new String[]{"品牌说", "品牌推荐"};
    private final String[] merger = new String[]{"大咖说"};
    private final String[] projects = new String[]{"案例说", "我的项目"};
    private final String[] funs = new String[]{"机构说", "会员说", "有话说"};
    private List<String> mDataList = new ArrayList<>();
    private ViewPager mViewPager;
    private ImageView backIv;
    private List<BaseFragment> dataList = new ArrayList<>();
    BasePagerAdapter pagerAdapter;
    /**
     * Request code from the launch intent. It is kept after setup because onActivityResult
     * switches on it again.
     */
    private String code = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_function;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base toolbar is hidden because this layout has its own back icon. initView must run
        // before initData so that mViewPager is set, and initTitleData must run first so that the
        // lists initData reads are filled.
        showToolBar(View.GONE);
        initTitleData();
        initView();
        initData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initTitleData() {
        // The intent must carry request_code, since a switch on a null String throws
        // NullPointerException. A code with no case leaves both lists empty, so the pager has no
        // pages.
        code = getIntent().getStringExtra("request_code");
        // Both lists are cleared first, so titles and fragments start aligned at index 0.
        mDataList.clear();
        dataList.clear();
        switch (code) {
            case "1000":
                mDataList.addAll(Arrays.asList(fuLi));
                dataList.add(new ImmWelfareFragment());
                dataList.add(new ResultsWelFrareFragment());

                break;
            case "1001":
                mDataList.addAll(Arrays.asList(news));
                dataList.add(new DynamicFragment());
                dataList.add(new ProFoucsFragment());

                break;
            case "1002":
                mDataList.addAll(Arrays.asList(salon));
                dataList.add(new SalonPreFragment());
                dataList.add(new SalonEssFragment());

                break;
            case "1003":
                mDataList.addAll(Arrays.asList(majorRank));
                dataList.add(new VoteFragment());
                dataList.add(new RankFragment());
                dataList.add(new TopStarFragment());

                break;
            case "1004":
                mDataList.addAll(Arrays.asList(fuckGreat));
                dataList.add(new FuckGreatFragment());


                break;
            case "1005":
                mDataList.addAll(Arrays.asList(merger));
                dataList.add(new CharacterFragment());


                break;
            case "1006":
                mDataList.addAll(Arrays.asList(brand));
                dataList.add(new ShowBrandFragment());
                dataList.add(new MyCoverFragment());

                break;
            case "1007":
                mDataList.addAll(Arrays.asList(projects));
                dataList.add(new ShowProjectFragment());
                dataList.add(new MineProjectFragment());

                break;
            case "1008":
                mDataList.addAll(Arrays.asList(funs));
                dataList.add(new MechanismFragment());
                dataList.add(new FunsFragment());
                dataList.add(new MyCoverFunFragment());
                break;
            case "998":
                mDataList.addAll(Arrays.asList(joinClubs));
                dataList.add(new MemberRuleFragment());
                dataList.add(new InviteMemberFragment());

                break;
            case "999":
                // Renewal pages need a logged-in user
                if (UserCache.UserDataCache != null && UserCache.UserDataCache.size() > 0) {
                    mDataList.addAll(Arrays.asList(xuFeis));
                    dataList.add(new PayMentFragment());
                    dataList.add(new VIPPowerFragment());
                } else {
                    // A guest is sent to LoginActivity and this screen finishes, but onCreate
                    // still goes on to run initView and initData, with both lists empty.
                    Intent intent = new Intent(HomeFunctionActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The base class's loading dialog is closed if it is still open, so its window does not
        // outlive the activity.
        if (mLoadingDialog.isShowing()) {
            dismissLoadingDialog();
        }
    }

    private void initData() {
        // Both lists go to the adapter together, which is why initTitleData keeps them
        // index-aligned.
        pagerAdapter = new BasePagerAdapter(dataList, mDataList, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.joinClubInd);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One title for each entry in mDataList. Code 1003 gets three tabs, and codes 1004
                // and 1005 get one each.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title shifts from #222222 to the indicator's #b0292d when selected. Tapping
                // a title moves the pager to that title's index.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#222222"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#b0292d"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY draws a bar of fixed size, 15 dp wide and 4 dp high with 3 dp
                // corners, rather than one sized to the title text. The accelerating start and
                // decelerating end shape how its two ends travel.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#b0292d"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // A plain ColorDrawable is transparent and has no width of its own. Overriding its width
        // to 15 dp turns the middle dividers into 15 dp gaps between titles, with none before the
        // first title or after the last.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(HomeFunctionActivity.this, 15);
            }
        });

        // The indicator is driven only from onPageSelected, so it jumps to the new tab with a 300
        // ms overshoot animation and does not follow the finger during a swipe.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });

    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.joinViewPager);
        backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon stands in for the hidden toolbar's back action. It finishes the
                // screen and calls deleteActivity on the application, as CharacterDetailActivity's
                // left click does.
                finish();
                WSHuiApplication.getInstance().deleteActivity(HomeFunctionActivity.this);
            }
        });

    }

    /**
     * Results are passed on by hand to one hosted fragment chosen by code. For 1005 that is page
     * 0, its only page. For any other code it is page 1, for example ResultsWelFrareFragment under
     * 1000. One-page codes such as 1004, and a 999 screen left empty for a guest, report getCount
     * 1 or 0, so nothing is forwarded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (code) {
            case "1005":
                pagerAdapter.getItem(0).onActivityResult(requestCode, resultCode, data);
                break;
            default:
                if (pagerAdapter.getCount() > 1) {
                    pagerAdapter.getItem(1).onActivityResult(requestCode, resultCode, data);
                }
                break;
        }

    }
}

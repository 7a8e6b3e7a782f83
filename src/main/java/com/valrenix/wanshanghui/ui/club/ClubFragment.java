/*
 * Builds a one-tab pager screen whose only page is a WanClubFragment, with a MagicIndicator tab
 * bar above it. onViewInitialized finds the views, fills the page and title lists, then wires the
 * adapter and navigator; that order matters because initTitle reads both views and both lists. Tab
 * clicks move the ViewPager, and the pager's page selection is fed back to the indicator through a
 * FragmentContainerHelper.
 */
package com.valrenix.wanshanghui.ui.club;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.home.adapter.BasePagerAdapter;
import com.valrenix.wanshanghui.ui.home.fragment.WanClubFragment;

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

public class ClubFragment extends BaseFragment {
    private ViewPager mViewPager;
    private MagicIndicator magicIndicator;
    /**
     * mDataList is filled from this array, and its size sets the number of tabs the navigator
     * draws.
     */
    private final String[] belongs = {"万商俱乐部"};

    /**
     * Pages and titles are kept index-aligned: entry 0 of dataList is the WanClubFragment and
     * entry 0 of mDataList is its title.
     */
    private List<BaseFragment> dataList = new ArrayList<>();
    private List<String> mDataList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.fragemnt_club_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        initView(view);

        initFragments();

        initTitle();
    }

    private void initView(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.joinViewPager);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.joinClubInd);
    }

    /****************初始化Fragment*******************/
    private void initFragments() {
        mDataList.clear();
        mDataList.addAll(Arrays.asList(belongs));
        dataList.add(new WanClubFragment());
    }

    /****************初始化标题*******************/
    private void initTitle() {
        BasePagerAdapter pagerAdapter = new BasePagerAdapter(dataList, mDataList, getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        final CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // The navigator asks this adapter for the tab count and for each tab's title view and the
        // shared indicator.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            // index is final so the click listener can capture it; a click calls setCurrentItem,
            // which fires onPageSelected below and so moves the indicator.
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // 设置TabTitle
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(14);
                // Titles are #222222 when unselected and #b0292d when selected, the same red as
                // the indicator line.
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
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed bar 15dp wide and 4dp high with 3dp corners instead
                // of matching the title width, and its start and end edges move with different
                // interpolators.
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
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // SHOW_DIVIDER_MIDDLE places the divider only between titles, and the ColorDrawable's
        // overridden intrinsic width of 15dp turns it into a gap; with the single title no gap is
        // drawn.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mContext, 15);
            }
        });
        // The helper animates the indicator with a 300 ms overshoot on page selection; only
        // onPageSelected is forwarded, so the indicator does not follow a swipe part way.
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
}

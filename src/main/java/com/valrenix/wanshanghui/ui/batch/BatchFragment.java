/*
 * Builds a two-tab screen: a ViewPager holding a LocalFragment and a MajorFragment, with a
 * MagicIndicator tab strip above it. onViewInitialized runs three steps in a fixed order: it finds
 * the two views, fills the page list and the title list, then wires the adapter, the tab strip and
 * a page-change listener that keeps the strip's underline in step with the pager. The page list
 * and the title list are read together by index, so they must stay the same length and order.
 */
package com.valrenix.wanshanghui.ui.batch;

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
import com.valrenix.wanshanghui.ui.batch.fragment.LocalFragment;
import com.valrenix.wanshanghui.ui.batch.fragment.MajorFragment;
import com.valrenix.wanshanghui.ui.home.adapter.BasePagerAdapter;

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

public class BatchFragment extends BaseFragment {

    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;

    /**
     * Tab titles in display order; the first one labels LocalFragment and the second
     * MajorFragment, because initFragments adds the pages in that order.
     */
    private final String[] belongs = new String[]{"地方分部", "专业委员会"};
    /**
     * Pages for the pager, matched by index with the titles in mDataList; BasePagerAdapter
     * receives both lists.
     */
    private List<BaseFragment> dataList = new ArrayList<>();
    private List<String> mDataList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.fragemnt_batch_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        // initView must run before initTitle, which dereferences mViewPager and magicIndicator.
        // initFragments must fill both lists before initTitle hands them to the adapter.
        initView(view);
        initFragments();
        initTitle();
    }

    private void initView(View view) {
        mViewPager = view.findViewById(R.id.joinViewPager);
        magicIndicator = view.findViewById(R.id.joinClubInd);
    }

    //处理fragments
    private void initFragments() {
        // Both lists are cleared first so a repeat call, when the view is rebuilt, does not
        // duplicate them.
        mDataList.clear();
        mDataList.addAll(Arrays.asList(belongs));
        dataList.clear();
        dataList.add(new LocalFragment());
        dataList.add(new MajorFragment());
    }

    private void initTitle() {
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        BasePagerAdapter pagerAdapter = new BasePagerAdapter(dataList, mDataList, getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the title list, which gives two tabs. It matches the
                // pager only while dataList holds the same number of pages.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorFlipPagerTitleView shows the normal color (#222222) while its page is not
                // current and switches to the selected red (#b0292d) when it is.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#222222"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#b0292d"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tab captures its own index, so tapping the second tab selects page
                        // 1.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the underline use the fixed 15dp width set below instead of
                // the title's width. Together with the 4dp height and 3dp radius, this gives a
                // short rounded bar.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(Color.parseColor("#b0292d"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // The divider is shown only between titles. It is an empty ColorDrawable, transparent by
        // default, whose 15dp intrinsic width serves as spacing between the tabs.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mContext, 15);
            }
        });

        // The helper animates the underline to a newly selected page over 300 ms with an overshoot
        // curve. It is fed only onPageSelected, so the bar moves once a new page is selected,
        // including after a tab tap, rather than following a drag frame by frame.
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

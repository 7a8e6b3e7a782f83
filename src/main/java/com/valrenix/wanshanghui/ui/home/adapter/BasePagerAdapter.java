package com.valrenix.wanshanghui.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valrenix.wanshanghui.ui.BaseFragment;

import java.util.List;

/**
 * Pager adapter over a fixed list of page fragments and their tab titles (same order, same
 * length). getItem hands back the caller's own fragment instance.
 */
public class BasePagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragments;
    private List<String> mTitles;

    public BasePagerAdapter(List<BaseFragment> fragments, List<String> titles, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the caller's instance. A position past the list's end throws.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title gives an empty tab label, so the titles list may be shorter than the
        // fragments.
        if (mTitles == null || position >= mTitles.size()) {
            return "";
        }
        return mTitles.get(position);
    }
}

/*
 * Supplies fragment_major_rank_layout to BaseFragment; onViewInitialized is empty, so the screen
 * shows only what that layout defines and loads no data.
 */
package com.valrenix.wanshanghui.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseFragment;

public class MajorRankFragment extends BaseFragment {
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_major_rank_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {

    }
}

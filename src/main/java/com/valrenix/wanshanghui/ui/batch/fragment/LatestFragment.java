/*
 * Inflates fragment_latest_layout and leaves onViewInitialized empty, so it loads no data, sets no
 * listeners and keeps no state of its own.
 */
package com.valrenix.wanshanghui.ui.batch.fragment;

import android.os.Bundle;
import android.view.View;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseFragment;

public class LatestFragment extends BaseFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_latest_layout;
    }

    @Override
    public void onViewInitialized(View view,
                                  Bundle savedInstanceState) {
    }
}

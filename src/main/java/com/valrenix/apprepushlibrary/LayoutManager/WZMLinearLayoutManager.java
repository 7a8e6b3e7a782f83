package com.valrenix.apprepushlibrary.LayoutManager;

import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager that can be made without a Context (LinearLayoutManager keeps no use of
 * it), given the orientation (0 horizontal, 1 vertical) and whether the layout is reversed.
 */
public class WZMLinearLayoutManager extends LinearLayoutManager {

    public WZMLinearLayoutManager(int orientation, boolean reverseLayout) {
        super(null, orientation, reverseLayout);
    }
}

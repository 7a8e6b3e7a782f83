package com.valrenix.wanshanghui.ui.home.adapter;

import android.content.Context;

import com.valrenix.wanshanghui.ui.home.beans.HomeListDataResp;

/**
 * Home 机构 list: a card per mechanism cover (logo and title); a tap reports the row position.
 */
public class MechanAdapter extends BrandCardAdapter<HomeListDataResp.DataBean.MechanismBean> {

    public MechanAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getLogo(HomeListDataResp.DataBean.MechanismBean bean) {
        // The card shows the mechanism's cover logo and cover title, the same fields
        // ProjectAdapter uses.
        return bean.getCoverLogo();
    }

    @Override
    protected String getName(HomeListDataResp.DataBean.MechanismBean bean) {
        return bean.getCoverFirstTitel();
    }
}

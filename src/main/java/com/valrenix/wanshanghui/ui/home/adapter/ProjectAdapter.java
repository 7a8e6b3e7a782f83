package com.valrenix.wanshanghui.ui.home.adapter;

import android.content.Context;

import com.valrenix.wanshanghui.ui.home.beans.HomeListDataResp;

/**
 * Home 项目 list: a card per project cover (logo and title); a tap reports the row position.
 */
public class ProjectAdapter extends BrandCardAdapter<HomeListDataResp.DataBean.ProjectBean> {

    public ProjectAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getLogo(HomeListDataResp.DataBean.ProjectBean bean) {
        // The card shows the project's cover logo and cover title, the same fields MechanAdapter
        // uses.
        return bean.getCoverLogo();
    }

    @Override
    protected String getName(HomeListDataResp.DataBean.ProjectBean bean) {
        return bean.getCoverFirstTitel();
    }
}

package com.valrenix.wanshanghui.ui.home.adapter;

import android.content.Context;

import com.valrenix.wanshanghui.ui.home.beans.HomeListDataResp;

/**
 * Home 角色 list: a card per character tribe (logo and name); a tap reports the row position.
 */
public class CharacAdapter extends BrandCardAdapter<HomeListDataResp.DataBean.CharacterBean> {

    public CharacAdapter(Context context) {
        super(context);
    }

    /**
     * The card takes the tribe's logo and name where the project and mechanism cards use cover
     * fields.
     */
    @Override
    protected String getLogo(HomeListDataResp.DataBean.CharacterBean bean) {
        return bean.getTribeLogo();
    }

    @Override
    protected String getName(HomeListDataResp.DataBean.CharacterBean bean) {
        return bean.getTribeName();
    }
}

package com.valrenix.wanshanghui.ui.home.fragment;

/**
 * 会员特权: the member privileges (topic "2") loaded through VipContentPresenter (position 1021),
 * shown as MemberRuleFragment shows the rules.
 */
public class VIPPowerFragment extends MemberRuleFragment {

    @Override
    protected String getTopicId() {
        // Topic and position below replace the ones MemberRuleFragment loads with.
        return "2";
    }

    @Override
    protected int getPosition() {
        return 1021;
    }
}

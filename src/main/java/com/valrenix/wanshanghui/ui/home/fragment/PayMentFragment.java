/*
 * Loads in two steps, user then levels, under one loading dialog. getUserInfoSuccess records the
 * current level name and starts the level request. getLevelListSuccess rebuilds the radio buttons
 * and preselects a level. A failure at either step shows the message. If no levels are held yet,
 * it also shows a tappable empty view that restarts the sequence. The chosen level bean is passed
 * whole to AgreementActivity.
 */
package com.valrenix.wanshanghui.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.home.activity.AgreementActivity;
import com.valrenix.wanshanghui.ui.home.beans.AssociatorListResp;
import com.valrenix.wanshanghui.ui.home.presenter.RenewalPresenter;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费 (renewal): loads the user (for the current level) and the member levels through
 * RenewalPresenter, lets one level be picked (the current one first if listed) and opens
 * AgreementActivity with it as the "VIP" extra, where the order is paid.
 */
public class PayMentFragment extends BaseFragment {

    private RenewalPresenter mPresenter;
    private TextView mNameTxt, mLevelTxt, mMoneyTxt, mCommitTxt, mEmptyTxt;
    private RadioGroup mLevelGroup;

    /**
     * This list is rebuilt on each successful level load, and the button ids index into it.
     */
    private List<AssociatorListResp.DataBean> mLevels = new ArrayList<>();
    /**
     * This is null until a button is checked, and the commit button refuses to continue without
     * it.
     */
    private AssociatorListResp.DataBean mSelected;
    /**
     * This comes from the user reply and is compared with each level's name to choose the
     * preselected button.
     */
    private String mCurrentLevelName = "";
    /**
     * The token is read once on view creation and reused for both requests and for every retry.
     */
    private String mTgc = "";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_pay_ment_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        mPresenter = new RenewalPresenter(this);
        mNameTxt = (TextView) view.findViewById(R.id.payNameTxt);
        mLevelTxt = (TextView) view.findViewById(R.id.payLevelTxt);
        mMoneyTxt = (TextView) view.findViewById(R.id.payMoneyTxt);
        mCommitTxt = (TextView) view.findViewById(R.id.payCommitTxt);
        mEmptyTxt = (TextView) view.findViewById(R.id.payEmptyTxt);
        mLevelGroup = (RadioGroup) view.findViewById(R.id.payLevelGroup);
        mLevelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button's id is its index in mLevels plus one.
                int index = checkedId - 1;
                // The bounds check skips ids that don't map to a level, such as the -1 a
                // RadioGroup reports when no button is checked.
                if (index >= 0 && index < mLevels.size()) {
                    mSelected = mLevels.get(index);
                    // The price shown follows the checked button, not the level the user holds
                    // now.
                    mMoneyTxt.setText("¥ " + mSelected.getAnnualFee());
                }
            }
        });
        mCommitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelected == null) {
                    showShortToast("请选择会员等级");
                    return;
                }
                Intent intent = new Intent(getActivity(), AgreementActivity.class);
                intent.putExtra(AgreementActivity.EXTRA_VIP, mSelected);
                startActivity(intent);
            }
        });
        mEmptyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        mTgc = new TgcPref(getActivity()).getStringValue("user_tgc");
        loadData();
    }

    private void loadData() {
        // This hides the retry view while a new attempt runs.
        mEmptyTxt.setVisibility(View.GONE);
        showLoadingDialog("");
        mPresenter.getUserInfo(mTgc);
    }

    public void getUserInfoSuccess(UserInfoResp infoResp) {
        UserInfoResp.DataBean user = infoResp.getData();
        // Without user data the stored level name stays as it was. On a first load it stays empty,
        // so no level matches and the first button is preselected.
        if (user != null) {
            mNameTxt.setText(StringUtil.isEmpty(user.getNickname()) ? "" : user.getNickname());
            mCurrentLevelName = user.getLevelName() == null ? "" : user.getLevelName();
            mLevelTxt.setText("当前等级：" + (StringUtil.isEmpty(mCurrentLevelName) ? "未开通" : mCurrentLevelName));
        }
        // The dialog stays up; getLevelListSuccess or getUserInfoFail takes it down.
        mPresenter.getLevelList(mTgc);
    }

    /**
     * Also reached when the level list fails (the presenter reports both the same way).
     */
    public void getUserInfoFail(String msg) {
        dismissLoadingDialog();
        showShortToast(msg);
        // Levels from an earlier load stay on screen, so the retry view appears only when there is
        // nothing to pick.
        if (mLevels.size() == 0) {
            mEmptyTxt.setVisibility(View.VISIBLE);
        }
    }

    public void getLevelListSuccess(AssociatorListResp resp) {
        dismissLoadingDialog();
        mLevels.clear();
        if (resp.getData() != null) {
            mLevels.addAll(resp.getData());
        }
        mLevelGroup.removeAllViews();
        // The selection is cleared because its button is gone. mLevelGroup.check below sets it
        // again through the change listener.
        mSelected = null;
        mMoneyTxt.setText("");
        // For example, with levels A, B and C and a current level of B, checked becomes 1 and
        // button id 2 is checked. With no match the first button (id 1) is checked, and with no
        // levels none is.
        int checked = mLevels.size() > 0 ? 0 : -1;
        for (int i = 0; i < mLevels.size(); i++) {
            AssociatorListResp.DataBean level = mLevels.get(i);
            RadioButton button = new RadioButton(mContext);
            // Using i + 1 keeps every id positive, and the change listener subtracts 1 to get back
            // to the index.
            button.setId(i + 1);
            button.setText(level.getLevelName() + "    ¥ " + level.getAnnualFee() + "/年");
            button.setTextColor(getResources().getColor(R.color.hf_text_dark));
            button.setTextSize(15);
            button.setPadding(CommonUtils.px(mContext, 8), 0, 0, 0);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.px(mContext, 48));
            mLevelGroup.addView(button, params);
            // If two levels share the current name, the later one is preselected.
            if (mCurrentLevelName.equals(level.getLevelName())) {
                checked = i;
            }
        }
        if (checked >= 0) {
            mLevelGroup.check(checked + 1);
        }
        // The retry view shows whenever the reply held no levels.
        mEmptyTxt.setVisibility(mLevels.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // mPresenter is null if the view was never initialized.
            mPresenter.unSubscribe();
        }
    }
}

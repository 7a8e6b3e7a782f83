/*
 * Collects a membership application and hands it to InvitePresenter, which calls back into the
 * public methods at the end. The pick lists start empty and are filled only by meCharismSuccess
 * and tribeListSuccess; a picker tapped while its list is empty requests it again instead of
 * opening. Choices are kept as codes or ids in mComType, mLocalTribe and mProTribe, apart from the
 * names the fields show. The two groups of help check boxes are built from string arrays when the
 * view is created and are sent as one "1"/"0" flag per box.
 */
package com.valrenix.wanshanghui.ui.home.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseFragment;
import com.valrenix.wanshanghui.ui.home.activity.CommitmentActivity;
import com.valrenix.wanshanghui.ui.home.beans.InviteResp;
import com.valrenix.wanshanghui.ui.home.beans.MecharmResp;
import com.valrenix.wanshanghui.ui.home.beans.TribeResp;
import com.valrenix.wanshanghui.ui.home.presenter.InvitePresenter;
import com.valrenix.wanshanghui.ui.personal.beans.IdentifyCodeResp;
import com.valrenix.wanshanghui.utils.DateFormatUtils;
import com.valrenix.wanshanghui.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 申请入会: the application form (InvitePresenter). The institution types (dictionary "comType")
 * and the local / professional tribes are loaded for picking; the SMS code (type "03") starts a
 * countdown on its button; the commitment (topic "3") opens in CommitmentActivity and its
 * "agree" ticks the box here. Submit checks the fields, then the commitment, and sends the
 * application; a success closes the screen.
 */
public class InviteMemberFragment extends BaseFragment {

    /**
     * Country code sent with both the SMS-code request and the application.
     */
    private static final String NATION_CODE = "86";
    /**
     * Topic id of the commitment page, passed to CommitmentActivity.
     */
    private static final String COMMITMENT_ID = "3";
    /**
     * Only a RESULT_OK reply under this code sets the agreement.
     */
    private static final int REQUEST_COMMITMENT = 0x201;

    private InvitePresenter mPresenter;
    private EditText mNameEt, mMobileEt, mCodeEt, mPwdEt, mEmailEt, mCompanyEt, mDutiesEt, mRefereeEt;
    private TextView mSexTxt, mBirthdayTxt, mGetCodeTxt, mComTypeTxt, mLocalTribeTxt, mProTribeTxt,
            mCommitmentTxt, mCommitTxt;
    private ImageView mAgreeIv;
    private LinearLayout mHelpMyLayout, mHelpClubLayout, mAgreeLayout;

    /**
     * One box per label of the string arrays, in array order; a box's index is the position of its
     * flag among the doInviteMember arguments.
     */
    private List<CheckBox> mHelpMyBoxes = new ArrayList<>();
    private List<CheckBox> mHelpClubBoxes = new ArrayList<>();
    /**
     * Filled only by the presenter callbacks. Each list is empty until the first reply, and each
     * picker takes emptiness as the sign to ask again.
     */
    private List<MecharmResp.DataBean> mComTypes = new ArrayList<>();
    private List<TribeResp.DataBean.Data1Bean> mLocalTribes = new ArrayList<>();
    private List<TribeResp.DataBean.Data2Bean> mProTribes = new ArrayList<>();

    /**
     * Codes sent with the application: the dictionary value of the institution type and the tribe
     * ids, not the shown names. An empty string means nothing was picked; for the professional
     * tribe this is allowed, since it is not passed to the check.
     */
    private String mComType = "";
    private String mLocalTribe = "";
    private String mProTribe = "";
    /**
     * Flipped by the agreement row and set to true when the commitment screen returns OK; commit
     * refuses to send while it is false.
     */
    private boolean isAgreed = false;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_invite_member_layout;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        // Created before anything else, because the listeners and the two list requests at the end
        // of this method all go through it.
        mPresenter = new InvitePresenter(this);
        mNameEt = (EditText) view.findViewById(R.id.inviteNameEt);
        mMobileEt = (EditText) view.findViewById(R.id.inviteMobileEt);
        mCodeEt = (EditText) view.findViewById(R.id.inviteCodeEt);
        mPwdEt = (EditText) view.findViewById(R.id.invitePwdEt);
        mEmailEt = (EditText) view.findViewById(R.id.inviteEmailEt);
        mCompanyEt = (EditText) view.findViewById(R.id.inviteCompanyEt);
        mDutiesEt = (EditText) view.findViewById(R.id.inviteDutiesEt);
        mRefereeEt = (EditText) view.findViewById(R.id.inviteRefereeEt);
        mSexTxt = (TextView) view.findViewById(R.id.inviteSexTxt);
        mBirthdayTxt = (TextView) view.findViewById(R.id.inviteBirthdayTxt);
        mGetCodeTxt = (TextView) view.findViewById(R.id.inviteGetCodeTxt);
        mComTypeTxt = (TextView) view.findViewById(R.id.inviteComTypeTxt);
        mLocalTribeTxt = (TextView) view.findViewById(R.id.inviteLocalTribeTxt);
        mProTribeTxt = (TextView) view.findViewById(R.id.inviteProTribeTxt);
        mCommitmentTxt = (TextView) view.findViewById(R.id.inviteCommitmentTxt);
        mCommitTxt = (TextView) view.findViewById(R.id.inviteCommitTxt);
        mAgreeIv = (ImageView) view.findViewById(R.id.inviteAgreeIv);
        mAgreeLayout = (LinearLayout) view.findViewById(R.id.inviteAgreeLayout);
        mHelpMyLayout = (LinearLayout) view.findViewById(R.id.inviteHelpMyLayout);
        mHelpClubLayout = (LinearLayout) view.findViewById(R.id.inviteHelpClubLayout);
        // commit reads fixed indexes 0–8 of the first group and 0–7 of the second. These arrays
        // therefore need at least nine and eight labels.
        addCheckBoxes(mHelpMyLayout, getResources().getStringArray(R.array.hf_help_my), mHelpMyBoxes);
        addCheckBoxes(mHelpClubLayout, getResources().getStringArray(R.array.hf_help_wsjlb), mHelpClubBoxes);
        initListener();
        // Both lists are requested up front so the pickers usually have data on the first tap. The
        // one "1,2" request fills both tribe lists through tribeListSuccess.
        mPresenter.getMecharismData("comType");
        mPresenter.getTribeList("1,2");
    }

    /**
     * Adds one CheckBox per label to parent and records it in boxes in the same order, so a box's
     * index matches its label's index.
     */
    private void addCheckBoxes(LinearLayout parent, String[] labels, List<CheckBox> boxes) {
        for (String label : labels) {
            CheckBox box = new CheckBox(mContext);
            box.setText(label);
            box.setTextSize(14);
            box.setTextColor(getResources().getColor(R.color.hf_text_dark));
            parent.addView(box);
            boxes.add(box);
        }
    }

    private void initListener() {
        mSexTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // which indexes this array, so the field shows exactly the tapped label; that
                // field text is what commit sends as sex.
                final String[] sexes = new String[]{"男", "女"};
                new AlertDialog.Builder(mContext).setTitle("请选择性别")
                        .setItems(sexes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mSexTxt.setText(sexes[which]);
                            }
                        }).show();
            }
        });
        mBirthdayTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked date is formatted by DateFormatUtils, and that text is what commit
                // later sends as birthday.
                showTimeDialog(true, new TimeSelectCallBack() {
                    @Override
                    public void retuenSelectDate(Date date) {
                        mBirthdayTxt.setText(DateFormatUtils.getYearMonthDate(date));
                    }
                });
            }
        });
        mGetCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mMobileEt.getText().toString().trim();
                // A code is requested only for a number that passes StringUtil.isPhoneNumber. The
                // button view goes to the presenter so the presenter can drive it.
                if (!StringUtil.isPhoneNumber(mobile)) {
                    showShortToast("请输入正确的手机号码");
                    return;
                }
                // Closed again by setGetIdentifySuccess or setGetIdentifyFail.
                showLoadingDialog("");
                mPresenter.getCode(NATION_CODE, mobile, mGetCodeTxt);
            }
        });
        mComTypeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list means the dictionary has not arrived yet. The code asks again and
                // tells the user to retry rather than open an empty dialog.
                if (mComTypes.size() == 0) {
                    mPresenter.getMecharismData("comType");
                    showShortToast("正在获取机构类型，请稍后");
                    return;
                }
                String[] names = new String[mComTypes.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = mComTypes.get(i).getDicName();
                }
                new AlertDialog.Builder(mContext).setTitle("请选择所在机构类型")
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which indexes mComTypes directly because names was built in the
                                // same order; the dictionary value is kept and the name is only
                                // shown.
                                mComType = mComTypes.get(which).getDicValue();
                                mComTypeTxt.setText(mComTypes.get(which).getDicName());
                            }
                        }).show();
            }
        });
        mLocalTribeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLocalTribes.size() == 0) {
                    mPresenter.getTribeList("1,2");
                    showShortToast("正在获取分部，请稍后");
                    return;
                }
                // Built in list order so the dialog's which maps straight back to mLocalTribes.
                String[] names = new String[mLocalTribes.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = mLocalTribes.get(i).getTribeName();
                }
                new AlertDialog.Builder(mContext).setTitle("请选择地方分部")
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mLocalTribe = mLocalTribes.get(which).getId();
                                mLocalTribeTxt.setText(mLocalTribes.get(which).getTribeName());
                            }
                        }).show();
            }
        });
        mProTribeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProTribes.size() == 0) {
                    mPresenter.getTribeList("1,2");
                    showShortToast("正在获取分部，请稍后");
                    return;
                }
                // The first entry clears the choice: the professional tribe is optional.
                String[] names = new String[mProTribes.size() + 1];
                names[0] = "不选择";
                for (int i = 0; i < mProTribes.size(); i++) {
                    names[i + 1] = mProTribes.get(i).getTribeName();
                }
                new AlertDialog.Builder(mContext).setTitle("请选择专业分部")
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Index 0 is the added clear entry, so real tribes shift by one:
                                // tapping the third row (which 2) picks mProTribes.get(1).
                                if (which == 0) {
                                    mProTribe = "";
                                    mProTribeTxt.setText("");
                                } else {
                                    mProTribe = mProTribes.get(which - 1).getId();
                                    mProTribeTxt.setText(mProTribes.get(which - 1).getTribeName());
                                }
                            }
                        }).show();
            }
        });
        mAgreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row flips the flag both ways, whereas the commitment screen's result
                // can only set it.
                isAgreed = !isAgreed;
                updateAgree();
            }
        });
        mCommitmentTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CommitmentActivity.class);
                // Started from the fragment so that its result returns to this fragment's
                // onActivityResult.
                intent.putExtra(CommitmentActivity.EXTRA_ID, COMMITMENT_ID);
                startActivityForResult(intent, REQUEST_COMMITMENT);
            }
        });
        mCommitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void updateAgree() {
        // Only the icon reflects the state; isAgreed remains the value commit reads.
        mAgreeIv.setImageResource(isAgreed ? R.mipmap.icon_check_true : R.mipmap.icon_default_check);
    }

    private void commit() {
        String nickName = mNameEt.getText().toString().trim();
        String sex = mSexTxt.getText().toString();
        String birthday = mBirthdayTxt.getText().toString();
        String mobile = mMobileEt.getText().toString().trim();
        String code = mCodeEt.getText().toString().trim();
        // The password is the only typed text not trimmed, so leading or trailing spaces in it are
        // kept.
        String password = mPwdEt.getText().toString();
        String email = mEmailEt.getText().toString().trim();
        String company = mCompanyEt.getText().toString().trim();
        String duties = mDutiesEt.getText().toString().trim();
        String referee = mRefereeEt.getText().toString().trim();
        // The presenter's check gets these fields and the picked type and local tribe; the
        // professional tribe is not passed, so it may stay empty.
        if (!mPresenter.isChecked(nickName, sex, birthday, mobile, code, password, email, company,
                duties, mComType, mLocalTribe, referee)) {
            return;
        }
        // The commitment is checked after the fields, so field problems are reported first.
        if (!isAgreed) {
            showShortToast("请先阅读并同意《会员承诺书》");
            return;
        }
        // One flag per box; ticking only the second box of the first group gives my =
        // {"0","1","0",…}.
        String[] my = checks(mHelpMyBoxes);
        String[] club = checks(mHelpClubBoxes);
        showLoadingDialog("提交中");
        // Flags are spread in box order, my[0]–my[8] then club[0]–club[7], so a reordered string
        // array changes which flag each argument carries.
        mPresenter.doInviteMember(nickName, sex, birthday, mobile, NATION_CODE, code, password, email,
                company, duties, mComType, mLocalTribe, mProTribe, referee,
                my[0], my[1], my[2], my[3], my[4], my[5], my[6], my[7], my[8],
                club[0], club[1], club[2], club[3], club[4], club[5], club[6], club[7]);
    }

    /**
     * "1" for each ticked box, "0" otherwise.
     */
    private String[] checks(List<CheckBox> boxes) {
        String[] values = new String[boxes.size()];
        for (int i = 0; i < boxes.size(); i++) {
            values[i] = boxes.get(i).isChecked() ? "1" : "0";
        }
        return values;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and any result other than RESULT_OK, leave the agreement as it was.
        if (requestCode == REQUEST_COMMITMENT && resultCode == Activity.RESULT_OK) {
            isAgreed = true;
            updateAgree();
        }
    }

    public void setGetIdentifySuccess(IdentifyCodeResp resp) {
        dismissLoadingDialog();
        // The reply's message is shown as is, whatever code the reply carries.
        showShortToast(resp.getMsg());
    }

    /**
     * Every failure of this screen's requests comes here.
     */
    public void setGetIdentifyFail(String msg) {
        dismissLoadingDialog();
        showShortToast(msg);
    }

    /**
     * Unlike setGetIdentifyFail, this leaves any loading dialog open.
     */
    public void showErrorMsg(String msg) {
        showShortToast(msg);
    }

    public void meCharismSuccess(MecharmResp resp) {
        // Cleared first so a repeated request replaces the list instead of doubling it; null data
        // leaves it empty, and the picker will then ask again.
        mComTypes.clear();
        if (resp.getData() != null) {
            mComTypes.addAll(resp.getData());
        }
    }

    public void tribeListSuccess(TribeResp resp) {
        // Both lists are cleared before either group is read, so a reply missing one group also
        // empties that picker.
        mLocalTribes.clear();
        mProTribes.clear();
        if (resp.getData() != null) {
            if (resp.getData().getData1() != null) {
                mLocalTribes.addAll(resp.getData().getData1());
            }
            if (resp.getData().getData2() != null) {
                mProTribes.addAll(resp.getData().getData2());
            }
        }
    }

    public void inviteSuccess(InviteResp resp) {
        dismissLoadingDialog();
        // Success is the code "0", compared as a string. Only then does the screen close, and an
        // empty message falls back to a fixed text.
        if ("0".equals(resp.getCode())) {
            showShortToast(StringUtil.isEmpty(resp.getMsg()) ? "申请已提交" : resp.getMsg());
            // The fragment may already be detached when the reply arrives, leaving getActivity()
            // null.
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            showShortToast(resp.getMsg());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is set in onViewInitialized, so it can still be null here if the view was
        // never built.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}

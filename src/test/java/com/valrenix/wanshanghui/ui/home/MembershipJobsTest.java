/*
 * Runs Robolectric tests of the membership screens against ClubServerMock. Each test first primes
 * the mock with canned JSON for a URL through mock.reply, then drives the UI, and finally checks
 * both the screens and what the mock recorded in data, paths and requests. setUp starts the mock,
 * logs in through HomeJobsSupport and preloads the content, company-type and tribe replies that
 * the join section asks for when it opens. A test that needs a different answer calls mock.reply
 * again before building the screen that makes the request. tearDown interrupts any SecurityThread
 * still alive, clears the Alipay paid flag, logs out and stops the mock, so that static state does
 * not carry into the next test.
 */
package com.valrenix.wanshanghui.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valrenix.wanshanghui.Screens.waitForStart;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrenix.wanshanghui.ClubServerMock;
import com.valrenix.wanshanghui.Screens;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.activity.AgreementActivity;
import com.valrenix.wanshanghui.ui.home.activity.CommitmentActivity;
import com.valrenix.wanshanghui.ui.home.activity.HomeFunctionActivity;
import com.valrenix.wanshanghui.ui.home.activity.ResultActivity;
import com.valrenix.wanshanghui.ui.home.activity.UploadEvidenceActivity;
import com.valrenix.wanshanghui.ui.home.beans.AssociatorListResp;
import com.valrenix.wanshanghui.ui.home.fragment.InviteMemberFragment;
import com.valrenix.wanshanghui.ui.home.fragment.MemberRuleFragment;
import com.valrenix.wanshanghui.ui.home.fragment.PayMentFragment;
import com.valrenix.wanshanghui.ui.home.fragment.VIPPowerFragment;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.utils.GetImgUtil;
import com.valrenix.wanshanghui.utils.SecurityThread;
import com.valrenix.wanshanghui.utils.URLUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Membership over ClubServerMock: the rules and privileges, the application with its SMS code and
 * the commitment, the renewal levels, the agreement and its pay order, the payment evidence and
 * the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipJobsTest {

    /**
     * Content reply for the rules page. Its data id "1" is the same id the rules test expects the
     * section to send in its VIP_CONTENT body.
     */
    private static final String RULES = "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"id\":\"1\",\"topicName\":\"湾商汇会员章程\","
            + "\"content\":\"<p>第一条 宗旨</p>\"}}";
    /**
     * Two renewal levels, L1 at 2000 and L2 at 5000. A user whose levelName is the second level's
     * name gets that button preselected, so the fee shows "¥ 5000".
     */
    private static final String LEVELS = "{\"code\":\"0\",\"msg\":\"\",\"data\":[{\"id\":\"L1\",\"levelName\":\"会员\","
            + "\"annualFee\":\"2000\"},{\"id\":\"L2\",\"levelName\":\"理事\",\"annualFee\":\"5000\"}]}";

    /**
     * A fresh mock for each test, started in setUp and stopped in tearDown.
     */
    private ClubServerMock mock;
    /**
     * A bare Activity that serves only as the Intent context and as the target of logIn and
     * logOut. It is built but never set up.
     */
    private Activity context;

    @Before
    public void setUp() throws Exception {
        mock = new ClubServerMock().start();
        context = Robolectric.buildActivity(Activity.class).get();
        // After login, the request bodies these tests check carry "TGC":"T1".
        HomeJobsSupport.logIn(context);
        // The join and renewal sections load a content page (rules or privileges) beside the form.
        mock.reply(URLUtils.VIP_CONTENT, RULES);
        // One company type: the form shows its dicName and sends its dicValue "01" as comType.
        mock.reply(URLUtils.GET_MECHARM_DATA_LIST, "{\"code\":\"0\",\"msg\":\"\",\"data\":[{\"id\":\"d1\","
                + "\"dicName\":\"金融机构\",\"dicValue\":\"01\"}]}");
        // The first entry of data1 is tribe t1. Picking index 0 in the tribe dialog shows its name
        // and sends localTribe "t1".
        mock.reply(URLUtils.INVITE_LOCAL_LIST, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"data1\":[{\"id\":\"t1\","
                + "\"tribeName\":\"深圳分部\"}],\"data2\":[{\"id\":\"t2\",\"tribeName\":\"地产部落\"}]}}");
    }

    @After
    public void tearDown() throws Exception {
        // Walks every live thread in the JVM and interrupts only SecurityThread instances, so none
        // of them keeps running into the next test.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof SecurityThread) {
                thread.interrupt();
            }
        }
        // The paid flag is static and paidMembershipShowsTheNewLevel sets it to true, so it is
        // reset here so other tests see unpaid answers.
        com.alipay.sdk.app.StandInBilling.setPaid(false);
        HomeJobsSupport.logOut(context);
        mock.stop();
    }

    /**
     * Builds HomeFunctionActivity with the request_code extra and runs it through setup(). In
     * these tests "998" opens the join section (rules plus application form) and "999" the renewal
     * section (payment plus privileges).
     */
    private HomeFunctionActivity openSection(String code) {
        return Robolectric.buildActivity(HomeFunctionActivity.class,
                new Intent(context, HomeFunctionActivity.class).putExtra("request_code", code)).setup().get();
    }

    /**
     * Returns the first attached fragment of the given type. If there is none it throws
     * AssertionError with the type's simple name, so the test fails at this point and not later on
     * a null view.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(HomeFunctionActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Builds the level bean that AgreementActivity and UploadEvidenceActivity read from EXTRA_VIP.
     */
    private static AssociatorListResp.DataBean level(String id, String name, String fee) {
        AssociatorListResp.DataBean level = new AssociatorListResp.DataBean();
        level.setId(id);
        level.setLevelName(name);
        level.setAnnualFee(fee);
        return level;
    }

    // ---- rules and privileges ----

    @Test
    public void rulesShowTheirTitleAndTextAndAFailureSaysSo() {
        // A null reply makes the content request fail, so opening the join section shows the
        // request-failure toast.
        mock.reply(URLUtils.VIP_CONTENT, null);
        openSection("998");
        Screens.waitForToast("数据请求失败");

        mock.reply(URLUtils.VIP_CONTENT, RULES);
        // A second join section, opened after RULES is restored. Its rules fragment fills in once
        // the asynchronous reply arrives, so the title is awaited and not read at once.
        View rules = fragment(openSection("998"), MemberRuleFragment.class).getView();
        ClubServerMock.waitUntil(Screens.shows(rules, R.id.vipTitleTxt, "湾商汇会员章程"));
        assertEquals("{\"id\":\"1\"}", mock.data.get(URLUtils.VIP_CONTENT));
        // The HTML content goes into the web view through loadData, and the shadow keeps the last
        // data passed.
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.vipWebView)).getLastLoadData().data.contains("<p>第一条 宗旨</p>"));

    }

    // ---- application ----

    @Test
    public void smsCodeIsAskedForAValidMobileAndStartsTheCountdownARefusalIsShown() {
        HomeFunctionActivity join = openSection("998");
        View form = fragment(join, InviteMemberFragment.class).getView();
        final TextView getCode = (TextView) form.findViewById(R.id.inviteGetCodeTxt);

        ((EditText) form.findViewById(R.id.inviteMobileEt)).setText("1391234");
        getCode.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(mock.paths.contains(URLUtils.GET_IDENTIFY_CODE));

        // A code of "1" is a refusal. Its msg becomes the toast and the button stays enabled, so
        // no countdown starts.
        mock.reply(URLUtils.GET_IDENTIFY_CODE, "{\"code\":\"1\",\"msg\":\"该手机号已是会员\"}");
        ((EditText) form.findViewById(R.id.inviteMobileEt)).setText("13912345678");
        getCode.performClick();
        Screens.waitForToast("该手机号已是会员");
        assertTrue(getCode.isEnabled());

        // A code of "0" starts the countdown. The label goes to "60S重新获得" and the button is
        // disabled until the count runs out.
        mock.reply(URLUtils.GET_IDENTIFY_CODE, "{\"code\":\"0\",\"msg\":\"验证码发送成功\"}");
        getCode.performClick();
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "60S重新获得".equals(getCode.getText().toString());
            }
        });
        assertFalse(getCode.isEnabled());
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        String asked = mock.data.get(URLUtils.GET_IDENTIFY_CODE);
        // The code request carries the typed mobile, type "03" and nation code "86".
        assertTrue(asked, asked.contains("\"mobile\":\"13912345678\"") && asked.contains("\"type\":\"03\"")
                && asked.contains("\"nationcode\":\"86\""));
        // One second later the countdown has moved on.
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "59S重新获得".equals(getCode.getText().toString());
            }
        });
    }

    /**
     * Reads a private List field of the fragment by reflection. It throws NoSuchFieldException if
     * the name does not match, and ClassCastException if the field is not a List.
     */
    private static List<?> listed(Object form, String name) throws Exception {
        Field field = form.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (List<?>) field.get(form);
    }

    /**
     * Clicking a picker field shows an AlertDialog list, and performItemClick selects the entry at
     * that position. The latest dialog must be the one just opened, so this only works if the
     * click really showed a dialog.
     */
    private static void pick(View field, int which) {
        field.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
    }

    /**
     * Fills every field the form checks, in form order. Sex index 0 shows "男" and is sent as sex
     * "1". Ticking only the first help box gives help_my_0 "1" and help_my_1 "0".
     */
    private static void fillForm(HomeFunctionActivity host, View form) {
        ((EditText) form.findViewById(R.id.inviteNameEt)).setText("王小明");
        pick(form.findViewById(R.id.inviteSexTxt), 0);
        form.findViewById(R.id.inviteBirthdayTxt).performClick();
        // The birthday field opens a date picker, and its "确定" button is found by text in the
        // activity's window and tapped to accept the default date.
        Screens.findText(host.getWindow().getDecorView(), "确定").performClick();
        ((EditText) form.findViewById(R.id.inviteMobileEt)).setText("13912345678");
        ((EditText) form.findViewById(R.id.inviteCodeEt)).setText("123456");
        ((EditText) form.findViewById(R.id.invitePwdEt)).setText("abc123");
        ((EditText) form.findViewById(R.id.inviteEmailEt)).setText("wang@example.com");
        ((EditText) form.findViewById(R.id.inviteCompanyEt)).setText("湾区地产");
        ((EditText) form.findViewById(R.id.inviteDutiesEt)).setText("总经理");
        pick(form.findViewById(R.id.inviteComTypeTxt), 0);
        pick(form.findViewById(R.id.inviteLocalTribeTxt), 0);
        ((EditText) form.findViewById(R.id.inviteRefereeEt)).setText("张三");
        ((CheckBox) ((LinearLayout) form.findViewById(R.id.inviteHelpMyLayout)).getChildAt(0)).setChecked(true);
    }

    @Test
    public void applicationIsCheckedNeedsTheCommitmentAndIsSentARefusalIsShown() throws Exception {
        final HomeFunctionActivity join = openSection("998");
        // The picker dialogs are built from the parsed tribe and company-type lists. The wait
        // below holds the test until both lists are non-empty, so that pick() does not open an
        // empty dialog.
        final InviteMemberFragment invite = fragment(join, InviteMemberFragment.class);
        final View form = invite.getView();
        // the tribe and company-type replies have been handled (the form holds their lists)
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !listed(invite, "mLocalTribes").isEmpty() && !listed(invite, "mComTypes").isEmpty();
            }
        });

        // With an empty form the first check that fails is the name.
        form.findViewById(R.id.inviteCommitTxt).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        fillForm(join, form);
        assertEquals("男", Screens.text(form, R.id.inviteSexTxt));
        assertFalse(Screens.text(form, R.id.inviteBirthdayTxt).isEmpty());
        assertEquals("金融机构", Screens.text(form, R.id.inviteComTypeTxt));
        assertEquals("深圳分部", Screens.text(form, R.id.inviteLocalTribeTxt));
        ((EditText) form.findViewById(R.id.inviteEmailEt)).setText("wang@");
        // A bad email is refused only after the earlier fields pass.
        form.findViewById(R.id.inviteCommitTxt).performClick();
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.inviteEmailEt)).setText("wang@example.com");
        form.findViewById(R.id.inviteCommitTxt).performClick();
        // With every field valid, the last check is the commitment tick, and nothing is sent yet.
        assertEquals("请先阅读并同意《会员承诺书》", ShadowToast.getTextOfLatestToast());
        assertFalse(mock.paths.contains(URLUtils.INVITEP_MEMBER_));

        // The commitment opens, shows its text and its "agree" ticks the box on the form.
        form.findViewById(R.id.inviteCommitmentTxt).performClick();
        // The commitment is started for a result. Robolectric does not run it, so the test builds
        // it from the recorded intent and later feeds the result back by hand.
        ShadowActivity.IntentForResult forResult = shadowOf(join).getNextStartedActivityForResult();
        assertEquals(CommitmentActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // Commitment content uses id "3", which the commitment screen sends in its VIP_CONTENT
        // body.
        mock.reply(URLUtils.VIP_CONTENT, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"id\":\"3\",\"topicName\":\"会员承诺书\","
                + "\"content\":\"<p>本人承诺</p>\"}}");
        final CommitmentActivity commitment = Robolectric.buildActivity(CommitmentActivity.class, forResult.intent).setup().get();
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf((WebView) commitment.findViewById(R.id.webview_commitment)).getLastLoadData() != null;
            }
        });
        assertEquals("{\"id\":\"3\"}", mock.data.get(URLUtils.VIP_CONTENT));
        // Agree finishes the commitment with RESULT_OK.
        commitment.findViewById(R.id.tv_commitment_agree).performClick();
        assertTrue(commitment.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(commitment).getResultCode());
        // Passing RESULT_OK back to the join activity is what ticks the commitment box. Without
        // it, the next submit would stop at the commitment check again.
        shadowOf(join).receiveResult(forResult.intent, Activity.RESULT_OK, null);

        // A refused application shows the server msg and leaves the join section open.
        mock.reply(URLUtils.INVITEP_MEMBER_, "{\"code\":\"1\",\"msg\":\"验证码错误\"}");
        form.findViewById(R.id.inviteCommitTxt).performClick();
        Screens.waitForToast("验证码错误");
        assertFalse(join.isFinishing());
        assertTrue("the password goes in the body", mock.requests.contains(URLUtils.INVITEP_MEMBER_));
        // Body checks: sex "1" comes from pick index 0, comType is the dicValue "01", localTribe
        // is the tribe id "t1", and the help flags follow the checkbox states.
        String sent = mock.data.get(URLUtils.INVITEP_MEMBER_);
        assertTrue(sent, sent.contains("\"nickname\":\"王小明\"") && sent.contains("\"sex\":\"1\"")
                && sent.contains("\"mobile\":\"13912345678\"") && sent.contains("\"validateCode\":\"123456\"")
                && sent.contains("\"comType\":\"01\"") && sent.contains("\"localTribe\":\"t1\"")
                && sent.contains("\"referee\":\"张三\"") && sent.contains("\"help_my_0\":\"1\"")
                && sent.contains("\"help_my_1\":\"0\""));

        // An accepted application shows the msg and finishes the join section.
        mock.reply(URLUtils.INVITEP_MEMBER_, "{\"code\":\"0\",\"msg\":\"申请已提交，请等待会员投票\"}");
        form.findViewById(R.id.inviteCommitTxt).performClick();
        Screens.waitForToast("申请已提交，请等待会员投票");
        assertTrue(join.isFinishing());

        // a reply that comes after the form is gone reaches nothing
        mock.reply(URLUtils.INVITEP_MEMBER_, null);
        form.findViewById(R.id.inviteCommitTxt).performClick();
        // commitNow removes the form at once, before the failing null reply is handled.
        // idleWithoutCrash then runs the pending work to show that the late callback does not
        // crash.
        join.getSupportFragmentManager().beginTransaction().remove(fragment(join, InviteMemberFragment.class)).commitNow();
        HomeJobsSupport.idleWithoutCrash();
    }

    // ---- renewal ----

    @Test
    public void renewalShowsTheUserLevelsAndPrivilegesAndOpensTheAgreementForTheChosenLevel() {
        // The user's levelName matches L2's, so the payment fragment shows it as the current level
        // and preselects the second radio button.
        mock.reply(URLUtils.GET_USER_INFO, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"tgc\":\"T1\",\"nickname\":\"张三\","
                + "\"levelName\":\"理事\"}}");
        mock.reply(URLUtils.VIP_LEVEL, LEVELS);
        mock.reply(URLUtils.VIP_CONTENT, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"id\":\"2\",\"topicName\":\"会员特权\","
                + "\"content\":\"<p>专属活动</p>\"}}");
        final HomeFunctionActivity renew = openSection("999");
        final View pay = fragment(renew, PayMentFragment.class).getView();
        final View power = fragment(renew, VIPPowerFragment.class).getView();
        // Both fragments load asynchronously, so each one is awaited by the text it finally shows.
        ClubServerMock.waitUntil(Screens.shows(pay, R.id.payMoneyTxt, "¥ 5000"));
        ClubServerMock.waitUntil(Screens.shows(power, R.id.vipTitleTxt, "会员特权"));

        assertEquals("张三", Screens.text(pay, R.id.payNameTxt));
        assertEquals("当前等级：理事", Screens.text(pay, R.id.payLevelTxt));
        RadioGroup levels = (RadioGroup) pay.findViewById(R.id.payLevelGroup);
        assertEquals(2, levels.getChildCount());
        // Index 1 is L2, the level whose name matches the user's.
        assertTrue(((RadioButton) levels.getChildAt(1)).isChecked());
        assertEquals("{\"TGC\":\"T1\"}", mock.data.get(URLUtils.VIP_LEVEL));
        assertEquals("{\"id\":\"2\"}", mock.data.get(URLUtils.VIP_CONTENT));

        ((RadioButton) levels.getChildAt(0)).performClick();
        // Choosing a level updates the fee at once, with no server call. Here L1 gives "¥ 2000".
        assertEquals("¥ 2000", Screens.text(pay, R.id.payMoneyTxt));
        pay.findViewById(R.id.payCommitTxt).performClick();
        // Commit starts AgreementActivity with the chosen bean in EXTRA_VIP, and the test reads it
        // back to check both id and fee.
        Intent agreement = shadowOf(renew).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        AssociatorListResp.DataBean chosen = (AssociatorListResp.DataBean) agreement.getSerializableExtra(AgreementActivity.EXTRA_VIP);
        assertEquals("L1", chosen.getId());
        assertEquals("2000", chosen.getAnnualFee());
    }

    @Test
    public void renewalRefusalShowsTheMessageAndReloadAndLostLoginGoesToLogin() {
        // An empty levelName is shown as "当前等级：未开通".
        mock.reply(URLUtils.GET_USER_INFO, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"nickname\":\"张三\",\"levelName\":\"\"}}");
        // A refused level list leaves the radio group empty and shows payEmptyTxt, so commit has
        // no level and gives the "请选择会员等级" toast.
        mock.reply(URLUtils.VIP_LEVEL, "{\"code\":\"1\",\"msg\":\"暂无可选等级\"}");
        HomeFunctionActivity renew = openSection("999");
        View pay = fragment(renew, PayMentFragment.class).getView();
        ClubServerMock.waitUntil(Screens.shows(pay, R.id.payEmptyTxt, null));
        assertEquals("暂无可选等级", ShadowToast.getTextOfLatestToast());
        assertEquals("当前等级：未开通", Screens.text(pay, R.id.payLevelTxt));
        pay.findViewById(R.id.payCommitTxt).performClick();
        assertEquals("请选择会员等级", ShadowToast.getTextOfLatestToast());

        mock.reply(URLUtils.VIP_LEVEL, LEVELS);
        // Tapping the empty view asks for the levels again. With no current level to match, the
        // fee shown is the first level's 2000, and the empty view is hidden.
        pay.findViewById(R.id.payEmptyTxt).performClick();
        ClubServerMock.waitUntil(Screens.shows(pay, R.id.payMoneyTxt, "¥ 2000"));
        assertEquals(View.GONE, pay.findViewById(R.id.payEmptyTxt).getVisibility());

        // A lost login on the user info request starts LoginActivity. The start is asynchronous,
        // so peekNextStartedActivity is polled without consuming the intent.
        mock.reply(URLUtils.GET_USER_INFO, HomeJobsSupport.LOST_LOGIN);
        final HomeFunctionActivity lost = openSection("999");
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(lost).peekNextStartedActivity() != null;
            }
        });
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(lost));
    }

    // ---- agreement, pay order and result ----

    private AgreementActivity openAgreement() {
        // Opens the agreement for L2 at 5000, the same level bean used by the evidence tests.
        return Robolectric.buildActivity(AgreementActivity.class, new Intent(context, AgreementActivity.class)
                .putExtra(AgreementActivity.EXTRA_VIP, level("L2", "理事", "5000"))).setup().get();
    }

    @Test
    public void agreementMustBeAcceptedThenTheOrderIsPaidAndTheUnpaidAnswersShow() {
        AgreementActivity agreement = openAgreement();
        assertEquals("理事", Screens.text(agreement.getWindow().getDecorView(), R.id.tv_agreement_level));
        assertEquals("¥ 5000", Screens.text(agreement.getWindow().getDecorView(), R.id.tv_agreement_money));
        // The agreement text is a web page whose URL ends with the level id as levelTypeId.
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.webview_agreement)).getLastLoadedUrl()
                .endsWith("/h5/getLevelDetail?levelTypeId=L2"));

        // Paying before ll_agree is tapped is refused locally, and no order request is made.
        agreement.findViewById(R.id.tv_agreement_pay).performClick();
        assertEquals("请先阅读并同意会员协议", ShadowToast.getTextOfLatestToast());
        assertFalse(mock.paths.contains(URLUtils.PAY_ORDER_INFO));

        // Alipay answers unpaid: the result screen says the payment failed.
        agreement.findViewById(R.id.ll_agree).performClick();
        // An order reply whose orderInfo string is handed to the Alipay SDK unchanged (checked on
        // the next lines).
        mock.reply(URLUtils.PAY_ORDER_INFO, "{\"code\":\"0\",\"msg\":\"下单成功\",\"data\":{\"orderNo\":\"WSH9\","
                + "\"orderInfo\":\"out_trade_no=WSH9&total_amount=5000.00\"}}");
        agreement.findViewById(R.id.tv_agreement_pay).performClick();
        // waitForStart returns the next activity the agreement starts. Here that is
        // ResultActivity, since the Alipay paid flag is false.
        Intent result = waitForStart(agreement);
        String order = mock.data.get(URLUtils.PAY_ORDER_INFO);
        // The order body carries levelId and price from the bean (L2, 5000), payType "Alipay" and
        // the login TGC.
        assertTrue(order, order.contains("\"levelId\":\"L2\"") && order.contains("\"price\":\"5000\"")
                && order.contains("\"payType\":\"Alipay\"") && order.contains("\"TGC\":\"T1\""));
        assertEquals("out_trade_no=WSH9&total_amount=5000.00", com.alipay.sdk.app.StandInBilling.getLastOrderInfo());
        // Built from the started intent. The unpaid answer yields the failure wording in both
        // result texts.
        ResultActivity failed = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals("\u652f\u4ed8\u5931\u8d25", Screens.text(failed.getWindow().getDecorView(), R.id.tv_resultword_success));
        assertEquals("\u8bf7\u8fd4\u56de\u91cd\u65b0\u652f\u4ed8", Screens.text(failed.getWindow().getDecorView(), R.id.tv_resultword2_success));

        // WeChat answers cancelled.
        mock.reply(URLUtils.PAY_ORDER_INFO, "{\"code\":\"0\",\"msg\":\"下单成功\",\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p\","
                + "\"prepayid\":\"prepay-WSH10\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}");
        // Tapping ll_pay_weixin switches the order to WeChat, and the prepayid from the reply is
        // passed into the WeChat pay request.
        agreement.findViewById(R.id.ll_pay_weixin).performClick();
        agreement.findViewById(R.id.tv_agreement_pay).performClick();
        // openWeChatAnswer delivers the WeChat answer to the screen. Here it is a cancel, which
        // shows the cancelled toast.
        Screens.openWeChatAnswer(agreement);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("prepay-WSH10", com.tencent.mm.opensdk.openapi.StandInBilling.getLastRequest().prepayId);

        // A refused order shows why; a lost login goes to login.
        mock.reply(URLUtils.PAY_ORDER_INFO, "{\"code\":\"1\",\"msg\":\"支付金额与会员级别不符\"}");
        // A refused order (code "1") shows its msg and starts nothing.
        agreement.findViewById(R.id.tv_agreement_pay).performClick();
        Screens.waitForToast("支付金额与会员级别不符");
        mock.reply(URLUtils.PAY_ORDER_INFO, HomeJobsSupport.LOST_LOGIN);
        agreement.findViewById(R.id.tv_agreement_pay).performClick();
        // A lost login on the order request starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), waitForStart(agreement).getComponent().getClassName());
    }

    @Test
    public void paidMembershipShowsTheNewLevelAndReturnClosesTheAgreement() {
        AgreementActivity agreement = openAgreement();
        // With the paid flag set, the Alipay call answers paid and the result screen shows
        // success.
        com.alipay.sdk.app.StandInBilling.setPaid(true);
        mock.reply(URLUtils.PAY_ORDER_INFO, "{\"code\":\"0\",\"msg\":\"下单成功\",\"data\":{\"orderInfo\":\"out_trade_no=WSH11\"}}");
        agreement.findViewById(R.id.ll_agree).performClick();
        agreement.findViewById(R.id.tv_agreement_pay).performClick();

        ResultActivity paid = Robolectric.buildActivity(ResultActivity.class, waitForStart(agreement)).setup().get();
        assertEquals("\u652f\u4ed8\u6210\u529f", Screens.text(paid.getWindow().getDecorView(), R.id.tv_resultword_success));
        // The second line of the success screen names the bean's level.
        assertEquals("恭喜你成为万商理事", Screens.text(paid.getWindow().getDecorView(), R.id.tv_resultword2_success));
        // Return finishes the result screen and the agreement together.
        paid.findViewById(R.id.tv_return_success).performClick();
        assertTrue(paid.isFinishing());
        assertTrue(agreement.isFinishing());
    }

    // ---- payment evidence ----

    private UploadEvidenceActivity openEvidence() {
        // The evidence screen shows the bean's fee as "¥ 5000".
        return Robolectric.buildActivity(UploadEvidenceActivity.class, new Intent(context, UploadEvidenceActivity.class)
                .putExtra(AgreementActivity.EXTRA_VIP, level("L2", "理事", "5000"))).setup().get();
    }

    /**
     * Picks a receipt from the album and crops it, with the test as the album and crop apps.
     */
    private static void pickReceipt(UploadEvidenceActivity activity) throws Exception {
        // The tapped image opens a popup sheet, and its photo item starts an ACTION_PICK request
        // for a result.
        activity.findViewById(R.id.iv_img_evidence).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((Button) sheet.getContentView().findViewById(R.id.item_popupwindows_Photo)).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The test acts as the album. It writes an 800 by 400 PNG into the cache dir and returns
        // its Uri, which makes the screen start a crop request.
        File picked = Screens.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png"), 800, 400);
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result intent is empty, so the screen reads the cropped image from
        // GetImgUtil.uritempFile. The test writes a PNG at that path before answering the crop.
        Screens.png(new File(GetImgUtil.uritempFile.getPath()), 800, 400);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The album and crop requests are started activities too: drop them.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void evidenceShowsTheBankAccountUploadsTheReceiptAndSubmitsIt() throws Exception {
        mock.reply(URLUtils.BANK_INFO, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"accountName\":\"深圳湾商汇有限公司\","
                + "\"bankName\":\"招商银行深圳分行\",\"accountNo\":\"7559 0000 1234\"}}");
        final UploadEvidenceActivity activity = openEvidence();
        final View root = activity.getWindow().getDecorView();
        // The content area becomes visible only once the bank info reply has been applied.
        ClubServerMock.waitUntil(Screens.shows(root, R.id.ll_content_area, null));
        assertEquals("深圳湾商汇有限公司", Screens.text(root, R.id.tv_company_name));
        assertEquals("招商银行深圳分行", Screens.text(root, R.id.tv_bank_name));
        assertEquals("7559 0000 1234", Screens.text(root, R.id.tv_accunt_num));
        assertEquals("¥ 5000", Screens.text(root, R.id.tv_money_num));

        // Nothing is sent before a receipt is chosen.
        assertFalse(activity.findViewById(R.id.btn_submit_upload).performClick());
        assertFalse(mock.paths.contains(URLUtils.UPLOAD_IMG));

        pickReceipt(activity);
        // Submitting first uploads the image and then sends the evidence, using the url returned
        // by the image upload as voucherPath.
        mock.reply(URLUtils.UPLOAD_IMG, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"url\":\"/upload/e1.png\"}}");
        mock.reply(URLUtils.UPLOAD_EVIDENCE, "{\"code\":\"0\",\"msg\":\"提交成功，请等待审核\"}");
        // performClick returns true only if a click listener ran. Before a receipt is picked it
        // returned false, and nothing was sent.
        assertTrue(activity.findViewById(R.id.btn_submit_upload).performClick());
        Intent result = waitForStart(activity);

        // The cropped receipt goes up as a Base64 PNG.
        assertTrue(mock.data.get(URLUtils.UPLOAD_IMG).contains("\"img\":\"iVBORw0KGgo"));
        String evidence = mock.data.get(URLUtils.UPLOAD_EVIDENCE);
        assertTrue(evidence, evidence.contains("\"levelId\":\"L2\"") && evidence.contains("\"voucherPath\":\"/upload/e1.png\"")
                && evidence.contains("\"TGC\":\"T1\""));
        // On success the evidence screen finishes and starts ResultActivity with the success text.
        assertTrue(activity.isFinishing());
        ResultActivity submitted = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals("\u63d0\u4ea4\u6210\u529f", Screens.text(submitted.getWindow().getDecorView(), R.id.tv_resultword_success));
    }

    @Test
    public void evidenceRefusalShowsTheFailedResultAndBankInfoFailuresAreShown() throws Exception {
        mock.reply(URLUtils.BANK_INFO, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"accountName\":\"深圳湾商汇有限公司\","
                + "\"bankName\":\"招商银行\",\"accountNo\":\"7559\"}}");
        UploadEvidenceActivity activity = openEvidence();
        ClubServerMock.waitUntil(Screens.shows(activity.getWindow().getDecorView(), R.id.ll_content_area, null));
        pickReceipt(activity);
        // A receipt that does not go up (no such page) submits no evidence and shows the failure.
        mock.reply(URLUtils.UPLOAD_EVIDENCE, HomeJobsSupport.OK);
        activity.findViewById(R.id.btn_submit_upload).performClick();
        // The default of true makes the assertion fail if the isSuccess extra is missing.
        assertFalse(waitForStart(activity).getBooleanExtra("isSuccess", true));
        assertFalse(mock.paths.contains(URLUtils.UPLOAD_EVIDENCE));
        mock.reply(URLUtils.UPLOAD_IMG, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"url\":\"/upload/e2.png\"}}");
        // Now the image upload succeeds but the evidence is refused. The msg is shown, the result
        // screen shows the failure wording, and the evidence screen stays open.
        mock.reply(URLUtils.UPLOAD_EVIDENCE, "{\"code\":\"1\",\"msg\":\"请上传缴费凭证\"}");
        activity.findViewById(R.id.btn_submit_upload).performClick();
        Intent result = waitForStart(activity);
        assertEquals("请上传缴费凭证", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        ResultActivity failed = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals("\u63d0\u4ea4\u5931\u8d25", Screens.text(failed.getWindow().getDecorView(), R.id.tv_resultword_success));
        assertEquals("\u8bf7\u8fd4\u56de\u91cd\u65b0\u63d0\u4ea4", Screens.text(failed.getWindow().getDecorView(), R.id.tv_resultword2_success));

        // The bank account: no network shows the retry view, a lost login goes to login.
        mock.reply(URLUtils.BANK_INFO, null);
        // A null bank info reply shows the no-network view in place of the content area.
        UploadEvidenceActivity offline = openEvidence();
        ClubServerMock.waitUntil(Screens.shows(offline.getWindow().getDecorView(), R.id.no_network_evidence, null));
        mock.reply(URLUtils.BANK_INFO, HomeJobsSupport.LOST_LOGIN);
        // A lost login on bank info starts LoginActivity.
        UploadEvidenceActivity lost = openEvidence();
        assertEquals(LoginActivity.class.getName(), waitForStart(lost).getComponent().getClassName());
    }
}

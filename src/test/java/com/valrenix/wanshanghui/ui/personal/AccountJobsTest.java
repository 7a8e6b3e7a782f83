/*
 * Runs the account screens under Robolectric against a freshly started ClubServerMock, using
 * static helpers from PersonalScreens and Screens to type, tap, log in, pick a card picture and
 * read popups. Each test registers canned replies per URL, drives a screen, and waits with
 * ClubServerMock.waitUntil for a toast, a popup or the screen finishing. It then parses the
 * recorded request body as JSON to check the fields sent. Screens whose SMS-code countdown was
 * started are added to counting so tearDown can cancel their private timer by reflection. Tests
 * that need a ticket first call logIn with USER, whose tgc T1 then shows up as TGC in the request
 * bodies.
 */
package com.valrenix.wanshanghui.ui.personal;

import static com.valrenix.wanshanghui.ui.personal.PersonalScreens.json;
import static com.valrenix.wanshanghui.ui.personal.PersonalScreens.latestPopup;
import static com.valrenix.wanshanghui.ui.personal.PersonalScreens.logIn;
import static com.valrenix.wanshanghui.ui.personal.PersonalScreens.pickAndCropPicture;
import static com.valrenix.wanshanghui.ui.personal.PersonalScreens.popupText;
import static com.valrenix.wanshanghui.ui.personal.PersonalScreens.popupTitled;
import static com.valrenix.wanshanghui.Screens.tap;
import static com.valrenix.wanshanghui.Screens.text;
import static com.valrenix.wanshanghui.ui.personal.PersonalScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrenix.wanshanghui.ClubServerMock;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.sharePref.SharePref;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.ui.personal.activity.EditUserNameActivity;
import com.valrenix.wanshanghui.ui.personal.activity.FindPWDActivity;
import com.valrenix.wanshanghui.ui.personal.activity.RegisterActivity;
import com.valrenix.wanshanghui.ui.personal.activity.ResetPwdActivity;
import com.valrenix.wanshanghui.ui.personal.activity.ShowBigCardPicActivity;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.utils.GetImgUtil;
import com.valrenix.wanshanghui.utils.URLUtils;
import com.valrenix.wanshanghui.utils.UserCache;
import com.valrenix.wanshanghui.utils.widget.RevealButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Register, find the password by SMS code, change the password, edit the nickname: each through its
 * screen and presenter against ClubServerMock.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * User JSON handed to logIn; its tgc T1 is what the password and nickname requests are
     * expected to send as TGC.
     */
    private static final String USER = "{\"id\":\"u1\",\"tgc\":\"T1\",\"nickname\":\"张三\",\"sex\":1,"
            + "\"levelCode\":\"00\",\"levelName\":\"注册用户\"}";
    /**
     * A bare success reply: code "0" and no data.
     */
    private static final String OK = "{\"code\":\"0\",\"msg\":\"成功\"}";

    private ClubServerMock mock;
    /**
     * Activities whose countdown was started; each must declare its own Timer field named timer,
     * or tearDown fails on it.
     */
    private final List<Activity> counting = new ArrayList<Activity>();

    @Before
    public void setUp() throws Exception {
        mock = new ClubServerMock().start();
        UserCache.UserDataCache.clear();
    }

    @After
    public void tearDown() throws Exception {
        // the screens leave their countdown timers running; stop them so they don't tick into
        // the next test
        for (Activity activity : counting) {
            // getDeclaredField looks only at the activity's own class, so the field must be
            // declared directly on RegisterActivity or FindPWDActivity, not inherited, or
            // NoSuchFieldException is thrown.
            Field timer = activity.getClass().getDeclaredField("timer");
            timer.setAccessible(true);
            ((Timer) timer.get(activity)).cancel();
        }
        mock.stop();
        UserCache.UserDataCache.clear();
    }

    /**
     * Taps the get-code button and waits for the countdown to start and move on.
     */
    private void requestCodeAndSeeCountdown(Activity activity, int buttonId) {
        final TextView button = (TextView) activity.findViewById(buttonId);
        // In the idle state the button's text colour must differ from its background fill; the
        // background must be a GradientDrawable or the cast fails.
        assertNotEquals("the red text shows", button.getCurrentTextColor(),
                ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
        tap(button);
        // The success toast is the msg of the code reply, so seeing it proves the code request
        // reached the mock.
        ClubServerMock.waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Added right after the countdown can have started, so tearDown cancels the timer even if
        // a later wait in this helper fails.
        counting.add(activity);
        // The label becomes seconds followed by S重新获得, so a label such as 60S重新获得 matches, and the
        // button is disabled while it counts.
        ClubServerMock.waitUntil(() -> button.getText().toString().matches("\\d+S重新获得"));
        assertFalse(button.isEnabled());
        final String first = button.getText().toString();
        ClubServerMock.waitUntil(() -> !first.equals(button.getText().toString()));
        // Stripping the suffix leaves the seconds: if the first label was 60S重新获得 and the next is
        // 59S重新获得, 59 < 60 passes, proving a countdown rather than any change.
        int before = Integer.parseInt(first.replace("S重新获得", ""));
        assertTrue(Integer.parseInt(button.getText().toString().replace("S重新获得", "")) < before);
    }

    private RegisterActivity openRegister(String isNeedCode) {
        // The register screen asks GET_IS_OPEN_IDENTIFY when it opens; isNeedCode "1" shows the
        // code row and "0" hides it, as the register tests check.
        mock.reply(URLUtils.GET_IS_OPEN_IDENTIFY, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isNeedCode\":\"" + isNeedCode + "\"}}");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Seeing the path only proves the request arrived; the extra always-true wait gives
        // waitUntil another pass before callers check the code row.
        ClubServerMock.waitUntil(() -> mock.paths.contains(URLUtils.GET_IS_OPEN_IDENTIFY));
        ClubServerMock.waitUntil(() -> true);
        return activity;
    }

    /**
     * Fills every register field but the SMS code; pwd and again go to the password and repeat
     * fields so callers can make them differ.
     */
    private void fillRegisterForm(Activity activity, String pwd, String again) {
        type(activity, R.id.et_phonenum_register, "13800000009");
        type(activity, R.id.et_password_registeractivity, pwd);
        type(activity, R.id.et_again_password_register, again);
        type(activity, R.id.et_nickname_registeractivity, "王五");
        type(activity, R.id.et_company, "湾商公司");
        type(activity, R.id.et_duty, "经理");
    }

    @Test
    public void registerWithSmsCodeAndCardSendsTheFormAndConfirms() throws Exception {
        mock.reply(URLUtils.GET_IDENTIFY_CODE, "{\"code\":\"0\",\"msg\":\"验证码发送成功\"}");
        mock.reply(URLUtils.REGISTER_USER, "{\"code\":\"0\",\"msg\":\"注册成功\"}");
        RegisterActivity activity = openRegister("1");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_checknum_area_register).getVisibility());

        type(activity, R.id.et_phonenum_register, "13800000009");
        requestCodeAndSeeCountdown(activity, R.id.tv_getchecknum_regieter);
        JsonObject codeSent = json(mock.data.get(URLUtils.GET_IDENTIFY_CODE));
        assertEquals("13800000009", codeSent.get("mobile").getAsString());
        // Type 01 is sent for a register code; the find-password test expects 02 on the same
        // request.
        assertEquals("01", codeSent.get("type").getAsString());

        type(activity, R.id.et_checknum_register, "123456");
        fillRegisterForm(activity, "secret1", "secret1");
        RevealButton submit = (RevealButton) activity.findViewById(R.id.btn_submit_register);
        // With every field filled but no card picture, submit stays disabled.
        assertFalse("no card yet", submit.isEnabled());
        long now = SystemClock.uptimeMillis();
        // A raw down and up touch at one point goes through RevealButton's own touch handling
        // while it is disabled; the assertion below proves it sent no register request.
        submit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        submit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        ClubServerMock.waitUntil(() -> true);
        // Supplying the card is what enables submit for the tap further down.
        pickAndCropPicture(activity, activity.findViewById(R.id.iv_uploadcard_register));
        assertFalse("the disabled submit sent nothing", mock.paths.contains(URLUtils.REGISTER_USER));

        tap(submit);
        ClubServerMock.waitUntil(popupTitled("提交成功"));
        JsonObject form = json(mock.data.get(URLUtils.REGISTER_USER));
        assertEquals("13800000009", form.get("mobile").getAsString());
        assertEquals("secret1", form.get("password").getAsString());
        assertEquals("123456", form.get("validateCode").getAsString());
        assertEquals("王五", form.get("nickname").getAsString());
        assertEquals("湾商公司", form.get("company").getAsString());
        assertEquals("经理", form.get("duties").getAsString());
        // The card is the cached picture file at GetImgUtil.dir plus cacheImgName, expected as
        // visitingCard Base64-encoded with NO_WRAP, so no line breaks.
        byte[] card = Files.readAllBytes(new File(GetImgUtil.dir + GetImgUtil.cacheImgName).toPath());
        assertEquals(Base64.encodeToString(card, Base64.NO_WRAP), form.get("visitingCard").getAsString());
        // Decoding with the same NO_WRAP flag must give back the picture's leading byte 0x89.
        assertEquals((byte) 0x89, Base64.decode(form.get("visitingCard").getAsString(), Base64.NO_WRAP)[0]);

        // The success popup's return-home button closes the register screen.
        latestPopup().getContentView().findViewById(R.id.tv_return_home).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registerRefusesBadInputBeforeSendingAndShowsTheServersRefusal() throws Exception {
        mock.reply(URLUtils.REGISTER_USER, "{\"code\":\"1\",\"msg\":\"该手机号已注册\"}");
        // With isNeedCode "0", no code row is shown and no code request is needed.
        RegisterActivity activity = openRegister("0");
        // no code needed: the code row is hidden and the form goes without it
        assertEquals(View.GONE, activity.findViewById(R.id.rl_checknum_area_register).getVisibility());

        type(activity, R.id.et_phonenum_register, "1380000");
        // The seven-digit 1380000 is refused locally with a toast before any code request.
        tap(activity.findViewById(R.id.tv_getchecknum_regieter));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        fillRegisterForm(activity, "12345", "12345");
        RevealButton submit = (RevealButton) activity.findViewById(R.id.btn_submit_register);
        pickAndCropPicture(activity, activity.findViewById(R.id.iv_uploadcard_register));
        tap(submit);
        // The checks run in order: length first (five characters, under six), then the repeat
        // match, then the mobile; each retry fixes one fault and reveals the next.
        assertEquals("密码长度不能小于6,请重新设置", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_password_registeractivity, "secret1");
        tap(submit);
        assertEquals("两次输入密码不匹配", ShadowToast.getTextOfLatestToast());
        // 12800000009 has eleven digits yet is still refused, so the mobile check is more than a
        // length check.
        type(activity, R.id.et_phonenum_register, "12800000009");
        type(activity, R.id.et_again_password_register, "secret1");
        tap(submit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ClubServerMock.waitUntil(() -> true);
        assertFalse(mock.paths.contains(URLUtils.GET_IDENTIFY_CODE));
        // None of the refused attempts above reached the mock.
        assertFalse(mock.paths.contains(URLUtils.REGISTER_USER));

        type(activity, R.id.et_phonenum_register, "13800000009");
        tap(submit);
        ClubServerMock.waitUntil(popupTitled("提交失败"));
        assertEquals("该手机号已注册", popupText(R.id.tv_result_content));
        // Even with the code row hidden, validateCode is still sent, as an empty string.
        assertEquals("", json(mock.data.get(URLUtils.REGISTER_USER)).get("validateCode").getAsString());
        assertFalse(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cardPictureShowsBigAndItsDeleteTakesTheCardOff() throws Exception {
        RegisterActivity activity = openRegister("0");
        fillRegisterForm(activity, "secret1", "secret1");
        View card = activity.findViewById(R.id.iv_uploadcard_register);
        pickAndCropPicture(activity, card);

        card.performClick();
        // Clicking a chosen card starts ShowBigCardPicActivity for a result, passing the cached
        // picture path as picPath.
        ShadowActivity.IntentForResult big = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShowBigCardPicActivity.class.getName(), big.intent.getComponent().getClassName());
        assertEquals(GetImgUtil.dir + GetImgUtil.cacheImgName, big.intent.getStringExtra("picPath"));
        // Robolectric only records the started intent, so the big-picture screen is built here
        // from that same intent.
        ShowBigCardPicActivity shown = Robolectric.buildActivity(ShowBigCardPicActivity.class, big.intent).setup().get();
        // 130 is the intrinsic width expected for the picture that pickAndCropPicture saved.
        assertEquals("the saved card picture", 130, ((ImageView) shown.findViewById(R.id.pv_pic)).getDrawable().getIntrinsicWidth());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.base_tool_bar).getVisibility());
        // The toolbar's right image acts as delete: it sets RESULT_OK and finishes.
        shown.findViewById(R.id.base_right_img).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(shown).getResultCode());
        assertTrue(shown.isFinishing());

        // Feeding RESULT_OK back drops the card, so submit is disabled again and the next card
        // click opens the picker popup instead of the big picture.
        shadowOf(activity).receiveResult(big.intent, Activity.RESULT_OK, null);
        assertFalse(((RevealButton) activity.findViewById(R.id.btn_submit_register)).isEnabled());
        card.performClick();
        assertTrue("the picker comes back", latestPopup().isShowing());
    }

    @Test
    public void findPasswordBySmsCodeSetsTheNewPassword() {
        mock.reply(URLUtils.GET_IDENTIFY_CODE, "{\"code\":\"0\",\"msg\":\"验证码发送成功\"}");
        mock.reply(URLUtils.FIND_PWD_URL, "{\"code\":\"0\",\"msg\":\"密码重置成功，请重新登录\"}");
        FindPWDActivity activity = Robolectric.buildActivity(FindPWDActivity.class).setup().get();
        type(activity, R.id.et_phonenum_findpassword, "13800000001");
        requestCodeAndSeeCountdown(activity, R.id.tv_getchecknum_findpassword);
        // Type 02 is sent for a find-password code.
        assertEquals("02", json(mock.data.get(URLUtils.GET_IDENTIFY_CODE)).get("type").getAsString());

        type(activity, R.id.et_checknum_findpassword, "654321");
        type(activity, R.id.et_newpassword_findpassword, "newpass1");
        tap(activity.findViewById(R.id.btn_down_findpassword));
        ClubServerMock.waitUntil(popupTitled("更改成功"));
        assertTrue("the new password goes in the body", mock.requests.contains(URLUtils.FIND_PWD_URL));
        JsonObject sent = json(mock.data.get(URLUtils.FIND_PWD_URL));
        assertEquals("13800000001", sent.get("mobile").getAsString());
        assertEquals("654321", sent.get("code").getAsString());
        assertEquals("newpass1", sent.get("newPwd").getAsString());
        // After success, closing the popup also finishes the screen; in the refusal test the same
        // close leaves it open.
        latestPopup().getContentView().findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCodeCountdownEndsWhenTheScreenCloses() throws Exception {
        mock.reply(URLUtils.GET_IS_OPEN_IDENTIFY, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isNeedCode\":\"1\"}}");
        mock.reply(URLUtils.GET_IDENTIFY_CODE, "{\"code\":\"0\",\"msg\":\"验证码发送成功\"}");
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(register.get(), R.id.et_phonenum_register, "13800000009");
        requestCodeAndSeeCountdown(register.get(), R.id.tv_getchecknum_regieter);
        // Pausing, stopping and destroying through the controller runs the screen's teardown, by
        // which point its timer must be cancelled.
        register.pause().stop().destroy();
        assertTimerCancelled(register.get());

        ActivityController<FindPWDActivity> find = Robolectric.buildActivity(FindPWDActivity.class).setup();
        type(find.get(), R.id.et_phonenum_findpassword, "13800000001");
        requestCodeAndSeeCountdown(find.get(), R.id.tv_getchecknum_findpassword);
        find.pause().stop().destroy();
        assertTimerCancelled(find.get());
    }

    /** The screen's countdown timer takes no more tasks: it was cancelled. */
    private static void assertTimerCancelled(Activity activity) throws Exception {
        Field timer = activity.getClass().getDeclaredField("timer");
        timer.setAccessible(true);
        try {
            ((Timer) timer.get(activity)).schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the countdown still runs");
        } catch (IllegalStateException cancelled) {
            // cancelled
        }
    }

    @Test
    public void findPasswordRefusesEmptyOrBadInputAndShowsTheServersRefusal() {
        mock.reply(URLUtils.FIND_PWD_URL, "{\"code\":\"1\",\"msg\":\"验证码错误\"}");
        FindPWDActivity activity = Robolectric.buildActivity(FindPWDActivity.class).setup().get();
        View sure = activity.findViewById(R.id.btn_down_findpassword);
        // The confirm button starts disabled while every field is empty.
        assertFalse("nothing typed", sure.isEnabled());
        // The six-digit 138000 is refused by the code button, and below by the confirm button too,
        // even with code and new password filled.
        type(activity, R.id.et_phonenum_findpassword, "138000");
        tap(activity.findViewById(R.id.tv_getchecknum_findpassword));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_checknum_findpassword, "000000");
        type(activity, R.id.et_newpassword_findpassword, "newpass1");
        tap(sure);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ClubServerMock.waitUntil(() -> true);
        // Not even a code request reached the mock.
        assertTrue(mock.paths.isEmpty());

        type(activity, R.id.et_phonenum_findpassword, "13800000001");
        tap(sure);
        ClubServerMock.waitUntil(popupTitled("更改失败"));
        assertEquals("验证码错误", popupText(R.id.tv_result_content));
        latestPopup().getContentView().findViewById(R.id.iv_close).performClick();
        // After a refusal the screen stays open so the user can try again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void changePasswordSendsOldAndNewWithTheTicket() {
        // logIn stores USER, so the screen finds the ticket T1 to send.
        logIn(RuntimeEnvironment.getApplication(), USER);
        mock.reply(URLUtils.RESET_PWD, OK);
        ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        TextView save = (TextView) activity.findViewById(R.id.base_right_txt);
        // Save stays disabled until all three password fields are typed.
        assertFalse(save.isEnabled());
        type(activity, R.id.et_old_password, "oldpass");
        type(activity, R.id.et_new_password, "newpass1");
        type(activity, R.id.et_again_password, "newpass1");
        assertTrue(save.isEnabled());
        tap(save);
        ClubServerMock.waitUntil(() -> activity.isFinishing());
        assertEquals("设置新密码成功!", ShadowToast.getTextOfLatestToast());
        JsonObject sent = json(mock.data.get(URLUtils.RESET_PWD));
        assertEquals("T1", sent.get("TGC").getAsString());
        assertEquals("oldpass", sent.get("oldPwd").getAsString());
        assertEquals("newpass1", sent.get("newPwd").getAsString());
    }

    @Test
    public void changePasswordChecksLengthAndMatchThenShowsRefusalOrSendsAnExpiredLoginToLogin() throws Exception {
        logIn(RuntimeEnvironment.getApplication(), USER);
        mock.reply(URLUtils.RESET_PWD, "{\"code\":\"1\",\"msg\":\"原密码错误\"}");
        ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        TextView save = (TextView) activity.findViewById(R.id.base_right_txt);
        type(activity, R.id.et_old_password, "oldpass");
        type(activity, R.id.et_new_password, "12345");
        type(activity, R.id.et_again_password, "12345");
        tap(save);
        // The new password 12345 has five characters and is refused before the match is checked;
        // newpass1 against the repeat 12345 then fails the match.
        assertEquals("新密码长度小于6，过于简单，请重新设置", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_new_password, "newpass1");
        tap(save);
        assertEquals("两次输入新密码不一致", ShadowToast.getTextOfLatestToast());
        ClubServerMock.waitUntil(() -> true);
        assertFalse(mock.paths.contains(URLUtils.RESET_PWD));

        type(activity, R.id.et_again_password, "newpass1");
        tap(save);
        ClubServerMock.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // An ordinary refusal (code 1) shows its msg, leaves save enabled and keeps the screen
        // open.
        assertTrue("save again after a refusal", save.isEnabled());
        assertFalse(activity.isFinishing());

        // Code -99 ends the session instead of toasting the server's msg: the user is logged out
        // and sent to login.
        mock.reply(URLUtils.RESET_PWD, "{\"code\":\"-99\",\"msg\":\"登录已过期\"}");
        tap(save);
        // Emptying the user cache marks the logout; the ticket and saved user info must be gone
        // too, and login starts with FLAG_ACTIVITY_CLEAR_TASK.
        ClubServerMock.waitUntil(() -> UserCache.UserDataCache.isEmpty());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", new TgcPref(activity).getStringValue("user_tgc"));
        assertEquals(null, new SharePref(activity).get("user_info"));
        // The toast is the screen's own text, not the msg from the reply.
        assertEquals("会话已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editNicknameSavesItOnTheServerAndLocallyAndReturnsIt() {
        logIn(RuntimeEnvironment.getApplication(), USER);
        mock.reply(URLUtils.EDIT_USER_INFO, OK);
        // The nickname extra pre-fills the edit field.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUserNameActivity.class).putExtra("nickname", "张三");
        EditUserNameActivity activity = Robolectric.buildActivity(EditUserNameActivity.class, intent).setup().get();
        assertEquals("张三", text(activity, R.id.et_edit_nick_name));
        type(activity, R.id.et_edit_nick_name, "李四");
        tap(activity.findViewById(R.id.base_right_txt));
        ClubServerMock.waitUntil(() -> activity.isFinishing());

        JsonObject sent = json(mock.data.get(URLUtils.EDIT_USER_INFO));
        assertEquals("T1", sent.get("TGC").getAsString());
        assertEquals("李四", sent.get("nickname").getAsString());
        // The new nickname goes back to the caller in the result intent, and is also written to
        // the static cache and to SharePref.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("李四", shadowOf(activity).getResultIntent().getStringExtra("nickname"));
        assertEquals("李四", UserCache.UserDataCache.get(0).getData().getNickname());
        assertEquals("李四", ((UserInfoResp) new SharePref(activity).get("user_info")).getData().getNickname());
        // Saving also triggers an ADD_PLUS request; waiting for it here means it reaches the mock
        // before tearDown stops it.
        ClubServerMock.waitUntil(() -> mock.paths.contains(URLUtils.ADD_PLUS));
    }

    @Test
    public void editNicknameRefusesEmptyAndShowsTheServersRefusal() {
        logIn(RuntimeEnvironment.getApplication(), USER);
        mock.reply(URLUtils.EDIT_USER_INFO, "{\"code\":\"1\",\"msg\":\"昵称不能超过20个字\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUserNameActivity.class).putExtra("nickname", "张三");
        EditUserNameActivity activity = Robolectric.buildActivity(EditUserNameActivity.class, intent).setup().get();
        TextView save = (TextView) activity.findViewById(R.id.base_right_txt);
        // The clear button empties the field, which disables save.
        activity.findViewById(R.id.btn_nick_name_clear).performClick();
        assertFalse(save.isEnabled());

        // A long name is not refused locally; only the server's refusal stops it, shown as a
        // toast.
        type(activity, R.id.et_edit_nick_name, "一个非常非常非常非常非常非常非常长的名字");
        tap(save);
        ClubServerMock.waitUntil(() -> "昵称不能超过20个字".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(save.isEnabled());
        assertFalse(activity.isFinishing());
        // A refused edit leaves the cached nickname unchanged and sets no RESULT_OK.
        assertEquals("张三", UserCache.UserDataCache.get(0).getData().getNickname());
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

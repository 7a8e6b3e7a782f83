/*
 * Drives the login screen under Robolectric against a ClubServerMock that is started fresh for
 * each test and given canned JSON replies per URL. Each test builds a LoginActivity through
 * typeAndLogin, which sets the remember box and both fields and clicks the login button. The test
 * then waits on ClubServerMock.waitUntil for the asynchronous outcome. The success path checks the
 * chain of login request, user-info request carrying the returned ticket, start of the home screen
 * and local storage; the refusal and empty-field paths check that nothing is stored or sent.
 * UserCache.UserDataCache is static, so it is cleared both before and after every test.
 */
package com.valrenix.wanshanghui.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrenix.wanshanghui.ClubServerMock;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.sharePref.SharePref;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.HomeFragmentActivity;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.utils.URLUtils;
import com.valrenix.wanshanghui.utils.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private ClubServerMock mock;

    @Before
    public void setUp() throws Exception {
        // The mock runs before any activity is built, and each test registers its replies before
        // clicking login.
        mock = new ClubServerMock().start();
        UserCache.UserDataCache.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the mock and clearing the static cache keeps one test's server and logged-in
        // user out of the next test.
        mock.stop();
        UserCache.UserDataCache.clear();
    }

    private LoginActivity typeAndLogin(String mobile, String pwd, boolean remember) {
        // setup() takes the activity through create, start and resume, so its views exist and any
        // remembered mobile is already in the field before it is overwritten.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.saveMobileCBox)).setChecked(remember);
        ((EditText) activity.findViewById(R.id.et_usename)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_usepassword)).setText(pwd);
        // Empty-field checks happen within this click, since the empty-field test asserts its
        // toast right away; the network outcome has to be awaited by the caller.
        activity.findViewById(R.id.btn_log).performClick();
        return activity;
    }

    @Test
    public void loginFetchesTheUserStoresItAndOpensHome() {
        // Code "0" marks success; the login reply carries the ticket TGC-1 that the user-info
        // request must send back.
        mock.reply(URLUtils.LOGIN_URLMETHOD, "{\"code\":\"0\",\"msg\":\"登录成功\",\"data\":{\"tgc\":\"TGC-1\"}}");
        mock.reply(URLUtils.GET_USER_INFO, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"id\":\"u1\",\"tgc\":\"TGC-1\","
                + "\"nickname\":\"张三\",\"sex\":1,\"levelCode\":\"00\",\"levelName\":\"注册用户\"}}");
        final LoginActivity activity = typeAndLogin("13800000001", "secret1", true);
        // Finishing the login screen is the last step of the success path, so the assertions below
        // run only after it.
        ClubServerMock.waitUntil(() -> activity.isFinishing());

        // the password goes in the body, not in the request's address
        assertTrue(mock.requests.contains(URLUtils.LOGIN_URLMETHOD));
        // The recorded login body is parsed as JSON; a password sent anywhere else would leave
        // these fields absent and fail the test.
        JsonObject sent = new JsonParser().parse(mock.data.get(URLUtils.LOGIN_URLMETHOD)).getAsJsonObject();
        assertEquals("13800000001", sent.get("mobile").getAsString());
        assertEquals("secret1", sent.get("password").getAsString());
        // The user-info body must be exactly the ticket from the login reply under the key TGC,
        // with nothing else in it.
        assertEquals("{\"TGC\":\"TGC-1\"}", mock.data.get(URLUtils.GET_USER_INFO));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeFragmentActivity.class.getName(), next.getComponent().getClassName());

        // the user is kept as the app keeps it: ticket, cache and saved info
        assertEquals("TGC-1", new TgcPref(activity).getStringValue("user_tgc"));
        assertEquals("张三", UserCache.UserDataCache.get(0).getData().getNickname());
        // SharePref hands back the whole UserInfoResp object stored under user_info, not just its
        // fields.
        UserInfoResp saved = (UserInfoResp) new SharePref(activity).get("user_info");
        assertEquals("u1", saved.getData().getId());
        // the remembered mobile fills the field the next time
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Because remember was true, a fresh LoginActivity reads the saved mobile back into the
        // field during setup.
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.et_usename)).getText().toString());
    }

    @Test
    public void refusedLoginShowsTheServersMessageAndStaysOnLogin() {
        // A non-zero code is a refusal, and its msg is the text the screen must show as a toast.
        mock.reply(URLUtils.LOGIN_URLMETHOD, "{\"code\":\"1\",\"msg\":\"密码错误\"}");
        final LoginActivity activity = typeAndLogin("13800000001", "wrong", false);
        ClubServerMock.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        // A dialog was shown during the attempt, or getLatestDialog would be null here; it must be
        // closed again after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A refused login is not followed by a user-info request.
        assertFalse(mock.paths.contains(URLUtils.GET_USER_INFO));
        assertEquals("", new TgcPref(activity).getStringValue("user_tgc"));
        assertTrue(UserCache.UserDataCache.isEmpty());
    }

    @Test
    public void emptyMobileOrPasswordIsRefusedBeforeAnyRequest() {
        // Each empty field is refused with its own toast during the click itself.
        typeAndLogin("", "secret1", false);
        assertEquals("用户名不得为空", ShadowToast.getTextOfLatestToast());
        typeAndLogin("13800000001", "", false);
        assertEquals("密码不得为空", ShadowToast.getTextOfLatestToast());
        // The always-true wait lets waitUntil run once before checking that the mock recorded no
        // request path at all.
        ClubServerMock.waitUntil(() -> true);
        assertTrue(mock.paths.isEmpty());
    }
}

/*
 * Drives the person settings screen and the personal tab in Robolectric against ClubServerMock,
 * with the user logged in through PersonalScreens.logIn. Each test starts a fresh mock and empties
 * UserCache.UserDataCache, so no user carries over between tests. The settings tests log in with
 * one nickname and have GET_USER_INFO answer another, so waiting for the second one proves the
 * screen asked the server and applied the answer. The tab tests host PersonalFragment in a bare
 * AppCompatActivity and record which activity each row starts.
 */
package com.valrenix.wanshanghui.ui.personal;

import static com.valrenix.wanshanghui.ui.personal.PersonalScreens.json;
import static com.valrenix.wanshanghui.ui.personal.PersonalScreens.logIn;
import static com.valrenix.wanshanghui.ui.personal.PersonalScreens.pickAndCropPicture;
import static com.valrenix.wanshanghui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.valrenix.wanshanghui.ClubServerMock;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.sharePref.SharePref;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.ui.personal.activity.CollectWatchHistoryActivity;
import com.valrenix.wanshanghui.ui.personal.activity.EditUserNameActivity;
import com.valrenix.wanshanghui.ui.personal.activity.PersonSettingActivity;
import com.valrenix.wanshanghui.ui.personal.activity.ShowBigCardPicActivity;
import com.valrenix.wanshanghui.ui.personal.activity.VIPVoteListActivity;
import com.valrenix.wanshanghui.ui.personal.activity.VideoListActivity;
import com.valrenix.wanshanghui.ui.personal.activity.VoteToVIPActivity;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.utils.GetImgUtil;
import com.valrenix.wanshanghui.utils.URLUtils;
import com.valrenix.wanshanghui.utils.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/**
 * Person settings (user shown, avatar changed, big card picture) and the personal tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {

    /**
     * Created and started anew for each test; tests register answers with reply before they
     * trigger a request, then read what was sent through data, field and paths.
     */
    private ClubServerMock mock;

    @Before
    public void setUp() throws Exception {
        mock = new ClubServerMock().start();
        // The logged-out tab test depends on this: a cached user left over from an earlier test
        // would make the tab show that user.
        UserCache.UserDataCache.clear();
    }

    @After
    public void tearDown() throws Exception {
        mock.stop();
        UserCache.UserDataCache.clear();
    }

    /**
     * Sex is 2, which the first test expects to be shown as "女". visitingCard points at the mock's
     * own server, so the big-card intent carries a URL the test can compare. The caller chooses
     * head, either empty or a mock URL.
     */
    private String user(String head, String nickname) {
        return "{\"id\":\"u1\",\"tgc\":\"T1\",\"nickname\":\"" + nickname + "\",\"sex\":2,\"head\":\"" + head + "\","
                + "\"visitingCard\":\"" + mock.server.url("/img/card-u1.png") + "\",\"memCardMum\":\"WS0001\","
                + "\"levelCode\":\"02\",\"levelName\":\"银卡会员\"}";
    }

    private void replyUser(String head, String nickname) {
        // Wraps the user in the success envelope with code "0", as the answer the mock gives to
        // GET_USER_INFO.
        mock.reply(URLUtils.GET_USER_INFO, "{\"code\":\"0\",\"msg\":\"\",\"data\":" + user(head, nickname) + "}");
    }

    @Test
    public void personSettingsShowTheUserAndChangeTheAvatar() throws Exception {
        String oldHead = mock.server.url("/img/head-u1.png").toString();
        String newHead = mock.server.url("/img/head-new.png").toString();
        logIn(RuntimeEnvironment.getApplication(), user(oldHead, "张三"));
        // The server answer differs from the logged-in nickname, so the wait below only passes
        // once a fresh GET_USER_INFO answer has reached the screen.
        replyUser(oldHead, "张三丰");
        mock.reply(URLUtils.EDIT_USER_INFO, "{\"code\":\"0\",\"msg\":\"修改成功\"}");
        PersonSettingActivity activity = Robolectric.buildActivity(PersonSettingActivity.class).setup().get();
        ClubServerMock.waitUntil(() -> "张三丰".equals(text(activity, R.id.person_name_person_setting)));
        // The user-info request carries nothing but the ticket from the logged-in user.
        assertEquals("{\"TGC\":\"T1\"}", mock.data.get(URLUtils.GET_USER_INFO));
        assertEquals("女", text(activity, R.id.person_sex_person_setting));
        assertEquals("WS0001", text(activity, R.id.tv_number));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_delete_personcard_setting).getVisibility());
        // The refreshed answer is also written into the first cache entry, and other screens read
        // the user from there.
        assertEquals("张三丰", UserCache.UserDataCache.get(0).getData().getNickname());

        // This is set before the picture is picked, so the user-info refresh after the upload
        // returns the new head. The wait on the cached head then marks the end of upload and
        // refresh.
        replyUser(newHead, "张三丰");
        Intent crop = pickAndCropPicture(activity, activity.findViewById(R.id.rl_touxiang_area));
        // The crop is asked for 350 by 350 output, even though the picked picture is 800 by 400
        // and the cropped file is 400 by 200.
        assertEquals(350, crop.getIntExtra("outputX", 0));
        assertEquals(350, crop.getIntExtra("outputY", 0));
        ClubServerMock.waitUntil(() -> newHead.equals(UserCache.UserDataCache.get(0).getData().getHead()));
        JsonObject sent = json(mock.data.get(URLUtils.EDIT_USER_INFO));
        assertEquals("T1", sent.get("TGC").getAsString());
        // The upload sends the icon file cached at GetImgUtil.dir plus cacheIconImage as Base64
        // with NO_WRAP, so the test reads that same file back and encodes it the same way.
        byte[] icon = Files.readAllBytes(new File(GetImgUtil.dir + GetImgUtil.cacheIconImage).toPath());
        assertEquals(Base64.encodeToString(icon, Base64.NO_WRAP), sent.get("head").getAsString());
        // The user saved under "user_info" is updated as well, not only the in-memory cache.
        UserInfoResp saved = (UserInfoResp) new SharePref(activity).get("user_info");
        assertEquals(newHead, saved.getData().getHead());
    }

    @Test
    public void personSettingsShowTheCardBigAndTakeTheEditedName() {
        // An empty head keeps the screen from loading an avatar. The nickname does not change
        // here, so the wait is on the card number instead.
        logIn(RuntimeEnvironment.getApplication(), user("", "张三"));
        replyUser("", "张三");
        PersonSettingActivity activity = Robolectric.buildActivity(PersonSettingActivity.class).setup().get();
        ClubServerMock.waitUntil(() -> "WS0001".equals(text(activity, R.id.tv_number)));

        activity.findViewById(R.id.iv_personcard_person_setting).performClick();
        // getNextStartedActivity removes the intent from the queue, and the same intent is then
        // used to build the big-picture screen.
        Intent big = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowBigCardPicActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(mock.server.url("/img/card-u1.png").toString(), big.getStringExtra("picPath"));
        ShowBigCardPicActivity shown = Robolectric.buildActivity(ShowBigCardPicActivity.class, big).setup().get();
        assertEquals(View.GONE, shown.findViewById(R.id.base_tool_bar).getVisibility());

        activity.findViewById(R.id.rl_name_area).performClick();
        ShadowActivity.IntentForResult name = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditUserNameActivity.class.getName(), name.intent.getComponent().getClassName());
        assertEquals("张三", name.intent.getStringExtra("nickname"));
        // Hands the edited name back as the activity's result; the screen is expected to show it
        // straight from the result extra.
        shadowOf(activity).receiveResult(name.intent, Activity.RESULT_OK, new Intent().putExtra("nickname", "李四"));
        assertEquals("李四", text(activity, R.id.person_name_person_setting));
    }

    /**
     * The FrameLayout takes the id base_content because the fragment is added into that container.
     * commitNow makes the fragment's views exist before this returns. The controller is returned
     * so a test can pause and resume the host.
     */
    private ActivityController<AppCompatActivity> hostPersonalTab() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(R.id.base_content);
        host.setContentView(frame);
        host.getSupportFragmentManager().beginTransaction().add(R.id.base_content, new PersonalFragment()).commitNow();
        return controller;
    }

    /**
     * Taps a row and takes the next started intent. Returns its class name, plus ":" and fromType
     * when that extra is present, for example CollectWatchHistoryActivity's name followed by
     * ":store".
     */
    private String opened(AppCompatActivity host, int rowId) {
        host.findViewById(rowId).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        return intent.getComponent().getClassName()
                + (intent.hasExtra("fromType") ? ":" + intent.getStringExtra("fromType") : "");
    }

    @Test
    public void personalTabShowsTheUserAndOpensEachScreen() {
        // No GET_USER_INFO answer is set, so the tab has only the login state to show.
        logIn(RuntimeEnvironment.getApplication(), user("", "张三"));
        ActivityController<AppCompatActivity> tab = hostPersonalTab();
        AppCompatActivity host = tab.get();
        assertEquals("张三", text(host, R.id.tv_vip_name));
        assertEquals("银卡会员", text(host, R.id.tv_vip_type));
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_vip_type).getVisibility());

        assertEquals(PersonSettingActivity.class.getName(), opened(host, R.id.ll_vip));
        assertEquals(PersonSettingActivity.class.getName(), opened(host, R.id.rl_person_info));
        assertEquals(CollectWatchHistoryActivity.class.getName() + ":store", opened(host, R.id.rl_person_store));
        assertEquals(CollectWatchHistoryActivity.class.getName() + ":history", opened(host, R.id.rl_person_history));
        assertEquals(VideoListActivity.class.getName(), opened(host, R.id.rl_person_vip));
        assertEquals(VoteToVIPActivity.class.getName(), opened(host, R.id.rl_about_wjl));
        assertEquals(VIPVoteListActivity.class.getName(), opened(host, R.id.vip_vote));

        // a logout elsewhere shows when the tab comes back
        WSHuiApplication.getInstance().logintOut(host);
        // Pausing and then resuming runs the fragment's resume path, which is where the test
        // expects the login state to be read again.
        tab.pause().resume();
        assertEquals("未登录", text(host, R.id.tv_vip_name));
    }

    @Test
    public void personalTabWithoutLoginSendsEachTapToLogin() {
        // No logIn call, and setUp has emptied the cache, so the tab starts logged out.
        AppCompatActivity host = hostPersonalTab().get();
        assertEquals("未登录", text(host, R.id.tv_vip_name));
        assertEquals(View.INVISIBLE, host.findViewById(R.id.tv_vip_type).getVisibility());
        assertEquals(LoginActivity.class.getName(), opened(host, R.id.rl_person_info));
        assertEquals(LoginActivity.class.getName(), opened(host, R.id.vip_vote));
        // No request reached the mock, so taps made while logged out never call the server.
        assertTrue(mock.paths.isEmpty());
    }
}

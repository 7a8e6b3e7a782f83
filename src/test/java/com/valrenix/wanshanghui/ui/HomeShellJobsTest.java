/*
 * Robolectric tests for HomeFragmentActivity, each run against a fresh ClubServerMock with the
 * static user cache cleared before and after. The mock is started before any activity is built,
 * because building the activity sets off the update request to UPDATE_APP with no further action.
 * Tab checks look fragments up by the tags in TABS and compare label colours. Update checks filter
 * ShadowDialog's shown dialogs by the update button. The download is followed through the intents
 * the activities start. Dialogs shown earlier in a test stay in that list, so later lookups count
 * upward.
 */
package com.valrenix.wanshanghui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrenix.wanshanghui.ClubServerMock;
import com.valrenix.wanshanghui.Screens;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.club.activity.AboutWJLActivity;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.utils.URLUtils;
import com.valrenix.wanshanghui.utils.UserCache;
import com.valrenix.wanshanghui.utils.retrofitLib.download.DownLoadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The home shell: its four tabs, the batch tab's login gate, back twice to leave, and the update
 * dialog with the download it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShellJobsTest {

    /**
     * The tab titles double as the fragment tags the home activity registers, so assertShown can
     * find each tab's fragment by name.
     */
    private static final String[] TABS = {"首页", "俱乐部", "部落", "我的"};

    private ClubServerMock mock;

    @Before
    public void setUp() throws Exception {
        // Starting the mock points Constant.SERVER_URL at it; this must come before any activity
        // is built, or the first requests would go elsewhere.
        mock = new ClubServerMock().start();
        // UserCache.UserDataCache is static and outlives a single test in the same JVM, so
        // clearing it makes every test begin logged out unless it logs in itself.
        UserCache.UserDataCache.clear();
    }

    @After
    public void tearDown() throws Exception {
        mock.stop();
        UserCache.UserDataCache.clear();
    }

    private static HomeFragmentActivity home() {
        return Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        // The click's fragment transaction is queued on the main looper, so idling runs it before
        // the caller asserts which fragment shows.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the tab's fragment shows; the others are hidden or not made yet.
     */
    private static void assertShown(HomeFragmentActivity activity, String tab) {
        FragmentManager fm = activity.getSupportFragmentManager();
        for (String tag : TABS) {
            Fragment fragment = fm.findFragmentByTag(tag);
            // The chosen tab must be added and not hidden; any other tab passes when its fragment
            // was never created or is hidden.
            if (tag.equals(tab)) {
                assertTrue(tag, fragment != null && fragment.isAdded() && !fragment.isHidden());
            } else {
                assertTrue(tag, fragment == null || fragment.isHidden());
            }
        }
    }

    private static int colorOf(Activity activity, int textId) {
        return ((TextView) activity.findViewById(textId)).getCurrentTextColor();
    }

    @Test
    public void theFourTabsSwitch() {
        // The login lets the batch tab open here; logged out, the batch tab starts the login
        // screen instead, as the next test shows.
        Screens.logIn("{\"tgc\":\"T1\",\"nickname\":\"张三\",\"levelCode\":\"00\",\"levelName\":\"普通用户\"}");
        HomeFragmentActivity activity = home();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(activity, "首页");

        click(activity, R.id.homeMenuWorkbenchRelative);
        assertShown(activity, "俱乐部");
        // The selected colour is read from resources, so the comparison holds whatever value
        // tab_sel_color has.
        int selected = activity.getResources().getColor(R.color.tab_sel_color);
        assertEquals(selected, colorOf(activity, R.id.homeWorkbenchTxt));
        // Leaving the first tab turns its label back to black.
        assertEquals(activity.getResources().getColor(R.color.black), colorOf(activity, R.id.homeMainTxt));

        click(activity, R.id.homeMenuBatchRelative);
        assertShown(activity, "部落");
        assertEquals(selected, colorOf(activity, R.id.homeBatchTxt));

        click(activity, R.id.homeMenuMyRelative);
        assertShown(activity, "我的");
        assertEquals(selected, colorOf(activity, R.id.homeMyTxt));

        click(activity, R.id.homeMenuMainRelative);
        assertShown(activity, "首页");
        assertEquals(selected, colorOf(activity, R.id.homeMainTxt));
    }

    @Test
    public void theBatchTabSendsALoggedOutUserToLogin() {
        HomeFragmentActivity activity = home();
        click(activity, R.id.homeMenuBatchRelative);
        Intent next;
        // Starts are taken one by one, dropping any the first tab made, until the login start is
        // reached.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null
                && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            // screens the home tab may have opened before
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The gate starts the login screen but does not switch tabs, so the first tab stays shown.
        assertShown(activity, "首页");
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndALateSecondPressOnlyWarnsAgain() {
        // A second activity is open first, so the final exit can be seen to finish it as well as
        // home.
        Activity other = Robolectric.buildActivity(AboutWJLActivity.class).setup().get();
        HomeFragmentActivity activity = home();

        // The three presses carry event times 1000, 3500 and 5000 ms. The first only warns. The
        // second comes 2500 ms later, past the two-second window, so it warns again. The third
        // comes 1500 ms after that and exits.
        activity.dispatchKeyEvent(new KeyEvent(1000, 1000, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The toast is reset so the next assertion sees a toast from the second press, not the one
        // left from the first.
        ShadowToast.reset();
        activity.dispatchKeyEvent(new KeyEvent(3500, 3500, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(5000, 5000, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        assertTrue(activity.isFinishing());
        assertTrue(other.isFinishing());
    }

    /**
     * The update dialogs shown so far (loading dialogs left out), the latest last.
     */
    private static List<Dialog> updateDialogs() {
        List<Dialog> found = new ArrayList<Dialog>();
        // ShadowDialog keeps every dialog shown during the test in show order, including dismissed
        // ones, so the count only grows.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.btn_update_app_rightnow) != null) {
                found.add(dialog);
            }
        }
        return found;
    }

    private static Dialog updateDialog(final int count) {
        // Waits for exactly count update dialogs, then returns the newest; a test that builds
        // several home screens passes 1, then 2.
        ClubServerMock.waitUntil(() -> updateDialogs().size() == count);
        return updateDialogs().get(count - 1);
    }

    private void replyUpdate(int forceUpdate) {
        // forceUpdate 1 makes the update forced and 0 merely offered. The download address is the
        // mock's own /app.apk, so the download is served by the same server.
        mock.reply(URLUtils.UPDATE_APP, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"versionNo\":\"2.0\",\"forceUpdate\":"
                + forceUpdate + ",\"downloadUrl\":\"" + mock.server.url("/app.apk") + "\",\"remark\":\"<p>修复问题</p>\"}}");
    }

    @Test
    public void aNewerVersionOpensTheUpdateDialogAndItsButtonDownloadsThePackage() throws Exception {
        replyUpdate(0);
        mock.reply("/app.apk", "APK-BYTES");
        HomeFragmentActivity activity = home();
        Dialog dialog = updateDialog(1);
        // The "data" the mock decoded from the update request carries the device type and the
        // app's own version, 1.0, for the server to compare against.
        JsonObject sent = new Gson().fromJson(mock.data.get(URLUtils.UPDATE_APP), JsonObject.class);
        assertEquals("ANDROID", sent.get("deviceType").getAsString());
        assertEquals("1.0", sent.get("versionNo").getAsString());
        assertEquals("版本号:2.0", ((TextView) dialog.findViewById(R.id.app_size_title)).getText().toString());
        // The remark arrives as HTML; the dialog shows it without the <p> tags, and trim() drops
        // surrounding whitespace.
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.app_version_tv)).getText().toString().trim());

        dialog.findViewById(R.id.btn_update_app_rightnow).performClick();
        // Tapping the update button closes the dialog before the download screen is started.
        assertFalse(dialog.isShowing());
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownLoadActivity.class.getName(), download.getComponent().getClassName());

        final Activity downloading = Robolectric.buildActivity(DownLoadActivity.class, download).setup().get();
        final TextView status = (TextView) downloading.findViewById(R.id.downloadStatusTxt);
        ClubServerMock.waitUntil(() -> "下载完成".equals(status.getText().toString()));
        // The package lands in the app's external downloads folder under APK_NAME, and its bytes
        // must equal the body the mock served.
        File apk = new File(downloading.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), DownLoadActivity.APK_NAME);
        assertEquals("APK-BYTES", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // Once the download finishes, the next start is a view intent with the Android package
        // MIME type, the usual way to hand an APK to the installer.
        Intent install = shadowOf(downloading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aForcedUpdateCannotBeClosedAnOfferedOneCanAndNoNewerVersionShowsNone() {
        // Code "1" means no newer version; waiting for the request proves the check ran, and the
        // later updateDialog(1) proves it showed no dialog.
        mock.reply(URLUtils.UPDATE_APP, "{\"code\":\"1\",\"msg\":\"已是最新版本\"}");
        home();
        ClubServerMock.waitUntil(() -> mock.paths.contains(URLUtils.UPDATE_APP));

        replyUpdate(1);
        home();
        Dialog forced = updateDialog(1);
        forced.findViewById(R.id.cancel_imageview).performClick();
        // A forced update ignores the close button and stays showing.
        assertTrue(forced.isShowing());

        replyUpdate(0);
        home();
        // The count is 2 because the forced dialog from the previous home screen is still among
        // the shown dialogs.
        Dialog offered = updateDialog(2);
        offered.findViewById(R.id.cancel_imageview).performClick();
        assertFalse(offered.isShowing());
    }
}

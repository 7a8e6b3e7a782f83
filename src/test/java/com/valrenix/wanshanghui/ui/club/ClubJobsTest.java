/*
 * Robolectric tests drive the club screens against a local mock server. Each test queues a canned
 * JSON reply for a URL and builds the activity or fragment. It then waits for the asynchronous
 * reply to reach the views and checks the shown text, the body the screen sent, toasts, the
 * loading dialog and the next started intent. The mock server and UserCache are reset around every
 * test, so one test's replies and cached user data never reach another. Tests that need a login
 * call Screens.logIn first.
 */
package com.valrenix.wanshanghui.ui.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.valrenix.wanshanghui.ClubServerMock;
import com.valrenix.wanshanghui.Screens;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.HomeFragmentActivity;
import com.valrenix.wanshanghui.ui.club.activity.AboutWJLActivity;
import com.valrenix.wanshanghui.ui.club.activity.ClubDetailActivity;
import com.valrenix.wanshanghui.ui.club.activity.DevelopmentActivity;
import com.valrenix.wanshanghui.ui.club.activity.DiscussHistoryActivity;
import com.valrenix.wanshanghui.ui.club.activity.IntroduceWJLActivity;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.ui.home.fragment.WanClubFragment;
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

import java.time.Duration;

/**
 * The club tab and its page, club detail, about, introduction, development and discussion history.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubJobsTest {

    /**
     * A fresh server per test; reply() queues a response per path, while paths and data record
     * what the app requested and sent.
     */
    private ClubServerMock mock;

    @Before
    public void setUp() throws Exception {
        mock = new ClubServerMock().start();
        // Clears cached user data so each test starts from the same state.
        UserCache.UserDataCache.clear();
    }

    @After
    public void tearDown() throws Exception {
        mock.stop();
        UserCache.UserDataCache.clear();
    }

    private static Intent started(Activity activity) {
        // The shadow hands out started intents in order and removes each one it returns, so
        // repeated calls walk the queue and end at null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean loadingShown() {
        // Null before any dialog has been created; otherwise true only while the latest dialog is
        // still on screen.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private static String toastAfterReply() {
        // The reply is handled off the test thread, so the toast is polled for rather than read at
        // once. An older toast would also satisfy this wait, hence the ShadowToast.reset before a
        // second check.
        ClubServerMock.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theClubTabListsTheClubPagesThatOpenTheirDetailAndTheFirstOpensAbout() {
        // Two pages: the first with an empty logo, the second with a logo served by the mock
        // server.
        mock.reply(URLUtils.PAGE_LOCATION_DATA, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"list\":["
                + "{\"name\":\"俱乐部章程\",\"logo\":\"\",\"content\":\"<p>章程</p>\"},"
                + "{\"name\":\"年度盛典\",\"logo\":\"" + mock.server.url("/a.png") + "\",\"content\":\"<p>盛典</p>\"}]}}");
        Activity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        // Switching to the club tab is what triggers the page request.
        home.findViewById(R.id.homeMenuWorkbenchRelative).performClick();
        // The grid may not exist yet and fills only after the reply arrives, so both conditions
        // are polled.
        ClubServerMock.waitUntil(() -> home.findViewById(R.id.clubGridView) != null
                && ((GridView) home.findViewById(R.id.clubGridView)).getChildCount() == 2);
        GridView grid = (GridView) home.findViewById(R.id.clubGridView);
        // The tab asks for page location 2.
        assertEquals("{\"pageLocation\":\"2\"}", mock.data.get(URLUtils.PAGE_LOCATION_DATA));
        assertEquals("年度盛典", ((TextView) grid.getChildAt(1).findViewById(R.id.clubNameTxt)).getText().toString());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent detail;
        // Drains started intents that have no component and stops at the first explicit screen or
        // at null; detail stays null if nothing matches.
        while ((detail = started(home)) != null && detail.getComponent() == null) {
            // skips what is not a screen of the app
        }
        assertEquals(ClubDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Built from the captured intent, so the detail page gets the extras the grid click put
        // there.
        Activity page = Robolectric.buildActivity(ClubDetailActivity.class, detail).setup().get();
        assertEquals("年度盛典", Screens.text(page, R.id.base_title_txt));
        WebView web = (WebView) page.findViewById(R.id.web_club_detail);
        // The page content reaches the WebView through loadDataWithBaseURL, not through a URL
        // load.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>盛典</p>"));

        // Position 0 opens About rather than a detail page, even though a page exists at that
        // position.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("the first cell opens About", AboutWJLActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void aFailedClubLookupShowsTheAppsMessageAndDropsTheLoadingDialog() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(R.id.content);
        host.setContentView(frame);
        // commitNow attaches the fragment synchronously, so its request and loading dialog have
        // already started when the next line checks.
        host.getSupportFragmentManager().beginTransaction().add(R.id.content, new WanClubFragment()).commitNow();
        assertTrue(loadingShown());
        // No reply is queued for the lookup; the expected toast is the app's fixed failure text.
        assertEquals("获取数据失败", toastAfterReply());
        assertTrue(!loadingShown());
    }

    @Test
    public void aboutOpensIntroductionHistoryAndTopicsAndHistoryAsksALoggedOutUserToLogIn() {
        Activity about = Robolectric.buildActivity(AboutWJLActivity.class).setup().get();
        assertEquals("关于万商", Screens.text(about, R.id.base_title_txt));
        about.findViewById(R.id.rl_introduce_wjl).performClick();
        assertEquals(IntroduceWJLActivity.class.getName(), started(about).getComponent().getClassName());
        about.findViewById(R.id.rl_discuss_list).performClick();
        assertEquals(DiscussHistoryActivity.class.getName(), started(about).getComponent().getClassName());
        about.findViewById(R.id.rl_develop_history).performClick();
        // With no cached user, the development history item opens login instead of its screen.
        assertEquals(LoginActivity.class.getName(), started(about).getComponent().getClassName());

        Screens.logIn("{\"tgc\":\"T1\"}");
        about.findViewById(R.id.rl_develop_history).performClick();
        assertEquals(DevelopmentActivity.class.getName(), started(about).getComponent().getClassName());
    }

    @Test
    public void theIntroductionShowsTheCompanyPageWithoutARequest() {
        Activity intro = Robolectric.buildActivity(IntroduceWJLActivity.class).setup().get();
        assertEquals("万商俱乐部介绍", Screens.text(intro, R.id.base_title_txt));
        WebView web = (WebView) intro.findViewById(R.id.web_introduce);
        assertEquals("file:///android_asset/company.html", shadowOf(web).getLastLoadedUrl());
        // Runs pending main-thread work so any request the page might queue would already be
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mock.paths.isEmpty());
    }

    @Test
    public void theDevelopmentHistoryLoadsWithTheUsersTgc() {
        Screens.logIn("{\"tgc\":\"T1\"}");
        mock.reply(URLUtils.DEVELOPMENT_DATA, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"historyContent\":\"<p>2010年成立</p>\"}}");
        Activity history = Robolectric.buildActivity(DevelopmentActivity.class).setup().get();
        assertEquals("发展历程", Screens.text(history, R.id.base_title_txt));
        final WebView web = (WebView) history.findViewById(R.id.web_development);
        ClubServerMock.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The stored tgc is sent under the upper-case key TGC.
        assertEquals("{\"TGC\":\"T1\"}", mock.data.get(URLUtils.DEVELOPMENT_DATA));
        // The returned historyContent is wrapped in html and body tags before loading.
        assertEquals("<html><body><p>2010年成立</p></body></html>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(!loadingShown());
    }

    @Test
    public void theDevelopmentHistoryShowsARefusalAndAnExpiredLoginGoesToLogin() {
        Screens.logIn("{\"tgc\":\"T1\"}");
        // A non-zero code makes the screen show the server's msg as a toast.
        mock.reply(URLUtils.DEVELOPMENT_DATA, "{\"code\":\"1\",\"msg\":\"暂无发展历程\"}");
        Robolectric.buildActivity(DevelopmentActivity.class).setup();
        assertEquals("暂无发展历程", toastAfterReply());
        assertTrue(!loadingShown());

        ShadowToast.reset();
        // Code -99 is handled apart from other failures. The app shows its own text instead of the
        // msg, opens login with FLAG_ACTIVITY_CLEAR_TASK, empties UserCache and blanks the stored
        // tgc.
        mock.reply(URLUtils.DEVELOPMENT_DATA, "{\"code\":\"-99\",\"msg\":\"登录已过期\"}");
        Activity history = Robolectric.buildActivity(DevelopmentActivity.class).setup().get();
        assertEquals("会话已过期，请重新登录", toastAfterReply());
        Intent login = started(history);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Tests only that bit, since other flags may be set as well.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(0, UserCache.UserDataCache.size());
        assertEquals("", new TgcPref(history).getStringValue("user_tgc"));
    }

    @Test
    public void theDiscussionHistoryListsTopicsThatOpenAndClose() {
        mock.reply(URLUtils.DISCUSS_LIST, "{\"code\":\"0\",\"msg\":\"\",\"data\":["
                + "{\"topicName\":\"专题研讨\",\"content\":\"<p>数字化转型</p>\"},"
                + "{\"topicName\":\"案例分享\",\"content\":\"<b>出海</b>\"}]}");
        Activity topics = Robolectric.buildActivity(DiscussHistoryActivity.class).setup().get();
        assertEquals("历次研讨话题列表", Screens.text(topics, R.id.base_title_txt));
        final ViewGroup rows = (ViewGroup) topics.findViewById(R.id.ll_all_content);
        // Rows are added only after the reply, so the count is polled.
        ClubServerMock.waitUntil(() -> rows.getChildCount() == 2);
        View second = rows.getChildAt(1);
        assertEquals("案例分享", ((TextView) second.findViewById(R.id.tv_topic_item)).getText().toString());
        // The HTML content is shown as plain text, so the tags of "<b>出海</b>" are dropped.
        assertEquals("出海", ((TextView) second.findViewById(R.id.tv_item_detail)).getText().toString());
        assertTrue(!loadingShown());

        View detail = second.findViewById(R.id.ll_item_detail);
        assertEquals(View.GONE, detail.getVisibility());
        second.findViewById(R.id.rl_item).performClick();
        // Advances the main looper a second so the expand takes effect before its visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, detail.getVisibility());
        // Opening one row leaves the other rows collapsed.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.ll_item_detail).getVisibility());
        second.findViewById(R.id.rl_item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, detail.getVisibility());
    }

    @Test
    public void aFailedTopicListShowsTheServersMessage() {
        mock.reply(URLUtils.DISCUSS_LIST, "{\"code\":\"1\",\"msg\":\"话题列表暂不可用\"}");
        Activity topics = Robolectric.buildActivity(DiscussHistoryActivity.class).setup().get();
        assertEquals("话题列表暂不可用", toastAfterReply());
        // A refused list adds no rows and starts no screen.
        assertEquals(0, ((ViewGroup) topics.findViewById(R.id.ll_all_content)).getChildCount());
        assertNull(started(topics));
    }
}

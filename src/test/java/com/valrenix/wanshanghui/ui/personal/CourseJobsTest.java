/*
 * Drives the course list, the collection and watch-history screen, and the video detail screen in
 * Robolectric against ClubServerMock. Each test primes replies by URL before the activity or the
 * click that sends the request. setUp starts a logged-in session, and tearDown clears UserCache
 * and stops the mock. The list tests check paging to the last page, asking again for a failed
 * page, and reloading from page 1 on resume. The detail tests check the episode catalogue, view
 * records, points, collecting, likes and the screens it opens.
 */
package com.valrenix.wanshanghui.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valrenix.wanshanghui.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrenix.apprepushlibrary.AutoLoad.AutoLoadRecyclerView;
import com.valrenix.wanshanghui.ClubServerMock;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.personal.activity.AllConmentListActivity;
import com.valrenix.wanshanghui.ui.personal.activity.CollectWatchHistoryActivity;
import com.valrenix.wanshanghui.ui.personal.activity.EditConmentActivity;
import com.valrenix.wanshanghui.ui.personal.activity.VideoDetailActivity;
import com.valrenix.wanshanghui.ui.personal.activity.VideoListActivity;
import com.valrenix.wanshanghui.ui.personal.beans.MyStoreResp;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;


/**
 * Courses: the list (VideoListActivity), the collection and the watch history
 * (CollectWatchHistoryActivity) and the video screen (VideoDetailActivity) with the Youku player
 * stand-in, through their presenters over ClubServerMock.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * Reply with code -99. Several tests end with it to check that this reply starts the login
     * screen.
     */
    private static final String EXPIRED = "{\"code\":\"-99\",\"msg\":\"登录已过期\"}";

    /**
     * A fresh mock for each test. Replies are registered on it before each request, and the sent
     * fields are read back from it afterwards.
     */
    private ClubServerMock mock;

    @Before
    public void setUp() throws Exception {
        // Requests are later checked to carry T1 as TGC, so the session started here must hold
        // that token.
        mock = startLoggedIn();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the cached user before stopping the mock, so one test's login does not leak into
        // the next.
        UserCache.UserDataCache.clear();
        mock.stop();
    }

    @Test
    public void courseListPagesToTheLastPageOpensACourseAndStartsAgainFromPageOne() {
        // Page 1 has ten rows and totalPage is 2, so exactly one more page may load.
        mock.reply(URLUtils.COURSE_LIST, ok("{'totalPage':2,'courseList':" + courses("A", 10) + "}"));
        ActivityController<VideoListActivity> controller = Robolectric.buildActivity(VideoListActivity.class).setup();
        VideoListActivity activity = controller.get();
        AutoLoadRecyclerView list = list(activity, R.id.srv_video_list);
        waitForRows(list, 10);
        assertEquals("1", mock.lastQuery(URLUtils.COURSE_LIST, "page"));
        assertEquals("A1", text(row(list, 0), R.id.tv_videoname));
        // courseDuration is 125 seconds, shown as 2 minutes 05 seconds (125 = 2 * 60 + 5).
        // viewCount 12 becomes the watcher count.
        assertEquals("2分05秒钟", text(row(list, 0), R.id.tv_time));
        assertEquals("12人观看", text(row(list, 0), R.id.tv_count));

        mock.reply(URLUtils.COURSE_LIST, ok("{'totalPage':2,'courseList':" + courses("B", 2) + "}"));
        scrollToEnd(list);
        // Idles so the load started by the scroll can deliver its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitForRows(list, 12);
        assertEquals("2", mock.lastQuery(URLUtils.COURSE_LIST, "page"));
        // 10 + 2 = 12 rows on the last page, so the footer shows no more, and another scroll
        // leaves it so.
        assertEquals(noMore(), footer(list));
        scrollToEnd(list);
        assertEquals(noMore(), footer(list));

        // Counts the requests so far. The reload after resume must add one.
        int sent = mock.requests.size();
        // Row 11 is the last one, B2, the second row of page 2. The detail intent carries the
        // whole course bean.
        row(list, 11).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("B2", ((MyStoreResp.DataBean.CourseListBean) detail.getSerializableExtra("course")).getId());

        // Back from the course: the list is loaded again from its first page.
        mock.reply(URLUtils.COURSE_LIST, ok("{'totalPage':2,'courseList':" + courses("A", 10) + "}"));
        // Pause then resume starts a fresh load. Waiting on the request count keeps the row check
        // from passing on the old rows.
        controller.pause().resume();
        waitForRequests(sent + 1);
        waitForRows(list, 10);
        assertEquals("1", mock.lastQuery(URLUtils.COURSE_LIST, "page"));
        assertEquals("A1", text(row(list, 0), R.id.tv_videoname));
    }

    @Test
    public void courseListsAskForAFailedPageAgainAndAReturnDropsTheOldRowsAtOnce() {
        mock.reply(URLUtils.COURSE_LIST, ok("{'totalPage':3,'courseList':" + courses("A", 10) + "}"));
        ActivityController<VideoListActivity> controller = Robolectric.buildActivity(VideoListActivity.class).setup();
        AutoLoadRecyclerView list = list(controller.get(), R.id.srv_video_list);
        waitForRows(list, 10);
        // A refused page 2 is asked for again on the next load and succeeds, still as page 2.
        mock.reply(URLUtils.COURSE_LIST, "{\"code\":\"1\",\"msg\":\"第2页暂不可用\"}");
        loadMore(list);
        waitForToast("第2页暂不可用");
        mock.reply(URLUtils.COURSE_LIST, ok("{'totalPage':3,'courseList':" + courses("B", 2) + "}"));
        loadMore(list);
        waitForRows(list, 12);
        assertEquals("2", mock.lastQuery(URLUtils.COURSE_LIST, "page"));
        // Back on the screen, scrolled before the reload arrives.
        controller.pause().resume();
        list.scrollBy(0, -300);
        waitForRows(list, 2);

        mock.reply(URLUtils.VIDEO_HISTORY, ok("{'totalPage':3,'courseList':" + courses("A", 10) + "}"));
        // The history screen's page number is checked as a sent field, while the course list's is
        // checked in the query.
        final AutoLoadRecyclerView history = list(start(CollectWatchHistoryActivity.class, "fromType", "history"), R.id.srv_collect_view);
        waitForRows(history, 10);
        mock.reply(URLUtils.VIDEO_HISTORY, "{\"code\":\"1\",\"msg\":\"第2页暂不可用\"}");
        // This screen drops a refusal without a toast, so the test waits until the list can load
        // again.
        loadMore(history);
        waitForLoadable(history);
        mock.reply(URLUtils.VIDEO_HISTORY, ok("{'totalPage':3,'courseList':" + courses("B", 2) + "}"));
        loadMore(history);
        waitForRows(history, 12);
        assertEquals("2", mock.field(URLUtils.VIDEO_HISTORY, "page"));
    }

    @Test
    public void courseListRefusalIsShownAndANetworkErrorOffersAReload() {
        // A refused first page shows its msg.
        mock.reply(URLUtils.COURSE_LIST, "{\"code\":\"1\",\"msg\":\"课程暂未开放\"}");
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitForToast("课程暂未开放");

        // With no answer, the reload button leads to the no-network view.
        mock.reply(URLUtils.COURSE_LIST, null);
        activity.findViewById(R.id.tv_again_load_layout).performClick();
        final View offline = activity.findViewById(R.id.view_nonetwork);
        waitUntilVisible(offline);

        // A good reply on the next tap fills the list and hides the offline view.
        mock.reply(URLUtils.COURSE_LIST, ok("{'totalPage':1,'courseList':" + courses("A", 1) + "}"));
        activity.findViewById(R.id.tv_again_load_layout).performClick();
        waitForRows(list(activity, R.id.srv_video_list), 1);
        assertEquals(View.GONE, offline.getVisibility());
    }

    @Test
    public void collectionAndWatchHistoryListTheirCoursesAndOpenThem() {
        // The expected text below is formatted from the same millis with the same pattern in the
        // default time zone, so the check does not depend on the zone.
        long saved = 1500000000000L;
        mock.reply(URLUtils.VIDEO_HISTORY, ok("{'totalPage':1,'courseList':[{'id':'C1','courseTitle':'领导力',"
                + "'createDate':" + saved + "}]}"));
        // fromType store selects the collection: title 视频收藏 and type collection. history selects
        // the watch record.
        CollectWatchHistoryActivity store = start(CollectWatchHistoryActivity.class, "fromType", "store");
        AutoLoadRecyclerView list = list(store, R.id.srv_collect_view);
        waitForRows(list, 1);
        assertEquals("视频收藏", ((TextView) store.findViewById(R.id.base_title_txt)).getText().toString());
        assertEquals("collection", mock.field(URLUtils.VIDEO_HISTORY, "type"));
        assertEquals("T1", mock.field(URLUtils.VIDEO_HISTORY, "TGC"));
        // Collection rows show createDate with this pattern. History rows show viewDate exactly as
        // the server sent it.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(saved)),
                text(row(list, 0), R.id.tv_date_time_collect));
        row(list, 0).performClick();
        Intent opened = shadowOf(store).getNextStartedActivity();
        assertEquals("C1", ((MyStoreResp.DataBean.CourseListBean) opened.getSerializableExtra("course")).getId());
        // Opened from the collection, FromHistory is false. From history it is true, and the
        // episode E2 itself is passed rather than its parent C1.
        assertFalse(opened.getBooleanExtra("FromHistory", false));

        mock.reply(URLUtils.VIDEO_HISTORY, ok("{'totalPage':1,'courseList':[{'id':'E2','parentId':'C1',"
                + "'courseTitle':'第二讲','viewDate':'2017-07-14 10:30'}]}"));
        CollectWatchHistoryActivity history = start(CollectWatchHistoryActivity.class, "fromType", "history");
        list = list(history, R.id.srv_collect_view);
        waitForRows(list, 1);
        assertEquals("观看记录", ((TextView) history.findViewById(R.id.base_title_txt)).getText().toString());
        assertEquals("history", mock.field(URLUtils.VIDEO_HISTORY, "type"));
        assertEquals("2017-07-14 10:30", text(row(list, 0), R.id.tv_date_time_history));
        row(list, 0).performClick();
        opened = shadowOf(history).getNextStartedActivity();
        assertEquals("E2", ((MyStoreResp.DataBean.CourseListBean) opened.getSerializableExtra("course")).getId());
        assertTrue(opened.getBooleanExtra("FromHistory", false));
    }

    @Test
    public void watchHistoryPagesToTheLastPageQuietlyDropsARefusalAndAnExpiredLoginGoesToLogin() {
        mock.reply(URLUtils.VIDEO_HISTORY, ok("{'totalPage':2,'courseList':" + courses("A", 10) + "}"));
        CollectWatchHistoryActivity activity = start(CollectWatchHistoryActivity.class, "fromType", "history");
        AutoLoadRecyclerView list = list(activity, R.id.srv_collect_view);
        waitForRows(list, 10);
        // Page 2 holds one row, so both pages give 10 + 1 = 11 rows.
        mock.reply(URLUtils.VIDEO_HISTORY, ok("{'totalPage':2,'courseList':" + courses("B", 1) + "}"));
        scrollToEnd(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitForRows(list, 11);
        assertEquals("2", mock.field(URLUtils.VIDEO_HISTORY, "page"));
        assertEquals(noMore(), footer(list));
        scrollToEnd(list);
        assertEquals(noMore(), footer(list));

        // A refusal closes the loading dialog and shows no toast. The wait on the dialog shows the
        // reply was handled before the test checks for the absent toast.
        mock.reply(URLUtils.VIDEO_HISTORY, "{\"code\":\"1\",\"msg\":\"类型参数错误\"}");
        start(CollectWatchHistoryActivity.class, "fromType", "store");
        ClubServerMock.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull("a refusal shows no message", ShadowToast.getTextOfLatestToast());

        mock.reply(URLUtils.VIDEO_HISTORY, EXPIRED);
        assertStartsLogin(start(CollectWatchHistoryActivity.class, "fromType", "store"));
    }

    @Test
    public void videoDetailPlaysFromTheCoverAndTheCatalogueAndRecordsEachView() {
        // Four episodes and a comment with no likes. The view record is primed too, since playing
        // a video sends it.
        mock.reply(URLUtils.COURSE_DETAIL, ok(detail(0)));
        mock.reply(URLUtils.RECORD_VIEW_VIDEO, ok("null"));
        VideoDetailActivity activity = startCourse(course("C1", null), false);
        // The catalogue text counts all four episodes, while the inline list shows three of them.
        waitForText(activity, R.id.tv_query_all_video, "查看全部4集目录");
        assertEquals("C1", mock.field(URLUtils.COURSE_DETAIL, "courseId"));
        assertEquals("T1", mock.field(URLUtils.COURSE_DETAIL, "TGC"));
        assertEquals("第1讲", text(activity, R.id.tv_video_name_videodetail));
        assertEquals(3, ((ListView) activity.findViewById(R.id.lv_kechen_videodetail)).getAdapter().getCount());

        // Tapping the cover hides it and plays E1. The screen records the view for E1 and sends -5
        // points with findType video.
        activity.findViewById(R.id.rl_img_cover).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_img_cover).getVisibility());
        waitForRequest(URLUtils.ADD_PLUS);
        assertEquals("E1", mock.field(URLUtils.RECORD_VIEW_VIDEO, "courseId"));
        assertEquals("-5", mock.lastQuery(URLUtils.ADD_PLUS, "changemempoints"));
        assertEquals("video", mock.lastQuery(URLUtils.ADD_PLUS, "findType"));

        // The popup lists all four episodes. Picking index 3 closes it, shows 第4讲 and records E4.
        activity.findViewById(R.id.rl_query_all_video).performClick();
        PopupWindow catalogue = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(catalogue.isShowing());
        ListView all = (ListView) catalogue.getContentView().findViewById(R.id.lv_all_videoitems_pop);
        assertEquals(4, all.getAdapter().getCount());
        shadowOf(all).performItemClick(3);
        assertFalse(catalogue.isShowing());
        assertEquals("第4讲", text(activity, R.id.tv_video_name_videodetail));
        waitUntilSent(URLUtils.RECORD_VIEW_VIDEO, "courseId", "E4");
    }

    @Test
    public void videoDetailCollectsTheCourseLikesAndOpensTheComments() {
        // The comment starts with five likes, so one tap should show 6.
        mock.reply(URLUtils.COURSE_DETAIL, ok(detail(5)));
        VideoDetailActivity activity = startCourse(course("C1", null), false);
        waitForText(activity, R.id.tv_all_comment, "1");

        // Two taps on the heart against the same ok reply: the first collects, the second cancels.
        mock.reply(URLUtils.STORE_VIDEO, ok("null"));
        activity.findViewById(R.id.iv_love).performClick();
        waitForToast("收藏课程成功");
        assertEquals("C1", mock.field(URLUtils.STORE_VIDEO, "masterId"));
        activity.findViewById(R.id.iv_love).performClick();
        waitForToast("取消课程收藏成功");

        mock.reply(URLUtils.COMMENT_ZAN, ok("null"));
        ListView comments = (ListView) activity.findViewById(R.id.lv_conment_videodetail);
        // Idles so the comment ListView lays out its row before getChildAt(0).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        final View row = comments.getChildAt(0);
        row.findViewById(R.id.rl_zan).performClick();
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "6".equals(((TextView) row.findViewById(R.id.tv_conment_zan)).getText().toString());
            }
        });
        assertEquals("M1", mock.field(URLUtils.COMMENT_ZAN, "masterId"));

        // Both comment entries open the list by courseId and both write entries open the editor by
        // masterId, all for course C1.
        assertOpens(activity, R.id.ll_comment, AllConmentListActivity.class, "courseId", "C1");
        assertOpens(activity, R.id.rl_query_all_conment, AllConmentListActivity.class, "courseId", "C1");
        assertOpens(activity, R.id.rl_send_comment, EditConmentActivity.class, "masterId", "C1");
        assertOpens(activity, R.id.tv_write_conment, EditConmentActivity.class, "masterId", "C1");
    }

    @Test
    public void aWatchedEpisodePlaysAtOnceAndThePlayerMovesOnWhenItEnds() {
        // isStore 1 makes the course start out collected.
        mock.reply(URLUtils.COURSE_DETAIL, ok(detail(0).replace("{'courseList'", "{'isStore':'1','courseList'")));
        mock.reply(URLUtils.RECORD_VIEW_VIDEO, ok("null"));
        // Opened from history as episode E2 of C1: the cover is hidden at once, the details are
        // asked for the parent C1, and the view is recorded for E2.
        VideoDetailActivity activity = startCourse(course("E2", "C1"), true);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_img_cover).getVisibility());
        waitForText(activity, R.id.tv_query_all_video, "查看全部4集目录");
        assertEquals("C1", mock.field(URLUtils.COURSE_DETAIL, "courseId"));
        assertEquals("E2", mock.field(URLUtils.RECORD_VIEW_VIDEO, "courseId"));

        // The stand-in plays every video for 30 s; then the next episode (index 2) starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("第3讲", text(activity, R.id.tv_video_name_videodetail));
        waitUntilSent(URLUtils.RECORD_VIEW_VIDEO, "courseId", "E3");
        // Episode 3 has no video id: the player's error is shown.
        waitForToast("视频不存在");

        ImageView heart = (ImageView) activity.findViewById(R.id.iv_love);
        // The heart is compared by resource id: iv_love while collected, iv_collect after
        // cancelling.
        assertEquals("already collected", R.mipmap.iv_love, shadowOf(heart.getDrawable()).getCreatedFromResId());
        mock.reply(URLUtils.STORE_VIDEO, ok("null"));
        heart.performClick();
        waitForToast("取消课程收藏成功");
        assertEquals(R.mipmap.iv_collect, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("C1", mock.field(URLUtils.STORE_VIDEO, "masterId"));
        assertOpens(activity, R.id.rl_send_comment, EditConmentActivity.class, "masterId", "C1");
    }

    @Test
    public void videoDetailShowsRefusalsOffersAReloadAndAnExpiredLoginGoesToLogin() {
        // No COURSE_DETAIL reply is primed, so the first load gets no answer and the no-network
        // area shows.
        VideoDetailActivity activity = startCourse(course("C1", null), false);
        final View offline = activity.findViewById(R.id.no_network_area_videodetail);
        waitUntilVisible(offline);

        mock.reply(URLUtils.COURSE_DETAIL, ok(detail(0)));
        activity.findViewById(R.id.tv_again_load_layout).performClick();
        waitForText(activity, R.id.tv_query_all_video, "查看全部4集目录");
        assertEquals(View.GONE, offline.getVisibility());

        // A refusal from STORE_VIDEO shows its msg. The expired reply below goes to login.
        mock.reply(URLUtils.STORE_VIDEO, "{\"code\":\"1\",\"msg\":\"课程不存在\"}");
        activity.findViewById(R.id.iv_love).performClick();
        waitForToast("课程不存在");

        mock.reply(URLUtils.STORE_VIDEO, EXPIRED);
        activity.findViewById(R.id.iv_love).performClick();
        assertStartsLogin(activity);
    }

    // ---- helpers ----

    private static String courses(String prefix, int count) {
        StringBuilder sb = new StringBuilder("[");
        // Each course gets id and title prefix + i, lasts 125 s and has 12 views. Both createDate
        // and viewDate are set, so the same rows serve the list, the collection and history.
        for (int i = 1; i <= count; i++) {
            sb.append(i > 1 ? "," : "").append("{'id':'").append(prefix).append(i).append("','courseTitle':'")
                    .append(prefix).append(i).append("','courseDuration':125,'viewCount':12,'createDate':1500000000000,"
                    + "'viewDate':'2017-07-14 10:30'}");
        }
        return sb.append("]").toString();
    }

    /** Four episodes (the third with a video id that is no Youku id) and one comment. */
    private static String detail(int likes) {
        // Four episodes, E1 to E4, where only E3 has an empty video id, plus one comment M1 whose
        // favourCount is likes, sent as a string.
        return "{'courseList':["
                + "{'id':'E1','courseTitle':'第1讲','couesePreach':'张老师','courseDescription':'开篇','coueseVideoId':'XODgwMDAw','courseDuration':600},"
                + "{'id':'E2','courseTitle':'第2讲','couesePreach':'张老师','courseDescription':'二','coueseVideoId':'XMTIzNDU2','courseDuration':600},"
                + "{'id':'E3','courseTitle':'第3讲','couesePreach':'张老师','courseDescription':'三','coueseVideoId':'','courseDuration':600},"
                + "{'id':'E4','courseTitle':'第4讲','couesePreach':'张老师','courseDescription':'四','coueseVideoId':'XNzc3','courseDuration':600}],"
                + "'commentsList':[{'id':'M1','createUserNickName':'老王','commentsContent':'讲得好','createDate':1500000000000,"
                + "'replyCount':'0','favourCount':'" + likes + "','isfavoured':false,'childComments':[]}]}";
    }

    private static MyStoreResp.DataBean.CourseListBean course(String id, String parentId) {
        // With parentId null the bean opens a course directly. With parentId set it is an episode,
        // and the tests check that details are then asked for the parent id.
        MyStoreResp.DataBean.CourseListBean course = new MyStoreResp.DataBean.CourseListBean();
        course.setId(id);
        course.setParentId(parentId);
        course.setCourseTitle("第2讲");
        course.setCourseDescription("二");
        course.setCoueseVideoId("XMTIzNDU2");
        return course;
    }

    private VideoDetailActivity startCourse(MyStoreResp.DataBean.CourseListBean course, boolean fromHistory) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        intent.putExtra("course", course);
        // FromHistory is added only when true, so a missing extra reads as false.
        if (fromHistory) {
            intent.putExtra("FromHistory", true);
        }
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    private static <T extends Activity> T start(Class<T> screen, String name, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra(name, value);
        // Builds the screen with one string extra, such as fromType.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertOpens(Activity activity, int viewId, Class<?> screen, String extra, String value) {
        activity.findViewById(viewId).performClick();
        // Takes the started intent off the queue, so successive calls each check their own click.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(value, started.getStringExtra(extra));
    }

    private void waitUntilSent(final String path, final String name, final String value) {
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checks the recorded data for the path before reading a field, so nothing is read
                // before any request to it.
                return mock.data.get(path) != null && value.equals(mock.field(path, name));
            }
        });
    }

    private void waitForRequest(final String path) {
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for any request to the path, whatever fields it carries.
                return mock.paths.contains(path);
            }
        });
    }

    private void waitForRequests(final int count) {
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Uses >= since other requests may arrive in the meantime.
                return mock.requests.size() >= count;
            }
        });
    }

    private static void waitForText(final Activity activity, final int id, final String text) {
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls because the text appears only after the mock's reply has been handled.
                return text.equals(text(activity, id));
            }
        });
    }

    private static void waitUntilVisible(final View view) {
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the view turns visible, for example when the no-network area shows
                // after a missing answer.
                return view.getVisibility() == View.VISIBLE;
            }
        });
    }

}

/*
 * Robolectric tests for the batch tab's two tribe pages and for TribeDetailActivity. An anonymous
 * subclass of the mock answers the two list paths, whose requests differ only by their "data"
 * query parameter. It looks up the canonical form of that parameter in lists and records it in
 * sent; every other path falls through to the per-path replies. setUp logs in with the ticket T1
 * by writing the preference and the cache directly. The helpers find pager pages by the
 * FragmentPagerAdapter tag "android:switcher:<pager id>:<position>". They count rows without the
 * list's header and footer, and scroll to the end to trigger the next page.
 */
package com.valrenix.wanshanghui.ui.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valrenix.wanshanghui.Screens.findText;
import static com.valrenix.wanshanghui.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.valrenix.apprepushlibrary.MySwipeRecyclerView.SwipeRecyclerView;
import com.valrenix.wanshanghui.ClubServerMock;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.HomeFragmentActivity;
import com.valrenix.wanshanghui.ui.batch.activity.TribeDetailActivity;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.utils.URLUtils;
import com.valrenix.wanshanghui.utils.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The batch tab: local tribes with the region filter, major tribes, paging, and the tribe detail
 * with follow, unfollow and its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchJobsTest {

    /**
     * A single Gson is shared by canonical and by the login setup.
     */
    private static final Gson GSON = new Gson();

    private ClubServerMock mock;
    /** Lists answered by their request's data (both list paths carry several kinds in one path). */
    private final Map<String, String> lists = new ConcurrentHashMap<String, String>();
    /** The data of each list request, in order. */
    private final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        // The anonymous subclass keeps the parent's paths list and per-path replies, and changes
        // only how the two list paths are answered.
        mock = new ClubServerMock() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String full = request.getPath();
                // Only requests on these paths that carry a query take this branch; any other
                // request keeps the parent's handling.
                if (full.startsWith(URLUtils.LOCAL_DATA_LIST + "?") || full.startsWith(URLUtils.TRIBE_DETAIL_LIST + "?")) {
                    // Listed paths are still added to the inherited paths list, so request counts
                    // include them; the parent's data map and requests list get no entries for
                    // them.
                    paths.add(full.substring(0, full.indexOf('?')));
                    String data;
                    try {
                        // Everything after the first "data=" up to the end of the query is
                        // decoded, so data is expected to be the last parameter.
                        data = canonical(URLDecoder.decode(full.substring(full.indexOf("data=") + 5), "UTF-8"));
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                    sent.add(data);
                    // Data with no list registered gets a 404; the failure tests rely on this to
                    // make a page fail until its reply is added.
                    String json = lists.get(data);
                    return json == null ? new MockResponse().setResponseCode(404)
                            : new MockResponse().setHeader("Content-Type", "application/json").setBody(json);
                }
                return super.dispatch(request);
            }
        }.start();
        UserCache.UserDataCache.clear();
        // The ticket preference and a cached user carrying only the tgc T1 make the app count as
        // logged in, the same two stores that Screens.logIn fills.
        new TgcPref(RuntimeEnvironment.getApplication()).setStringValue("user_tgc", "T1");
        UserCache.UserDataCache.add(GSON.fromJson("{\"code\":\"0\",\"data\":{\"tgc\":\"T1\"}}", UserInfoResp.class));
    }

    @After
    public void tearDown() throws Exception {
        mock.stop();
        UserCache.UserDataCache.clear();
    }

    /** The data with its keys in order, so that a request matches whatever order it was written in. */
    @SuppressWarnings("unchecked")
    private static String canonical(String json) {
        // Gson reads the object into a Map, TreeMap sorts its keys, and toJson writes them in that
        // order. For example, both {"type":"1","page":"1"} and {"page":"1","type":"1"} become
        // {"page":"1","type":"1"}. Numbers would turn into doubles, but the stored key and the
        // request both pass through here, so they still match.
        return GSON.toJson(new TreeMap<String, Object>(GSON.fromJson(json, Map.class)));
    }

    private void list(String data, String json) {
        // Keys are stored in canonical form so that lookups in dispatch match however the app
        // orders its fields.
        lists.put(canonical(data), json);
    }

    /**
     * Ids and names are prefix plus a 1-based index, e.g. tribes(2, "二", 2) lists 二1 and 二2 with
     * totalPage 2; a count of 0 gives an empty array.
     */
    private static String tribes(int totalPage, String prefix, int count) {
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            items.append(i > 1 ? "," : "").append("{\"id\":\"").append(prefix).append(i)
                    .append("\",\"tribeName\":\"").append(prefix).append(i).append("\",\"tribeLogo\":\"\"}");
        }
        return "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"totalPage\":" + totalPage + ",\"data\":[" + items + "]}}";
    }

    private static Fragment page(Activity home, int position) {
        // The batch tab's fragment is found by its tab tag, and its pager pages live in that
        // fragment's child manager.
        Fragment batch = ((HomeFragmentActivity) home).getSupportFragmentManager().findFragmentByTag("部落");
        return batch.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.joinViewPager + ":" + position);
    }

    /** The pager's page once the pager has made it. */
    private static Fragment pageMade(final Activity home, final int position) {
        // Both the page and its view are awaited, because the pager makes pages, and their views,
        // only after its own layout.
        ClubServerMock.waitUntil(() -> page(home, position) != null && page(home, position).getView() != null);
        return page(home, position);
    }

    private static RecyclerView.Adapter<?> rowsOf(Fragment fragment) {
        return ((SwipeRecyclerView) fragment.getView().findViewById(R.id.clcRLView)).getRecyclerView().getAdapter();
    }

    /** Rows shown, the list's own header and footer rows (the lowest view types) left out. */
    private static int rowCount(Fragment fragment) {
        RecyclerView.Adapter<?> rows = rowsOf(fragment);
        int count = 0;
        for (int i = 0; rows != null && i < rows.getItemCount(); i++) {
            // Types equal to Integer.MIN_VALUE or MIN_VALUE + 1 are skipped and every other type
            // counts; a null adapter counts 0.
            if (rows.getItemViewType(i) > Integer.MIN_VALUE + 1) {
                count++;
            }
        }
        return count;
    }

    private static Activity batchTab() {
        Activity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        // Clicking the tab commits a fragment transaction that runs only when the looper idles.
        home.findViewById(R.id.homeMenuBatchRelative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static void scrollToTheEnd(Fragment fragment) {
        ((SwipeRecyclerView) fragment.getView().findViewById(R.id.clcRLView)).getRecyclerView().scrollBy(0, 100000);
        // the list asks for the next page a second after it is reached
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Intent nextScreen(Activity activity) {
        Intent next;
        // Intents with no component are passed over; null comes back once no starts are left.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() == null) {
            // passes over what is not a screen
        }
        return next;
    }

    private static void clickRow(Fragment fragment, int row) {
        RecyclerView recycler = ((SwipeRecyclerView) fragment.getView().findViewById(R.id.clcRLView)).getRecyclerView();
        // Position 0 is the refresh header, hence row + 1; findViewHolderForAdapterPosition gives
        // null for a row not laid out, so callers idle the looper first.
        recycler.findViewHolderForAdapterPosition(row + 1).itemView.performClick();
    }

    @Test
    public void localTribesListWithTheRegionFilterAndATribeOpensItsDetail() {
        // Each reply is keyed by its exact data: the plain list, minType 4, and minType 8 with no
        // tribes.
        list("{\"type\":\"1\",\"page\":\"1\"}", tribes(1, "全部", 3));
        list("{\"type\":\"1\",\"minType\":\"4\",\"page\":\"1\"}", tribes(1, "华东", 2));
        list("{\"type\":\"1\",\"minType\":\"8\",\"page\":\"1\"}", tribes(0, "", 0));
        Activity home = batchTab();
        final Fragment local = pageMade(home, 0);
        ClubServerMock.waitUntil(() -> rowCount(local) == 3);

        GridView regions = (GridView) local.getView().findViewById(R.id.itemRLView);
        // In these tests the grid index equals the minType sent: index 4 asks for minType 4 here,
        // and index 1 for minType 1 below.
        regions.performItemClick(regions.getChildAt(4), 4, 4);
        ClubServerMock.waitUntil(() -> rowCount(local) == 2);
        assertTrue(sent.contains(canonical("{\"type\":\"1\",\"minType\":\"4\",\"page\":\"1\"}")));
        shadowOf(Looper.getMainLooper()).idle();
        // The second row is 华东2, and the detail intent carries that value both as the id and as
        // the name.
        clickRow(local, 1);
        Intent detail = nextScreen(home);
        assertEquals(TribeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("华东2", detail.getStringExtra("TRIBE_ID"));
        assertEquals("华东2", detail.getStringExtra("local_name"));

        // A region without tribes shows the empty view.
        regions.performItemClick(regions.getChildAt(8), 8, 8);
        ClubServerMock.waitUntil(() -> rowCount(local) == 0);
        SwipeRecyclerView list = (SwipeRecyclerView) local.getView().findViewById(R.id.clcRLView);
        // rl_no_data is the library list's own empty view, shown when a load brings no rows.
        assertEquals(View.VISIBLE, list.findViewById(com.valrenix.apprepushlibrary.R.id.rl_no_data).getVisibility());
    }

    @Test
    public void majorTribesListOnTheirTabAndATribeOpensItsDetail() {
        list("{\"type\":\"1\",\"page\":\"1\"}", tribes(1, "地方", 1));
        list("{\"type\":\"2\",\"page\":\"1\"}", tribes(1, "委员会", 2));
        Activity home = batchTab();
        // Tapping the tab's label turns the pager to page 1.
        findText(home.getWindow().getDecorView(), "专业委员会").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final Fragment major = pageMade(home, 1);
        // The pager marks the page it shows with a visible user hint, which the page needs before
        // it loads.
        assertTrue(major.getUserVisibleHint());
        ClubServerMock.waitUntil(() -> rowCount(major) == 2);
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(major, 0);
        Intent detail = nextScreen(home);
        assertEquals(TribeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("委员会1", detail.getStringExtra("TRIBE_ID"));
    }

    @Test
    public void pagingStopsAtTheTotalPageAndAFilterStartsAgainAtPageOne() {
        // Page 1 says totalPage 2 and has 10 rows, and page 2 adds 2, so 12 rows appear after one
        // scroll.
        list("{\"type\":\"1\",\"page\":\"1\"}", tribes(2, "一", 10));
        list("{\"type\":\"1\",\"page\":\"2\"}", tribes(2, "二", 2));
        list("{\"type\":\"1\",\"minType\":\"1\",\"page\":\"1\"}", tribes(1, "华北", 1));
        Activity home = batchTab();
        final Fragment local = pageMade(home, 0);
        ClubServerMock.waitUntil(() -> rowCount(local) == 10);

        scrollToTheEnd(local);
        ClubServerMock.waitUntil(() -> rowCount(local) == 12);
        assertEquals(canonical("{\"type\":\"1\",\"page\":\"2\"}"), sent.get(sent.size() - 1));
        // At page 2 of 2 a further scroll asks for nothing, and the footer shows the library's
        // no-more text.
        scrollToTheEnd(local);
        String noMore = home.getString(com.valrenix.apprepushlibrary.R.string.swipe_rv_no_more);
        assertTrue(findText(local.getView(), noMore) != null);

        GridView regions = (GridView) local.getView().findViewById(R.id.itemRLView);
        // A filter restarts paging at page 1, with minType 1 and no page 2 left over.
        regions.performItemClick(regions.getChildAt(1), 1, 1);
        ClubServerMock.waitUntil(() -> rowCount(local) == 1);
    }

    /** A next page that fails is asked for again by the next load, and its rows come. */
    private void aFailedPageComesOnTheNextLoad(final Fragment fragment, String secondPage, String json, final int rows) {
        ClubServerMock.waitUntil(() -> rowCount(fragment) == rows);
        // The toast is reset so that the wait below sees the failure's toast, not an older one.
        ShadowToast.reset();
        // No reply is registered yet for the next page, so it gets a 404 and the app shows its
        // failure toast.
        scrollToTheEnd(fragment);
        ClubServerMock.waitUntil(() -> "获取分部失败".equals(ShadowToast.getTextOfLatestToast()));
        list(secondPage, json);
        ((SwipeRecyclerView) fragment.getView().findViewById(R.id.clcRLView)).getRecyclerView().scrollBy(0, -100);
        scrollToTheEnd(fragment);
        ClubServerMock.waitUntil(() -> rowCount(fragment) == rows + 1);
        // The retry asks for the same page 2 rather than moving on to page 3.
        assertEquals(canonical(secondPage), sent.get(sent.size() - 1));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        // A totalPage of 3 leaves further pages, so reaching the end always asks for page 2.
        list("{\"type\":\"1\",\"page\":\"1\"}", tribes(3, "一", 10));
        list("{\"type\":\"2\",\"page\":\"1\"}", tribes(3, "一", 10));
        Activity home = batchTab();
        aFailedPageComesOnTheNextLoad(pageMade(home, 0), "{\"type\":\"1\",\"page\":\"2\"}", tribes(3, "二", 1), 10);
        findText(home.getWindow().getDecorView(), "专业委员会").performClick();
        aFailedPageComesOnTheNextLoad(pageMade(home, 1), "{\"type\":\"2\",\"page\":\"2\"}", tribes(3, "二", 1), 10);

        replyTribe(0);
        list("{\"TGC\":\"T1\",\"id\":\"7\",\"newsType\":\"01\",\"page\":\"1\"}", posts(3, "动态", 10));
        TribeDetailActivity detail = Robolectric.buildActivity(TribeDetailActivity.class, tribe("7")).setup().get();
        // The detail screen's pager uses the same id, so its news page 0 has the same tag form in
        // the activity's own fragment manager.
        Fragment news = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.joinViewPager + ":0");
        aFailedPageComesOnTheNextLoad(news, "{\"TGC\":\"T1\",\"id\":\"7\",\"newsType\":\"01\",\"page\":\"2\"}", posts(3, "动态", 1), 10);
    }

    @Test
    public void aRebuiltBatchTabKeepsItsTwoPages() {
        Activity home = batchTab();
        FragmentManager fragments = ((HomeFragmentActivity) home).getSupportFragmentManager();
        Fragment batch = fragments.findFragmentByTag("部落");
        // Detaching and attaching the batch fragment destroys and rebuilds its view, and the new
        // pager must still list two pages.
        fragments.beginTransaction().detach(batch).commitNow();
        fragments.beginTransaction().attach(batch).commitNow();
        assertEquals(2, ((ViewPager) batch.getView().findViewById(R.id.joinViewPager)).getAdapter().getCount());
    }

    @Test
    public void aFailedListShowsTheAppsMessage() {
        // No list is registered, so the first page gets a 404 and the failure toast shows.
        Activity home = batchTab();
        ClubServerMock.waitUntil(() -> "获取分部失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rowCount(pageMade(home, 0)));
    }

    private static Intent tribe(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), TribeDetailActivity.class)
                .putExtra("local_name", "华东分部").putExtra("tribe_logo", "").putExtra("TRIBE_ID", id);
    }

    private void replyTribe(int isFlag) {
        // isFlag 0 shows the button as not followed and 1 as followed; topicCount and
        // tribeDateSize fill themeTxt and themeTerDayTxt.
        mock.reply(URLUtils.TRIBE_DETAIL_DATA, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"data\":{\"tribeName\":\"华东分部\","
                + "\"isFlag\":" + isFlag + ",\"topicCount\":12,\"tribeDateSize\":3}}}");
    }

    @Test
    public void theTribeDetailShowsItsHeaderAndFollowsAndUnfollows() {
        replyTribe(0);
        final Activity detail = Robolectric.buildActivity(TribeDetailActivity.class, tribe("7")).setup().get();
        ClubServerMock.waitUntil(() -> "12".equals(text(detail, R.id.themeTxt)));
        // Both sides are made canonical because the mock keeps the data in the order the app wrote
        // it.
        assertEquals(canonical("{\"id\":\"7\",\"TGC\":\"T1\"}"), canonical(mock.data.get(URLUtils.TRIBE_DETAIL_DATA)));
        assertEquals("华东分部", text(detail, R.id.base_title_txt));
        assertEquals("3", text(detail, R.id.themeTerDayTxt));
        assertEquals("未关注", text(detail, R.id.focusBtn));

        // The follow path toggles by its inner code: 0 ends as followed with one toast, and 1
        // below ends as not followed with another.
        mock.reply(URLUtils.IS_CONNER_DATA, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"code\":0}}");
        detail.findViewById(R.id.focusBtn).performClick();
        ClubServerMock.waitUntil(() -> "已关注".equals(text(detail, R.id.focusBtn)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(canonical("{\"id\":\"7\",\"TGC\":\"T1\"}"), canonical(mock.data.get(URLUtils.IS_CONNER_DATA)));

        mock.reply(URLUtils.IS_CONNER_DATA, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"code\":1}}");
        detail.findViewById(R.id.focusBtn).performClick();
        ClubServerMock.waitUntil(() -> "未关注".equals(text(detail, R.id.focusBtn)));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followAsksALoggedOutUserToLogInAndAnExpiredLoginGoesToLogin() {
        replyTribe(1);
        final Activity detail = Robolectric.buildActivity(TribeDetailActivity.class, tribe("7")).setup().get();
        ClubServerMock.waitUntil(() -> "已关注".equals(text(detail, R.id.focusBtn)));

        // Code -99 is the expired-login reply: the app shows its session toast, starts the login
        // and empties the user cache.
        mock.reply(URLUtils.IS_CONNER_DATA, "{\"code\":\"-99\",\"msg\":\"登录已过期\"}");
        detail.findViewById(R.id.focusBtn).performClick();
        ClubServerMock.waitUntil(() -> "会话已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), nextScreen(detail).getComponent().getClassName());
        assertEquals(0, UserCache.UserDataCache.size());

        // The request count is taken before the second tap; with the cache now empty, the tap goes
        // straight to login and sends nothing.
        int asked = mock.paths.size();
        detail.findViewById(R.id.focusBtn).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(detail).getComponent().getClassName());
        // Idling lets any request the tap might have queued go out before the count is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked, mock.paths.size());
    }

    @Test
    public void theTribeDetailTabsListTheirOwnPosts() {
        replyTribe(0);
        // Each of the four tabs sends its own newsType (01, 02, 04 and 27) and gets a post titled
        // after it.
        list("{\"TGC\":\"T1\",\"id\":\"7\",\"newsType\":\"01\",\"page\":\"1\"}", posts(1, "动态", 1));
        list("{\"TGC\":\"T1\",\"id\":\"7\",\"newsType\":\"02\",\"page\":\"1\"}", posts(1, "资讯", 1));
        list("{\"TGC\":\"T1\",\"id\":\"7\",\"newsType\":\"04\",\"page\":\"1\"}", posts(1, "预告", 1));
        list("{\"TGC\":\"T1\",\"id\":\"7\",\"newsType\":\"27\",\"page\":\"1\"}", posts(1, "精华", 1));
        final Activity detail = Robolectric.buildActivity(TribeDetailActivity.class, tribe("7")).setup().get();
        ClubServerMock.waitUntil(() -> findText(detail.getWindow().getDecorView(), "动态") != null);

        // Tapping the fourth tab's title turns the pager to page 3, whose post title 精华 then
        // appears.
        findText(detail.getWindow().getDecorView(), "沙龙精华").performClick();
        ClubServerMock.waitUntil(() -> findText(detail.getWindow().getDecorView(), "精华") != null);
        Fragment essence = ((TribeDetailActivity) detail).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.joinViewPager + ":3");
        assertTrue(essence.isVisible());
        assertEquals(1, rowCount(essence));
    }

    private static String posts(int totalPage, String title, int count) {
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            // Ids are n1, n2 and so on. Every post shares the title and fixed time, comment and
            // read counts, which the rows need to bind.
            items.append(i > 1 ? "," : "").append("{\"id\":\"n").append(i).append("\",\"newsFirstTitel\":\"").append(title)
                    .append("\",\"newsDatetime\":1500000000000,\"chatCount\":2,\"readCount\":9}");
        }
        return "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"totalPage\":" + totalPage + ",\"data\":[" + items + "]}}";
    }
}

/*
 * Robolectric tests of HomeFunctionActivity, which builds a set of tabs chosen by the
 * "request_code" extra. Every path answers from ClubServerMock.reply. Some tests also read the
 * underlying MockWebServer's request queue, and newsAsks keeps whatever it has drained from that
 * queue. Tests cover the tab set and first load for each code, and row pictures when a row is
 * rebound. They also cover paging, refresh and the detail on the news list, and retrying a failed
 * page on each paged list. The remaining tests cover a list closed before its reply, the renewal
 * code 999 while logged out, and expired-login, refusal and failure replies. setUp and tearDown
 * clear UserCache, so a test is logged out unless it calls logInSaved.
 */
package com.valrenix.wanshanghui.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrenix.apprepushlibrary.AutoLoad.AutoLoadRecyclerView;
import com.valrenix.apprepushlibrary.MySwipeRecyclerView.SwipeRecyclerView;
import com.valrenix.wanshanghui.ClubServerMock;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.Screens;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.home.activity.HomeFunctionActivity;
import com.valrenix.wanshanghui.ui.home.activity.NewsDetailActivity;
import com.valrenix.wanshanghui.ui.home.adapter.BasePagerAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.JuJiaoAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.MechanismItemAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.NewsInfoAdapter;
import com.valrenix.wanshanghui.ui.home.adapter.ShowProAdapter;
import com.valrenix.wanshanghui.ui.home.beans.HomeListDataResp;
import com.valrenix.wanshanghui.ui.home.beans.MechanismResp;
import com.valrenix.wanshanghui.ui.home.beans.ShowProResp;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.utils.URLUtils;
import com.valrenix.wanshanghui.utils.UserCache;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

/**
 * HomeFunctionActivity for each request code: the tabs it builds, each tab's load, and on the
 * news list (FromHomePresenter's path) refresh, paging and the detail; 999 logged out; the rules
 * of FromHomePresenter's replies.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFunctionJobsTest {

    /**
     * One title put under every list's key, so whichever tab loads, waitForText can look for this
     * single string.
     */
    private static final String ITEM = "T-item";

    private ClubServerMock mock;
    /**
     * Filled by newsAsks(). Requests taken from the server's queue are gone from it, so the list
     * keeps every one drained so far and grows across calls.
     */
    private final List<JsonObject> newsAsks = new ArrayList<JsonObject>();
    /**
     * The activity last built by open; pager() and tab() read from it.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        mock = new ClubServerMock().start();
        // Clears any user left by an earlier test, so a test that does not log in runs logged out.
        UserCache.UserDataCache.clear();
    }

    @After
    public void tearDown() throws Exception {
        UserCache.UserDataCache.clear();
        mock.stop();
    }

    /**
     * The same id, title and logo under each list type's key names. The logo is served by the mock
     * server, and isFlag is the string "0" (not followed).
     */
    private String item(String id) {
        String logo = mock.server.url("/img/" + id + ".png").toString();
        return "{\"id\":\"" + id + "\",\"newsFirstTitel\":\"" + ITEM + "\",\"coverFirstTitel\":\"" + ITEM
                + "\",\"tribeName\":\"" + ITEM + "\",\"voteFirstTitle\":\"" + ITEM + "\",\"newsLogo\":\"" + logo
                + "\",\"coverLogo\":\"" + logo + "\",\"tribeLogo\":\"" + logo + "\",\"readCount\":3,\"isFlag\":\"0\"}";
    }

    /**
     * Comma-joined items numbered from 1, e.g. items("p1-", 2) gives ids "p1-1" and "p1-2".
     */
    private String items(String prefix, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            sb.append(i > 1 ? "," : "").append(item(prefix + i));
        }
        return sb.toString();
    }

    /**
     * The home list path serves several tabs, each reading its own key.
     */
    private String homeList(int totalPage, String rows) {
        // The same rows under six keys and one totalPage, so a tab reading any one of these keys
        // finds them.
        return "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"totalPage\":" + totalPage + ",\"dynamicBusiness\":[" + rows
                + "],\"professionalFocus\":[" + rows + "],\"salonPreview\":[" + rows + "],\"salonEssence\":[" + rows
                + "],\"conclave\":[" + rows + "],\"interesting\":[" + rows + "]}}";
    }

    /**
     * Gives each tab's path a page with the single row "a1". The user info's levelName is what the
     * pay tab shows as "当前等级：金卡".
     */
    private void replyToEveryTab() {
        String one = item("a1");
        mock.reply(URLUtils.GET_HOME_FIRST_LIST, homeList(1, one));
        mock.reply(URLUtils.WEL_FARE_LIST_DATA, "{\"code\":\"0\",\"data\":{\"totalPage\":1,\"list\":[" + one + "]}}");
        mock.reply(URLUtils.RECOMMAND_LIST_DATA, "{\"code\":\"0\",\"data\":{\"totalPage\":1,\"data\":[" + one + "]}}");
        mock.reply(URLUtils.CHARACTER_DATA, "{\"code\":\"0\",\"data\":{\"totalPage\":1,\"newsList\":[" + one + "]}}");
        mock.reply(URLUtils.GET_VOTE_LIST, "{\"code\":\"0\",\"data\":{\"totalPage\":1,\"voteList\":[" + one + "]}}");
        mock.reply(URLUtils.GET_RANK_LIST, "{\"code\":\"0\",\"data\":{\"totalPage\":1,\"voteList\":[" + one + "]}}");
        mock.reply(URLUtils.VIP_CONTENT, "{\"code\":\"0\",\"data\":{\"id\":\"1\",\"topicName\":\"" + ITEM
                + "\",\"content\":\"<p>章程</p>\"}}");
        mock.reply(URLUtils.GET_USER_INFO, "{\"code\":\"0\",\"data\":{\"nickname\":\"" + ITEM + "\",\"levelName\":\"金卡\"}}");
        mock.reply(URLUtils.VIP_LEVEL, "{\"code\":\"0\",\"data\":[{\"id\":\"l1\",\"levelName\":\"金卡\",\"annualFee\":\"1000\"}]}");
        mock.reply(URLUtils.GET_MECHARM_DATA_LIST, "{\"code\":\"0\",\"data\":[{\"id\":\"d1\",\"dicName\":\"银行\",\"dicValue\":\"1\"}]}");
        mock.reply(URLUtils.INVITE_LOCAL_LIST, "{\"code\":\"0\",\"data\":{\"data1\":[{\"id\":\"t1\",\"tribeName\":\"深圳\"}],\"data2\":[]}}");
    }

    /**
     * Built from the application context and run through setup, so the first tab's request is
     * already sent. It replaces the activity field.
     */
    private Activity open(String code) {
        Intent intent = new Intent(WSHuiApplication.getApplication(), HomeFunctionActivity.class)
                .putExtra("request_code", code);
        activity = Robolectric.buildActivity(HomeFunctionActivity.class, intent).setup().get();
        return activity;
    }

    private ViewPager pager() {
        return (ViewPager) activity.findViewById(R.id.joinViewPager);
    }

    private Fragment tab(int index) {
        // getItem(index) is the tab's fragment from the pager's adapter.
        return ((BasePagerAdapter) pager().getAdapter()).getItem(index);
    }

    private void waitForText(final Fragment fragment, final String text) {
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getView() stays null until the fragment's view is created, so that is checked
                // first.
                return fragment.getView() != null && Screens.findText(fragment.getView(), text) != null;
            }
        });
    }

    @Test
    public void eachCodeBuildsItsTabsAndEveryTabLoads() {
        // Logged in, since code 999 sends a logged-out user to login.
        HomeJobsSupport.logInSaved();
        replyToEveryTab();
        // code, tab titles, then what each tab shows once loaded (a form shows its save button)
        String[][] codes = {
                {"998", "会员章程", "申请入会"},
                {"999", "缴费", "会员特权"},
                {"1000", "即时福利", "福利成果"},
                {"1001", "万商动态", "专业聚焦"},
                {"1002", "沙龙预告", "沙龙精华"},
                {"1003", "投票", "排行", "TOP星"},
                {"1004", "闭门大咖会"},
                {"1005", "大咖说"},
                {"1006", "品牌说", "品牌推荐"},
                {"1007", "案例说", "我的项目"},
                {"1008", "机构说", "会员说", "有话说"}};
        // Each row gives the code, then its tab titles in pager order, so row length minus one is
        // the expected tab count.
        for (String[] code : codes) {
            open(code[0]);
            View indicator = activity.findViewById(R.id.joinClubInd);
            assertEquals(code[0], code.length - 1, pager().getAdapter().getCount());
            for (int i = 1; i < code.length; i++) {
                assertNotNull(code[0] + " lacks the tab " + code[i], Screens.findText(indicator, code[i]));
                // Selecting the tab and idling the main looper creates its view and starts its
                // request.
                pager().setCurrentItem(i - 1);
                Fragment fragment = tab(i - 1);
                shadowOf(Looper.getMainLooper()).idle();
                // A form with a save button loads nothing to wait for, so it is skipped.
                if (fragment.getView() != null && fragment.getView().findViewById(R.id.coverSaveTxt) != null) {
                    continue;
                }
                // The join form shows no list row; it is done once both its dictionary requests
                // have been asked.
                if ("申请入会".equals(code[i])) {
                    ClubServerMock.waitUntil(new Callable<Boolean>() {
                        @Override
                        public Boolean call() {
                            return mock.paths.contains(URLUtils.GET_MECHARM_DATA_LIST)
                                    && mock.paths.contains(URLUtils.INVITE_LOCAL_LIST);
                        }
                    });
                    continue;
                }
                // The pay tab shows the user's level, every other tab the shared item title.
                waitForText(fragment, "缴费".equals(code[i]) ? "当前等级：金卡" : ITEM);
            }
            // A screen started from here answers; the section takes the answer.
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1);
            // Canceling a started login screen must not break the activity; the loop then moves on
            // to the next code.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
            // Finished before the next code replaces the activity field.
            activity.finish();
        }
    }

    /** An item whose logo is a picture file of its own, then an item without a logo. */
    private static <T> List<T> logoThenNone(Class<T> type, int file, String key) throws Exception {
        // A 40×40 picture file; the file number gives each adapter its own file.
        File logo = Screens.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo" + file + ".png"), 40, 40);
        List<T> items = new ArrayList<T>();
        // First item: its logo key points at the file's URI. Second item ("{}"): no logo at all.
        items.add(new Gson().fromJson("{\"" + key + "\":\"" + logo.toURI() + "\"}", type));
        items.add(new Gson().fromJson("{}", type));
        return items;
    }

    /** The row laid out at a phone's width (pictures load for a view of known size), and its picture. */
    private static ImageView laidOutImage(View row, int id) {
        // Exactly 720 wide and free in height, so the row measures to its natural height before
        // layout.
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 720, row.getMeasuredHeight());
        return (ImageView) row.findViewById(id);
    }

    /**
     * A row bound to an item with a logo and then, while that picture loads, to one without: it
     * shows the default picture, also once the picture has come (for the same item in another row).
     */
    @Test
    public void aRowReboundToAnItemWithoutALogoKeepsTheDefaultPicture() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JuJiaoAdapter juJiao = new JuJiaoAdapter(app);
        NewsInfoAdapter news = new NewsInfoAdapter(app);
        MechanismItemAdapter mechanism = new MechanismItemAdapter(app);
        ShowProAdapter cases = new ShowProAdapter(app);
        juJiao.setmData(logoThenNone(HomeListDataResp.DataBean.ProfessionalFocusBean.class, 0, "newsLogo"));
        news.setmData(logoThenNone(HomeListDataResp.DataBean.DynamicBusinessBean.class, 1, "newsLogo"));
        mechanism.setmDataRefresh(logoThenNone(MechanismResp.DataBeanX.DataBean.class, 2, "coverLogo"));
        cases.setmDataRefresh(logoThenNone(ShowProResp.DataBeanX.DataBean.class, 3, "coverLogo"));
        // Each adapter paired with the id of its picture view.
        Object[][] adapters = {{juJiao, R.id.newsInfoImg}, {news, R.id.newsInfoImg}, {mechanism, R.id.brandIv},
                {cases, R.id.newsInfoImg}};
        for (Object[] each : adapters) {
            RecyclerView.Adapter adapter = (RecyclerView.Adapter) each[0];
            RecyclerView parent = new RecyclerView(app);
            parent.setLayoutManager(new LinearLayoutManager(app));
            // Two holders from one adapter. "rebound" is bound twice and "other" once.
            RecyclerView.ViewHolder rebound = adapter.createViewHolder(parent, 0);
            RecyclerView.ViewHolder other = adapter.createViewHolder(parent, 0);
            final ImageView reboundIv = laidOutImage(rebound.itemView, (Integer) each[1]);
            final ImageView otherIv = laidOutImage(other.itemView, (Integer) each[1]);
            // "rebound" gets the logo item and then, before that picture can load, the item
            // without a logo. "other" keeps the logo item.
            adapter.bindViewHolder(rebound, 0);
            adapter.bindViewHolder(other, 0);
            adapter.bindViewHolder(rebound, 1);
            // Polls until "other" shows the loaded file instead of the default, proving the logo
            // load has finished.
            ClubServerMock.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Picasso hands loaded pictures over in batches, a moment apart on the clock.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    return otherIv.getDrawable() != null && shadowOf(otherIv.getDrawable()).getCreatedFromResId()
                            != R.mipmap.default_news_detail_image;
                }
            });
            // Even after that load, "rebound" shows the default picture for its item without a
            // logo.
            assertEquals(adapter.getClass().getSimpleName(), R.mipmap.default_news_detail_image,
                    shadowOf(reboundIv.getDrawable()).getCreatedFromResId());
        }
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at x 100, with the down time and event time both set to now.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, float from, float to) {
        touch(view, MotionEvent.ACTION_DOWN, from);
        // 20 equal moves, e.g. 400 to 100 gives steps of -15: an upward drag that scrolls toward
        // the end. 100 to 700 gives steps of +30: a pull down from the top.
        float step = (to - from) / 20;
        for (int i = 1; i <= 20; i++) {
            touch(view, MotionEvent.ACTION_MOVE, from + step * i);
        }
        touch(view, MotionEvent.ACTION_UP, to);
        // the lists wait a second before they ask
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** From now on each reply leaves the server 400 ms after its request came. */
    private void slowReplies() {
        // Wraps the mock's own dispatch, so replies still come from mock.reply, only 400 ms later
        // on the server's thread.
        mock.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                Thread.sleep(400);
                return mock.dispatch(request);
            }
        });
    }

    /**
     * The news tab's requests so far (the next tab asks the same path for its own type).
     */
    private List<JsonObject> newsAsks() throws InterruptedException {
        RecordedRequest request;
        // takeRequest with a zero wait returns null once the queue is empty, so the loop drains
        // only what has arrived.
        while ((request = mock.server.takeRequest(0, TimeUnit.SECONDS)) != null) {
            if (URLUtils.GET_HOME_FIRST_LIST.equals(request.getRequestUrl().encodedPath())) {
                JsonObject data = new Gson().fromJson(request.getRequestUrl().queryParameter("data"), JsonObject.class);
                // The news tab shares its path with the next tab; newsTypes "01" picks out its
                // requests.
                if ("01".equals(data.get("newsTypes").getAsString())) {
                    newsAsks.add(data);
                }
            }
        }
        return newsAsks;
    }

    private String lastNewsPage() throws InterruptedException {
        List<JsonObject> asks = newsAsks();
        // The page of the newest news request.
        return asks.get(asks.size() - 1).get("page").getAsString();
    }

    @Test
    public void theNewsListRefreshesPagesUntilTheLastPageAndOpensItsDetail() throws Exception {
        // totalPage 2, so exactly one further page can be asked for.
        mock.reply(URLUtils.GET_HOME_FIRST_LIST, homeList(2, items("p1-", 2)));
        open("1001");
        final SwipeRecyclerView list = (SwipeRecyclerView) activity.findViewById(R.id.dynamicRLView);
        final RecyclerView rows = list.getRecyclerView();
        waitForText(tab(0), ITEM);
        assertEquals(1, newsAsks().size());
        JsonObject first = newsAsks.get(0);
        // The first load asks for page 1 with a page size of 6.
        assertEquals("1", first.get("page").getAsString());
        assertEquals("6", first.get("pageSize").getAsString());

        // paging: a drag towards the end asks for page 2 and adds its rows
        mock.reply(URLUtils.GET_HOME_FIRST_LIST, homeList(2, items("p2-", 2)));
        drag(rows, 400, 100);
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Four rows from two pages, plus one item the adapter counts beyond the rows.
                return rows.getAdapter().getItemCount() >= 1 + 4;
            }
        });
        assertEquals("2", lastNewsPage());
        // page 2 of 2: no further request
        drag(rows, 400, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, newsAsks().size());

        // refresh: a pull at the top goes back to page 1 alone
        mock.reply(URLUtils.GET_HOME_FIRST_LIST, homeList(2, items("r1-", 2)));
        // Refresh needs the list at its top, so it is scrolled there before the pull down.
        rows.scrollToPosition(0);
        drag(rows, 100, 700);
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Page 1 alone replaces the old rows: two rows plus extra items, never the earlier
                // four.
                return newsAsks().size() == 3 && rows.getAdapter().getItemCount() <= 1 + 2 + 1;
            }
        });

        assertEquals("1", lastNewsPage());

        // detail: a row opens the news it shows
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter position 1 holds the first row, "r1-1", as the detail's newsId shows.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("r1-1", detail.getStringExtra("newsId"));
    }

    /** A page 1 of 3 with two rows under each list's key. */
    private String pageOf3(String prefix) {
        // totalPage 3 with the same two rows under every key these lists read, so one reply serves
        // any of them.
        String rows = items(prefix, 2);
        return "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"totalPage\":3,\"dynamicBusiness\":[" + rows + "],\"conclave\":["
                + rows + "],\"interesting\":[" + rows + "],\"list\":[" + rows + "],\"data\":[" + rows + "],\"newsList\":["
                + rows + "],\"voteList\":[" + rows + "]}}";
    }

    @Test
    public void eachPagedListAsksAgainForAFailedPageAndItsLaterRowsOpenThemselves() throws Exception {
        HomeJobsSupport.logInSaved();
        replyToEveryTab();
        // code, tab, list, path, the failing reply (null: no such page)
        Object[][] lists = {
                {"1000", 0, R.id.immRLView, URLUtils.WEL_FARE_LIST_DATA, null},
                {"1001", 0, R.id.dynamicRLView, URLUtils.GET_HOME_FIRST_LIST, null},
                {"1003", 0, R.id.srv_vote, URLUtils.GET_VOTE_LIST, "{\"code\":\"1\",\"msg\":\"暂无\"}"},
                {"1003", 2, R.id.topStar, URLUtils.WEL_FARE_LIST_DATA, null},
                {"1004", 0, R.id.fuckGreatRLView, URLUtils.GET_HOME_FIRST_LIST, null},
                {"1007", 0, R.id.caseRLView, URLUtils.RECOMMAND_LIST_DATA, null},
                {"1008", 1, R.id.caseRLView, URLUtils.GET_HOME_FIRST_LIST, null},
                {"1005", 0, R.id.characterRLView, URLUtils.CHARACTER_DATA, null}};
        // Declared outside the loop so the last list, the characters under 1005, can be used after
        // it.
        AutoLoadRecyclerView rows = null;
        for (Object[] list : lists) {
            String code = (String) list[0];
            String path = (String) list[3];
            // Page 1 is scripted before open, since a first tab loads during setup.
            mock.reply(path, pageOf3("p1-"));
            open(code);
            pager().setCurrentItem((Integer) list[1]);
            shadowOf(Looper.getMainLooper()).idle();
            rows = ((SwipeRecyclerView) tab((Integer) list[1]).getView().findViewById((Integer) list[2])).getRecyclerView();
            Screens.waitForRows(rows, 2);
            // The failing reply: null is a missing page, and the vote row uses a refusal instead.
            mock.reply(path, (String) list[4]);
            // Counted before the drag, so a rise proves the failure was shown.
            final int toasts = ShadowToast.shownToastCount();
            drag(rows, 400, 100);
            ClubServerMock.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.shownToastCount() > toasts;
                }
            });
            // page 2 (its rows followed, for the long press below)
            mock.reply(path, pageOf3("p2-").replace("\"isFlag\":\"0\"", "\"isFlag\":\"1\""));
            // The retry must ask page 2 again, not page 3, and its rows are added after the first
            // two.
            drag(rows, 400, 100);
            Screens.waitForRows(rows, 4);
            // The vote list sends its page as a query parameter, the other lists in the request
            // body.
            assertEquals(code, "2", URLUtils.GET_VOTE_LIST.equals(path) ? mock.lastQuery(path, "page") : mock.field(path, "page"));
            // The fourth row, "p2-2" (after p1-1, p1-2 and p2-1), opens a screen whose extras name
            // that row.
            Screens.row(rows, 3).performClick();
            assertTrue(code, String.valueOf(Screens.waitForStart(activity).getExtras()).contains("p2-2"));
        }

        // the last list (角色): a follow on a later row follows that row
        Screens.row(rows, 3).findViewById(R.id.characterFollowTxt).performClick();
        // The follow request is asynchronous, so the test waits until it is recorded.
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mock.data.containsKey(URLUtils.GET_CONNER);
            }
        });
        // The follow request names the later row's own id, not an id taken by a position on page
        // 1.
        assertEquals("p2-2", mock.field(URLUtils.GET_CONNER, "id"));
        // and a long press on a followed later row follows that row
        assertTrue(Screens.row(rows, 2).performLongClick());
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "p2-1".equals(mock.field(URLUtils.GET_CONNER, "id"));
            }
        });

        // another category (a refresh) is asked while page 3 is on its way: page 3 is still added
        mock.reply(URLUtils.CHARACTER_DATA, pageOf3("p3-"));
        // Asks for this path so far, so the loop below can see page 3's request arrive.
        int asked = Collections.frequency(mock.paths, URLUtils.CHARACTER_DATA);
        slowReplies();
        drag(rows, 400, 100);
        // Thread.sleep, not looper idling, because the request is awaited on the server side.
        while (Collections.frequency(mock.paths, URLUtils.CHARACTER_DATA) == asked) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        // From here this path fails, so the category click's own request gets no page.
        mock.reply(URLUtils.CHARACTER_DATA, null);
        GridView categories = (GridView) tab(0).getView().findViewById(R.id.itemRLView);
        // Picks category 1 while page 3 is still on its slow way.
        categories.performItemClick(categories, 1, 1);
        // Six rows: page 3 is added even though a category request followed it.
        Screens.waitForRows(rows, 6);
    }

    @Test
    public void aWelfareListClosedBeforeItsReplyIsLeftAlone() throws Exception {
        mock.reply(URLUtils.WEL_FARE_LIST_DATA, pageOf3("p1-"));
        ActivityController<HomeFunctionActivity> welfare = Robolectric.buildActivity(HomeFunctionActivity.class,
                new Intent(WSHuiApplication.getApplication(), HomeFunctionActivity.class).putExtra("request_code", "1000")).setup();
        AutoLoadRecyclerView rows = Screens.list(welfare.get(), R.id.immRLView);
        Screens.waitForRows(rows, 2);
        // Page 2 would fail, but with replies slowed it arrives only after the list is destroyed.
        mock.reply(URLUtils.WEL_FARE_LIST_DATA, null);
        slowReplies();
        drag(rows, 400, 100);
        welfare.destroy();
        // The late reply lands after destroy and must not crash anything.
        HomeJobsSupport.idleWithoutCrash();
    }

    @Test
    public void renewalLoggedOutSendsToLoginAndCloses() {
        // setUp cleared the user and nothing logs in, so code 999 finds no login.
        open("999");
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Besides starting the login screen, the activity finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExpiredLoginSendsToLoginAndRefusalsAndFailuresAreShown() {
        HomeJobsSupport.logInSaved();
        replyToEveryTab();
        // Code "-99" answers as an expired login.
        mock.reply(URLUtils.GET_HOME_FIRST_LIST, "{\"code\":\"-99\",\"msg\":\"登录过期\"}");
        open("1004");
        // The expired reply clears the user cache; the test polls for that before it checks the
        // rest.
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserCache.UserDataCache.isEmpty();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The login screen is started from the application, with CLEAR_TASK, rather than from the
        // activity.
        Intent login = shadowOf(WSHuiApplication.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("会话已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", new TgcPref(activity).getStringValue("user_tgc"));

        // the TOP星 list shows the server's refusal
        mock.reply(URLUtils.WEL_FARE_LIST_DATA, "{\"code\":\"1\",\"msg\":\"暂无榜单\"}");
        // Under code 1003, tab 2 (TOP星) asks the welfare list path, as the paging table above
        // lists.
        open("1003");
        pager().setCurrentItem(2);
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "暂无榜单".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // a request that fails (no such page) says so
        mock.reply(URLUtils.GET_HOME_FIRST_LIST, null);
        // A failed request on the first tab shows the generic failure toast.
        open("1004");
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "数据请求失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}

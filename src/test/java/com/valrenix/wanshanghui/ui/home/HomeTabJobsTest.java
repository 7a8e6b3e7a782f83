/*
 * Robolectric tests that drive the home tab of HomeFragmentActivity against ClubServerMock. Each
 * test registers a canned reply for the home list path, builds the activity, waits for the reply
 * to reach the screen, then clicks entries and checks the Intent that was started next. The mock
 * and the user cache are set up fresh in setUp and torn down in tearDown, so login state does not
 * carry from one test to the next. Tests that need a user call HomeJobsSupport.logInSaved before
 * the activity is built, because the first home request is sent while the activity is being set
 * up.
 */
package com.valrenix.wanshanghui.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrenix.wanshanghui.ClubServerMock;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.Screens;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.HomeFragmentActivity;
import com.valrenix.wanshanghui.ui.home.activity.BrandDetailActivity;
import com.valrenix.wanshanghui.ui.home.activity.CharacterDetailActivity;
import com.valrenix.wanshanghui.ui.home.activity.HomeFunctionActivity;
import com.valrenix.wanshanghui.ui.home.activity.NewsDetailActivity;
import com.valrenix.wanshanghui.ui.home.activity.VoteRankDetailActivity;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.ui.personal.activity.PersonSettingActivity;
import com.valrenix.wanshanghui.utils.URLUtils;
import com.valrenix.wanshanghui.utils.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The home tab (HomeFragment inside HomeFragmentActivity): banner, function grid and lists, each
 * entry opening its screen, refresh, the login gate and refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobsTest {

    /**
     * The comma-separated list the home request must send as "newsTypes". It is checked on the
     * first load and again after a refresh.
     */
    private static final String HOME_TYPES = "08,01,02,04,27,103,104,09,54,55,105,52";

    /**
     * A new mock is started for each test, so replies and recorded requests never mix between
     * tests.
     */
    private ClubServerMock mock;
    /**
     * Set by openHome, or directly in the refusal test. row, next, click and clickGrid all read
     * from it, so they only work after the activity exists.
     */
    private Activity activity;

    /**
     * Clears the cache so each test starts with no cached user; tests that need one log in
     * themselves.
     */
    @Before
    public void setUp() throws Exception {
        mock = new ClubServerMock().start();
        UserCache.UserDataCache.clear();
    }

    /**
     * Clears the cache again so a user logged in here does not reach the next test.
     */
    @After
    public void tearDown() throws Exception {
        UserCache.UserDataCache.clear();
        mock.stop();
    }

    /**
     * Builds one list entry in which every title field is "T-" plus the id and every logo URL
     * points at the mock. Whichever fields a section's adapter reads, the row shows that title and
     * its image is loaded from the mock. For example, item("vote1") sets voteFirstTitle to
     * "T-vote1".
     */
    private String item(String id) {
        String logo = mock.server.url("/img/" + id + ".png").toString();
        return "{\"id\":\"" + id + "\",\"newsFirstTitel\":\"T-" + id + "\",\"coverFirstTitel\":\"T-" + id
                + "\",\"tribeName\":\"T-" + id + "\",\"voteFirstTitle\":\"T-" + id + "\",\"newsLogo\":\"" + logo
                + "\",\"coverLogo\":\"" + logo + "\",\"tribeLogo\":\"" + logo + "\",\"isFlag\":\"0\"}";
    }

    /**
     * A success reply with totalPage 1 and exactly one entry per section. Each section uses its
     * own id, so the id carried by a started Intent shows which list's row was clicked.
     */
    private String homeReply() {
        return "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"totalPage\":1,"
                + "\"firstCarousel\":[" + item("ban1") + "],"
                + "\"dynamicBusiness\":[" + item("news1") + "],"
                + "\"professionalFocus\":[" + item("major1") + "],"
                + "\"salonPreview\":[" + item("pre1") + "],"
                + "\"salonEssence\":[" + item("ess1") + "],"
                + "\"vote\":[" + item("vote1") + "],"
                + "\"ranking\":[" + item("rank1") + "],"
                + "\"conclave\":[" + item("great1") + "],"
                + "\"interesting\":[" + item("play1") + "],"
                + "\"mechanism\":[" + item("mec1") + "],"
                + "\"project\":[" + item("pro1") + "],"
                + "\"character\":[" + item("char1") + "]}}";
    }

    /**
     * setup() runs create, start and resume, which sends the home request. The wait ends only when
     * the news list has items and has laid out at least one child. A filled adapter with no
     * laid-out rows would leave row() without view holders.
     */
    private void openHome() {
        activity = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView news = (RecyclerView) activity.findViewById(R.id.newsInfoListView);
                return news.getAdapter().getItemCount() > 0 && news.getChildCount() > 0;
            }
        });
    }

    /**
     * Idles the main looper first so pending layout passes bind the rows. The assertion message
     * names the list by its resource entry name.
     */
    private View row(int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position + " in " + activity.getResources().getResourceEntryName(listId), holder);
        return holder.itemView;
    }

    /**
     * Each call takes one Intent from the started-activity queue. Every click must therefore be
     * followed by exactly one next or assertOpens, or a later check would read an earlier click's
     * Intent.
     */
    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    /**
     * Passing null as the extra checks only the target screen; this is used where the Intent
     * carries nothing to compare.
     */
    private void assertOpens(Class<?> screen, String extra, Object value) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (extra != null) {
            assertEquals(value, intent.getExtras().get(extra));
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Finds the view showing the title, then walks up its parents until reaching the grid's direct
     * child. The click then lands on the grid's row rather than on the inner text view.
     */
    private void clickGrid(String title) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.gridRLView);
        shadowOf(Looper.getMainLooper()).idle();
        View found = Screens.findText(grid, title);
        assertNotNull("grid has no " + title, found);
        while (found.getParent() != grid) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    @Test
    public void homeTabShowsItsSectionsAndEachEntryOpensItsScreen() {
        // Logging in before the activity is built makes the request carry TGC "T1" and the header
        // show 小湾.
        HomeJobsSupport.logInSaved();
        mock.reply(URLUtils.GET_HOME_FIRST_LIST, homeReply());
        openHome();

        // Reads the data the mock recorded for the home path and parses it as JSON to check the
        // fields that were sent.
        JsonObject sent = new Gson().fromJson(mock.data.get(URLUtils.GET_HOME_FIRST_LIST), JsonObject.class);
        assertEquals(HOME_TYPES, sent.get("newsTypes").getAsString());
        assertEquals("T1", sent.get("TGC").getAsString());
        assertEquals("小湾", ((TextView) activity.findViewById(R.id.loginNameTxt)).getText().toString());

        // banner: its title shows and a tap opens the news it stands for
        View banner = activity.findViewById(R.id.banner);
        assertNotNull(Screens.findText(banner, "T-ban1"));
        // Takes the banner's first child as its pager, then clicks that pager's first page.
        ViewGroup bannerPager = (ViewGroup) ((ViewGroup) banner).getChildAt(0);
        bannerPager.getChildAt(0).performClick();
        assertOpens(NewsDetailActivity.class, "newsId", "ban1");

        // the function grid: each title opens its section
        String[][] grid = {{"新闻资讯", "1001"}, {"大咖说", "1005"}, {"专业沙龙", "1002"}, {"品牌说", "1006"},
                {"专业排行榜", "1003"}, {"案例说", "1007"}, {"闭门大咖会", "1004"}, {"大家说", "1008"}};
        // Each pair is a grid title and the request_code string its HomeFunctionActivity Intent
        // must carry.
        for (String[] entry : grid) {
            clickGrid(entry[0]);
            assertOpens(HomeFunctionActivity.class, "request_code", entry[1]);
        }
        click(R.id.joinClubLayout);
        assertOpens(HomeFunctionActivity.class, "request_code", "998");
        click(R.id.xFeiLayout);
        assertOpens(HomeFunctionActivity.class, "request_code", "999");
        click(R.id.wealLayout);
        assertOpens(HomeFunctionActivity.class, "request_code", "1000");
        click(R.id.tv_brand_recommend);
        assertOpens(HomeFunctionActivity.class, "request_code", "1006");
        click(R.id.tv_investment);
        assertOpens(HomeFunctionActivity.class, "request_code", "1007");
        click(R.id.loginLayout);
        assertOpens(PersonSettingActivity.class, null, null);

        // the lists: each row opens its detail with its own id
        row(R.id.newsInfoListView, 0).performClick();
        assertOpens(NewsDetailActivity.class, "newsId", "news1");
        row(R.id.majorListView, 0).performClick();
        assertOpens(NewsDetailActivity.class, "newsId", "major1");
        row(R.id.salonTrailerListView, 0).performClick();
        assertOpens(NewsDetailActivity.class, "newsId", "pre1");
        row(R.id.salonEssenceListView, 0).performClick();
        // Salon essence is checked through its extras only: the id and a type_from marking the
        // salon origin.
        Intent essence = next();
        assertEquals("ess1", essence.getStringExtra("newsId"));
        assertEquals("type_from_salon", essence.getStringExtra("type_from"));
        row(R.id.fuckingGreatListView, 0).performClick();
        assertOpens(NewsDetailActivity.class, "newsId", "great1");
        // Vote and rank rows open through their voteBtn, not the row itself. Both go to
        // VoteRankDetailActivity and are told apart by from_type, 0 for vote and 1 for ranking.
        row(R.id.voteListView, 0).findViewById(R.id.voteBtn).performClick();
        Intent vote = next();
        assertEquals(VoteRankDetailActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals("vote1", vote.getStringExtra("vote_id"));
        assertEquals(0, vote.getIntExtra("from_type", -1));
        row(R.id.rankListView, 0).findViewById(R.id.voteBtn).performClick();
        Intent rank = next();
        assertEquals("rank1", rank.getStringExtra("vote_id"));
        assertEquals(1, rank.getIntExtra("from_type", -1));
        row(R.id.playSthListView, 0).performClick();
        assertOpens(BrandDetailActivity.class, "brand_id", "play1");
        row(R.id.mechanismListView, 0).performClick();
        assertOpens(BrandDetailActivity.class, "brand_id", "mec1");

        // 机构 / 项目 / 角色 switch the list shown under them
        click(R.id.projectLayout);
        // The project tab hides the mechanism list and shows the project list with its label
        // selected.
        assertEquals(View.GONE, activity.findViewById(R.id.mechanismListView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.projectListView).getVisibility());
        assertTrue(activity.findViewById(R.id.projectTxt).isSelected());
        row(R.id.projectListView, 0).performClick();
        assertOpens(BrandDetailActivity.class, "brand_id", "pro1");
        click(R.id.characterLayout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.characterListtView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.projectListView).getVisibility());
        row(R.id.characterListtView, 0).performClick();
        Intent character = next();
        assertEquals(CharacterDetailActivity.class.getName(), character.getComponent().getClassName());
        // The character detail gets both the id and the shown title, here "T-char1" built by
        // item("char1").
        assertEquals("char1", character.getStringExtra("id"));
        assertEquals("T-char1", character.getStringExtra("name"));
    }

    @Test
    public void pullToRefreshLoadsAgainAndStopsTheSpinner() {
        mock.reply(URLUtils.GET_HOME_FIRST_LIST, homeReply());
        openHome();
        // The number of paths recorded so far, so that only requests made after the refresh are
        // checked.
        final int before = mock.paths.size();
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipeRLayout);
        // The spinner is turned on by hand and onRefresh is called directly, imitating a pull. The
        // wait below then ends when the reply handling turns the spinner off.
        swipe.setRefreshing(true);
        // The home fragment is found by the tag taken from the home menu string resource.
        HomeFragment fragment = (HomeFragment) ((HomeFragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.home_menu_main_string));
        fragment.onRefresh();
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !swipe.isRefreshing();
            }
        });
        assertTrue(mock.paths.subList(before, mock.paths.size()).contains(URLUtils.GET_HOME_FIRST_LIST));
        // The refresh must send the same newsTypes as the first load.
        assertEquals(HOME_TYPES, new Gson().fromJson(mock.data.get(URLUtils.GET_HOME_FIRST_LIST),
                JsonObject.class).get("newsTypes").getAsString());
    }

    /**
     * No login is set up here, so the header shows 登录 instead of a name.
     */
    @Test
    public void loggedOutTheGatedEntriesSendToLoginAndTheOpenOnesStillOpen() {
        mock.reply(URLUtils.GET_HOME_FIRST_LIST, homeReply());
        openHome();
        assertEquals("登录", ((TextView) activity.findViewById(R.id.loginNameTxt)).getText().toString());

        // These grid entries, layouts and salon rows each start LoginActivity while logged out.
        for (String gated : new String[]{"专业沙龙", "品牌说", "案例说"}) {
            clickGrid(gated);
            assertOpens(LoginActivity.class, null, null);
        }
        for (int id : new int[]{R.id.wealLayout, R.id.tv_brand_recommend, R.id.tv_investment, R.id.loginLayout}) {
            click(id);
            assertOpens(LoginActivity.class, null, null);
        }
        row(R.id.salonTrailerListView, 0).performClick();
        assertOpens(LoginActivity.class, null, null);
        row(R.id.salonEssenceListView, 0).performClick();
        assertOpens(LoginActivity.class, null, null);

        // News and the xFei layout still open their sections without a login.
        clickGrid("新闻资讯");
        assertOpens(HomeFunctionActivity.class, "request_code", "1001");
        click(R.id.xFeiLayout);
        assertOpens(HomeFunctionActivity.class, "request_code", "999");
    }

    @Test
    public void aRefusalShowsTheServersMessageAndAnExpiredLoginSendsToLogin() {
        HomeJobsSupport.logInSaved();
        mock.reply(URLUtils.GET_HOME_FIRST_LIST, "{\"code\":\"1\",\"msg\":\"服务维护中\"}");
        // The activity is built directly instead of through openHome, because a refused reply
        // never fills the lists that openHome waits for.
        activity = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "服务维护中".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A plain refusal only shows the server's message as a toast; the saved user stays in the
        // cache.
        assertEquals(1, UserCache.UserDataCache.size());

        // Code "-99" is the lost-login reply. It is served on the next load, which is started
        // through onRefresh.
        mock.reply(URLUtils.GET_HOME_FIRST_LIST, "{\"code\":\"-99\",\"msg\":\"登录过期\"}");
        HomeFragment fragment = (HomeFragment) ((HomeFragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.home_menu_main_string));
        fragment.onRefresh();
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserCache.UserDataCache.isEmpty();
            }
        });
        // LoginActivity is started from the application context, so the Intent is read from the
        // application's shadow and not from the activity's.
        Intent login = shadowOf(WSHuiApplication.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", new TgcPref(activity).getStringValue("user_tgc"));
        // The toast shows the app's own expiry text, not the server's 登录过期, and the saved TGC is
        // emptied before it.
        assertEquals("会话已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}

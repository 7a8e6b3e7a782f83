/*
 * Robolectric tests that drive the home tab's detail activities against a local ClubServerMock
 * server. Each test scripts an answer per path with mock.reply before it builds the activity,
 * because setup() runs the activity up to resume and the first request goes out at once. The test
 * then waits with ClubServerMock.waitUntil for the screen to settle and checks two things: the
 * request body recorded in mock.data and the views. setUp logs in on a bare Activity context and
 * tearDown logs out, so every test starts logged in with no share records and no tribe-section
 * adapter.
 */
package com.valrenix.wanshanghui.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrenix.wanshanghui.ClubServerMock;
import com.valrenix.wanshanghui.Screens;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.home.activity.BrandDetailActivity;
import com.valrenix.wanshanghui.ui.home.activity.CharacterDetailActivity;
import com.valrenix.wanshanghui.ui.home.activity.StarDetailActivity;
import com.valrenix.wanshanghui.ui.home.activity.TopStarDetailActivity;
import com.valrenix.wanshanghui.ui.home.activity.VoteRankDetailActivity;
import com.valrenix.wanshanghui.ui.home.adapter.CharacterAdapter;
import com.valrenix.wanshanghui.ui.home.beans.CharacterResp;
import com.valrenix.wanshanghui.ui.home.fragment.CharacterFragment;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.ui.personal.activity.EditConmentActivity;
import com.valrenix.wanshanghui.utils.Constant;
import com.valrenix.wanshanghui.utils.URLUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.ShareSDK;

/**
 * The home tab's detail screens over ClubServerMock: brand, character (tribe) with follow, star and
 * TOP star, and the vote / ranking page.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    /**
     * Per-test server: reply(path, body) sets the answer for a path, data keeps the last request
     * body per path, and paths lists the paths asked so far.
     */
    private ClubServerMock mock;
    /**
     * Never set up, only used as the Context for Intents, login helpers and TgcPref.
     */
    private Activity context;

    @Before
    public void setUp() throws Exception {
        // Started first, so the server is listening before any activity asks.
        mock = new ClubServerMock().start();
        context = Robolectric.buildActivity(Activity.class).get();
        // After this, requests carry the TGC "T1" that the assertions look for.
        HomeJobsSupport.logIn(context);
        // Cleared so the vote test counts only the share it makes itself.
        ShareSDK.clearShareRecords();
        // Opened from the home list: the tribe section's list has not been shown.
        CharacterFragment.adapter = null;
    }

    @After
    public void tearDown() throws Exception {
        // Logs out before the server stops, so the next test does not inherit a stored TGC.
        HomeJobsSupport.logOut(context);
        mock.stop();
    }

    /**
     * Polled by waitUntil and true once the activity has started another one; it only peeks, so
     * Screens.nextStarted can still read that Intent afterwards.
     */
    private static Callable<Boolean> started(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        };
    }

    // ---- brand ----

    private String brand(String comments) {
        // Brand detail reply. The empty fields (volume, address, region, email and others) are the
        // rows the screen should hide. chatCount is 2 whatever comments are spliced in, and
        // brand("") gives an empty commentsList.
        return "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"coverInfo\":{\"coverFirstTitel\":\"星巴克入驻\","
                + "\"coverLogo\":\"" + mock.server.url("/img/b1.png") + "\",\"coverPicture\":\"" + mock.server.url("/img/b1p.png")
                + "\",\"coverContent\":\"<p style='color:#b0292d'>品牌正文 100%</p>\",\"coverSummary\":\"品质咖啡\",\"volume\":\"\",\"address\":\"\","
                + "\"measure\":\"200平\",\"contacts\":\"王五\",\"region\":\"\",\"property\":\"\",\"company\":\"星巴克\","
                + "\"duties\":\"\",\"telephone\":\"13800000009\",\"email\":\"\",\"chatCount\":2,\"readCount\":9},"
                + "\"commentsList\":[" + comments + "]}}";
    }

    /**
     * Each call builds a fresh activity for brand id "b1", which is run through setup so its
     * detail request is already on the way.
     */
    private BrandDetailActivity openBrand() {
        final BrandDetailActivity activity = Robolectric.buildActivity(BrandDetailActivity.class,
                new Intent(context, BrandDetailActivity.class).putExtra(BrandDetailActivity.BRAND_ID, "b1")
                        .putExtra(BrandDetailActivity.BRAND_NAME, "星巴克")).setup().get();
        return activity;
    }

    @Test
    public void brandDetailShowsTheCoverItsFilledRowsAndCommentsAndReloadsAfterACommentIsWritten() {
        // One comment in the list, while chatCount in the reply says 2.
        mock.reply(URLUtils.COVER_DETAIL_DATA, brand("{\"id\":\"c1\",\"createUserNickName\":\"李四\","
                + "\"commentsContent\":\"好品牌\",\"createDate\":1500000000000,\"replyCount\":\"0\",\"favourCount\":\"1\","
                + "\"isfavoured\":false,\"childComments\":[]}"));
        final BrandDetailActivity activity = openBrand();
        // Waits on the contacts row, which is filled only from the reply, so the other fields are
        // in place as well.
        ClubServerMock.waitUntil(Screens.shows(activity, R.id.contactsTxt, "联系人：王五"));

        // The request body names the brand id from the Intent and the logged-in TGC.
        String asked = mock.data.get(URLUtils.COVER_DETAIL_DATA);
        assertTrue(asked, asked.contains("\"id\":\"b1\"") && asked.contains("\"TGC\":\"T1\""));
        assertEquals("星巴克", Screens.text(activity, R.id.nameTxt));
        assertEquals("推荐原因：品质咖啡", Screens.text(activity, R.id.recommendReasonTxt));
        assertEquals("拓展面积需求：200平", Screens.text(activity, R.id.measureTxt));
        assertEquals("联系人：王五", Screens.text(activity, R.id.contactsTxt));
        assertEquals("联系电话：13800000009", Screens.text(activity, R.id.telephoneTxt));
        // Email and region are empty in the reply, so their rows are gone rather than shown with a
        // bare label.
        assertEquals(View.GONE, activity.findViewById(R.id.emailTxt).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.regionTxt).getVisibility());
        // The total comes from chatCount (2), not from the list, which holds one row.
        assertEquals("2", Screens.text(activity, R.id.tv_all_comment));
        assertEquals(1, ((ListView) activity.findViewById(R.id.listView_comment)).getAdapter().getCount());
        // The body goes into the page as it is ("#" and "%" too).
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("<p style='color:#b0292d'>品牌正文 100%</p>"));

        // A comment written in the editor brings the detail back with the new comment.
        activity.findViewById(R.id.commentRLayout).performClick();
        // The editor is started for a result and gets the brand id as masterId.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditConmentActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("b1", edit.getStringExtra("masterId"));
        // The next answer is queued before the result arrives, so the reload that RESULT_OK
        // triggers sees two comments, c2 ahead of c1.
        mock.reply(URLUtils.COVER_DETAIL_DATA, brand("{\"id\":\"c2\",\"commentsContent\":\"新评论\",\"favourCount\":\"0\"},"
                + "{\"id\":\"c1\",\"commentsContent\":\"好品牌\",\"favourCount\":\"1\"}"));
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        // The reload is asynchronous, so the test polls until the adapter holds both comments.
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) activity.findViewById(R.id.listView_comment)).getAdapter().getCount() == 2;
            }
        });
    }

    @Test
    public void brandDetailRefusalIsShownLostLoginGoesToLoginAndCommentingNeedsLogin() {
        // A reply with code "1" is a refusal, and its msg is shown as a toast.
        mock.reply(URLUtils.COVER_DETAIL_DATA, "{\"code\":\"1\",\"msg\":\"品牌不存在\"}");
        openBrand();
        Screens.waitForToast("品牌不存在");

        // A lost-login reply makes the detail open the login screen and clear the stored TGC.
        mock.reply(URLUtils.COVER_DETAIL_DATA, HomeJobsSupport.LOST_LOGIN);
        BrandDetailActivity lost = openBrand();
        // The reply arrives off the main thread, so the test waits before it reads the started
        // Intent.
        ClubServerMock.waitUntil(started(lost));
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(lost));
        // Stored TGC is now empty, which leaves the rest of this test logged out.
        assertEquals("", new TgcPref(context).getStringValue("user_tgc"));

        // Logged out now: writing a comment asks for login first.
        mock.reply(URLUtils.COVER_DETAIL_DATA, brand(""));
        // No TGC is stored any more, yet the detail still loads.
        BrandDetailActivity activity = openBrand();
        ClubServerMock.waitUntil(Screens.shows(activity, R.id.nameTxt, "星巴克"));
        activity.findViewById(R.id.commentRLayout).performClick();
        // Asserted at once, with no wait: without a login the comment tap starts LoginActivity
        // directly instead of the editor.
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(activity));
    }

    // ---- character (tribe) ----

    private static final String TRIBE_NEWS = "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"totalPage\":1,\"data\":["
            + "{\"id\":\"n7\",\"newsFirstTitel\":\"张总谈转型\",\"newsDatetime\":1500000000000,\"readCount\":4,\"chatCount\":1},"
            + "{\"id\":\"n8\",\"newsFirstTitel\":\"张总访谈\",\"newsDatetime\":1500000000000,\"readCount\":2,\"chatCount\":0}]}}";

    /**
     * isFlag 0 answers as not followed and 1 as followed. The readCount of 8 here differs from the
     * 7 in the Intent, so the test can tell which value the screen shows.
     */
    private String tribe(int isFlag) {
        return "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"data\":{\"tribeName\":\"张总\",\"tribeIntroduce\":\"地产二十年\","
                + "\"isFlag\":" + isFlag + ",\"topicCount\":3,\"readCount\":8}}}";
    }

    /**
     * Opens tribe "t1" as item 0 of the home list, with topicCount 3 and readCount 7 carried in
     * the Intent.
     */
    private CharacterDetailActivity openCharacter() {
        CharacterDetailActivity activity = Robolectric.buildActivity(CharacterDetailActivity.class,
                new Intent(context, CharacterDetailActivity.class).putExtra("position", 0).putExtra("id", "t1")
                        .putExtra("name", "张总").putExtra("imageUrl", mock.server.url("/img/t1.png").toString())
                        .putExtra("topicCount", 3).putExtra("readCount", 7)).setup().get();
        return activity;
    }

    /**
     * Matches one settled state. shown=true needs the news title present and the no-data view
     * GONE; shown=false needs the title absent and the no-data view VISIBLE.
     */
    private static Callable<Boolean> showsNews(final CharacterDetailActivity activity, final boolean shown) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean found = Screens.findText(HomeJobsSupport.layOut(activity), "张总谈转型") != null;
                return found == shown && activity.findViewById(R.id.rl_no_data).getVisibility()
                        == (shown ? View.GONE : View.VISIBLE);
            }
        };
    }

    @Test
    public void characterDetailFollowShowsTheTopicsAndListAndUnfollowHidesThem() throws Exception {
        // reply returns the server, so both paths are scripted in one chain.
        mock.reply(URLUtils.TRIBE_DETAIL_DATA, tribe(0)).reply(URLUtils.TRIBE_DETAIL_LIST, TRIBE_NEWS);
        CharacterDetailActivity activity = openCharacter();
        // Not followed: the settled state is the no-data view, even though a news list is
        // scripted.
        ClubServerMock.waitUntil(showsNews(activity, false));

        assertTrue(mock.data.get(URLUtils.TRIBE_DETAIL_DATA).contains("\"id\":\"t1\""));
        assertEquals("张总", Screens.text(activity, R.id.tv_name));
        assertEquals("地产二十年", Screens.text(activity, R.id.tv_content));
        // Shows 7 from the Intent, not the 8 in the reply.
        assertEquals("7", Screens.text(activity, R.id.read_num_activity));
        // Not followed: the follow button shows and the tribe's news are not.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_follow).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_topic).getVisibility());

        // A follow answer with data.code 0, after which the screen turns to the followed state.
        mock.reply(URLUtils.GET_CONNER, "{\"code\":\"0\",\"msg\":\"关注成功\",\"data\":{\"code\":0}}");
        activity.findViewById(R.id.tv_follow).performClick();
        // Following is what loads and shows the tribe's news.
        ClubServerMock.waitUntil(showsNews(activity, true));
        String follow = mock.data.get(URLUtils.GET_CONNER);
        // The follow request names the tribe id and the logged-in TGC.
        assertTrue(follow, follow.contains("\"id\":\"t1\"") && follow.contains("\"TGC\":\"T1\""));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_follow).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_topic).getVisibility());
        assertEquals("3", Screens.text(activity, R.id.tv_topic_count));
        // The news list asks for page 1 once the tribe is followed.
        assertTrue(mock.data.get(URLUtils.TRIBE_DETAIL_LIST).contains("\"page\":\"1\""));

        // A long press on the followed title unfollows.
        mock.reply(URLUtils.GET_CONNER, "{\"code\":\"0\",\"msg\":\"取消关注成功\",\"data\":{\"code\":1}}");
        // performLongClick returns true only if a long-click listener handled it.
        assertTrue(activity.findViewById(R.id.rl_title).performLongClick());
        // Waits for the follow button to be back, which marks the unfollow as done.
        ClubServerMock.waitUntil(Screens.shows(activity, R.id.tv_follow, null));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_topic).getVisibility());
        // Called directly, not polled, because the unfollow has already settled by the wait above.
        assertTrue(showsNews(activity, false).call());
    }

    /**
     * The detail holds position 0 of the home list, while the tribe section lists t5 at 0 and t1
     * at 1. The follow must therefore be matched by id, not by position.
     */
    @Test
    public void followFromTheHomeListMarksThisTribeInTheTribeSectionsList() {
        // The tribe section was shown before, with other tribes in another order than the home
        // list this detail was opened from (position 0 there).
        List<CharacterResp.DataBean.NewsListBean> section = new Gson().fromJson("[{\"id\":\"t5\",\"isFlag\":\"0\"},"
                + "{\"id\":\"t1\",\"isFlag\":\"0\"}]", new TypeToken<List<CharacterResp.DataBean.NewsListBean>>() {
                }.getType());
        // Set here because setUp nulls this static adapter for every other test.
        CharacterFragment.adapter = new CharacterAdapter(context);
        CharacterFragment.adapter.setmDataRefresh(section);
        mock.reply(URLUtils.TRIBE_DETAIL_DATA, tribe(0)).reply(URLUtils.TRIBE_DETAIL_LIST, TRIBE_NEWS);
        CharacterDetailActivity activity = openCharacter();
        ClubServerMock.waitUntil(showsNews(activity, false));

        mock.reply(URLUtils.GET_CONNER, "{\"code\":\"0\",\"msg\":\"关注成功\",\"data\":{\"code\":0}}");
        activity.findViewById(R.id.tv_follow).performClick();
        ClubServerMock.waitUntil(Screens.shows(activity, R.id.ll_topic, null));
        // The follow marked t1, which sits at index 1 of the section list.
        assertEquals("1", CharacterFragment.adapter.getData().get(1).getIsFlag());
        // The other tribe, at the detail's own position 0, stays unfollowed.
        assertEquals("0", CharacterFragment.adapter.getData().get(0).getIsFlag());

        // An empty section list (its load had failed) is left alone.
        CharacterFragment.adapter.setmDataRefresh(new java.util.ArrayList<CharacterResp.DataBean.NewsListBean>());
        // Unfollow against an empty section list: the only check is that the follow button comes
        // back.
        mock.reply(URLUtils.GET_CONNER, "{\"code\":\"0\",\"msg\":\"取消关注成功\",\"data\":{\"code\":1}}");
        activity.findViewById(R.id.rl_title).performLongClick();
        ClubServerMock.waitUntil(Screens.shows(activity, R.id.tv_follow, null));
    }

    @Test
    public void characterDetailOpensFollowedWithItsNewsAndFollowRefusalsAreShownOrGoToLogin() {
        // Opened already followed, so the news show without a follow.
        mock.reply(URLUtils.TRIBE_DETAIL_DATA, tribe(1)).reply(URLUtils.TRIBE_DETAIL_LIST, TRIBE_NEWS);
        CharacterDetailActivity activity = openCharacter();
        ClubServerMock.waitUntil(showsNews(activity, true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_topic).getVisibility());

        // A refused unfollow shows its msg and leaves the topics visible.
        mock.reply(URLUtils.GET_CONNER, "{\"code\":\"1\",\"msg\":\"部落不存在\"}");
        activity.findViewById(R.id.rl_title).performLongClick();
        Screens.waitForToast("部落不存在");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_topic).getVisibility());

        // A lost-login answer to the unfollow opens the login screen, which also logs the user out
        // for the part below.
        mock.reply(URLUtils.GET_CONNER, HomeJobsSupport.LOST_LOGIN);
        activity.findViewById(R.id.rl_title).performLongClick();
        ClubServerMock.waitUntil(started(activity));
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(activity));

        // Logged out: following asks for login without a request.
        mock.paths.clear();
        // Only the detail is scripted; an unfollowed tribe does not ask for its news.
        mock.reply(URLUtils.TRIBE_DETAIL_DATA, tribe(0));
        CharacterDetailActivity loggedOut = openCharacter();
        ClubServerMock.waitUntil(Screens.shows(loggedOut, R.id.tv_name, "张总"));
        loggedOut.findViewById(R.id.tv_follow).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(loggedOut));
        // paths was cleared above, so this proves the tap sent no follow request.
        assertFalse(mock.paths.contains(URLUtils.GET_CONNER));
    }

    // ---- star and TOP star ----

    @Test
    public void topStarDetailListsItsStarsAndATapOpensTheStarDetail() {
        // One star in the TOP list. Its content is later shown unchanged by the star detail.
        mock.reply(URLUtils.TOP_STAR_DETAIL_DATA, "{\"code\":\"0\",\"msg\":\"\",\"data\":[{\"firstTitel\":\"李明\","
                + "\"logo\":\"" + mock.server.url("/img/s2.png") + "\",\"topXing\":\"TOP1\",\"summary\":\"青年企业家\","
                + "\"content\":\"<p style='color:#b0292d'>李明的故事 100%</p>\"}]}");
        // Opened with a title, a parent id "s1" and an intro passed in the Intent.
        final TopStarDetailActivity activity = Robolectric.buildActivity(TopStarDetailActivity.class,
                new Intent(context, TopStarDetailActivity.class).putExtra(TopStarDetailActivity.TOP_STAR_EXTRA, "TOP星")
                        .putExtra(TopStarDetailActivity.PARENT_ID, "s1")
                        .putExtra(TopStarDetailActivity.TOP_STAR_CONTENT, "<p>榜单介绍</p>")).setup().get();
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.findText(HomeJobsSupport.layOut(activity), "李明") != null;
            }
        });
        // The request body is just the parent id from the Intent.
        assertEquals("{\"parentId\":\"s1\"}", mock.data.get(URLUtils.TOP_STAR_DETAIL_DATA));
        assertEquals("TOP星", Screens.text(activity, R.id.base_title_txt));
        // The intro from the Intent is loaded with plain loadData, unlike the star body, which
        // uses a base URL.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.topStarWebView)).getLastLoadData().data.contains("<p>榜单介绍</p>"));

        // The click listener sits on the row, so the search climbs from the "TOP1" text up to the
        // container's direct child.
        View row = Screens.findText(activity.getWindow().getDecorView(), "TOP1");
        while (row.getParent() != activity.findViewById(R.id.topStarDetail)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent star = shadowOf(activity).getNextStartedActivity();
        assertEquals(StarDetailActivity.class.getName(), star.getComponent().getClassName());

        // Built from the started Intent with no reply scripted, so the name and body it shows come
        // in that Intent.
        StarDetailActivity detail = Robolectric.buildActivity(StarDetailActivity.class, star).setup().get();
        assertEquals("李明", Screens.text(detail, R.id.nameTxt));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("<p style='color:#b0292d'>李明的故事 100%</p>"));

        // A refusal on a TOP list opened without a title is shown as a toast.
        mock.reply(URLUtils.TOP_STAR_DETAIL_DATA, "{\"code\":\"1\",\"msg\":\"榜单不存在\"}");
        Robolectric.buildActivity(TopStarDetailActivity.class, new Intent(context, TopStarDetailActivity.class)
                .putExtra(TopStarDetailActivity.PARENT_ID, "s9")).setup();
        Screens.waitForToast("榜单不存在");
    }

    // ---- vote and ranking ----

    @Test
    public void voteRankDetailLoadsTheVotePageAsTheUserReloadsItAfterLoginAndShares() {
        // Starts logged out, so the first page URL carries an empty TGC.
        HomeJobsSupport.logOut(context);
        // Kept as a controller so the test can pause and resume the same activity later.
        ActivityController<VoteRankDetailActivity> controller = Robolectric.buildActivity(VoteRankDetailActivity.class,
                new Intent(context, VoteRankDetailActivity.class).putExtra(Constant.VOTE_ID, "v9")
                        .putExtra(Constant.VOTE_TITLE, "年度人物").putExtra(Constant.FROM_TYPE, VoteRankDetailActivity.FROM_RANK));
        final VoteRankDetailActivity activity = controller.setup().get();
        WebView page = (WebView) activity.findViewById(R.id.webview_vote_detail);
        assertEquals("年度人物", Screens.text(activity, R.id.base_title_txt));
        // The page URL is built from the server URL, the vote path, the TGC, the vote id and
        // fromType 1 for FROM_RANK.
        assertEquals(Constant.SERVER_URL + URLUtils.VOTE_DETAIL + "TGC=&voteId=v9&fromType=1",
                shadowOf(page).getLastLoadedUrl());

        // Back from the login screen, the page is loaded again as the logged-in user.
        HomeJobsSupport.logIn(context);
        // Resume rebuilds the URL with the TGC stored since the pause, giving TGC=T1.
        controller.pause().resume();
        assertEquals(Constant.SERVER_URL + URLUtils.VOTE_DETAIL + "TGC=T1&voteId=v9&fromType=1",
                shadowOf(page).getLastLoadedUrl());

        activity.findViewById(R.id.base_right_img).performClick();
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The share dialog may appear after the click returns, so the test polls for it.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog share = ShadowDialog.getLatestDialog();
        View moments = Screens.findText(share.getWindow().getDecorView(), "朋友圈");
        assertNotNull(moments);
        ((View) moments.getParent()).performClick();
        Screens.waitForToast("分享成功");
        List<ShareSDK.Record> records = ShareSDK.getShareRecords();
        // Exactly one share record exists, since setUp cleared earlier ones.
        assertEquals(1, records.size());
        assertEquals("WechatMoments", records.get(0).platform);
        assertEquals("年度人物", records.get(0).params.get("title"));
        // The shared link ends in the vote page with isShare=1, from=singlemessage and the vote
        // id.
        assertTrue(String.valueOf(records.get(0).params.get("url")).endsWith("/h5/vote?TGC=&isShare=1&from=singlemessage&voteId=v9"));
        assertNull(records.get(0).params.get("imagePath"));
    }
}

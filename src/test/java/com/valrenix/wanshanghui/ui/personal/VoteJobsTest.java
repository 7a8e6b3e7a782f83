/*
 * Drives VoteToVIPActivity and VIPVoteListActivity in Robolectric against a ClubServerMock that
 * starts with a user logged in, using helpers statically imported from Screens. Each test sets the
 * mock's answers before it opens or taps anything, waits for row counts, texts, toasts or request
 * counts, and then checks the fields the screens sent through mock.field. The private builders
 * write candidate and member lists as single-quoted JSON, and the tests pass that through ok into
 * the answers.
 */
package com.valrenix.wanshanghui.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valrenix.wanshanghui.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valrenix.apprepushlibrary.AutoLoad.AutoLoadRecyclerView;
import com.valrenix.wanshanghui.ClubServerMock;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.personal.activity.VIPVoteListActivity;
import com.valrenix.wanshanghui.ui.personal.activity.VoteToVIPActivity;
import com.valrenix.wanshanghui.utils.URLUtils;
import com.valrenix.wanshanghui.utils.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * 入会投票 (VoteToVIPActivity) and 新会员介绍 (VIPVoteListActivity) through their presenters over
 * ClubServerMock.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteJobsTest {

    private ClubServerMock mock;

    @Before
    public void setUp() throws Exception {
        // The logged-in user's ticket is expected to be "T1", as the TGC checks below show.
        mock = startLoggedIn();
    }

    @After
    public void tearDown() throws Exception {
        UserCache.UserDataCache.clear();
        mock.stop();
    }

    @Test
    public void voteForANewMemberCountsTheVoteAndDropsHimOnceHeHasEnough() {
        // Two candidates, each needing 3 votes: H1 has 1 vote and one listed voter, H2 has 2 votes
        // and no voters.
        mock.reply(URLUtils.ALL_VIP_LIST, ok("{'totalPage':1,'memberList':["
                + candidate("H1", "张三", 1, "[{'id':'V9','nickname':'老王'}]") + ","
                + candidate("H2", "李四", 2, "[]") + "]}"));
        VoteToVIPActivity activity = Robolectric.buildActivity(VoteToVIPActivity.class).setup().get();
        final AutoLoadRecyclerView list = list(activity, R.id.vip_vote_list);
        waitForRows(list, 2);
        // The first load asks for page 1 with the user's ticket.
        assertEquals("1", mock.field(URLUtils.ALL_VIP_LIST, "page"));
        assertEquals("T1", mock.field(URLUtils.ALL_VIP_LIST, "TGC"));
        assertEquals("张三", text(row(list, 0), R.id.vip_name));
        assertEquals("老王", text(row(list, 0), R.id.tv_vote_member));
        // An empty voter list hides the whole voter strip in that row.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_show_voteduser).getVisibility());

        // The vote answer carries the new count and the full voter list. The row is expected to
        // show the count "2" and the names joined with "，".
        mock.reply(URLUtils.VOTE_TO_VIP, ok("{'alreadyVoteNumber':2,'userList':"
                + "[{'id':'V9','nickname':'老王'},{'id':'U1','nickname':'我'}]}"));
        row(list, 0).findViewById(R.id.iv_vote).performClick();
        waitUntilText(list, 0, R.id.vip_vote_num, "2");
        assertEquals("H1", mock.field(URLUtils.VOTE_TO_VIP, "hostUserId"));
        assertEquals("T1", mock.field(URLUtils.VOTE_TO_VIP, "TGC"));
        assertEquals("老王，我", text(row(list, 0), R.id.tv_vote_member));
        // The vote button stays enabled after a vote that was accepted.
        assertTrue(row(list, 0).findViewById(R.id.iv_vote).isEnabled());

        // The third vote of three: the candidate is through and leaves the list.
        mock.reply(URLUtils.VOTE_TO_VIP, ok("{'alreadyVoteNumber':3,'userList':[]}"));
        // H2 had 2 of 3 needed votes and the answer reports 3, so its row is expected to go. That
        // leaves one row, with H1 at position 0.
        row(list, 1).findViewById(R.id.iv_vote).performClick();
        waitForRows(list, 1);
        assertEquals("H2", mock.field(URLUtils.VOTE_TO_VIP, "hostUserId"));
        assertEquals("张三", text(row(list, 0), R.id.vip_name));
    }

    @Test
    public void aRefusedVoteIsShownAndAnExpiredLoginGoesToLogin() {
        // A single candidate with no votes, so a refused vote can be seen to leave the count at
        // "0".
        mock.reply(URLUtils.ALL_VIP_LIST, ok("{'totalPage':1,'memberList':[" + candidate("H1", "张三", 0, "[]") + "]}"));
        VoteToVIPActivity activity = Robolectric.buildActivity(VoteToVIPActivity.class).setup().get();
        final AutoLoadRecyclerView list = list(activity, R.id.vip_vote_list);
        waitForRows(list, 1);

        // Code "1" is a refusal: its msg is shown as a toast, and the button and count stay as
        // they were.
        mock.reply(URLUtils.VOTE_TO_VIP, "{\"code\":\"1\",\"msg\":\"只有正式会员才能投票\"}");
        final View vote = row(list, 0).findViewById(R.id.iv_vote);
        vote.performClick();
        waitForToast("只有正式会员才能投票");
        assertTrue(vote.isEnabled());
        assertEquals("0", text(row(list, 0), R.id.vip_vote_num));

        // Code "-99" marks an expired login, and a vote that gets it is expected to open the login
        // screen.
        mock.reply(URLUtils.VOTE_TO_VIP, "{\"code\":\"-99\",\"msg\":\"登录已过期\"}");
        vote.performClick();
        assertStartsLogin(activity);
    }

    @Test
    public void voteListPagesUntilTheLastPageAndAnExpiredListGoesToLogin() {
        // Page 1 of 2 holds 10 rows. Scrolling to the end then loads page 2 with 3 more, for 13.
        mock.reply(URLUtils.ALL_VIP_LIST, ok("{'totalPage':2,'memberList':" + candidates("A", 10) + "}"));
        VoteToVIPActivity activity = Robolectric.buildActivity(VoteToVIPActivity.class).setup().get();
        final AutoLoadRecyclerView list = list(activity, R.id.vip_vote_list);
        waitForRows(list, 10);

        mock.reply(URLUtils.ALL_VIP_LIST, ok("{'totalPage':2,'memberList':" + candidates("B", 3) + "}"));
        scrollToEnd(list);
        waitForRows(list, 13);
        assertEquals("2", mock.field(URLUtils.ALL_VIP_LIST, "page"));

        // Once page 2 of 2 is in, the footer shows the no-more state, and scrolling again leaves
        // it there.
        assertEquals(noMore(), footer(list));
        scrollToEnd(list);
        assertEquals(noMore(), footer(list));

        // An expired login on the very first list load also opens the login screen.
        mock.reply(URLUtils.ALL_VIP_LIST, "{\"code\":\"-99\",\"msg\":\"登录已过期\"}");
        VoteToVIPActivity expired = Robolectric.buildActivity(VoteToVIPActivity.class).setup().get();
        assertStartsLogin(expired);
    }

    @Test
    public void bothListsAskForAFailedPageAgain() {
        // totalPage 3, so page 2 is never the last page, and a failed page 2 can be asked for
        // again.
        mock.reply(URLUtils.ALL_VIP_LIST, ok("{'totalPage':3,'memberList':" + candidates("A", 10) + "}"));
        final AutoLoadRecyclerView votes = list(Robolectric.buildActivity(VoteToVIPActivity.class).setup().get(), R.id.vip_vote_list);
        waitForRows(votes, 10);
        mock.reply(URLUtils.ALL_VIP_LIST, "{\"code\":\"1\",\"msg\":\"第2页暂不可用\"}");
        loadMore(votes);
        waitForToast("第2页暂不可用");
        // No answer at all: the footer ends its loading, so the list may load again.
        mock.reply(URLUtils.ALL_VIP_LIST, null);
        loadMore(votes);
        waitForLoadable(votes);
        // After one refusal and one empty reply, the third try for page 2 works: 10 plus 2 gives
        // 12 rows, and the page sent is still "2". A failed load does not move the page on.
        mock.reply(URLUtils.ALL_VIP_LIST, ok("{'totalPage':3,'memberList':" + candidates("B", 2) + "}"));
        loadMore(votes);
        waitForRows(votes, 12);
        assertEquals("2", mock.field(URLUtils.ALL_VIP_LIST, "page"));

        // VIPVoteListActivity also asks for the tribe lists when it opens, so empty lists are
        // answered here.
        mock.reply(URLUtils.INVITE_LOCAL_LIST, ok("{'data1':[],'data2':[]}"));
        mock.reply(URLUtils.VIP_INTRODUCE_DATA, ok("{'totalPage':3,'list':" + members("A", 10) + "}"));
        AutoLoadRecyclerView newMembers = list(Robolectric.buildActivity(VIPVoteListActivity.class).setup().get(), R.id.swipeRLView);
        waitForRows(newMembers, 10);
        mock.reply(URLUtils.VIP_INTRODUCE_DATA, "{\"code\":\"1\",\"msg\":\"新会员第2页暂不可用\"}");
        loadMore(newMembers);
        waitForToast("新会员第2页暂不可用");
        mock.reply(URLUtils.VIP_INTRODUCE_DATA, ok("{'totalPage':3,'list':" + members("B", 2) + "}"));
        loadMore(newMembers);
        waitForRows(newMembers, 12);
        assertEquals("2", mock.field(URLUtils.VIP_INTRODUCE_DATA, "page"));
    }

    @Test
    public void newMembersAreFilteredByBothTribesAndTheJoinDate() {
        // data1 feeds the local-tribe selector and data2 the professional-tribe selector; the
        // picks below take row 0 of the first and row 1 of the second.
        mock.reply(URLUtils.INVITE_LOCAL_LIST, ok("{'data1':[{'id':'11','tribeName':'深圳部落'}],"
                + "'data2':[{'id':'21','tribeName':'金融部落'},{'id':'22','tribeName':'地产部落'}]}"));
        mock.reply(URLUtils.VIP_INTRODUCE_DATA, ok("{'totalPage':1,'list':[{'nickname':'王五','duties':'董事长',"
                + "'company':'湾商科技','localTribeName':'深圳部落'}]}"));
        VIPVoteListActivity activity = Robolectric.buildActivity(VIPVoteListActivity.class).setup().get();
        AutoLoadRecyclerView list = list(activity, R.id.swipeRLView);
        waitForRows(list, 1);
        // Both tribe kinds are asked for in one request, with types "1,2".
        assertEquals("1,2", mock.field(URLUtils.INVITE_LOCAL_LIST, "types"));
        assertEquals("T1", mock.field(URLUtils.VIP_INTRODUCE_DATA, "TGC"));
        // The first load sends no localTribe filter.
        assertEquals(null, mock.field(URLUtils.VIP_INTRODUCE_DATA, "localTribe"));
        assertEquals("王五", text(row(list, 0), R.id.nameTxt));
        assertEquals("深圳部落", text(row(list, 0), R.id.areaTxt));

        pick(activity, R.id.belongBtn, 0);
        assertEquals("11", mock.field(URLUtils.VIP_INTRODUCE_DATA, "localTribe"));
        assertEquals("深圳部落", ((TextView) activity.findViewById(R.id.belongBtn)).getText().toString());

        // Picking the professional tribe adds id 22 and keeps the local filter 11 picked before.
        pick(activity, R.id.belongClubBtn, 1);
        assertEquals("11", mock.field(URLUtils.VIP_INTRODUCE_DATA, "localTribe"));
        assertEquals("22", mock.field(URLUtils.VIP_INTRODUCE_DATA, "professionalTribe"));

        // Counts the requests made so far, because a date pick sends one new request.
        int requests = mock.paths.size();
        pickToday(activity);
        waitForRequests(requests + 1);
        // The join date is expected in yyyy-MM-dd form, both in the request and on the button.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(today, mock.field(URLUtils.VIP_INTRODUCE_DATA, "beginTime"));
        assertEquals("22", mock.field(URLUtils.VIP_INTRODUCE_DATA, "professionalTribe"));
        // A new filter starts the list over from page 1.
        assertEquals("1", mock.field(URLUtils.VIP_INTRODUCE_DATA, "page"));
        assertEquals(today, ((TextView) activity.findViewById(R.id.joinTimeBtn)).getText().toString());
    }

    @Test
    public void newMembersPageUntilTheLastPageAndRefusalsAreShown() {
        // A refused tribe list shows a toast, but the member list still loads.
        mock.reply(URLUtils.INVITE_LOCAL_LIST, "{\"code\":\"1\",\"msg\":\"部落列表暂不可用\"}");
        mock.reply(URLUtils.VIP_INTRODUCE_DATA, ok("{'totalPage':2,'list':" + members("A", 10) + "}"));
        VIPVoteListActivity activity = Robolectric.buildActivity(VIPVoteListActivity.class).setup().get();
        AutoLoadRecyclerView list = list(activity, R.id.swipeRLView);
        waitForRows(list, 10);
        waitForToast("部落列表暂不可用");

        mock.reply(URLUtils.VIP_INTRODUCE_DATA, ok("{'totalPage':2,'list':" + members("B", 2) + "}"));
        scrollToEnd(list);
        // Moves the main looper's clock on by a second, so delayed work posted by the scroll runs
        // before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForRows(list, 12);
        assertEquals("2", mock.field(URLUtils.VIP_INTRODUCE_DATA, "page"));
        // Page 2 rows are added after page 1, so row 10 is the first row of page 2.
        assertEquals("B1", text(row(list, 10), R.id.nameTxt));

        assertEquals(noMore(), footer(list));
        scrollToEnd(list);
        assertEquals(noMore(), footer(list));

        // An expired login on a reload sent by a filter change opens the login screen too.
        mock.reply(URLUtils.VIP_INTRODUCE_DATA, "{\"code\":\"-99\",\"msg\":\"登录已过期\"}");
        pickToday(activity);
        assertStartsLogin(activity);
    }

    // ---- helpers ----

    /** Opens the join-date picker and confirms the date it stands on (today). */
    private static void pickToday(Activity activity) {
        // The picker opens on today, so confirming it picks today's date.
        activity.findViewById(R.id.joinTimeBtn).performClick();
        // Looks for a shown "确定" anywhere in the activity's view tree and fails the test if none
        // is found.
        assertTrue(clickText(activity.getWindow().getDecorView(), "确定"));
    }

    /** Opens a tribe selector, taps the row and waits for the list request it sends. */
    private void pick(Activity activity, int buttonId, int row) {
        // Counted before the tap, so the wait below looks only for the request that the pick
        // sends.
        int requests = mock.paths.size();
        activity.findViewById(buttonId).performClick();
        // Runs the main looper so the selector dialog is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) dialog.findViewById(R.id.lv_conditional_selector);
        shadowOf(rows).performItemClick(row);
        // Choosing a row is expected to close the selector.
        assertFalse(dialog.isShowing());
        waitForRequests(requests + 1);
    }

    /**
     * alreadyVoteNumber is a JSON number, while needThumbsNumber and isVote are strings. isVote is
     * always '0'.
     */
    private static String candidate(String id, String name, int votes, String voters) {
        return "{'id':'" + id + "','nickname':'" + name + "','company':'湾商','duties':'总经理','alreadyVoteNumber':"
                + votes + ",'needThumbsNumber':'3','isVote':'0','alreadyVoteUser':" + voters + "}";
    }

    /**
     * Builds count candidates named and numbered from 1 with the prefix, each with 0 votes and no
     * voters. For example, ("A", 3) gives ids A1, A2 and A3, with a comma before each entry after
     * the first.
     */
    private static String candidates(String prefix, int count) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 1; i <= count; i++) {
            sb.append(i > 1 ? "," : "").append(candidate(prefix + i, prefix + i, 0, "[]"));
        }
        return sb.append("]").toString();
    }

    /**
     * Same numbering as candidates, but for new-member rows. All rows share one tribe, so only the
     * names differ, such as B1 and B2.
     */
    private static String members(String prefix, int count) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 1; i <= count; i++) {
            sb.append(i > 1 ? "," : "").append("{'nickname':'").append(prefix).append(i)
                    .append("','duties':'经理','company':'湾商','localTribeName':'深圳部落'}");
        }
        return sb.append("]").toString();
    }

    private static void waitUntilText(final AutoLoadRecyclerView list, final int position, final int id, final String text) {
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row is looked up again on each poll, so the check always reads the view
                // currently bound at that position.
                return text.equals(text(row(list, position), id));
            }
        });
    }

    private void waitForRequests(final int count) {
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Passes once the mock has seen at least count requests. A later request also
                // satisfies it.
                return mock.paths.size() >= count;
            }
        });
        // Runs the main looper after the wait, so work posted there runs before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first and clicks the first shown TextView whose text matches exactly. It then
     * runs the main looper and returns true, and returns false if nothing in the tree matches.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

}

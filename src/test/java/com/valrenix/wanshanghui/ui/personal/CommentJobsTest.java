/*
 * Drives the course comment list and the comment editor in Robolectric against ClubServerMock.
 * Each test first primes the mock with a canned reply for a URL, then starts the screen or taps
 * the view that sends that request. setUp starts a logged-in session, and tearDown clears
 * UserCache and stops the mock, so no login or server state carries from one test to the next. The
 * assertions read rows, toasts, started intents and the fields the mock recorded, which shows both
 * what the presenters sent and what they displayed.
 */
package com.valrenix.wanshanghui.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valrenix.wanshanghui.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrenix.apprepushlibrary.AutoLoad.AutoLoadRecyclerView;
import com.valrenix.wanshanghui.ClubServerMock;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.personal.activity.AllConmentListActivity;
import com.valrenix.wanshanghui.ui.personal.activity.EditConmentActivity;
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

import java.time.Duration;
import java.util.concurrent.Callable;


/**
 * All comments of a course (AllConmentListActivity) and writing a comment or a reply
 * (EditConmentActivity), through their presenters over ClubServerMock.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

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
    public void allCommentsShowTheirRepliesTakeLikesAndPageToTheLastPage() {
        // Page 1 holds M1 with five replies, M2 already liked at three likes, then eight plain
        // comments: ten rows in all. totalPage is 2, so exactly one more page may load.
        mock.reply(URLUtils.ALL_COMMENT_LIST, ok("{'totalPage':2,'commentList':[" + comment("M1", 5, false, 5) + ","
                + comment("M2", 3, true, 0) + "," + comments("A", 8) + "]}"));
        AllConmentListActivity activity = startComments("C1");
        AutoLoadRecyclerView list = list(activity, R.id.lv_all_conment_list);
        waitForRows(list, 10);
        assertEquals("C1", mock.lastQuery(URLUtils.ALL_COMMENT_LIST, "masterId"));
        assertEquals("T1", mock.lastQuery(URLUtils.ALL_COMMENT_LIST, "TGC"));
        // The first load asks for page 1. The page number is checked again after the scroll below.
        assertEquals("1", mock.lastQuery(URLUtils.ALL_COMMENT_LIST, "page"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bottom).getVisibility());

        // Five replies: three show until "查看全部 >" opens all of them.
        View first = row(list, 0);
        assertEquals("M1 的评论", text(first, R.id.tv_conment_content));
        ViewGroup replies = (ViewGroup) first.findViewById(R.id.ll_child_comment);
        // Only three of M1's five replies are drawn at first. Child 1 is reply 2, the only one
        // built with commentType 1, so it names 老王.
        assertEquals(3, replies.getChildCount());
        assertEquals("回复@老王:同意", text(replies.getChildAt(1), R.id.tv_conment_content));
        assertEquals("查看全部 >", moreLink(first).getText().toString());
        moreLink(first).performClick();
        // Idles the main looper so the expand takes effect before the row is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(5, ((ViewGroup) row(list, 0).findViewById(R.id.ll_child_comment)).getChildCount());
        assertEquals("收起", moreLink(row(list, 0)).getText().toString());

        // The like call answers ok with a null body, so the count comes from the screen itself. M1
        // goes from 5 to 6, a second tap brings it back to 5, and M2, already liked at 3, drops to
        // 2.
        mock.reply(URLUtils.COMMENT_ZAN, ok("null"));
        like(list, 0, "6");
        assertEquals("M1", mock.field(URLUtils.COMMENT_ZAN, "masterId"));
        assertEquals("T1", mock.field(URLUtils.COMMENT_ZAN, "TGC"));
        like(list, 0, "5");
        like(list, 1, "2");

        // This is the second and last page, with two rows. That gives 10 + 2 = 12 rows, after
        // which the footer shows no more and another scroll leaves it so.
        mock.reply(URLUtils.ALL_COMMENT_LIST, ok("{'totalPage':2,'commentList':[" + comments("B", 2) + "]}"));
        scrollToEnd(list);
        // Idles a second so the load started by the scroll can deliver its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForRows(list, 12);
        assertEquals("2", mock.lastQuery(URLUtils.ALL_COMMENT_LIST, "page"));
        assertEquals(noMore(), footer(list));
        scrollToEnd(list);
        assertEquals(noMore(), footer(list));
    }

    @Test
    public void allCommentsAskForAFailedPageAgain() {
        // totalPage 3 leaves more pages to load after the failed second one.
        mock.reply(URLUtils.ALL_COMMENT_LIST, ok("{'totalPage':3,'commentList':[" + comments("A", 10) + "]}"));
        final AutoLoadRecyclerView list = list(startComments("C1"), R.id.lv_all_conment_list);
        waitForRows(list, 10);
        // Code 1 is a refusal: its msg is shown as a toast and no rows are added.
        mock.reply(URLUtils.ALL_COMMENT_LIST, "{\"code\":\"1\",\"msg\":\"第2页暂不可用\"}");
        loadMore(list);
        waitForToast("第2页暂不可用");
        // No answer at all: the footer ends its loading, so the list may load again.
        mock.reply(URLUtils.ALL_COMMENT_LIST, null);
        loadMore(list);
        waitForLoadable(list);
        // The third try at page 2 succeeds and still asks for page 2. So neither the refusal nor
        // the missing answer moved the page counter on.
        mock.reply(URLUtils.ALL_COMMENT_LIST, ok("{'totalPage':3,'commentList':[" + comments("B", 2) + "]}"));
        loadMore(list);
        waitForRows(list, 12);
        assertEquals("2", mock.lastQuery(URLUtils.ALL_COMMENT_LIST, "page"));
    }

    @Test
    public void allCommentsShowRefusalsAndAnExpiredLoginGoesToLogin() {
        // A refused first page for C9 shows the server's msg.
        mock.reply(URLUtils.ALL_COMMENT_LIST, "{\"code\":\"1\",\"msg\":\"评论对象不存在\"}");
        startComments("C9");
        waitForToast("评论对象不存在");

        mock.reply(URLUtils.ALL_COMMENT_LIST, ok("{'totalPage':1,'commentList':[" + comment("M1", 5, false, 0) + "]}"));
        AllConmentListActivity activity = startComments("C1");
        AutoLoadRecyclerView list = list(activity, R.id.lv_all_conment_list);
        waitForRows(list, 1);
        // A refused like leaves the count at 5 instead of moving it.
        mock.reply(URLUtils.COMMENT_ZAN, "{\"code\":\"1\",\"msg\":\"评论不存在\"}");
        row(list, 0).findViewById(R.id.rl_zan).performClick();
        waitForToast("评论不存在");
        assertEquals("5", text(row(list, 0), R.id.tv_conment_zan));

        // With the expired reply, the same tap leads to login instead of a toast.
        mock.reply(URLUtils.COMMENT_ZAN, EXPIRED);
        row(list, 0).findViewById(R.id.rl_zan).performClick();
        assertStartsLogin(activity);
    }

    @Test
    public void writeACommentWithEmojiFromThePager() {
        mock.reply(URLUtils.SEND_COMMENT, ok("null"));
        EditConmentActivity activity = startEditor("C1", null);
        View panel = activity.findViewById(R.id.rl_emoji_view);
        // The emoji panel starts hidden and is shown by the emoji button.
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.iv_emoji).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, panel.getVisibility());

        // 60 emoji, 20 to a page and a delete key on each: three pages, one dot each.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_emoji);
        ViewGroup dots = (ViewGroup) activity.findViewById(R.id.ll_indicator);
        // 60 emoji / 20 per page = 3 pages, and the indicator has one dot per page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // Switches to page 1 without animation. Idling then marks dot 1 as selected and resets dot
        // 0.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.personal_emoji_point_selected, drawableOf(dots.getChildAt(1)));
        assertEquals(R.drawable.personal_emoji_point_normal, drawableOf(dots.getChildAt(0)));

        EditText input = (EditText) activity.findViewById(R.id.et_conment);
        input.setText("讲得好");
        // Puts the caret at the end, so emoji go after the typed text.
        input.setSelection(input.length());
        GridView page = shownPage(pager);
        // Page 1 starts at emoji 20 overall, so position 0 is emoji 20 and position 1 is emoji 21.
        // Position 20 is that page's delete key, which removes emoji 21 again, leaving only emoji
        // 20 after the text.
        tapEmoji(page, 0);
        tapEmoji(page, 1);
        tapEmoji(page, 20);
        // Emoji 20 is the code point 0x1F600 + 20, the first one on page 1.
        String first = new String(Character.toChars(0x1F600 + 20));
        assertEquals("讲得好" + first, input.getText().toString());

        activity.findViewById(R.id.tv_send).performClick();
        // The send button is disabled while the request is in flight.
        assertFalse(activity.findViewById(R.id.tv_send).isEnabled());
        waitForToast("评论成功");
        // On success the editor finishes with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("C1", mock.field(URLUtils.SEND_COMMENT, "masterId"));
        assertEquals("T1", mock.field(URLUtils.SEND_COMMENT, "TGC"));
        assertEquals("讲得好" + first, mock.field(URLUtils.SEND_COMMENT, "content"));
        // A top-level comment sends an empty toUserId.
        assertEquals("", mock.field(URLUtils.SEND_COMMENT, "toUserId"));
        // The points call may come after the toast, so the test waits for it before reading its
        // query.
        waitForRequest(URLUtils.ADD_PLUS);
        // A comment earns +5 points, where starting a video in CourseJobsTest sends -5.
        assertEquals("5", mock.lastQuery(URLUtils.ADD_PLUS, "changemempoints"));
    }

    @Test
    public void aReplyGoesToItsCommentAndNamesTheUserRepliedTo() {
        // One comment with two replies. The second reply is by U7, and it is the one answered
        // below.
        mock.reply(URLUtils.ALL_COMMENT_LIST, ok("{'totalPage':1,'commentList':[" + comment("M1", 0, false, 2) + "]}"));
        AllConmentListActivity comments = startComments("C1");
        AutoLoadRecyclerView list = list(comments, R.id.lv_all_conment_list);
        waitForRows(list, 1);

        // The list's bottom send area opens the editor for the course itself, keyed by masterId
        // C1.
        Intent toAll = opened(comments, comments.findViewById(R.id.rl_send_comment_allcomment));
        assertEquals("C1", toAll.getStringExtra("masterId"));
        // Replying on a comment row targets the comment id M1 and is not marked as a reply to a
        // child comment.
        Intent toComment = opened(comments, row(list, 0).findViewById(R.id.rl_reply));
        assertEquals("M1", toComment.getStringExtra("masterId"));
        assertFalse(toComment.getBooleanExtra("isReplyChildComment", false));
        ViewGroup replies = (ViewGroup) row(list, 0).findViewById(R.id.ll_child_comment);
        // Tapping reply 2 keeps masterId M1 and passes its author as toUserId: U(5 + 2) = U7.
        Intent toReply = opened(comments, replies.getChildAt(1));
        assertEquals("M1", toReply.getStringExtra("masterId"));
        assertEquals("U7", toReply.getStringExtra("toUserId"));

        mock.reply(URLUtils.SEND_COMMENT, ok("null"));
        // Starts the editor from the intent captured on the list, so the extras arrive exactly as
        // the list set them.
        EditConmentActivity editor = Robolectric.buildActivity(EditConmentActivity.class, toReply).setup().get();
        ((EditText) editor.findViewById(R.id.et_conment)).setText("我也同意");
        editor.findViewById(R.id.tv_send).performClick();
        waitForToast("评论成功");
        assertEquals("M1", mock.field(URLUtils.SEND_COMMENT, "masterId"));
        assertEquals("U7", mock.field(URLUtils.SEND_COMMENT, "toUserId"));
        assertEquals("我也同意", mock.field(URLUtils.SEND_COMMENT, "content"));
    }

    @Test
    public void anEmptyCommentIsRefusedBeforeSendingAndRefusalsAndAnExpiredLoginAreHandled() {
        EditConmentActivity activity = startEditor("C1", null);
        EditText input = (EditText) activity.findViewById(R.id.et_conment);
        View send = activity.findViewById(R.id.tv_send);
        // Whitespace alone counts as empty. The toast shows, the button stays enabled and no
        // request reaches the mock.
        input.setText("   ");
        send.performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());
        assertTrue(mock.paths.isEmpty());

        // A refusal leaves the screen open and the send button enabled for another try.
        mock.reply(URLUtils.SEND_COMMENT, "{\"code\":\"1\",\"msg\":\"评论内容不能超过500字\"}");
        input.setText("好");
        send.performClick();
        waitForToast("评论内容不能超过500字");
        assertTrue(send.isEnabled());
        assertFalse(activity.isFinishing());

        // 好 is still in the input, so this click sends again and gets the expired reply.
        mock.reply(URLUtils.SEND_COMMENT, EXPIRED);
        send.performClick();
        assertStartsLogin(activity);
    }

    // ---- helpers ----

    /** A comment "<id> 的评论"; its second reply (by U7) answers 老王. */
    private static String comment(String id, int likes, boolean liked, int replies) {
        // Reply i is by U(5 + i) and named 会员i. Only i == 2 gets commentType 1 and toUserName 老王,
        // so reply 2 is by U7 and shows as 回复@老王:同意.
        StringBuilder children = new StringBuilder("[");
        for (int i = 1; i <= replies; i++) {
            children.append(i > 1 ? "," : "").append("{'createUserId':'U").append(5 + i)
                    .append("','createUserNickName':'会员").append(i).append("','createDate':1500000000000,")
                    .append(i == 2 ? "'commentType':'1','toUserName':'老王','commentsContent':'同意'}"
                            : "'commentType':'0','commentsContent':'回复" + i + "'}");
        }
        children.append("]");
        // The id is also the content, so row text can be matched to its id. replyCount and
        // favourCount go out as strings, and isfavoured as a bare boolean.
        return "{'id':'" + id + "','createUserNickName':'老王','commentsContent':'" + id + " 的评论',"
                + "'createDate':1500000000000,'replyCount':'" + replies + "','favourCount':'" + likes + "',"
                + "'isfavoured':" + liked + ",'childComments':" + children + "}";
    }

    /**
     * Returns the comments comma-joined without brackets, so callers can splice them into a
     * commentList after other entries. Each comment has no likes and no replies.
     */
    private static String comments(String prefix, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            sb.append(i > 1 ? "," : "").append(comment(prefix + i, 0, false, 0));
        }
        return sb.toString();
    }

    private static AllConmentListActivity startComments(String courseId) {
        // The list screen takes its course from the courseId extra, while the editor reads
        // masterId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllConmentListActivity.class);
        intent.putExtra("courseId", courseId);
        return Robolectric.buildActivity(AllConmentListActivity.class, intent).setup().get();
    }

    private static EditConmentActivity startEditor(String masterId, String toUserId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditConmentActivity.class);
        intent.putExtra("masterId", masterId);
        // A non-null toUserId makes the editor a reply to a child comment. Null writes a top-level
        // comment.
        if (toUserId != null) {
            intent.putExtra("isReplyChildComment", true);
            intent.putExtra("toUserId", toUserId);
        }
        return Robolectric.buildActivity(EditConmentActivity.class, intent).setup().get();
    }

    /** Taps the view and returns the editor screen it starts. */
    private static Intent opened(Activity activity, View view) {
        view.performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next start.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditConmentActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Taps the like of the row and waits for the count the reply leaves on it. */
    private static void like(final AutoLoadRecyclerView list, final int position, final String count) {
        // The wait below looks the row up again on every poll instead of holding on to one view.
        row(list, position).findViewById(R.id.rl_zan).performClick();
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count.equals(text(row(list, position), R.id.tv_conment_zan));
            }
        });
    }

    /**
     * The comment's own "查看全部" link: each reply is drawn with the same layout, so a plain
     * findViewById would find the first reply's link.
     */
    private static TextView moreLink(View row) {
        // Takes child 1 of ll_childcomment_area as the link. This holds only while the layout
        // keeps the link in that place.
        return (TextView) ((ViewGroup) row.findViewById(R.id.ll_childcomment_area)).getChildAt(1);
    }

    private static GridView shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge sits at the pager's scroll offset is the one on screen. The
            // other pages the pager keeps lie beside it.
            if (page.getLeft() - pager.getScrollX() == 0) {
                return (GridView) page;
            }
        }
        throw new AssertionError("no emoji page shown");
    }

    private static void tapEmoji(GridView page, int position) {
        // Passes no view and uses the position as the id as well.
        page.performItemClick(null, position, position);
        // Idles so each tap's text change lands before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int drawableOf(View dot) {
        // Robolectric records which resource a drawable was created from, so a dot's state is
        // compared by resource id.
        return shadowOf(((ImageView) dot).getDrawable()).getCreatedFromResId();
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

}

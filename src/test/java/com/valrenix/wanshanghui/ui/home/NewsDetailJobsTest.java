/*
 * Tests the news detail screen with Robolectric against ClubServerMock. Each test primes
 * NEWS_DETAIL with JSON built by detail() and comment(), then opens the screen for news n1 through
 * controller() and open(). open() waits until the detail request has been recorded and the title
 * has been filled in. The tests then drive comments, likes, sharing, joining and tips, checking
 * both the views and what the mock recorded. HomeJobsSupport wraps the mock so a test can read the
 * query of the last request to a path. setUp logs in and clears ShareSDK's share records, and
 * tearDown resets the Alipay paid flag, logs out and stops the mock.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrenix.wanshanghui.ClubServerMock;
import com.valrenix.wanshanghui.Screens;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.home.activity.AdmireNewsResultActivity;
import com.valrenix.wanshanghui.ui.home.activity.NewsDetailActivity;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.ShareSDK;

/**
 * News detail (NewsDetailActivity + NewsDetailPresenter): content, comments, share, joining the
 * activity and tips, over ClubServerMock.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailJobsTest {

    private ClubServerMock mock;
    /**
     * Gives lastRequest, the query string of the most recent request to a path, for the GET-style
     * calls checked here.
     */
    private HomeJobsSupport requests;
    private Activity context;

    @Before
    public void setUp() throws Exception {
        mock = new ClubServerMock().start();
        requests = new HomeJobsSupport(mock);
        context = Robolectric.buildActivity(Activity.class).get();
        HomeJobsSupport.logIn(context);
        // Share records would otherwise build up across tests, and the share test expects exactly
        // one.
        ShareSDK.clearShareRecords();
    }

    @After
    public void tearDown() throws Exception {
        // The tip test sets this static flag to paid, so it is cleared here for the next test.
        com.alipay.sdk.app.StandInBilling.setPaid(false);
        HomeJobsSupport.logOut(context);
        mock.stop();
    }

    /**
     * One comment's JSON with no child comments and isfavoured false, so liking it adds one to the
     * given favour count (for example "5" becomes "6").
     */
    private String comment(String id, String text, String favours) {
        return "{\"id\":\"" + id + "\",\"createUserNickName\":\"李四\",\"commentsContent\":\"" + text
                + "\",\"createDate\":1500000000000,\"replyCount\":\"0\",\"favourCount\":\"" + favours
                + "\",\"isfavoured\":false,\"childComments\":[]}";
    }

    /**
     * Joins the comments with commas: ("a","b") gives "a,b" and no comments gives an empty array.
     * chatCount feeds both comment counters, and isNewsYet "0" means not yet joined. The logo URL
     * points at a mock path with no image behind it.
     */
    private String detail(int chatCount, String isNewsYet, String... comments) {
        StringBuilder list = new StringBuilder();
        for (String c : comments) {
            list.append(list.length() == 0 ? "" : ",").append(c);
        }
        return "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isActivity\":\"0\",\"isNewsYet\":\"" + isNewsYet + "\","
                + "\"newsInfo\":{\"newsFirstTitel\":\"湾商年会\",\"newsLogo\":\"" + mock.server.url("/img/n1.png")
                + "\",\"newsContent\":\"<p style='color:#b0292d'>年会正文 100%</p>\",\"newsDatetime\":1500000000000,\"chatCount\":" + chatCount
                + ",\"readCount\":42},\"commentsList\":[" + list + "]}}";
    }

    /**
     * setup() returns before the asynchronous detail reply is applied, so this waits for both the
     * recorded request and a non-empty title.
     */
    private NewsDetailActivity open(ActivityController<NewsDetailActivity> controller) {
        final NewsDetailActivity activity = controller.setup().get();
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mock.paths.contains(URLUtils.NEWS_DETAIL)
                        && !((TextView) activity.findViewById(R.id.news_title)).getText().toString().isEmpty();
            }
        });
        return activity;
    }

    /**
     * Left un-setup so a test can drive the lifecycle itself, as the comment test does with pause
     * and resume.
     */
    private ActivityController<NewsDetailActivity> controller() {
        return Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent(context, NewsDetailActivity.class).putExtra("newsId", "n1"));
    }

    private static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    @Test
    public void detailShowsTheNewsItsCountsCommentsAndTheJoinButton() throws Exception {
        // With 150 comments the read-count row shows the full number, while the all-comments label
        // is capped at "99+". With 3 comments (checked further down) it shows "3".
        mock.reply(URLUtils.NEWS_DETAIL, detail(150, "0", comment("c1", "好文章", "5"), comment("c2", "赞", "0")));
        NewsDetailActivity activity = open(controller());

        assertEquals("湾商年会", text(activity, R.id.news_title).getText().toString());
        assertEquals("42", text(activity, R.id.read_num_activity).getText().toString());
        assertEquals("150", text(activity, R.id.conment_num_activity).getText().toString());
        assertEquals("99+", text(activity, R.id.tv_all_comment).getText().toString());
        assertEquals(2, ((ListView) activity.findViewById(R.id.listView_comment)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_join).getVisibility());
        assertTrue(activity.findViewById(R.id.tv_join).isEnabled());
        // The first load sends isFirst=0 along with the news id and TGC.
        String query = requests.lastRequest(URLUtils.NEWS_DETAIL);
        assertTrue(query, query.contains("newsId=n1") && query.contains("isFirst=0") && query.contains("TGC=T1"));

        // The body goes into the web view as it is ("#" and "%" too); the comment area shows once
        // the page has loaded (the web view's engine reports that to the screen's client).
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<p style='color:#b0292d'>年会正文 100%</p>"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_news_comment).getVisibility());
        // The test fires onPageFinished on the registered client directly. Until that call the
        // comment area stays GONE.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_news_comment).getVisibility());

        // An activity the user has already joined (isNewsYet not "0") has its button disabled.
        mock.reply(URLUtils.NEWS_DETAIL, detail(3, "1"));
        NewsDetailActivity joined = open(controller());
        assertFalse(joined.findViewById(R.id.tv_join).isEnabled());
        assertEquals("3", text(joined, R.id.tv_all_comment).getText().toString());
    }

    @Test
    public void detailRefusalIsShownLostLoginGoesToLoginAndNoNetworkShowsTheRetryView() {
        // A refused detail shows the server msg as a toast.
        mock.reply(URLUtils.NEWS_DETAIL, "{\"code\":\"1\",\"msg\":\"资讯不存在\"}");
        controller().setup();
        Screens.waitForToast("资讯不存在");

        mock.reply(URLUtils.NEWS_DETAIL, HomeJobsSupport.LOST_LOGIN);
        final NewsDetailActivity lost = controller().setup().get();
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(lost).peekNextStartedActivity();
                return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        // A lost login also clears the cached user data as well as opening login.
        assertTrue(UserCache.UserDataCache.isEmpty());

        mock.reply(URLUtils.NEWS_DETAIL, null);
        final NewsDetailActivity offline = controller().setup().get();
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return offline.findViewById(R.id.no_network_area_home).getVisibility() == View.VISIBLE;
            }
        });
        // Its reload button loads the news again.
        mock.reply(URLUtils.NEWS_DETAIL, detail(1, "0"));
        // Screens.tap presses the reload view. The reply is switched first, so the reload gets a
        // valid detail and the no-network area hides again.
        Screens.tap(offline.findViewById(R.id.tv_again_load_layout));
        ClubServerMock.waitUntil(Screens.shows(offline, R.id.news_title, "湾商年会"));
        assertEquals(View.GONE, offline.findViewById(R.id.no_network_area_home).getVisibility());
    }

    @Test
    public void commentIsSentLikedAndAllCommentsOpenAndComingBackReloadsTheComments() throws Exception {
        mock.reply(URLUtils.NEWS_DETAIL, detail(2, "0", comment("c1", "好文章", "5"), comment("c2", "赞", "0")));
        ActivityController<NewsDetailActivity> controller = controller();
        NewsDetailActivity activity = open(controller);

        // Send: the editor refuses an empty comment, sends a written one and closes.
        activity.findViewById(R.id.rl_send_comment).performClick();
        // The editor opens with the news id as masterId.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditConmentActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("n1", edit.getStringExtra("masterId"));
        // The reply is set before the editor is built, since its send goes out as soon as a
        // comment is written.
        mock.reply(URLUtils.SEND_COMMENT, HomeJobsSupport.OK);
        final EditConmentActivity editor = Robolectric.buildActivity(EditConmentActivity.class, edit).setup().get();
        editor.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(mock.paths.contains(URLUtils.SEND_COMMENT));
        ((EditText) editor.findViewById(R.id.et_conment)).setText("说得好");
        // The send is asynchronous, so the test waits for the editor to finish before reading the
        // body.
        editor.findViewById(R.id.tv_send).performClick();
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        String sent = mock.data.get(URLUtils.SEND_COMMENT);
        assertTrue(sent, sent.contains("\"masterId\":\"n1\"") && sent.contains("\"content\":\"说得好\"")
                && sent.contains("\"TGC\":\"T1\""));

        // Back on the detail the comments are asked for again (isFirst 1) and replaced, not added.
        mock.reply(URLUtils.NEWS_DETAIL, detail(3, "0", comment("c3", "说得好", "0"),
                comment("c1", "好文章", "5"), comment("c2", "赞", "0")));
        final ListView list = (ListView) activity.findViewById(R.id.listView_comment);
        // Pausing and resuming reloads the detail with isFirst=1. The list then holds the three
        // new comments rather than the two old ones plus three.
        controller.pause().resume();
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 3;
            }
        });
        assertTrue(requests.lastRequest(URLUtils.NEWS_DETAIL).contains("isFirst=1"));
        assertEquals("3", text(activity, R.id.tv_all_comment).getText().toString());

        // Like: the comment's id goes to the server and its count goes up by one.
        mock.reply(URLUtils.COMMENT_ZAN, HomeJobsSupport.OK);
        // After the reload the order is c3, c1, c2, so row 1 is c1 with 5 favours. A like sends
        // masterId c1 and the count becomes 6.
        View row = list.getAdapter().getView(1, null, list);
        final TextView favours = (TextView) row.findViewById(R.id.tv_conment_zan);
        row.findViewById(R.id.rl_zan).performClick();
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "6".equals(favours.getText().toString());
            }
        });
        assertTrue(mock.data.get(URLUtils.COMMENT_ZAN).contains("\"masterId\":\"c1\""));

        // All comments open for this news.
        activity.findViewById(R.id.ll_comment).performClick();
        // All comments opens for this news, with the id passed as courseId.
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllConmentListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("n1", all.getStringExtra("courseId"));
    }

    @Test
    public void withoutLoginCommentingLikingJoiningAndTippingGoToLogin() {
        // Logged out before the screen opens, so the screen sees no user from the start.
        HomeJobsSupport.logOut(context);
        mock.reply(URLUtils.NEWS_DETAIL, detail(1, "0", comment("c1", "好文章", "5")));
        NewsDetailActivity activity = open(controller());
        ListView list = (ListView) activity.findViewById(R.id.listView_comment);

        // Each of the three actions starts LoginActivity in place of its request.
        // getNextStartedActivity consumes each intent so the next check sees a fresh one.
        int[] ids = {R.id.rl_send_comment, R.id.tv_join, R.id.iv_admire_icon};
        for (int id : ids) {
            activity.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_zan).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // None of the logged-out taps reached the join or like endpoints.
        assertFalse(mock.paths.contains(URLUtils.TO_JOIN_ACTIVITY));
        assertFalse(mock.paths.contains(URLUtils.COMMENT_ZAN));
    }

    @Test
    public void shareOffersThePlatformsAndSharesTheNewsLink() {
        mock.reply(URLUtils.NEWS_DETAIL, detail(1, "0"));
        NewsDetailActivity activity = open(controller());

        activity.findViewById(R.id.iv_share_icon).performClick();
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog page = ShadowDialog.getLatestDialog();
        View wechat = Screens.findText(page.getWindow().getDecorView(), "微信好友");
        assertNotNull(wechat);
        ((View) wechat.getParent()).performClick();
        Screens.waitForToast("分享成功");

        // A single share is recorded, to the Wechat platform, with the news title and a URL that
        // ends with the share query for n1.
        List<ShareSDK.Record> records = ShareSDK.getShareRecords();
        assertEquals(1, records.size());
        assertEquals("Wechat", records.get(0).platform);
        assertEquals("湾商年会", records.get(0).params.get("title"));
        assertTrue(String.valueOf(records.get(0).params.get("url")).endsWith("/h5/newsInfoDetail?TGC=&isShare=1&from=singlemessage&newsId=n1"));
        // The news logo could not be saved (the mock has no such image), so no image goes with it.
        assertNull(records.get(0).params.get("imagePath"));
    }

    @Test
    public void joiningTheActivityIsSentAndDisablesTheButtonARefusalIsShown() throws Exception {
        mock.reply(URLUtils.NEWS_DETAIL, detail(1, "0"));
        final NewsDetailActivity activity = open(controller());

        // A refused join shows the msg and keeps the button enabled so the user can try again.
        mock.reply(URLUtils.TO_JOIN_ACTIVITY, "{\"code\":\"1\",\"msg\":\"活动已结束，无法报名\"}");
        activity.findViewById(R.id.tv_join).performClick();
        Screens.waitForToast("活动已结束，无法报名");
        assertTrue(activity.findViewById(R.id.tv_join).isEnabled());

        // An accepted join shows the success toast and disables the button, as an already-joined
        // detail does.
        mock.reply(URLUtils.TO_JOIN_ACTIVITY, HomeJobsSupport.OK);
        activity.findViewById(R.id.tv_join).performClick();
        Screens.waitForToast("参与成功");
        assertFalse(activity.findViewById(R.id.tv_join).isEnabled());
        String query = requests.lastRequest(URLUtils.TO_JOIN_ACTIVITY);
        assertTrue(query, query.contains("newsId=n1") && query.contains("TGC=T1"));
    }

    /**
     * Opens the tip popup, types the amount and taps the action once. That first tap only
     * validates, and if the amount passes it reveals the pay options. Tests tap a second time to
     * place the order.
     */
    private PopupWindow openTip(NewsDetailActivity activity, String money) {
        activity.findViewById(R.id.iv_admire_icon).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        ((EditText) window.getContentView().findViewById(R.id.et_admire_money)).setText(money);
        window.getContentView().findViewById(R.id.tv_admire).performClick();
        return window;
    }

    @Test
    public void tipRefusesTooLittleOrdersAndShowsTheUnpaidAlipayAndWeChatAnswers() {
        mock.reply(URLUtils.NEWS_DETAIL, detail(1, "0"));
        final NewsDetailActivity activity = open(controller());

        // An empty amount and then a zero amount each fail validation with their own toast.
        PopupWindow window = openTip(activity, "");
        assertEquals("请输入打赏金额", ShadowToast.getTextOfLatestToast());
        ((EditText) window.getContentView().findViewById(R.id.et_admire_money)).setText("0");
        window.getContentView().findViewById(R.id.tv_admire).performClick();
        assertEquals("打赏金额不能少于0.01元", ShadowToast.getTextOfLatestToast());
        // A pasted amount with a second point is refused.
        EditText money = (EditText) window.getContentView().findViewById(R.id.et_admire_money);
        money.setText("1.5");
        // Inserting "2.5" at the end of "1.5" would give two decimal points, so the whole
        // insertion is rejected and the text stays "1.5". Because the amount never validated, the
        // pay options stay hidden.
        money.getText().insert(3, "2.5");
        assertEquals("1.5", money.getText().toString());
        assertEquals(View.GONE, window.getContentView().findViewById(R.id.ll_pay_action).getVisibility());
        // Dismissed so the next openTip shows a fresh popup as the latest one.
        window.dismiss();

        // Alipay (the default): the order is asked for, Alipay answers unpaid.
        mock.reply(URLUtils.NEWS_ADMIRE_INFO, "{\"code\":\"0\",\"msg\":\"下单成功\",\"data\":{\"orderNo\":\"WSH1\","
                + "\"orderInfo\":\"app_id=local&out_trade_no=WSH1&total_amount=6.60\"}}");
        window = openTip(activity, "6.6");
        // A valid 6.6 reveals the pay options and relabels the action "确认". The second tap on the
        // next line places the order.
        assertEquals(View.VISIBLE, window.getContentView().findViewById(R.id.ll_pay_action).getVisibility());
        assertEquals("确认", ((TextView) window.getContentView().findViewById(R.id.tv_admire)).getText().toString());
        window.getContentView().findViewById(R.id.tv_admire).performClick();
        Screens.waitForToast("支付失败");
        // The price is sent as typed ("6.6"), and the payType is Alipay because no other method
        // was chosen.
        String order = mock.data.get(URLUtils.NEWS_ADMIRE_INFO);
        assertTrue(order, order.contains("\"price\":\"6.6\"") && order.contains("\"payType\":\"Alipay\"")
                && order.contains("\"newsId\":\"n1\"") && order.contains("\"TGC\":\"T1\""));
        assertEquals("app_id=local&out_trade_no=WSH1&total_amount=6.60", com.alipay.sdk.app.StandInBilling.getLastOrderInfo());

        // WeChat: the prepay order goes to WeChat, which answers cancelled.
        mock.reply(URLUtils.NEWS_ADMIRE_INFO, "{\"code\":\"0\",\"msg\":\"下单成功\",\"data\":{\"appid\":\"wx1\","
                + "\"partnerid\":\"p1\",\"prepayid\":\"prepay-WSH2\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1\",\"sign\":\"s\"}}");
        window = openTip(activity, "8");
        // Choosing WeChat before confirming switches payType to "WEIXIN", and the prepayid goes
        // into the WeChat request.
        window.getContentView().findViewById(R.id.iv_check_weixin).performClick();
        window.getContentView().findViewById(R.id.tv_admire).performClick();
        Screens.openWeChatAnswer(activity);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(mock.data.get(URLUtils.NEWS_ADMIRE_INFO).contains("\"payType\":\"WEIXIN\""));
        assertEquals("prepay-WSH2", com.tencent.mm.opensdk.openapi.StandInBilling.getLastRequest().prepayId);

        // A refused order shows the server's reason.
        mock.reply(URLUtils.NEWS_ADMIRE_INFO, "{\"code\":\"1\",\"msg\":\"内容不存在\"}");
        // A refused tip order shows the server msg.
        window = openTip(activity, "1");
        window.getContentView().findViewById(R.id.tv_admire).performClick();
        Screens.waitForToast("内容不存在");
    }

    @Test
    public void paidAlipayTipOpensTheThanksScreenWithTheAmount() {
        mock.reply(URLUtils.NEWS_DETAIL, detail(1, "0"));
        final NewsDetailActivity activity = open(controller());
        com.alipay.sdk.app.StandInBilling.setPaid(true);
        mock.reply(URLUtils.NEWS_ADMIRE_INFO, "{\"code\":\"0\",\"msg\":\"下单成功\",\"data\":{\"orderInfo\":\"out_trade_no=WSH3\"}}");

        // The second tap confirms the order, and the paid Alipay answer opens the thanks screen.
        // It shows the amount exactly as typed, "5.20".
        openTip(activity, "5.20").getContentView().findViewById(R.id.tv_admire).performClick();
        Intent thanks = Screens.waitForStart(activity);
        assertEquals(AdmireNewsResultActivity.class.getName(), thanks.getComponent().getClassName());
        AdmireNewsResultActivity result = Robolectric.buildActivity(AdmireNewsResultActivity.class, thanks).setup().get();
        assertEquals("您已成功打赏 ¥5.20 元，感谢您的支持",
                text(result, R.id.tv_admire_result_money).getText().toString());
    }
}

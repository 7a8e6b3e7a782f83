/*
 * Robolectric tests fill in the cover forms against the local mock server. The forms are the pager
 * tabs of HomeFunctionActivity and the self recommendation fragment in a bare host. setUp stores a
 * user with tgc T1, so every save is expected to carry TGC T1. openTab or openSelfRecommend must
 * run first, because they set activity and form, which every helper reads. pick answers the system
 * picker with a real file and waits for the upload, saveWith waits for a new save request plus its
 * toast, and assertRefused checks a save stopped before any request.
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
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrenix.wanshanghui.ClubServerMock;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.home.activity.HomeFunctionActivity;
import com.valrenix.wanshanghui.ui.home.adapter.BasePagerAdapter;
import com.valrenix.wanshanghui.ui.home.fragment.MyRecommandFragment;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The cover forms: recommend a brand (MyCoverFragment), my project (MineProjectFragment), "有话说"
 * (MyCoverFunFragment) with MyCoverPresenter, and the self recommendation (MyRecommandFragment)
 * with FromHomePresenter: the checks, files picked, uploaded, listed, deleted, and the save.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverJobsTest {

    private ClubServerMock mock;
    /**
     * The screen whose started intents the picker helper reads; set by openTab or
     * openSelfRecommend.
     */
    private Activity activity;
    /**
     * Root view of the form under test; every field lookup goes through it.
     */
    private View form;

    @Before
    public void setUp() throws Exception {
        mock = new ClubServerMock().start();
        UserCache.UserDataCache.clear();
        UserInfoResp user = new Gson().fromJson(
                "{\"code\":\"0\",\"data\":{\"nickname\":\"小湾\",\"tgc\":\"T1\"}}", UserInfoResp.class);
        // Stores the user through the application and, below, the tgc preference, so both the
        // cache and the stored tgc hold T1.
        WSHuiApplication.getInstance().clearDataAndSave(WSHuiApplication.getApplication(), user);
        new TgcPref(WSHuiApplication.getApplication()).setStringValue("user_tgc", "T1");
    }

    @After
    public void tearDown() throws Exception {
        UserCache.UserDataCache.clear();
        mock.stop();
    }

    private void openTab(String code, int index) {
        // request_code picks which set of forms the pager shows, and index picks the tab; for
        // example "1006" with index 1 gives the brand form.
        Intent intent = new Intent(WSHuiApplication.getApplication(), HomeFunctionActivity.class)
                .putExtra("request_code", code);
        activity = Robolectric.buildActivity(HomeFunctionActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.joinViewPager);
        pager.setCurrentItem(index);
        // Lets the pager create the page at the new index so its fragment has a view.
        shadowOf(Looper.getMainLooper()).idle();
        // The form is taken from the adapter's fragment at that index; its view must already
        // exist.
        Fragment fragment = ((BasePagerAdapter) pager.getAdapter()).getItem(index);
        form = fragment.getView();
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private void save() {
        form.findViewById(R.id.coverSaveTxt).performClick();
        // Runs the main-thread work queued by the click, so checks or toasts raised at once are in
        // place.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A save the form refuses before any request, with its message.
     */
    private void assertRefused(String message) {
        save();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // paths holds every request of the test, so refusals must be checked before the first save
        // is sent.
        assertFalse(mock.paths.contains(URLUtils.RECOMMAND_SELEF));
    }

    private String uploaded(String id, String name) {
        // One uploaded file whose url lives on the mock server, so save bodies can be compared
        // with mock.server.url.
        return "{\"code\":\"0\",\"msg\":\"\",\"data\":[{\"id\":\"" + id + "\",\"fileName\":\"" + name
                + "\",\"url\":\"" + mock.server.url("/files/" + name) + "\"}]}";
    }

    /**
     * Taps the view, picks a file of that name in the system picker and waits until the upload's
     * reply has closed the uploading dialog.
     */
    private void pick(int viewId, String name, String reply) throws Exception {
        // Queued before the tap so the upload started by the picker result gets this reply.
        mock.reply(URLUtils.UPLOAD_FILE, reply);
        form.findViewById(viewId).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // A real file in the app's files directory gives the upload readable content.
        File file = new File(activity.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(("content of " + name).getBytes("UTF-8"));
        out.close();
        // Delivering the file URI as the chooser's result is what starts the upload and its
        // dialog.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        final Dialog uploading = ShadowDialog.getLatestDialog();
        assertTrue(uploading.isShowing());
        // The dialog also closes on a refused upload, so this wait does not mean the file was
        // taken.
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !uploading.isShowing();
            }
        });
        assertTrue(mock.paths.contains(URLUtils.UPLOAD_FILE));
    }

    private int count(String path) {
        int n = 0;
        // Locks the list while iterating because the server records requests while the test runs.
        synchronized (mock.paths) {
            for (String p : mock.paths) {
                if (p.equals(path)) {
                    n++;
                }
            }
        }
        return n;
    }

    private String files() {
        // Idles first so adapter changes are laid out; names join with commas in row order, for
        // example "a.pdf,b.doc".
        RecyclerView list = (RecyclerView) form.findViewById(R.id.fileRLView);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(i > 0 ? "," : "").append(((TextView) list.getChildAt(i).findViewById(R.id.nameTxt)).getText());
        }
        return sb.toString();
    }

    private void deleteFile(int row) {
        RecyclerView list = (RecyclerView) form.findViewById(R.id.fileRLView);
        // row indexes the RecyclerView's laid-out children, which equal list positions only while
        // every row fits on screen.
        list.getChildAt(row).findViewById(R.id.deleteTxt).performClick();
    }

    /**
     * Saves with this reply and returns the data the save sent.
     */
    private JsonObject saveWith(String reply, final String toast) {
        mock.reply(URLUtils.RECOMMAND_SELEF, reply);
        // Counting first makes the wait need a new request; otherwise a second save would match
        // the earlier one, since data still holds the previous body.
        final int saves = count(URLUtils.RECOMMAND_SELEF);
        save();
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(URLUtils.RECOMMAND_SELEF) > saves && toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // data keeps the latest body sent to that path, parsed so fields can be read by name.
        return new Gson().fromJson(mock.data.get(URLUtils.RECOMMAND_SELEF), JsonObject.class);
    }

    /**
     * The id c1 in this reply is what a later save of the same form sends back.
     */
    private static final String SAVED = "{\"code\":\"0\",\"msg\":\"保存成功\",\"data\":{\"id\":\"c1\"}}";

    @Test
    public void recommendABrandUploadsItsImagesAndFilesAndSavesThenUpdatesTheSameCover() throws Exception {
        openTab("1006", 1);
        // Refusals come in a fixed order: name, then brand intro, logo and photo.
        assertRefused("请输入内容");
        type(R.id.coverNameEt, "湾商咖啡");
        assertRefused("请填写品牌简介");
        type(R.id.coverContentEt, "一杯好咖啡");
        assertRefused("请上传品牌logo");

        pick(R.id.coverLogoIv, "logo.png", uploaded("f-logo", "logo.png"));
        assertRefused("请上传品牌照片");
        pick(R.id.coverPictureIv, "shop.jpg", uploaded("f-shop", "shop.jpg"));
        pick(R.id.addFileTxt, "a.pdf", uploaded("f1", "a.pdf"));
        pick(R.id.addFileTxt, "b.doc", uploaded("f2", "b.doc"));
        assertEquals("a.pdf,b.doc", files());
        // files() is read right after the tap, so in this form the removal happens without a
        // server reply.
        deleteFile(0);
        assertEquals("b.doc", files());

        type(R.id.telephoneEt, "13800000001");
        JsonObject sent = saveWith(SAVED, "保存成功");
        assertEquals("湾商咖啡", sent.get("coverFirstTitel").getAsString());
        assertEquals("一杯好咖啡", sent.get("coverContent").getAsString());
        assertEquals(mock.server.url("/files/logo.png").toString(), sent.get("coverLogo").getAsString());
        assertEquals(mock.server.url("/files/shop.jpg").toString(), sent.get("coverPicture").getAsString());
        // Each form sends its own newsType: 53 here, 51 for a project, 52 for have your say and 54
        // for self recommendation.
        assertEquals("53", sent.get("newsType").getAsString());
        // Only the remaining file's id f2 is sent, since a.pdf was removed.
        assertEquals("f2", sent.get("enclosure").getAsString());
        assertEquals("13800000001", sent.get("telephone").getAsString());
        assertEquals("T1", sent.get("TGC").getAsString());
        // A first save has no id.
        assertNull(sent.get("id"));

        // saving again updates the saved cover; a refusal shows the server's message
        sent = saveWith("{\"code\":\"1\",\"msg\":\"名称已存在\"}", "名称已存在");
        // The id c1 from the first reply is sent back, and the refusal's msg "名称已存在" is shown.
        assertEquals("c1", sent.get("id").getAsString());
    }

    @Test
    public void myProjectNeedsItsPhotoAddressAndVolumeAndSavesThemWithItsFiles() throws Exception {
        openTab("1007", 1);
        type(R.id.coverNameEt, "前海大厦");
        type(R.id.coverContentEt, "甲级写字楼");
        assertRefused("请上传项目照片");
        pick(R.id.coverPictureIv, "tower.jpg", uploaded("f-t", "tower.jpg"));
        assertRefused("请输入项目地址");
        type(R.id.addressEt, "深圳前海");
        assertRefused("请输入项目体量");
        type(R.id.volumeEt, "10万平");
        pick(R.id.addFileTxt, "plan.pdf", uploaded("f7", "plan.pdf"));
        assertEquals("plan.pdf", files());

        JsonObject sent = saveWith(SAVED, "保存成功");
        String photo = mock.server.url("/files/tower.jpg").toString();
        assertEquals(photo, sent.get("coverPicture").getAsString());
        // The project photo is also sent as the logo.
        assertEquals(photo, sent.get("coverLogo").getAsString());
        assertEquals("深圳前海", sent.get("address").getAsString());
        assertEquals("10万平", sent.get("volume").getAsString());
        assertEquals("51", sent.get("newsType").getAsString());
        assertEquals("f7", sent.get("enclosure").getAsString());
    }

    @Test
    public void haveYourSayNeedsItsReasonLogoAndDetailsAndARefusedUploadIsShown() throws Exception {
        openTab("1008", 2);
        type(R.id.coverNameEt, "茶具");
        assertRefused("请输入推荐原因");
        type(R.id.coverSummaryEt, "好用");
        assertRefused("请上传项目logo");
        // A refused upload shows the server's msg and leaves the logo unset, so the next save is
        // still refused for it.
        pick(R.id.coverLogoIv, "big.png", "{\"code\":\"1\",\"msg\":\"文件过大\"}");
        assertEquals("文件过大", ShadowToast.getTextOfLatestToast());
        assertRefused("请上传项目logo");
        pick(R.id.coverLogoIv, "cup.png", uploaded("f-c", "cup.png"));
        assertRefused("请输入详细内容");
        type(R.id.coverContentEt, "紫砂茶具一套");

        JsonObject sent = saveWith(SAVED, "保存成功");
        assertEquals("茶具", sent.get("coverFirstTitel").getAsString());
        assertEquals("好用", sent.get("coverSummary").getAsString());
        assertEquals("紫砂茶具一套", sent.get("coverContent").getAsString());
        assertEquals(mock.server.url("/files/cup.png").toString(), sent.get("coverLogo").getAsString());
        assertEquals("52", sent.get("newsType").getAsString());
    }

    private void openSelfRecommend() {
        // A bare activity with a frame of id R.id.content hosts the fragment; commitNow makes its
        // view available at once.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(R.id.content);
        host.setContentView(frame);
        MyRecommandFragment fragment = new MyRecommandFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commitNow();
        activity = host;
        form = fragment.getView();
    }

    @Test
    public void selfRecommendationPicksItsTypeDeletesFilesOnTheServerAndSaves() throws Exception {
        openSelfRecommend();
        type(R.id.coverNameEt, "湾区基金");
        assertRefused("请选择自荐类型");
        form.findViewById(R.id.coverTypeTxt).performClick();
        // The type picker is a popup, found through the application's shadow.
        PopupWindow popup = shadowOf(WSHuiApplication.getApplication()).getLatestPopupWindow();
        ListView types = (ListView) popup.getContentView().findViewById(R.id.lv_yetai);
        // Position 1 of the list is "机构".
        types.performItemClick(null, 1, 1);
        assertEquals("机构", ((TextView) form.findViewById(R.id.coverTypeTxt)).getText().toString());
        assertRefused("请填写内容");
        type(R.id.coverContentEt, "专注科技投资");

        pick(R.id.coverLogoIv, "fund.png", uploaded("f-l", "fund.png"));
        pick(R.id.addFileTxt, "a.pdf", uploaded("f1", "a.pdf"));
        pick(R.id.addFileTxt, "b.pdf", uploaded("f2", "b.pdf"));
        assertEquals("a.pdf,b.pdf", files());

        // a delete the server refuses keeps the file; one it takes removes it
        mock.reply(URLUtils.DELETE_FILE, "{\"code\":\"1\",\"msg\":\"文件不存在\"}");
        deleteFile(0);
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "文件不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("a.pdf,b.pdf", files());
        assertEquals("{\"id\":\"f1\"}", mock.data.get(URLUtils.DELETE_FILE));
        mock.reply(URLUtils.DELETE_FILE, "{\"code\":\"0\",\"msg\":\"\"}");
        deleteFile(0);
        // In this form the row goes only after the server accepts the delete, so the list is
        // polled.
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "b.pdf".equals(files());
            }
        });

        JsonObject sent = saveWith(SAVED, "保存成功");
        assertEquals("54", sent.get("newsType").getAsString());
        assertEquals("f2", sent.get("enclosure").getAsString());
        assertEquals(mock.server.url("/files/fund.png").toString(), sent.get("coverLogo").getAsString());
        assertEquals("专注科技投资", sent.get("coverContent").getAsString());
        assertEquals("T1", sent.get("TGC").getAsString());
    }

    @Test
    public void anExpiredLoginOnSaveSendsToLogin() {
        openSelfRecommend();
        type(R.id.coverNameEt, "湾区基金");
        form.findViewById(R.id.coverTypeTxt).performClick();
        ListView types = (ListView) shadowOf(WSHuiApplication.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_yetai);
        // Any type will do here; position 0 just gets past the type check.
        types.performItemClick(null, 0, 0);
        type(R.id.coverContentEt, "专注科技投资");
        // Code -99 shows the app's fixed text rather than the msg.
        saveWith("{\"code\":\"-99\",\"msg\":\"登录过期\"}", "会话已过期，请重新登录");
        assertTrue(UserCache.UserDataCache.isEmpty());
        // The login screen is started through the application, so its intent is read from the
        // application's shadow.
        Intent login = shadowOf(WSHuiApplication.getApplication()).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}

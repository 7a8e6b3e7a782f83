/*
 * Robolectric tests that run SplashActivity against a ClubServerMock started fresh for each test,
 * then build HomeFragmentActivity and AdverDetailActivity from the intents that get started. setUp
 * also registers the three permissions as dangerous with the shadow package manager and empties
 * the static UserCache. A test answers the splash's permission request by hand through answer,
 * then homeIntentOf waits for the explicit intent that opens home. The order matters: the mock
 * reply is set before the splash is built, and the permission answer comes before any advert
 * lookup is expected.
 */
package com.valrenix.wanshanghui.ui.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrenix.wanshanghui.ClubServerMock;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.sharePref.SharePref;
import com.valrenix.wanshanghui.ui.HomeFragmentActivity;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.ui.splash.activity.AdverDetailActivity;
import com.valrenix.wanshanghui.utils.Constant;
import com.valrenix.wanshanghui.utils.URLUtils;
import com.valrenix.wanshanghui.utils.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Start: the splash asks for the runtime permissions, fetches the advert and opens the home
 * screen, which shows the advert overlay with its countdown when there is one.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * The order matters: assertArrayEquals compares position by position, and the denied test
     * picks entries 1 and 2 as the ones asked again.
     */
    private static final String[] DANGEROUS = {"android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * %s takes the logo URL; the first test points it at the mock server's /logo.png.
     */
    private static final String ADVERT = "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"list\":[{\"name\":\"年会\","
            + "\"logo\":\"%s\",\"content\":\"<p>年会报名</p>\"}]}}";

    private ClubServerMock mock;

    @Before
    public void setUp() throws Exception {
        mock = new ClubServerMock().start();
        // The cache is static and outlives a test, so theSavedUserIsCachedAgainAtStart can count
        // exactly one entry only if it starts empty.
        UserCache.UserDataCache.clear();
        // The manifest's dangerous permissions, as a device's package manager knows them.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String name : DANGEROUS) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            info.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
            shadowOf(pm).addPermissionInfo(info);
        }
    }

    @After
    public void tearDown() throws Exception {
        mock.stop();
    }

    /**
     * The screen the splash opens; the permission dialog's own intents are passed over.
     */
    private Intent homeIntentOf(final Activity splash) {
        // A one-element array, because the lambda can only capture effectively final locals.
        final Intent[] home = new Intent[1];
        ClubServerMock.waitUntil(() -> {
            Intent next;
            // Drains every intent the splash started; one without a component is skipped, so
            // home[0] ends as the last explicit intent.
            while ((next = shadowOf(splash).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    home[0] = next;
                }
            }
            // False keeps waitUntil polling until the splash has opened the next screen.
            return home[0] != null;
        });
        return home[0];
    }

    /**
     * The countdown ticks once a second, each tick posting the next.
     */
    private static void tick(int seconds) {
        // Starting from a 4-second countdown, tick(1) then tick(3) reach its end.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static void answer(Activity splash, ShadowActivity.PermissionsRequest request, int result) {
        // Every permission gets the same answer, e.g. three GRANTED codes for the three DANGEROUS
        // names.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting in the shadow application makes the grant persist for the rest of the test,
            // which is why a later splash asks nothing.
            shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        }
        answer(splash, request, results);
    }

    private static void answer(Activity splash, ShadowActivity.PermissionsRequest request, int[] results) {
        // The system closes the open request before it hands over the answer.
        ReflectionHelpers.setField(splash, "mHasCurrentPermissionsRequest", false);
        // The callback is called directly with the given codes, as the system would after the
        // dialog.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void startAsksPermissionsFetchesTheAdvertAndTheHomeOverlayOpensItsDetail() {
        // The reply must be set before the splash is built, because the splash may fetch the
        // advert as soon as it is answered.
        mock.reply(URLUtils.PAGE_LOCATION_DATA, String.format(ADVERT, mock.server.url("/logo.png")));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(DANGEROUS, request.requestedPermissions);
        // Nothing is fetched until the permissions are answered.
        assertTrue(mock.paths.isEmpty());
        answer(splash, request, PackageManager.PERMISSION_GRANTED);

        Intent home = homeIntentOf(splash);
        // The advert lookup's request body, as the mock recorded it, asks for page location 4.
        assertEquals("{\"pageLocation\":\"4\"}", mock.data.get(URLUtils.PAGE_LOCATION_DATA));
        assertEquals(HomeFragmentActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the captured intent, so the advert extras reach the home screen.
        Activity activity = Robolectric.buildActivity(HomeFragmentActivity.class, home).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.advertRLayout).getVisibility());
        assertEquals("跳过 4s", ((TextView) activity.findViewById(R.id.secondTxt)).getText().toString());
        activity.findViewById(R.id.advertisementIv).performClick();
        // Tapping the advert image opens the detail screen.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdverDetailActivity.class.getName(), detail.getComponent().getClassName());

        Activity advert = Robolectric.buildActivity(AdverDetailActivity.class, detail).setup().get();
        assertEquals("年会", ((TextView) advert.findViewById(R.id.base_title_txt)).getText().toString());
        ShadowWebView web = shadowOf((android.webkit.WebView) advert.findViewById(R.id.webView));
        // The detail content reaches the web view through loadData.
        assertTrue(web.getLastLoadData().data.contains("<p>年会报名</p>"));
    }

    @Test
    public void theCountdownClosesTheOverlayAndSkipClosesItAtOnce() {
        // The advert extras are put straight on the intent; the splash is skipped, and "x" only
        // has to be non-empty.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomeFragmentActivity.class)
                .putExtra("logo", mock.server.url("/logo.png").toString()).putExtra("name", "年会").putExtra("content", "x");
        Activity activity = Robolectric.buildActivity(HomeFragmentActivity.class, home).setup().get();
        View overlay = activity.findViewById(R.id.advertRLayout);
        tick(1);
        assertEquals("跳过 3s", ((TextView) activity.findViewById(R.id.secondTxt)).getText().toString());
        // After one second plus three more, the countdown has run out and hides the overlay.
        tick(3);
        assertEquals(View.GONE, overlay.getVisibility());

        // A new activity, because the first one's overlay is already hidden.
        activity = Robolectric.buildActivity(HomeFragmentActivity.class, home).setup().get();
        overlay = activity.findViewById(R.id.advertRLayout);
        // Tapping the countdown text skips the rest of the wait.
        activity.findViewById(R.id.secondTxt).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void withoutAnAdvertOrWithAFailedLookupHomeOpensWithoutOverlay() {
        mock.reply(URLUtils.PAGE_LOCATION_DATA, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"list\":[]}}");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answer(splash, shadowOf(splash).getLastRequestedPermission(), PackageManager.PERMISSION_GRANTED);
        Intent home = homeIntentOf(splash);
        // An empty advert list still opens home, with an empty logo extra.
        assertEquals("", home.getStringExtra("logo"));
        Activity activity = Robolectric.buildActivity(HomeFragmentActivity.class, home).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.advertRLayout).getVisibility());
        // With the overlay hidden, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A later start asks no more; the lookup fails (404) and home still opens.
        mock.reply(URLUtils.PAGE_LOCATION_DATA, null);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The grant from the first answer still stands, so this splash does not ask again.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals("", homeIntentOf(splash).getStringExtra("logo"));
    }

    @Test
    public void deniedPermissionsAreAskedOnceMoreThenTheStartGoesOn() {
        mock.reply(URLUtils.PAGE_LOCATION_DATA, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"list\":[]}}");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        // Only the two denied permissions should be asked again.
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED};
        answer(splash, first, results);

        ShadowActivity.PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{DANGEROUS[1], DANGEROUS[2]}, again.requestedPermissions);
        // Running the main looper shows that the lookup is still held back while the second
        // request is open.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mock.paths.isEmpty());

        answer(splash, again, PackageManager.PERMISSION_DENIED);
        // Even a second denial lets the start go on to home.
        assertNotNull(homeIntentOf(splash));
    }

    @Test
    public void theSavedUserIsCachedAgainAtStart() {
        mock.reply(URLUtils.PAGE_LOCATION_DATA, "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"list\":[]}}");
        // Gson builds the saved user, with tgc T1, from JSON.
        UserInfoResp user = new Gson().fromJson("{\"code\":\"0\",\"data\":{\"tgc\":\"T1\",\"nickname\":\"张三\"}}",
                UserInfoResp.class);
        new SharePref(RuntimeEnvironment.getApplication()).save(Constant.USER_INFO, user);
        new SharePref(RuntimeEnvironment.getApplication()).setBooleanValue("firstCheck", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Called only to wait until the splash has finished its start; the intent is not used.
        homeIntentOf(splash);
        // A count of exactly one relies on setUp emptying the cache.
        assertEquals(1, UserCache.UserDataCache.size());
        assertEquals("T1", UserCache.UserDataCache.get(0).getData().getTgc());
    }
}

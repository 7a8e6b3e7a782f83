/*
 * One test method drives the launch in two phases that share only the intent passed between them.
 * First it polls the splash, answering each new permission request and running the main looper,
 * until the splash starts something. Then it builds the home activity from that intent, lets the
 * looper's clock run, and hands the decor view to a recursive printer and to a bitmap for the PNG.
 */
package com.valrenix.wanshanghui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrenix.wanshanghui.ui.HomeFragmentActivity;
import com.valrenix.wanshanghui.ui.splash.SplashActivity;
import com.valrenix.wanshanghui.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric, its host here, from the manifest's launcher SplashActivity,
 * against the server given by the system property server.url (stubs/club-server): grants the
 * permissions the splash asks for, runs the main looper until the home screen shows, prints the
 * texts on screen and saves a PNG of it to target/home.png. Not part of the test run:
 * mvn test -Dtest=AppLauncher -Dserver.url=http://127.0.0.1:8080
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The system property overrides the static server address before any activity is built, so
        // every request the splash and home screens make goes there; without the property the
        // current value stays.
        Constant.SERVER_URL = System.getProperty("server.url", Constant.SERVER_URL);
        System.out.println("server: " + Constant.SERVER_URL);

        // setup() takes the splash through create, start and resume, which is where its permission
        // request and timers are issued.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadowSplash = shadowOf(splash);
        Intent home = null;
        ShadowActivity.PermissionsRequest answered = null;
        // The wait is bounded by 20 seconds of wall time; the loop ends as soon as any started
        // activity is captured.
        long end = System.currentTimeMillis() + 20000;
        while (home == null && System.currentTimeMillis() < end) {
            ShadowActivity.PermissionsRequest request = shadowSplash.getLastRequestedPermission();
            // getLastRequestedPermission keeps returning the latest request, so comparing by
            // identity with the one already answered stops the same request from being answered on
            // every pass.
            if (request != null && request != answered) {
                shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
                // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every requested
                // permission is reported granted.
                int[] granted = new int[request.requestedPermissions.length];
                splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                answered = request;
            }
            // idle() runs the tasks queued on the main looper, including callbacks posted back
            // from background threads; the 50 ms sleep gives those threads real time to answer
            // between passes.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, and whatever the splash starts
            // first ends the loop and becomes the intent of the activity built below.
            home = shadowSplash.getNextStartedActivity();
            Thread.sleep(50);
        }
        if (home == null) {
            throw new AssertionError("the home screen did not open");
        }
        // visible() attaches the window, so the decor view is measured and laid out; its width,
        // height and draw below depend on that.
        Activity activity = Robolectric.buildActivity(HomeFragmentActivity.class, home).setup().visible().get();
        // Lets the advert's countdown run out and the tab's requests answer.
        for (int i = 0; i < 80; i++) {
            // Each pass advances the looper's clock 100 ms, so 80 passes give 8 seconds of
            // simulated time, while the 50 ms sleeps (4 seconds in all) let network threads
            // deliver their replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        // With the screen qualifier w360dp-h640dp at xhdpi (2x density), a decor view filling the
        // screen is 720 by 1280 pixels; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream fails to open.
        File png = new File("target/home.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("saved: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first in child order; a view that is not VISIBLE cuts off its whole
     * subtree, and TextViews with empty text print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

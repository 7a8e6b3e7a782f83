package com.valrenix.wanshanghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.valrenix.apprepushlibrary.AutoLoad.AutoLoadRecyclerView;
import com.valrenix.apprepushlibrary.MySwipeRecyclerView.SwipeRecyclerView;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.login.LoginActivity;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.utils.UserCache;
import com.valrenix.wanshanghui.wxapi.WXPayEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * Steps the screen tests share: the logged-in state, replies written with single quotes, texts
 * and toasts on screen, started screens, the app's pull-to-refresh lists and picture files.
 */
public final class Screens {

    private Screens() {
    }

    /** The JSON with its single quotes made double. */
    public static String json(String singleQuoted) {
        // Every single quote becomes a double one, so no text inside may hold an apostrophe.
        return singleQuoted.replace('\'', '"');
    }

    /** A success reply carrying the data. */
    public static String ok(String data) {
        // The data goes in as it is. For example, ok("[]") gives {"code":"0","msg":"","data":[]}.
        return json("{'code':'0','msg':'','data':" + data + "}");
    }

    /**
     * Logs the user (the "data" of a user-info reply) in as LoginActivity does: the ticket and the
     * cached user info.
     */
    public static UserInfoResp logIn(String userJson) {
        // Wraps the user in a reply envelope so that it parses as UserInfoResp. The user must
        // carry a "tgc".
        UserInfoResp user = new Gson().fromJson("{\"code\":\"0\",\"data\":" + userJson + "}", UserInfoResp.class);
        new TgcPref(RuntimeEnvironment.getApplication()).setStringValue("user_tgc", user.getData().getTgc());
        // Cleared first, so that the cache holds only this user.
        UserCache.UserDataCache.clear();
        UserCache.UserDataCache.add(user);
        return user;
    }

    /** Starts the mock server with the member U1 (ticket T1) logged in. */
    public static ClubServerMock startLoggedIn() throws IOException {
        ClubServerMock mock = new ClubServerMock().start();
        logIn(json("{'id':'U1','tgc':'T1','nickname':'我'}"));
        return mock;
    }

    /** Taps a view as a finger would: only when it is enabled. */
    public static void tap(View view) {
        // performClick runs the listener even on a disabled view, so this check stands in for the
        // finger.
        assertTrue("enabled", view.isEnabled());
        view.performClick();
    }

    /**
     * The id must be there and be a TextView (a Button counts); a missing id fails on getText.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The shown TextView under the view with exactly this text, or null.
     */
    public static View findText(View view, String text) {
        // The search is depth first and returns the first match; hidden subtrees are never
        // searched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact, with no trimming.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view under the root is shown, with exactly this text unless the text is null. */
    public static Callable<Boolean> shows(final View root, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = root.findViewById(id);
                // The view must exist, and it must be a TextView whenever a text is given.
                return view.getVisibility() == View.VISIBLE
                        && (text == null || text.equals(((TextView) view).getText().toString()));
            }
        };
    }

    public static Callable<Boolean> shows(Activity activity, int id, String text) {
        return shows(activity.getWindow().getDecorView(), id, text);
    }

    public static void waitForToast(final String text) {
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // While no toast has shown, the text is null and the wait goes on.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The class name of the next screen the activity started, or null (the start is taken). */
    public static String nextStarted(Activity activity) {
        // getNextStartedActivity removes the start from the queue, so the next call sees the
        // following one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Waits for the activity to start a screen and takes that start. */
    public static Intent waitForStart(final Activity activity) {
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeking leaves the start queued for the line below to take.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the activity to start a screen, which must be the login, and the user to be gone. */
    public static void assertStartsLogin(final Activity activity) {
        assertEquals(LoginActivity.class.getName(), waitForStart(activity).getComponent().getClassName());
        assertTrue(UserCache.UserDataCache.isEmpty());
    }

    /** Opens WeChat's answer, which the paying screen started; it shows the answer and finishes. */
    public static void openWeChatAnswer(Activity paying) {
        Intent answer = waitForStart(paying);
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The answer screen must finish within setup.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
    }

    // ---- the app's pull-to-refresh lists (SwipeRecyclerView) ----

    public static AutoLoadRecyclerView list(Activity activity, int id) {
        return ((SwipeRecyclerView) activity.findViewById(id)).getRecyclerView();
    }

    /** The row of the caller's position (the list's own refresh header is row 0). */
    public static View row(AutoLoadRecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter positions are one ahead of the caller's because of the header. A row that is not
        // bound yet is scrolled to and laid out first.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position + 1);
        if (holder == null) {
            list.scrollToPosition(position + 1);
            shadowOf(Looper.getMainLooper()).idle();
            holder = list.findViewHolderForAdapterPosition(position + 1);
        }
        return holder.itemView;
    }

    /** The text of the list's load footer (the row after the caller's rows). */
    public static String footer(AutoLoadRecyclerView list) {
        // With n rows the adapter counts n + 2, so the footer's caller position is count − 2. For
        // example, 10 rows give 12 items, and row(list, 10) is adapter position 11, the footer.
        View footer = row(list, list.getAdapter().getItemCount() - 2);
        // The footer's text is its second child.
        return ((TextView) ((ViewGroup) footer).getChildAt(1)).getText().toString();
    }

    /** The footer's text once there is no further page. */
    public static String noMore() {
        return RuntimeEnvironment.getApplication().getString(com.valrenix.apprepushlibrary.R.string.swipe_rv_no_more);
    }

    public static void scrollToEnd(AutoLoadRecyclerView list) {
        // 100000 px goes past the end of any list here; RecyclerView stops at the end.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls back to the end, so the list loads its next page, and waits out the load's delay. */
    public static void loadMore(AutoLoadRecyclerView list) {
        // Moving up first makes the next scroll a new arrival at the end. Without it, a list
        // already at its end would not load.
        list.scrollBy(0, -100);
        scrollToEnd(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits for the list's load to end, so that it may load again. */
    public static void waitForLoadable(final AutoLoadRecyclerView list) {
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The footer shows the pull-to-load text only once no load is running.
                return RuntimeEnvironment.getApplication()
                        .getString(com.valrenix.apprepushlibrary.R.string.swipe_rv_pull_to_load).equals(footer(list));
            }
        });
    }

    public static void waitForRows(final AutoLoadRecyclerView list, final int rows) {
        ClubServerMock.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView.Adapter adapter = list.getAdapter();
                // The wrapped adapter adds the refresh header, and the footer while there are rows.
                return adapter != null && adapter.getItemCount() == rows + (rows > 0 ? 2 : 1);
            }
        });
    }

    // ---- pictures ----

    /** Writes a PNG of the size (a colour ramp) to the file, making its folder. */
    public static File png(File file, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Red grows with x and green with y; blue stays 0. For example, with width 100, x
                // = 50 gives red 50 * 255 / 100 = 127.
                image.setRGB(x, y, x * 255 / width << 16 | y * 255 / height << 8);
            }
        }
        // The file must have a parent folder, since getParentFile is null for a bare name.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }
}

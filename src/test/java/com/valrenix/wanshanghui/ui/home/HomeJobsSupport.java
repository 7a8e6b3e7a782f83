package com.valrenix.wanshanghui.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.valrenix.wanshanghui.ClubServerMock;
import com.valrenix.wanshanghui.Screens;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.sharePref.TgcPref;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.utils.CommonUtils;
import com.valrenix.wanshanghui.utils.UserCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;


/**
 * Shared setup of the home-tab job tests: the logged-in user as LoginActivity stores it, a fresh
 * "-99" handling (CommonUtils keeps the time of the last one across tests of a sandbox), and the
 * full query of the requests that send a query map instead of a "data" field.
 */
final class HomeJobsSupport {

    /**
     * Replies the mock can serve; "0" is the success code and "-99" the code for a login that has
     * expired.
     */
    static final String OK = "{\"code\":\"0\",\"msg\":\"成功\"}";
    static final String LOST_LOGIN = "{\"code\":\"-99\",\"msg\":\"请重新登录\"}";

    private final ClubServerMock mock;
    private final List<String> seen = new ArrayList<String>();

    HomeJobsSupport(ClubServerMock mock) {
        this.mock = mock;
    }

    static void logIn(Context context) {
        Screens.logIn("{\"id\":\"u1\",\"tgc\":\"T1\",\"nickname\":\"张三\",\"levelName\":\"理事\"}");
    }

    /**
     * Logs 小湾 in as the app keeps a user across starts (saved, not only cached).
     */
    static void logInSaved() {
        UserInfoResp user = new Gson().fromJson(
                "{\"code\":\"0\",\"data\":{\"nickname\":\"小湾\",\"tgc\":\"T1\"}}", UserInfoResp.class);
        WSHuiApplication.getInstance().clearDataAndSave(WSHuiApplication.getApplication(), user);
        // The home request sends the ticket stored under "user_tgc" as its TGC, so it is saved
        // here beside the user.
        new TgcPref(WSHuiApplication.getApplication()).setStringValue("user_tgc", "T1");
    }

    static void logOut(Context context) {
        // Clears both the stored ticket and the cached user; an empty ticket is also what the
        // expired-login path leaves behind.
        new TgcPref(context).setStringValue("user_tgc", "");
        UserCache.UserDataCache.clear();
    }

    /**
     * Lays the screen out at a phone's size, so that its lists bind their rows.
     */
    static View layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Without an exact measure and layout the RecyclerViews bind no rows, and a holder lookup
        // returns null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 2400);
        return decor;
    }

    /**
     * Runs the main looper for a second and fails if a reply's callback crashed the main
     * thread (Rx hands such a crash to the thread's uncaught-exception handler).
     */
    static void idleWithoutCrash() throws InterruptedException {
        // This is a one-slot array so the anonymous handler can write to it.
        final Throwable[] crash = new Throwable[1];
        Thread main = Thread.currentThread();
        // The old handler is restored in finally, so later tests do not have their crashes
        // silently recorded here.
        Thread.UncaughtExceptionHandler old = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                crash[0] = e;
            }
        });
        try {
            // 50 rounds of 20 ms is about one second. Each sleep lets network and Rx threads post
            // their results, and the idle then runs them.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            main.setUncaughtExceptionHandler(old);
        }
        if (crash[0] != null) {
            throw new AssertionError(crash[0]);
        }
    }

    /**
     * The path with query of the last request made to the path, or null.
     */
    String lastRequest(String path) throws InterruptedException {
        RecordedRequest request;
        // A zero timeout drains only what is already queued. Taken requests leave the server, so
        // `seen` keeps them for later calls.
        while ((request = mock.server.takeRequest(0, TimeUnit.MILLISECONDS)) != null) {
            seen.add(request.getPath());
        }
        for (int i = seen.size() - 1; i >= 0; i--) {
            // The path must match exactly or be followed by a query, so "/a" does not match "/ab".
            // The loop runs newest first.
            if (seen.get(i).startsWith(path + "?") || seen.get(i).equals(path)) {
                return seen.get(i);
            }
        }
        return null;
    }
}

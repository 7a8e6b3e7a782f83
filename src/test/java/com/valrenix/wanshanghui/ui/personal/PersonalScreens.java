package com.valrenix.wanshanghui.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.Screens;
import com.valrenix.wanshanghui.sharePref.SharePref;
import com.valrenix.wanshanghui.ui.personal.beans.UserInfoResp;
import com.valrenix.wanshanghui.utils.GetImgUtil;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;


/**
 * Shared steps of the personal-area tests: the logged-in state as the app keeps it, typing, the
 * app's pop-ups, and a picture picked from the album and cropped.
 */
final class PersonalScreens {

    private PersonalScreens() {
    }

    /**
     * Logs the user in as LoginActivity leaves it: ticket, cached and saved user info.
     */
    static UserInfoResp logIn(Context context, String userJson) {
        // Screens.logIn fills the in-memory side. The copy saved under "user_info" is the one the
        // avatar test reads back.
        UserInfoResp user = Screens.logIn(userJson);
        new SharePref(context).save("user_info", user);
        return user;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static JsonObject json(String data) {
        return new JsonParser().parse(data).getAsJsonObject();
    }

    /**
     * Null when no popup has been shown. popupTitled checks for that; popupText does not.
     */
    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static Callable<Boolean> popupTitled(final String title) {
        return () -> {
            PopupWindow popup = latestPopup();
            // A dismissed popup can still be the latest one, so a title match alone is not enough.
            return popup != null && popup.isShowing()
                    && title.equals(((TextView) popup.getContentView().findViewById(R.id.tv_title)).getText().toString());
        };
    }

    static String popupText(int id) {
        return ((TextView) latestPopup().getContentView().findViewById(id)).getText().toString();
    }

    /**
     * Taps the picture target, takes "从相册中选取" in the app's sheet, answers the album with a
     * picture and the crop with a cropped file where GetImgUtil asked for it. Returns the crop
     * request so its sizes can be checked.
     */
    static Intent pickAndCropPicture(Activity activity, View target) throws IOException {
        target.performClick();
        latestPopup().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        ShadowActivity screen = shadowOf(activity);
        ShadowActivity.IntentForResult album = screen.getNextStartedActivityForResult();
        // Checking the request codes makes an unexpected screen fail here rather than later at the
        // crop.
        assertEquals(GetImgUtil.REQUEST_ALBUM, album.requestCode);
        File picked = Screens.png(new File(activity.getCacheDir(), "picked.png"), 800, 400);
        screen.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals(GetImgUtil.REQUEST_CROP, crop.requestCode);
        // The crop output must exist at GetImgUtil.uritempFile before the result is delivered. It
        // is 400×200, while the picked picture is 800×400.
        Screens.png(new File(GetImgUtil.uritempFile.getPath()), 400, 200);
        screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(GetImgUtil.uritempFile));
        return crop.intent;
    }
}

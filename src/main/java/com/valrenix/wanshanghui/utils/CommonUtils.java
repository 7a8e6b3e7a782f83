/*
 * Static helpers with one piece of shared state: the running size animation of a view, an
 * AnimState kept in the view's tag under R.id.common_utils_anim_state. Each expand or collapse
 * method reads that tag to ignore a repeated call. It then builds a ValueAnimator through
 * createSizeAnimator, which writes the height or width into the LayoutParams on every frame, and
 * hands it to start(), which cancels any earlier animator before storing the new state. The share
 * image download runs on its own thread and reports back through a Handler message.
 */
package com.valrenix.wanshanghui.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.WSHuiApplication;
import com.valrenix.wanshanghui.utils.exit.ExitPresenter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small shared helpers: dp to px, expand/collapse animations, the soft keyboard, window dimming,
 * the like animation, saving the share image, and the handling of an expired login (code "-99").
 */
public class CommonUtils {

    /**
     * 分享图片的保存位置，ShareUtil.share(..., true) 从这里读取
     */
    public static final String SHARE_IMAGE_PATH = "/sdcard/wjl/share.jpg";

    /**
     * 服务器返回的登录失效代码
     */
    public static final String CODE_RELOGIN = "-99";

    private static final long ANIM_DURATION = 300;

    /**
     * Non-login errors are handed back through this callback by reLogin.
     */
    public interface otherErrorCallback {
        void doErrorback(String msg);
    }

    /**
     * 处理接口错误：msg 为 "-99"（登录已过期）时清除保存的 TGC 和用户信息并回到登录页
     * （ExitPresenter），此时不回调；其他信息原样交给 callback。
     */
    public static void reLogin(String msg, Context context, otherErrorCallback callback) {
        if (CODE_RELOGIN.equals(msg)) {
            // A null context falls back to the application object, so the logout still runs when
            // the caller has no screen at hand.
            Context ctx = context != null ? context : WSHuiApplication.getApplication();
            new ExitPresenter(ctx).exitApp();
        } else if (callback != null) {
            callback.doErrorback(msg);
        }
    }

    /**
     * dp 转 px
     */
    public static int px(Context context, int dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel for positive values. For example, 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.0, so 28, and 16 dp at density 1.5 gives 24.5, so 24.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 展开动画：高度从0到内容高度，结束后恢复 wrap_content
     */
    public static void animateExpanding(final View view) {
        AnimState state = getState(view);
        // A second expand while one is running does nothing, so repeated taps do not restart it.
        if (state != null && state.isRunning() && state.expanding) {
            return;
        }
        // No stored state and already visible means the view is fully expanded. A running collapse
        // leaves a state, so that case falls through and is reversed.
        if (state == null && view.getVisibility() == View.VISIBLE) {
            return;
        }
        // Starting from the current height when visible lets a reversed collapse grow from where
        // it stopped instead of jumping to 0.
        int start = view.getVisibility() == View.VISIBLE ? view.getHeight() : 0;
        int widthSpec;
        View parent = (View) view.getParent();
        // With the parent laid out, the width is capped at the parent's inner width so wrapped
        // text measures to its real height. Before layout the width is left unconstrained, and the
        // UNSPECIFIED height then reports the full content height used as the end value.
        if (parent != null && parent.getWidth() > 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(
                    parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.AT_MOST);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int end = view.getMeasuredHeight();

        // The height is set before the view is made visible, so the view does not appear for one
        // frame at full size.
        setHeight(view, start);
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createSizeAnimator(view, start, end, true);
        animator.addListener(new AnimatorListenerAdapter() {
            // cancel() on an animator runs onAnimationCancel and then onAnimationEnd, so this flag
            // keeps a replaced animation from resetting the size or clearing the newer animation's
            // tag.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    // The height goes back to WRAP_CONTENT so later content changes resize the
                    // view, and clearing the tag marks the view as settled for the checks above.
                    setHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setTag(R.id.common_utils_anim_state, null);
                }
            }
        });
        start(view, animator, true);
    }

    /**
     * 收起动画：高度从当前到0，结束后 GONE 并恢复 wrap_content
     */
    public static void animateCollapsing(final View view) {
        AnimState state = getState(view);
        if (state != null && state.isRunning() && !state.expanding) {
            return;
        }
        if (state == null && view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Starts from the current height, so a collapse that interrupts an expand shrinks from
        // where the expand stopped.
        ValueAnimator animator = createSizeAnimator(view, view.getHeight(), 0, true);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    view.setVisibility(View.GONE);
                    // The height returns to WRAP_CONTENT after GONE, so a view later shown with
                    // setVisibility alone is not stuck at 0.
                    setHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setTag(R.id.common_utils_anim_state, null);
                }
            }
        });
        start(view, animator, false);
    }

    /**
     * 宽度展开动画：显示 view，宽度从0到 width（px）
     */
    public static void animateExpandingWidth(final View view, int width) {
        AnimState state = getState(view);
        if (state != null && state.isRunning() && state.expanding) {
            return;
        }
        if (state == null && view.getVisibility() == View.VISIBLE) {
            return;
        }
        // Applies the same reversal rule to the width; the end value is the caller's width in px,
        // not a measured one.
        int start = view.getVisibility() == View.VISIBLE ? view.getWidth() : 0;
        setWidth(view, start);
        view.setVisibility(View.VISIBLE);
        // No end listener is added. The width stays at width px and the finished state stays in
        // the tag, so a later call sees a state that is not running and animates again from the
        // current width.
        ValueAnimator animator = createSizeAnimator(view, start, width, false);
        start(view, animator, true);
    }

    /**
     * 宽度收起动画：宽度从当前（最多 width）到0，结束后 GONE
     */
    public static void animateCollapsingWidth(final View view, int width) {
        AnimState state = getState(view);
        if (state != null && state.isRunning() && !state.expanding) {
            return;
        }
        if (state == null && view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Capped at width. A view 320 px wide collapsing with width 200 starts at 200, and one not
        // yet laid out (getWidth() is 0) starts at width.
        int start = view.getWidth() > 0 ? Math.min(view.getWidth(), width) : width;
        ValueAnimator animator = createSizeAnimator(view, start, 0, false);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    view.setVisibility(View.GONE);
                    // Unlike the height collapse, the width is left at 0; animateExpandingWidth
                    // sets it again before showing the view.
                    view.setTag(R.id.common_utils_anim_state, null);
                }
            }
        });
        start(view, animator, false);
    }

    /**
     * 上边距动画（view 的 LayoutParams 需为 MarginLayoutParams，如 LinearLayout 中）。返回的动画由调用者 start()
     */
    public static ValueAnimator createTopMarginAnimatorForLl(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Layouts without margin params are skipped silently, so the animator runs but the
                // view does not move.
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) params).topMargin = (Integer) animation.getAnimatedValue();
                    view.setLayoutParams(params);
                }
            }
        });
        return animator;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoft(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // The focused view's window token is used first; with no focus, the decor view's token
        // still names the activity window.
        if (focus != null && focus.getWindowToken() != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (activity.getWindow() != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 触摸屏幕（按下）时隐藏软键盘
     */
    public static void hideSoft(MotionEvent event, Activity activity) {
        // Only ACTION_DOWN is handled, so a gesture hides the keyboard once rather than on every
        // move event.
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoft(activity);
        }
    }

    /**
     * 弹出软键盘
     */
    public static void showImm(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is shown for the focused view, so focus is requested first.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 设置窗口透明度（弹窗时变暗），1f 恢复
     */
    public static void setWindow(float alpha, Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // params.alpha fades the whole activity window. Values below 1f also turn on
        // FLAG_DIM_BEHIND, and 1f or more turns it off.
        params.alpha = alpha;
        if (alpha < 1f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    /**
     * 点赞动画。isFavoured is the state before the toggle: true turns the icon grey (cancelled),
     * false turns it red; the text shows the new count and the icon pops.
     */
    public static void startScaleAnimation(ImageView imageView, boolean isFavoured, TextView textView, String count) {
        if (textView != null) {
            textView.setText(count);
        }
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(isFavoured ? R.mipmap.iv_click_zan : R.mipmap.iv_red_zan);
        // Both axes grow to 1.5 times and back to 1 within 300 ms, played together so the icon
        // keeps its shape.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 1.5f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 1.5f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(ANIM_DURATION);
        set.start();
    }

    /**
     * 保存分享图片：在子线程下载 imageUrl 并存为 SHARE_IMAGE_PATH（JPEG）。Then sends message 0 to the
     * handler when the file is saved, or 1 when it could not be (share without the image).
     */
    public static void saveImageForShare(final String imageUrl, final Handler handler) {
        // The download runs off the main thread because network access on the main thread throws
        // NetworkOnMainThreadException on Android.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = downloadToFile(imageUrl, new File(SHARE_IMAGE_PATH));
                if (handler != null) {
                    // sendEmptyMessage delivers on the handler's own thread, so the caller can
                    // update the UI there; with a null handler the result is dropped.
                    handler.sendEmptyMessage(saved ? 0 : 1);
                }
            }
        }, "save-share-image").start();
    }

    private static boolean downloadToFile(String imageUrl, File file) {
        // A null or blank address fails at once, without opening a connection.
        if (imageUrl == null || imageUrl.trim().length() == 0) {
            return false;
        }
        HttpURLConnection connection = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl.trim()).openConnection();
            // Ten seconds to connect and fifteen to read; a timeout is an IOException and ends in
            // false.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            // Any status other than 200, such as 404, gives false before any body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            is = connection.getInputStream();
            // decodeStream returns null for data that is not a decodable image; that also gives
            // false, and no file is created.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            if (bitmap == null) {
                return false;
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return false;
            }
            os = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG at quality 90. compress reports false if encoding fails, and that result is
            // returned after the flush.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            os.flush();
            return ok;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(is);
            closeQuietly(os);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                // A failing close is logged, not thrown, so it cannot replace the value already
                // being returned.
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The running size animation of a view, kept in its tag so that a new one replaces it.
     */
    private static class AnimState {
        ValueAnimator animator;
        boolean expanding;

        boolean isRunning() {
            return animator != null && animator.isRunning();
        }
    }

    private static AnimState getState(View view) {
        Object tag = view.getTag(R.id.common_utils_anim_state);
        // A missing tag, or one holding another type, reads as no state.
        return tag instanceof AnimState ? (AnimState) tag : null;
    }

    private static void start(View view, ValueAnimator animator, boolean expanding) {
        AnimState old = getState(view);
        if (old != null && old.animator != null) {
            // Cancelling first stops the old animator from writing the size on later frames, so
            // only one animator drives the view. Its listener sees the cancel and skips its end
            // work.
            old.animator.cancel();
        }
        AnimState state = new AnimState();
        state.animator = animator;
        state.expanding = expanding;
        view.setTag(R.id.common_utils_anim_state, state);
        animator.start();
    }

    private static ValueAnimator createSizeAnimator(final View view, int start, int end, final boolean height) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // height picks which LayoutParams dimension follows the animated value, and
                // setLayoutParams then requests a new layout on every frame.
                if (height) {
                    setHeight(view, value);
                } else {
                    setWidth(view, value);
                }
            }
        });
        return animator;
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params, such as one not yet added to a parent, is left unchanged,
        // so the animation has no visible effect.
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    private static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            view.setLayoutParams(params);
        }
    }
}

/*
 * Downloads an app package from the "downloadUrl" extra into the app's download folder, shows
 * progress, then opens the system installer. startDownLoad resets the screen and calls
 * downLoadFile, whose OkHttp thread reports through a FileProgressCallBack. Each report is posted
 * to a main-looper handler that calls onSuccess, onDownLoadFinish or onFail. mFinished decides
 * whether the action button installs or retries, and onDestroy cancels the call and drops pending
 * posts.
 */
package com.valrenix.wanshanghui.utils.retrofitLib.download;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;
import com.valrenix.wanshanghui.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new app package from the "downloadUrl" extra, shows the progress, and offers to
 * install it when done (or to retry after a failure). The download runs on OkHttp's thread and
 * reports through a FileProgressCallBack, which is handed over to this screen's
 * DownLoadFileCallBack on the main thread.
 */
public class DownLoadActivity extends BaseActivity implements DownLoadFileCallBack {

    /**
     * Name of the finished package. Bytes are first written to this name plus ".part", so the
     * install name never holds a half-written file.
     */
    public static final String APK_NAME = "wanshanghui.apk";

    private ProgressBar mProgressBar;
    private TextView mStatusTxt;
    private TextView mSizeTxt;
    private Button mActionBtn;

    /**
     * getStringExtra can return null here, and startDownLoad treats null the same as empty.
     */
    private String mDownloadUrl = "";
    /**
     * Set on each attempt and read by the action button once mFinished is true.
     */
    private File mApkFile;
    /**
     * True only between a completed download and the next attempt or failure.
     */
    private boolean mFinished = false;
    /**
     * Kept so onDestroy can cancel a running request.
     */
    private Call mCall;
    /**
     * Bound to the main looper, so work posted from OkHttp's thread runs on the UI thread where
     * the views may be touched.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentViewId() {
        return R.layout.activity_down_load;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTxt("版本更新");
        setLeftImgBg(R.mipmap.iv_back_red);

        mProgressBar = (ProgressBar) findViewById(R.id.downloadProgressBar);
        mStatusTxt = (TextView) findViewById(R.id.downloadStatusTxt);
        mSizeTxt = (TextView) findViewById(R.id.downloadSizeTxt);
        mActionBtn = (Button) findViewById(R.id.downloadActionBtn);
        mActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFinished) {
                    installApk(mApkFile);
                } else {
                    startDownLoad();
                }
            }
        });

        mDownloadUrl = getIntent().getStringExtra("downloadUrl");
        startDownLoad();
    }

    private void startDownLoad() {
        // Clears leftover progress and error text, including on a retry from the button, and hides
        // the button until the attempt ends.
        mFinished = false;
        mActionBtn.setVisibility(View.GONE);
        mProgressBar.setProgress(0);
        mStatusTxt.setText("正在下载新版本…");
        mSizeTxt.setText("");
        // An empty address fails at once on the main thread, without starting any network call.
        if (mDownloadUrl == null || "".equals(mDownloadUrl)) {
            onFail("下载地址为空");
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files folder is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        mApkFile = new File(dir, APK_NAME);
        downLoadFile(mDownloadUrl, mApkFile, new FileProgressCallBack() {
            @Override
            public void fileProgressChange(final long fileSize, final long downLoadSize) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Here onSuccess is the progress handler, not the end of the download.
                        onSuccess(fileSize, downLoadSize);
                    }
                });
            }

            @Override
            public void fileFinishDownLoad(final File file) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDownLoadFinish(file);
                    }
                });
            }

            @Override
            public void fileProgressFailed(final String msg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFail(msg);
                    }
                });
            }
        });
    }

    /**
     * Streams url into target (through a ".part" file, renamed at the end) on OkHttp's thread.
     * Progress is reported at most every 100 ms; fileSize is -1 when the server sends no length.
     */
    private void downLoadFile(String url, final File target, final FileProgressCallBack callBack) {
        // The client is built fresh for each attempt, with a 60 s read timeout because a whole
        // package streams through one response.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Request request;
        try {
            // OkHttp throws IllegalArgumentException for a malformed URL. This is reported through
            // the callback, which still posts to the main thread.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callBack.fileProgressFailed("下载地址无效");
            return;
        }
        // Stored before enqueue so that onDestroy can cancel the call even while it is still
        // connecting.
        mCall = client.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelling from onDestroy also ends here, and that failure is not reported
                // because the screen is already closing.
                if (!call.isCanceled()) {
                    callBack.fileProgressFailed("下载失败，请检查网络");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // For example, a 404 shows "下载失败(404)". The response is closed first to release
                // its connection.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    callBack.fileProgressFailed("下载失败(" + response.code() + ")");
                    return;
                }
                File part = new File(target.getPath() + ".part");
                // This is -1 when the server sends no length, and onSuccess then switches the bar
                // to indeterminate.
                long fileSize = body.contentLength();
                long downLoadSize = 0;
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = body.byteStream();
                    out = new FileOutputStream(part);
                    byte[] buf = new byte[8192];
                    // Starting at 0 makes the first chunk report at once, because the current time
                    // is far more than 100 ms past zero.
                    long lastReport = 0;
                    int len;
                    // An initial report of 0 lets the screen show the total size before any bytes
                    // arrive.
                    callBack.fileProgressChange(fileSize, 0);
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        downLoadSize += len;
                        long now = System.currentTimeMillis();
                        // Reads of up to 8 KB can happen hundreds of times a second, so reports
                        // are held to one per 100 ms to avoid flooding the main thread with posts.
                        if (now - lastReport >= 100) {
                            lastReport = now;
                            callBack.fileProgressChange(fileSize, downLoadSize);
                        }
                    }
                    out.flush();
                    // The file is closed before the rename so all bytes are on disk. It is set to
                    // null so the finally block does not close it again.
                    out.close();
                    out = null;
                    // The old package is deleted first because renameTo may not replace an
                    // existing file. Either failure becomes an IOException and takes the failure
                    // path below.
                    if (target.exists() && !target.delete()) {
                        throw new IOException("cannot replace " + target);
                    }
                    if (!part.renameTo(target)) {
                        throw new IOException("cannot rename " + part);
                    }
                    // Reporting the received size as the total makes the bar reach 100% even when
                    // the length was unknown (-1).
                    callBack.fileProgressChange(downLoadSize, downLoadSize);
                    callBack.fileFinishDownLoad(target);
                } catch (IOException e) {
                    // The partial file is removed so a retry starts from an empty file.
                    part.delete();
                    // A cancel during reading surfaces as an IOException, and it is kept silent
                    // like in onFailure.
                    if (!call.isCanceled()) {
                        callBack.fileProgressFailed("下载失败，请重试");
                    }
                } finally {
                    closeQuietly(out);
                    closeQuietly(in);
                    response.close();
                }
            }
        });
    }

    /**
     * Errors while closing are ignored because the result has already been reported.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Progress: fileSize is the whole package (-1 when unknown), downLoadSize what has arrived.
     */
    @Override
    public void onSuccess(long fileSize, long downLoadSize) {
        // The multiplication happens in long before dividing, so 5242880 of 20971520 bytes gives
        // 524288000 / 20971520 = 25%. Dividing first would show 0 until the end.
        if (fileSize > 0) {
            mProgressBar.setIndeterminate(false);
            mProgressBar.setProgress((int) (downLoadSize * 100 / fileSize));
            mSizeTxt.setText(formatSize(downLoadSize) + " / " + formatSize(fileSize));
        } else {
            // With no total, the bar spins and only the received amount is shown.
            mProgressBar.setIndeterminate(true);
            mSizeTxt.setText(formatSize(downLoadSize));
        }
    }

    @Override
    public void onFail(String msg) {
        // Cleared so that the button starts a new download instead of installing.
        mFinished = false;
        mProgressBar.setIndeterminate(false);
        mStatusTxt.setText(msg);
        mActionBtn.setText("重新下载");
        mActionBtn.setVisibility(View.VISIBLE);
        showShortToast(msg);
    }

    @Override
    public void onDownLoadFinish(File file) {
        // The installer opens automatically, and the button stays as "立即安装" in case the user
        // leaves the installer without installing.
        mFinished = true;
        mProgressBar.setIndeterminate(false);
        mProgressBar.setProgress(100);
        mStatusTxt.setText("下载完成");
        mActionBtn.setText("立即安装");
        mActionBtn.setVisibility(View.VISIBLE);
        installApk(file);
    }

    /**
     * Opens the system installer. From Android 7 a file can only be handed over through the
     * FileProvider "<package>.fileprovider"; without it the saved path is shown instead.
     */
    private void installApk(File file) {
        // The file may never have been written or may have been removed since.
        if (file == null || !file.exists()) {
            showShortToast("安装包不存在，请重新下载");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starting from this activity's context, NEW_TASK lets the installer run in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // getUriForFile throws when no provider with this authority exists or the file
                // lies outside its configured paths. Both cases are caught as RuntimeException.
                uri = FileProvider.getUriForFile(mContext, getPackageName() + ".fileprovider", file);
            } catch (RuntimeException e) {
                showShortToast("安装包已保存到：" + file.getAbsolutePath());
                return;
            }
            // Gives the installer temporary read access to the content URI. Without it, the
            // installer could not open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // This is the standard APK MIME type, which routes the intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showShortToast("安装包已保存到：" + file.getAbsolutePath());
        }
    }

    private String formatSize(long bytes) {
        // For example, 1572864 bytes / 1024 / 1024 = 1.5, shown as "1.50MB". The fixed locale
        // keeps "." as the decimal separator.
        return String.format(Locale.CHINA, "%.2fMB", bytes / 1024f / 1024f);
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes OkHttp end in onFailure or in the read loop's catch, where isCanceled
        // suppresses the error report.
        if (mCall != null) {
            mCall.cancel();
        }
        // Removes posted progress, finish or failure runnables that have not yet run, so none
        // touch the views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

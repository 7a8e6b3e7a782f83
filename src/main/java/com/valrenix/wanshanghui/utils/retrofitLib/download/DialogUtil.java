/*
 * Builds and shows an app-update dialog from an inflated layout. It takes its size text, version
 * text, back-key cancelling and system-alert choice from an UpdateAppDialogCallBack, and tells
 * that callback when the update button is pressed. Instances separately carry a total size and a
 * downloaded size through plain getters and setters.
 */
package com.valrenix.wanshanghui.utils.retrofitLib.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrenix.wanshanghui.R;

public class DialogUtil {


    private static Dialog dialog = null;
    private static Context mMapContext;
    /**
     * Per-instance counters that start at 0 and hold whatever callers set.
     */
    private long fileSize = 0L;
    private long downLoadSize = 0L;

    public static Dialog showUpdateAppDialog(Context context, final boolean isCancel, final UpdateAppDialogCallBack callBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_update_layout, null);
        final TextView appSizeTitle = (TextView) view.findViewById(R.id.app_size_title);
        final TextView appVersionTv = (TextView) view.findViewById(R.id.app_version_tv);
        final ImageView cancelIV = (ImageView) view.findViewById(R.id.cancel_imageview);
        Button updateBtn = (Button) view.findViewById(R.id.btn_update_app_rightnow);


        appSizeTitle.setText(callBack.dialogAppSizeText());
        // The version text may contain HTML; fromHtml parses it and toString keeps only the plain
        // characters, so tags and styling are dropped.
        appVersionTv.setText(Html.fromHtml(callBack.dialogVersionText()).toString());
        // A new themed Dialog is built on every call and returned to the caller.
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(view);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before notifying means the callback runs after the dialog is already
                // closed.
                dialog.dismiss();
                callBack.dialogUpdateBtnClick();
            }
        });
        // Back-key cancelling follows the callback's isCancel(), not the isCancel argument, which
        // only governs the close icon below.
        dialog.setCancelable(callBack.isCancel());
        if (callBack.isSystenAlert()) {
            // With this window type the dialog can appear outside an activity, which Android
            // allows only with the SYSTEM_ALERT_WINDOW permission.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        cancelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon dismisses only when isCancel is false; when it is true, a tap
                // does nothing.
                if (!isCancel) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        // Touches outside the dialog never close it, whatever isCancel is.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownLoadSize() {
        return downLoadSize;
    }

    public void setDownLoadSize(long downLoadSize) {
        this.downLoadSize = downLoadSize;
    }
}

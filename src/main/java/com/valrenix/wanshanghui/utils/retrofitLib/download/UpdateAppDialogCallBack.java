package com.valrenix.wanshanghui.utils.retrofitLib.download;

import android.app.Activity;
import android.content.Context;

/**
 * What the app update dialog (DialogUtil.showUpdateAppDialog) shows and does: the texts, the
 * update and cancel actions, whether back may close it and whether it needs a system-alert window.
 */
public abstract class UpdateAppDialogCallBack {

    /**
     * Also decides isSystenAlert: only an Activity counts as one.
     */
    protected Context mContext;

    public UpdateAppDialogCallBack(Context context) {
        this.mContext = context;
    }

    /**
     * Notes of the new version (may hold html).
     */
    public abstract String dialogVersionText();

    /**
     * The line above the notes, e.g. the version number.
     */
    public abstract String dialogAppSizeText();

    /**
     * The update button was tapped (the dialog is already dismissed).
     */
    public abstract void dialogUpdateBtnClick();

    /**
     * The cancel button was tapped.
     */
    public abstract void dialogCancelBtnClick();

    /**
     * Whether the back key may close the dialog; by default it may not.
     */
    public boolean isCancel() {
        // Subclasses override this to let back close the dialog.
        return false;
    }

    /**
     * A dialog shown without an activity needs a system-alert window; with an activity it does not.
     */
    public boolean isSystenAlert() {
        // For example an application or service context gives true.
        return !(mContext instanceof Activity);
    }
}

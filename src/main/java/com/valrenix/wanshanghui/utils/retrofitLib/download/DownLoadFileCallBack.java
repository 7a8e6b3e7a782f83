/*
 * Receives download progress as total and downloaded sizes, a failure message, or the finished
 * file.
 */
package com.valrenix.wanshanghui.utils.retrofitLib.download;

import java.io.File;

public interface DownLoadFileCallBack {
    void onSuccess(long fileSize, long downLoadSize);

    void onFail(String msg);

    void onDownLoadFinish(File file);
}

/*
 * Reports file progress as total and downloaded sizes, the finished file, or a failure message.
 */
package com.valrenix.wanshanghui.utils.retrofitLib.download;

import java.io.File;

public interface FileProgressCallBack {
    void fileProgressChange(final long fileSize, final long downLoadSize);

    void fileFinishDownLoad(final File file);

    void fileProgressFailed(final String msg);
}

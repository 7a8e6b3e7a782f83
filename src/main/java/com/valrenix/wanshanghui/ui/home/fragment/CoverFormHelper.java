package com.valrenix.wanshanghui.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.valrenix.wanshanghui.ui.home.beans.UploadFilesResp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Shared steps of the cover forms (MyCoverFragment, MineProjectFragment, MyCoverFunFragment,
 * MyRecommandFragment): picking an image or any file through the system picker, copying the
 * picked content into the app's cache as a File for the multipart upload, and joining the
 * uploaded files' ids into the "enclosure" value.
 */
final class CoverFormHelper {

    /**
     * Request codes of the pickers (the fragment's own codes, below 0xffff).
     */
    static final int REQUEST_LOGO = 0x101;
    static final int REQUEST_PICTURE = 0x102;
    static final int REQUEST_FILE = 0x103;

    /**
     * Upload markers handed back with the upload result: which slot the files are for.
     */
    static final int MARK_LOGO = 1;
    static final int MARK_PICTURE = 2;
    static final int MARK_FILE = 3;

    private CoverFormHelper() {
    }

    static void pickImage(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(Intent.createChooser(intent, "选择图片"), requestCode);
    }

    static void pickFile(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(Intent.createChooser(intent, "选择附件"), REQUEST_FILE);
    }

    /**
     * Copies the picked content into cache/upload under its display name; null when it can't be
     * read.
     */
    static File copyToCache(Context context, Uri uri) {
        // Null context or uri gives null, the same result as unreadable content.
        if (context == null || uri == null) {
            return null;
        }
        String name = null;
        Cursor cursor = null;
        try {
            // A provider may throw here; that is treated as having no display name.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            name = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Name fallback order: display name, then the uri's last path segment, then "file_" plus
        // the current milliseconds.
        if (name == null || name.trim().length() == 0) {
            name = uri.getLastPathSegment();
        }
        if (name == null || name.trim().length() == 0) {
            name = "file_" + System.currentTimeMillis();
        }
        // Stops a name from creating subdirectories, e.g. "a/b.pdf" becomes "a_b.pdf".
        name = name.replace('/', '_');
        File dir = new File(context.getCacheDir(), "upload");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // A later pick with the same name overwrites the earlier copy in cache/upload.
        File out = new File(dir, name);
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return out;
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }

    /**
     * The files' ids joined with commas; "" for none.
     */
    static String joinIds(List<UploadFilesResp.DataBean> files) {
        StringBuilder sb = new StringBuilder();
        for (UploadFilesResp.DataBean file : files) {
            // A comma goes only between ids, e.g. ids "7" and "9" give "7,9".
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(file.getId());
        }
        return sb.toString();
    }

    /**
     * Removes the file with this id; true if one was there.
     */
    static boolean removeById(List<UploadFilesResp.DataBean> files, String id) {
        for (int i = 0; i < files.size(); i++) {
            // A null id never matches, and only the first matching entry is removed.
            if (id != null && id.equals(files.get(i).getId())) {
                files.remove(i);
                return true;
            }
        }
        return false;
    }

    static String text(EditText editText) {
        // The result is trimmed, so a field holding only spaces reads as "".
        return editText.getText().toString().trim();
    }
}

package com.valrenix.wanshanghui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture helpers: a thumbnail of a picture that fits a given size, and a picture file as the
 * Base64 text that the requests carry (the "img", "head", "visitingCard" fields).
 */
public class ImageTool {

    /**
     * 读取 uri 处的图片，按比例缩小到不超过 width x height（不放大）
     *
     * @throws IOException when the picture can't be read or decoded
     */
    public static Bitmap getThumbnail(Context context, Uri uri, int width, int height) throws IOException {
        if (uri == null) {
            throw new IOException("no picture");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            closeQuietly(in);
        }
        // In bounds-only mode decodeStream returns no bitmap, so a failed decode shows only as a
        // non-positive outWidth or outHeight.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("cannot decode " + uri);
        }

        // Halve while the picture stays at least twice the asked size, so decoding stays small.
        int sample = 1;
        // For example, 4000 x 3000 asked for 500 x 500 stops at sample 4, because 4000/8 = 500 but
        // 3000/8 = 375. It decodes at about 1000 x 750, then scales by 0.5 to 500 x 375.
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            closeQuietly(in);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }

        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // The picture is never enlarged; a smaller picture is returned as decoded.
        if (scale >= 1f) {
            return bitmap;
        }
        // A minimum of 1 keeps a very thin side from rounding to 0, which createScaledBitmap
        // refuses.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        // createScaledBitmap can return the same object when the size is unchanged, and recycling
        // it would return a dead bitmap.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * 图片文件转为 Base64 字符串（不换行）；文件不存在或读不出时为 ""
     */
    public static String getImageStr(String path) {
        if (path == null || path.length() == 0) {
            return "";
        }
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // NO_WRAP leaves out the line breaks Base64's default flag adds. The whole file is
            // held in memory first.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}

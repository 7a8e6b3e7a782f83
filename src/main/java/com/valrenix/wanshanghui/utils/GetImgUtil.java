package com.valrenix.wanshanghui.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Getting a picture for the screens: a photo from the camera (result 17), one picked from the
 * album (result 34), then cropped (result 51). The camera writes to {@link #imageUri}, the crop to
 * {@link #uritempFile} (a file:// address); the screens then save their own copy under
 * {@link #dir}.
 */
public class GetImgUtil {

    /** 拍照返回 */
    public static final int REQUEST_CAMERA = 17;
    /** 相册返回 */
    public static final int REQUEST_ALBUM = 34;
    /** 裁剪返回 */
    public static final int REQUEST_CROP = 51;

    /** 图片目录，以 "/" 结尾 */
    public static String dir = getDir();
    /** 名片（凭证）图片的文件名 */
    public static String cacheImgName = "card_img.png";
    /** 头像图片的文件名 */
    public static String cacheIconImage = "head_icon.png";

    /** 拍照输出的位置 */
    public static Uri imageUri;
    /** 裁剪输出的位置 */
    public static Uri uritempFile;

    private static final String CAMERA_FILE = "camera_temp.jpg";
    private static final String CROP_FILE = "crop_temp.jpg";

    private static String getDir() {
        // The path ends with "/" so callers can join file names to it by plain concatenation.
        String path = Environment.getExternalStorageDirectory().getPath() + "/wjl/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * The camera and crop apps are handed file:// addresses, which a target of 24 or more would
     * refuse; the check that throws on them is turned off here.
     */
    private static void prepare() {
        // Recomputed on every use, so the folder is made again if it was removed after the class
        // loaded.
        dir = getDir();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }

    /**
     * The camera gets the photo's file through the app's FileProvider ("<package>.fileprovider",
     * with an external-path for "wjl/") when the manifest declares it, else as a file:// address.
     */
    private static Uri shareUri(Activity activity, File file) {
        try {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException e) {
            // No such provider, or it does not cover this directory.
            return Uri.fromFile(file);
        }
    }

    /**
     * 拍照，结果以请求码 17 返回，照片在 imageUri
     */
    public static void startCamearPicCut(Activity activity) {
        prepare();
        File file = new File(dir + CAMERA_FILE);
        // The old photo is removed first so a cancelled capture does not leave an earlier photo at
        // imageUri.
        if (file.exists()) {
            file.delete();
        }
        imageUri = shareUri(activity, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从相册选取，结果以请求码 34 返回，图片地址在返回 Intent 的 data 中
     */
    public static void startImageCaptrue(Activity activity) {
        prepare();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        } catch (ActivityNotFoundException e) {
            // Used only when no app handles ACTION_PICK; its result also comes back under 34.
            Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
            getContent.setType("image/*");
            try {
                activity.startActivityForResult(getContent, REQUEST_ALBUM);
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(activity, "没有可用的相册", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 裁剪图片为 width x height，结果以请求码 51 返回，裁剪后的图片在 uritempFile。
     * Without a crop app on the device the picture is cropped here (centre, same ratio) and the
     * result is still delivered to the activity under 51.
     */
    public static void startPhotoZoom(Uri uri, int width, int height, Activity activity) {
        prepare();
        File file = new File(dir + CROP_FILE);
        // The old crop is removed first so a cancelled crop does not leave an earlier picture at
        // uritempFile.
        if (file.exists()) {
            file.delete();
        }
        uritempFile = Uri.fromFile(file);
        // A null uri starts nothing and delivers no result under 51, though uritempFile has
        // already been set.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The ratio follows width:height directly, so 300 x 200 asks the crop app for 3:2 at
        // exactly 300 x 200 pixels.
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // The crop comes back through the file at uritempFile, not as a Bitmap inside the result
        // Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            // The local crop writes to the same file, so callers read uritempFile either way.
            cropHere(uri, width, height, file, activity);
        }
    }

    private static void cropHere(Uri uri, int width, int height, File out, Activity activity) {
        Bitmap cropped = null;
        InputStream in = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            Bitmap src = BitmapFactory.decodeStream(in);
            if (src == null) {
                throw new IOException("cannot decode " + uri);
            }
            // The largest centred part of the picture with the asked ratio, scaled to the size.
            float ratio = (float) width / height;
            int cw = src.getWidth();
            int ch = Math.round(cw / ratio);
            if (ch > src.getHeight()) {
                ch = src.getHeight();
                cw = Math.round(ch * ratio);
            }
            int x = (src.getWidth() - cw) / 2;
            int y = (src.getHeight() - ch) / 2;
            Bitmap part = Bitmap.createBitmap(src, x, y, cw, ch);
            cropped = Bitmap.createScaledBitmap(part, width, height, true);
            FileOutputStream fos = new FileOutputStream(out);
            // JPEG at quality 90 matches the outputFormat asked of a crop app.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            Intent data = new Intent();
            data.setData(uritempFile);
            // This is delivered to onActivityResult later, with request code 51 and RESULT_OK, so
            // callers handle it the same way as a crop app's answer.
            PendingIntent pending = activity.createPendingResult(REQUEST_CROP, data, PendingIntent.FLAG_ONE_SHOT);
            pending.send(activity, Activity.RESULT_OK, data);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "图片裁剪失败", Toast.LENGTH_SHORT).show();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

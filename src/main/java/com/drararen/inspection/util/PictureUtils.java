/*
 * Builds timestamped paths for photos and voice recordings, and processes bitmaps: EXIF rotation,
 * size-limited JPEG recompression, window screenshots and saving. Photo paths and saveToSD share
 * one folder under the public Pictures directory, created on demand. Recordings go to a voice
 * folder in app-private storage. The time argument is a bare file name, typically a stamp from
 * getDate or getSecondDate.
 */
package com.drararen.inspection.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.drararen.inspection.InspectionApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照、录音文件的路径和图片处理
 */
public class PictureUtils {

    /**
     * 文件名用的时间戳，例如 20170315_142501
     */
    public static String getDate() {
        // Stamps have second resolution, so two calls within the same second give the same name
        // and therefore the same file path.
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }

    /**
     * 文件名用的时间戳，例如 20170315142501
     */
    public static String getSecondDate() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * 照片目录：公共图片目录下的 drararen 文件夹（ExecuteTaskActivity、DrawActivity 从这里读）
     */
    private static File getPictureDir() {
        // The folder is in shared external storage rather than the app's own directories.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "drararen");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 相机照片的保存路径
     */
    public static String getPhotopath(String time) {
        // Only builds the path; no file is created here.
        return new File(getPictureDir(), time + ".jpg").getAbsolutePath();
    }

    /**
     * 录音文件（AMR）的保存路径，在应用自己的存储里
     */
    public static String getAudioPath(String time) {
        // getFilesDir is the app's internal storage, so recordings are private to the app and
        // removed with it on uninstall.
        File dir = new File(InspectionApplication.getContext().getFilesDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, time + ".amr").getAbsolutePath();
    }

    /**
     * 相册选中图片的 Uri；file:// 的 Uri 换成媒体库的 content:// Uri
     */
    public static Uri geturi(Intent intent, Context context) {
        Uri uri = intent.getData();
        if (uri != null && "file".equals(uri.getScheme())) {
            // Finds the MediaStore image row whose DATA column equals the file path and reads its
            // _ID. If no row matches, the original file URI is kept.
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                    new String[]{uri.getPath()}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // The _ID is appended to the images content URI, e.g. _ID 42 gives that URI
                    // ending in /42.
                    uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                }
                cursor.close();
            }
        }
        return uri;
    }

    /**
     * 读取图片的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            // An unreadable file lands in the IOException branch and gives 0, so the result can
            // always be passed to rotaingImageView.
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Flipped or transposed orientations and a missing tag also give 0, so only
                    // pure rotations are reported.
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // createBitmap applies the rotation and re-bounds the result, so a 90 degree turn of a
        // 400x300 image gives 300x400. Filtering is on for smoother pixels.
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按 JPEG 逐步降低质量压缩，直到约 100 KB
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Lowers quality by 10 per pass while the output exceeds 100 KB, stopping at quality 10,
        // so the result can still exceed 100 KB. Integer division lets up to 102399 bytes pass.
        // For example, 150 KB at 100 and 95 KB at 90 stops at 90.
        while (baos.size() / 1024 > 100 && options > 10) {
            // reset discards the previous pass, so size reflects only the latest encoding.
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // Decoding gives a bitmap of the original dimensions that carries the JPEG artefacts. The
        // compressed bytes themselves are not returned.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    /**
     * 截取窗口中标题栏以下的内容
     */
    public static Bitmap screenShot(Activity activity, View titleBar) {
        View decorView = activity.getWindow().getDecorView();
        // Draws the whole decor view into a bitmap of its size. The window must already be laid
        // out, since a zero width or height makes createBitmap throw.
        Bitmap full = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(full));
        int[] location = new int[2];
        titleBar.getLocationInWindow(location);
        // getLocationInWindow gives the bar's top in window coordinates, and adding its height
        // gives the first row below it, e.g. top 75 plus height 150 cuts at 225.
        int top = location[1] + titleBar.getHeight();
        return Bitmap.createBitmap(full, 0, top, full.getWidth(), full.getHeight() - top);
    }

    /**
     * 保存为照片目录下的 name.jpg
     */
    public static void saveToSD(Context context, Bitmap bitmap, String name) throws IOException {
        // FileOutputStream truncates, so an existing file with the same name is overwritten.
        File file = new File(getPictureDir(), name + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 100 encodes at maximum JPEG quality. The finally block closes the stream
            // even if compress or flush throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}

/*
 * Helpers around photo files for capture and upload. getPhotoPath names a fresh camera target,
 * getPathFromUri turns a picked image's Uri back into a file path, and compressImage writes a
 * downscaled JPEG copy to the cache folder. Failures come back as an empty string, not as an
 * exception or null.
 */
package com.alveno.salesman.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.alveno.salesman.utils.uploadimage.ImageUploader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Photo files: where the camera writes, the path behind a picked image, and compressed copies
 * for upload.
 */
public class FileUtils {
    private static final int JPEG_QUALITY = 80;

    /**
     * A new file path, in a folder that exists, for the camera to write a photo to.
     */
    public static String getPhotoPath(Context context) {
        File dir = context.getExternalFilesDir("photo");
        // getExternalFilesDir returns null when shared storage is unavailable, so the photo folder
        // falls back to internal storage.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "photo");
        }
        dir.mkdirs();
        // The millisecond timestamp keeps names distinct only as long as calls are at least a
        // millisecond apart.
        return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * The file path of a content:// (media store) or file:// uri, "" when there is none.
     */
    public static String getPathFromUri(String uriString, ContentResolver resolver) {
        Uri uri = Uri.parse(uriString);
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = "";
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // An empty cursor or a null DATA value leaves the result as "".
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Writes a JPEG copy of the image, at most ImageUploader.MAX_SIZE pixels on its longest side, to the cache
     * folder and returns its path; "" when the image cannot be read or written.
     */
    public static String compressImage(Context context, String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        options.inSampleSize = 1;
        // The sample size doubles until the longest side divided by it fits within MAX_SIZE; for
        // example, a 4000-pixel side is tested as 4000, then 2000, then 1000, and so on. If the
        // bounds decode failed, the sizes are -1, the loop does not run, and the full decode below
        // returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > ImageUploader.MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return "";
        }
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs on every path, after the returned path has already been computed.
            bitmap.recycle();
        }
    }
}

/*
 * Prepares a picture for upload in steps a caller chains: getPath turns a camera or gallery Uri
 * into a file path, getZoom decodes that file at a power-of-two reduced size, and saveCropPic
 * writes a bitmap out as a JPEG file. getPath tries a file Uri first, then a document Uri on API
 * 19 and up, then a plain content Uri. Media documents and plain content Uris end in dataColumn,
 * which reads the MediaStore DATA column. External-storage documents are turned into a path
 * directly. Any case not handled gives null.
 */
package com.solvovik.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.solvovik.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Picture steps before an upload: Uri to file path, a scaled-down decode, and a JPEG copy.
 */
public class BitmapUtilss {
    /**
     * Longest side, in pixels, that getZoom decodes to at most.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * The file path behind a camera (file:) or gallery (content:) Uri; null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Tested before the plain content branch: document Uris also use the content scheme but
        // need their id split.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            return documentPath(context, uri);
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return dataColumn(context, uri, null, null);
        }
        return null;
    }

    @TargetApi(19)
    private static String documentPath(Context context, Uri uri) {
        // Document ids have the form type:rest, e.g. primary:DCIM/a.jpg or image:42.
        String[] parts = DocumentsContract.getDocumentId(uri).split(":");
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            if (parts.length > 1 && "primary".equalsIgnoreCase(parts[0])) {
                // Only the primary volume is mapped, e.g. primary:DCIM/a.jpg becomes the external
                // storage directory plus /DCIM/a.jpg. Other volumes fall through to null.
                return Environment.getExternalStorageDirectory() + "/" + parts[1];
            }
        } else if ("com.android.providers.media.documents".equals(authority) && parts.length > 1) {
            Uri contentUri;
            if ("video".equals(parts[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(parts[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                // Every other media type, images included, is looked up in the images table.
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            // The part after the colon is the row id in that table.
            return dataColumn(context, contentUri, "_id=?", new String[]{parts[1]});
        }
        return null;
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // Only the DATA column is requested. A failing query or a missing column throws a
            // runtime exception, which the catch turns into null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Runs on every path, so the cursor is closed even after an early return or an
                // exception.
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Decodes the picture at path, halving its size until the longest side is at most MAX_SIDE.
     */
    public static Bitmap getZoom(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For a 4000x3000 photo: 4000/1 and 4000/2 are above 1280, and 4000/4=1000 is not, so the
        // sample is 4 and the result is about 1000x750. An unreadable file leaves the sizes at -1,
        // so the loop is skipped and the second decode gives null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache folder and returns that file; null when
     * it cannot be written.
     */
    public static File saveCropPic(Bitmap bitmap) {
        // The external cache folder is null when external storage is not available; the internal
        // cache folder is used then.
        File dir = MyApplication.context.getExternalCacheDir();
        if (dir == null) {
            dir = MyApplication.context.getCacheDir();
        }
        // The file name is the current time in milliseconds plus .jpg.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 on a 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on both paths. A failing close is ignored, so the file is still
            // returned.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

package com.android.baseline.util;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import com.android.baseline.AppDroid;

import java.io.File;

/**
 * 描述: 文件目录
 */
public class FileUtils {
    /**
     * The app's data cache folder, created on first use.
     */
    public static String getCacheDir() {
        File dir = new File(AppDroid.getContext().getCacheDir(), "datacache");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The app's cache folder, where compressed pictures and the like are written.
     */
    public static String getCachePath() {
        return AppDroid.getContext().getCacheDir().getAbsolutePath();
    }

    /**
     * Records a saved image in the media store, so the gallery lists it.
     */
    public static void saveFileToDb(Context context, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}

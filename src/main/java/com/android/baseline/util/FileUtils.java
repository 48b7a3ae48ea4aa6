package com.android.baseline.util;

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
}

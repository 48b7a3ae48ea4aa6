package com.android.baseline.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.baseline.AppDroid;
import com.android.baseline.framework.logic.net.DownloadUtil;

import java.io.File;

/**
 * 描述: 应用工具
 */
public class AppUtils {

    /**
     * Saves the video at url into the app's video folder (AppDroid.videoSdCardPath) under its
     * file name, then lets the media scanner know so it shows in the gallery.
     */
    public static void downloadVideo(final Context context, String url, final FileDownloadUtils.OnProgressListener listener) {
        final File target = new File(AppDroid.videoSdCardPath, DownloadUtil.getNameFromUrl(url));
        FileDownloadUtils.download(url, target, new FileDownloadUtils.OnProgressListener() {
            @Override
            public void downStart() {
                listener.downStart();
            }

            @Override
            public void downloadFinish() {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                listener.downloadFinish();
            }

            @Override
            public void downloadProgress(int progress) {
                listener.downloadProgress(progress);
            }

            @Override
            public void downloadFailure() {
                listener.downloadFailure();
            }
        });
    }
}

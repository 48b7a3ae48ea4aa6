/*
 * Downloads a URL into a file with OkHttp's background call, reading the body in 2 KB chunks and
 * writing each chunk to the target file. downStart runs on the caller's thread. Every other
 * listener callback is posted to the main looper through the one shared Handler.
 */
package com.android.baseline.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述: 文件下载
 * Downloads a URL into a file; the listener hears start, progress, end and failure on the main
 * thread, so it may touch views.
 */
public class FileDownloadUtils {
    /**
     * One client is shared by every download, so they share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void download(String url, final File target, final OnProgressListener listener) {
        // Runs at once on the caller's thread, before the request is queued.
        listener.downStart();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures, such as no connection or a timeout, end up here.
                mainHandler.post(listener::downloadFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status is a failure; the body is never read, so the response is closed
                // here.
                if (!response.isSuccessful()) {
                    response.close();
                    mainHandler.post(listener::downloadFailure);
                    return;
                }
                target.getParentFile().mkdirs();
                try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(target)) {
                    // This is -1 when the server sends no length; progress is then never reported.
                    long total = response.body().contentLength();
                    byte[] buf = new byte[2048];
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // For example, total 10000 and sum 2048 give progress 20; one progress
                        // event is posted per chunk.
                        if (total > 0) {
                            final int progress = (int) (sum * 100 / total);
                            mainHandler.post(() -> listener.downloadProgress(progress));
                        }
                    }
                    fos.flush();
                    // Finish is posted only after every byte has been written and flushed.
                    mainHandler.post(listener::downloadFinish);
                } catch (IOException e) {
                    // A read or write error removes the partly written file before failure is
                    // reported.
                    target.delete();
                    mainHandler.post(listener::downloadFailure);
                }
            }
        });
    }

    public interface OnProgressListener {
        void downStart();

        void downloadFinish();

        /** progress is 0..100. */
        void downloadProgress(int progress);

        void downloadFailure();
    }
}

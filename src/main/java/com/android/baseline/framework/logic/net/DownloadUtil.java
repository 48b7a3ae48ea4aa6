/*
 * Downloads a URL with one shared OkHttpClient and streams the body in 2048-byte reads into a file
 * under external storage. Progress, success and failure are reported through OnDownloadListener.
 * Calls are enqueued, so the listener runs on OkHttp's background thread and not on the main
 * thread. The two variants differ only in where the file goes: downloadByVersion adds a
 * subdirectory named after version, and download puts name in front of the file name. Both take
 * the file name from the URL's last path segment.
 */
package com.android.baseline.framework.logic.net;

import android.os.Environment;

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
 * 描述: 下载文件
 */
public class DownloadUtil {

    /**
     * Created on the first get() call, without synchronization.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url             下载连接
     * @param saveDir         储存下载文件的目录
     * @param onDownloadListener 下载监听
     */
    public void downloadByVersion(final String url, final String saveDir,final String version, final OnDownloadListener onDownloadListener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Called when no response arrives at all; no progress is reported in this case.
                onDownloadListener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = isExistDir(saveDir);
                // Any exception inside this try, including a non-2xx status, ends in
                // onDownloadFailed. A partly written file is left on disk.
                try {
                    is = response.body().byteStream();
                    // The status is checked after the body stream is opened, so the finally block
                    // also closes the stream for error responses.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the length is unknown, and then no progress is
                    // reported at all.
                    long total = response.body().contentLength();
                    // Example: saveDir "apk", version "v2" and a URL ending in "/app.apk" give
                    // <external storage>/apk/v2/app.apk.
                    File dir = new File(savePath, version);
                    dir.mkdirs();
                    File file = new File(dir, getNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of contentLength. For example, 1024 of 2048 bytes gives 50. It
                        // is called once per 2048-byte read when the length is known.
                        if (total > 0) {
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            onDownloadListener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // 下载完成
                    onDownloadListener.onDownloadSuccess(file);
                } catch (Exception e) {
                    onDownloadListener.onDownloadFailed();
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * @param url             下载连接
     * @param saveDir         储存下载文件的目录
     * @param onDownloadListener 下载监听
     */
    public void download(final String url, final String saveDir,final String name, final OnDownloadListener onDownloadListener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onDownloadListener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = isExistDir(saveDir);
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    // name is put in front of the URL's file name with no separator, so name "a_"
                    // and a URL ending in "/b.apk" give "a_b.apk" directly in savePath.
                    File file = new File(savePath, name+getNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            onDownloadListener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // 下载完成
                    onDownloadListener.onDownloadSuccess(file);
                } catch (Exception e) {
                    onDownloadListener.onDownloadFailed();
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 判断下载目录是否存在
     */
    public String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        // mkdirs returns false when the directory already exists. createNewFile then returns false
        // and leaves it alone, and the path is returned either way.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }


    /**
     * @param url
     * @return 从下载连接中解析出文件名
     */
    public static String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Every callback is invoked on OkHttp's worker thread, so UI updates must be posted to the
     * main thread.
     */
    public interface OnDownloadListener {

        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}

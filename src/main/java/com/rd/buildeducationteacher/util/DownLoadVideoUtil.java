/*
 * Downloads a video URL into the same external-storage folder used for images and registers the
 * result in the media store as a video. startDownLoad builds a timestamped file name. If that file
 * already exists, it posts the success message at once; otherwise it starts an asynchronous
 * OkHttpUtils download with 10-second timeouts whose callbacks post to mHandler. The handler
 * toasts on failure (-1), and on success (1) inserts a MediaStore video row before toasting;
 * progress messages (2) carry a percentage but reach only the default branch. A single lazily
 * created instance stores the last context, URL and path in fields.
 */
package com.rd.buildeducationteacher.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class DownLoadVideoUtil {

    private static final String TAG = DownLoadVideoUtil.class.getSimpleName();

    private Context mContext;
    private String downloadURL;

    private static DownLoadVideoUtil mDownLoadVideoUtil;
    private String fileAbsolutePath;

    public static DownLoadVideoUtil getInstance() {
        if (mDownLoadVideoUtil == null) {
            mDownLoadVideoUtil = new DownLoadVideoUtil();
        }
        return mDownLoadVideoUtil;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private DownLoadVideoUtil() {
    }

    /**
     * A null URL is not checked and throws out of this method.
     */
    public void startDownLoad(Context context, String url) {
        mContext = context;
        downloadURL = url;
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "qinglanphotos";
        File dir = new File(storePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String lastSegment = Uri.parse(downloadURL).getLastPathSegment();
        // Appends everything from the last dot of the last path segment, or nothing when there is
        // none: 1000 with ".../clip.mp4" gives "1000.mp4", and with ".../clip" gives "1000".
        String fileName = System.currentTimeMillis()
                + (lastSegment != null && lastSegment.lastIndexOf(".") >= 0
                ? lastSegment.substring(lastSegment.lastIndexOf(".")) : "");
        // The path is also kept in a field; the success handler reads it from the message.
        File file = new File(dir.getAbsolutePath(), fileName);
        fileAbsolutePath = file.getAbsolutePath();
        // The name starts with the current millis, so this matches only a file already created
        // under the same timestamped name; then the download is skipped and that file is
        // registered.
        if (file.exists()) {
            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            msg.obj = file;
            mHandler.sendMessage(msg);
            return;
        }
        OkHttpUtils
                .get()
                .url(downloadURL)
                .tag(TAG)
                .build()
                .connTimeOut(10_000L)
                .writeTimeOut(10_000L)
                .readTimeOut(10_000L)
                .execute(new FileCallBack(dir.getAbsolutePath(), fileName) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        Message msg = mHandler.obtainMessage();
                        msg.what = -1;
                        msg.obj = "下载失败，请重新尝试";
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        // The progress value is scaled by 100 and rounded, e.g. 0.456 becomes 46.
                        msg.arg1 = Math.round(progress * 100);
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    }
                });
    }


    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    break;

                case 1:
                    // Uses the file carried by the message, so each download registers its own path.
                    saveVideoToDb(mContext, ((File) msg.obj).getAbsolutePath());
                    Toast.makeText(mContext, "下载成功", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Inserts a row into the external video table with the file name as title, MIME type video/mp4
     * and the absolute path as DATA. Any exception, including the one raised when insert returns
     * null, is printed and ignored.
     */
    private void saveVideoToDb(Context context, String fileName) {

        try {
            File file = new File(fileName);
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Video.Media.TITLE, file.getName());
            values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.VideoColumns.DATA, file.getAbsolutePath());
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values).equals("-1");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}

/*
 * Downloads an image URL into a folder on external storage, then registers the saved file with the
 * media store and the media scanner, compressing files over 200 KB first. downloadByUrl builds a
 * timestamped file name and starts an asynchronous OkHttpUtils file download. Its callbacks post
 * to mHandler: -1 on failure, or 1 with the downloaded File. The handler shows a failure toast, or
 * passes the file or its compressed copy to updateSystemPhoto. The single lazily created instance
 * keeps the last context, URL and storePath in fields that the handler and compression callbacks
 * read later.
 */
package com.rd.buildeducationteacher.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.baseline.framework.ui.view.ToastCommom;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class DownLoadImageUtil {

    private static final String TAG = DownLoadImageUtil.class.getSimpleName();

    private Context mContext;
    private String downloadURL;

    private static DownLoadImageUtil mDownLoadImageUtil;
    private String storePath;


    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static DownLoadImageUtil getInstance() {
        if (mDownLoadImageUtil == null) {
            mDownLoadImageUtil = new DownLoadImageUtil();
        }
        return mDownLoadImageUtil;
    }


    public void downloadByUrl(Context context, String url) {
        try {
            // The application context is stored so that the later toasts, media-store insert and
            // broadcast use it rather than the caller's context.
            mContext = context.getApplicationContext();
            downloadURL = url;
            // A null or empty URL returns before any folder is created or any request is made.
            if (TextUtils.isEmpty(downloadURL)) {
                return;
            }
            storePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "qinglanphotos";
            File dir = new File(storePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is the current millis plus everything from the last dot of the URL's last
            // path segment, e.g. 1000 and ".../a.jpg" give "1000.jpg". A segment with no dot makes
            // substring(-1) throw, which the catch below swallows, so nothing is downloaded or shown.
            String lastSegment = Uri.parse(downloadURL).getLastPathSegment();
            String fileName = System.currentTimeMillis() + lastSegment.substring(lastSegment.lastIndexOf("."));
            // The request is tagged with this instance and writes to dir under fileName; the
            // callbacks below run later, after this method has returned.
            OkHttpUtils.get().url(downloadURL).tag(this).build().execute(new FileCallBack(dir.getAbsolutePath(), fileName) {
                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    Message msg = mHandler.obtainMessage();
                    msg.what = -1;
                    msg.obj = "图片保存失败";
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

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles the results of both download callbacks: -1 shows a failure toast, 1 carries the
     * saved File, and other codes are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    ToastCommom.createToastConfig().show(mContext, "图片保存失败");
                    break;

                case 1:
                    File f = (File) msg.obj;
                    String fileName = "";
                    // A null or missing file produces no toast at all.
                    if (f != null && f.exists()) {
                        fileName = f.getAbsolutePath();
                        final File file = new File(fileName);
                        if (!file.exists()) {
                            return;
                        }
                        // Integer division in KB: a 204,800-byte file gives 200 and is registered
                        // as is, while 205,824 bytes gives 201 and is compressed.
                        if (file.length() / 1024 > 200) {
                            // The compressed copy is written to storePath beside the original. A
                            // compression error registers the original instead.
                            Luban.with(mContext)
                                    .load(file)                     //传入要压缩的图片
                                    .ignoreBy(100)                                  //设置忽略压缩的阀值
                                    .setTargetDir(storePath)
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess(File file1) {
                                            updateSystemPhoto(file1.getAbsolutePath());
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            updateSystemPhoto(file.getAbsolutePath());
                                        }
                                    }).launch();

                        } else {
                            updateSystemPhoto(file.getAbsolutePath());
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Shows the success toast with the path, inserts the file through the baseline FileUtils
     * helper, then broadcasts a media scan for it. An exception is printed, and the steps after
     * the failing one are skipped.
     */
    private void updateSystemPhoto(String fileName) {
        try {
            ToastCommom.createToastConfig().show(mContext, "图片保存成功" + fileName);
            com.android.baseline.util.FileUtils.saveFileToDb(mContext, new File(fileName));
            mContext.sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileName))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

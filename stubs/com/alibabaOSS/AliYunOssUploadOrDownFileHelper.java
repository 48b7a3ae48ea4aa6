// Stand-in for com.alibabaOSS.AliYunOssUploadOrDownFileHelper (a module never published, over cloud storage that can't be had): each file's bytes go by HTTP PUT to the app's server at files/<objectKey> (the server stand-in keeps and serves them there), on OkHttp's background thread; the listener set last is then told the file's URL, or the failure, on the main thread.
package com.alibabaOSS;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.baseline.util.APKUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AliYunOssUploadOrDownFileHelper {

    public interface OnUploadFile {
        void onUploadFileSuccess(String url);

        void onUploadFileFailed(String message);
    }

    private static AliYunOssUploadOrDownFileHelper instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnUploadFile onUploadFile;

    public static synchronized AliYunOssUploadOrDownFileHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AliYunOssUploadOrDownFileHelper();
        }
        return instance;
    }

    /** The storage client needs no set-up here. */
    public void initOss() {
    }

    /** The face-photo storage client needs no set-up here. */
    public void initOssForFace() {
    }

    public void setOnUploadFile(OnUploadFile onUploadFile) {
        this.onUploadFile = onUploadFile;
    }

    /** Uploads the file at localPath under objectKey (the folder names the caller's area only). */
    public void uploadFile(String objectKey, String localPath, String folder) {
        upload(objectKey, localPath);
    }

    public void uploadFileForFace(String objectKey, String localPath, String folder) {
        upload(objectKey, localPath);
    }

    public void uploadFileBySign(String objectKey, String localPath, String folder) {
        upload(objectKey, localPath);
    }

    private void upload(String objectKey, String localPath) {
        final String url = APKUtil.BASE_URL() + "files/" + objectKey;
        File file = new File(localPath);
        if (!file.isFile()) {
            failed("上传失败：文件不存在");
            return;
        }
        Request request = new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed("上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                if (!ok) {
                    failed("上传失败");
                    return;
                }
                mainHandler.post(() -> {
                    if (onUploadFile != null) {
                        onUploadFile.onUploadFileSuccess(url);
                    }
                });
            }
        });
    }

    private void failed(String message) {
        mainHandler.post(() -> {
            if (onUploadFile != null) {
                onUploadFile.onUploadFileFailed(message);
            }
        });
    }
}

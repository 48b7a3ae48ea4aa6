/*
 * Shows an attached or downloaded document inside this screen with the Tencent X5 TbsReaderView,
 * taking the file from a local path, a Rong IM file message, or a download URL. initData reads the
 * extras and displays an existing local file at once; otherwise startDownload either checks the
 * app's URL-to-path cache and falls back to an OkHttp download, or asks Rong IM to download the
 * message's media. Both download routes set filePath, add the path to MediaStore and end in
 * displayFile, which picks the viewer by file extension. When a fromAction extra is given, the
 * title bar's share button posts the file's URI on EventBus and closes the screen. Downloads are
 * tagged with this activity so that back and destroy can cancel them.
 */
package com.rd.buildeducationteacher.ui.message.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baseline.AppDroid;
import com.android.baseline.util.IntentUtil;
import com.android.baseline.util.RxUtils;
import com.orhanobut.logger.Logger;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.api.even.FilesEven;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.util.StringUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 文件阅读
 * <p>
 * 用法:
 * FileReaderActivity.startFileReader(activity,filepath,filename,fromaction);
 */
public class FileReaderActivity extends AppBasicActivity implements TbsReaderView.ReaderCallback {

    private String filePath;//文件路径
    private String fileName;//文件名
    private String fileUrl;//文件下载地址
    /**
     * Only its emptiness matters: a non-empty value makes the share button visible.
     */
    private String fromAction;
    /**
     * When present, its FileMessage content overrides the path, name and URL taken from the other
     * extras.
     */
    private Message emMessage;

    private TbsReaderView tbsReaderView;
    private RelativeLayout activity_file_display;

    private ProgressBar progressBar;
    private TextView textView;
    private TextView tv_status;

    /**
     * No fromAction is passed, so the screen opens without the share button.
     */
    public static void startFileReaderUrl(Activity activity, String fileUrl, String fileName) {
        Log.e("下载", fileUrl);
        Log.e("文件名字", fileName);
        Bundle bundle = new Bundle();
        bundle.putString("fileUrl", fileUrl);
        bundle.putString("fileName", fileName);
        IntentUtil.startActivity(activity, FileReaderActivity.class, bundle);
    }

    public static void startFileReader(Activity activity, String filepath, String filename, String fromAction) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filepath);
        bundle.putString("fileName", filename);
        bundle.putString("fromAction", fromAction);

        IntentUtil.startActivity(activity, FileReaderActivity.class, bundle);
    }

    /**
     * The message content must be a FileMessage, because initData casts it without checking.
     */
    public static void startFileReader(Activity activity, io.rong.imlib.model.Message message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("emMessage", message);
        IntentUtil.startActivity(activity, FileReaderActivity.class, bundle);
    }

    /**
     * The argument is stored under the fileUrl key, so it is treated as a download URL, not a
     * local path, and the file goes through the cache check and download.
     */
    public static void startFileReader(Activity activity, String filepath) {
        Intent intent = new Intent(activity, FileReaderActivity.class);
        intent.putExtra("fileUrl", filepath);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_display;
    }

    @Override
    protected void initView() {
        setTitleBar(true, R.string.title_file_preview, true);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        textView = (TextView) findViewById(R.id.textView);

        // The share button is set up for every launch; initData later hides it unless fromAction
        // was given.
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.share, 0);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    {
                        List<Uri> uris = new ArrayList<>();
                        // filePath is read at click time, so it reflects any download that
                        // finished after the screen opened; any exception here is only printed.
                        File file = new File(filePath);
                        if (file.exists()) {
                            uris.add(Uri.parse("file://" + file.getAbsolutePath()));
                            FilesEven filesEven = new FilesEven();
                            filesEven.setUriList(uris);
                            EventBus.getDefault().post(filesEven);
                            // Also closes the file-selection screen, so after sharing the user
                            // returns past it to whatever opened it.
                            AppDroid.getInstance().uiStateHelper.finishActivity(SelectOfficeFileActivity.class);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_status = (TextView) findViewById(R.id.tv_status);
        activity_file_display = (RelativeLayout) findViewById(R.id.activity_file_display);
        // The activity is passed as the reader's callback, but onCallBackAction ignores every
        // event; the view fills the whole layout.
        tbsReaderView = new TbsReaderView(this, this);
        activity_file_display.addView(tbsReaderView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            fromAction = getIntent().getStringExtra("fromAction");
            if (TextUtils.isEmpty(fromAction)) {
                rightBtn.setVisibility(View.GONE);
            } else {
                rightBtn.setVisibility(View.VISIBLE);
            }

            filePath = getIntent().getStringExtra("filePath");
            fileName = getIntent().getStringExtra("fileName");
            fileUrl = getIntent().getStringExtra("fileUrl");
            // Message extras are read after the plain extras so that the message's values win.
            emMessage = (Message) getIntent().getParcelableExtra("emMessage");
            if (emMessage != null) {
                FileMessage fileMessage = (FileMessage) emMessage.getContent();
                if (fileMessage.getLocalPath() != null) {
                    filePath = fileMessage.getLocalPath().toString();
                }
                fileName = fileMessage.getName();
                if (fileMessage.getFileUrl() != null) {
                    fileUrl = fileMessage.getFileUrl().toString();
                }
            }

            // A local copy counts as present if it exists at filePath or, failing that, under the
            // public Downloads folder with the same base name.
            if (!TextUtils.isEmpty(filePath) && isLocalExist()) {
                displayFile();
            } else {
                startDownload();
            }
        }
    }

    @Override
    public void onCallBackAction(Integer actionId, Object obj, Object oPar) {

    }

    private boolean isLocalExist() {
        File file = getLocalFile();
        return file.exists();
    }

    private File getLocalFile() {
        if(filePath.startsWith("file://")){
            filePath = filePath.substring(7);
        }
        File file = new File(filePath);
        if (!file.exists() && fileName != null) {
            File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), baseFileName(fileName));
            return file2;
        }
        return file;
    }

    private static String baseFileName(String name) {
        if (name == null) {
            return null;
        }
        return new File(name).getName();
    }

    private void displayFile() {
        // Hides the status and progress views before any of the three branches, so they are hidden
        // even when nothing is shown.
        tv_status.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        // The match is a plain suffix check without a dot on the lower-cased name, so report.PDF
        // and also a name ending in doc without an extension both take the embedded-reader branch.
        if (!TextUtils.isEmpty(fileName) && (fileName.toLowerCase().endsWith("doc")
                || fileName.toLowerCase().endsWith("docx") || fileName.toLowerCase().endsWith("ppt")
                || fileName.toLowerCase().endsWith("pptx") || fileName.toLowerCase().endsWith("xls")
                || fileName.toLowerCase().endsWith("xlsx") || fileName.toLowerCase().endsWith("pdf")
                || fileName.toLowerCase().endsWith("txt") || fileName.toLowerCase().endsWith("epub"))) {

            // Scratch folder handed to the reader as tempPath; a failure to create it is only
            // logged and the open is still attempted.
            String tempPath = Environment.getExternalStorageDirectory() + "/educationfiletemp";
            File file = new File(tempPath);
            if (!file.exists()) {
                Logger.d("准备创建/storage/emulated/0/educationfiletemp！！");
                if (!file.mkdir()) {
                    Logger.d("创建/storage/emulated/0/educationfiletemp失败！！！！！");
                }
            }
            File localFile = getLocalFile();
            Bundle bundle = new Bundle();
            bundle.putString("filePath", localFile.toString());
            bundle.putString("tempPath", tempPath);
            // preOpen is given the extension from getFileType, for example pdf; openFile only runs
            // when the reader reports it can handle that type.
            boolean result = tbsReaderView.preOpen(getFileType(localFile.toString()), false);
            if (result) {
                tbsReaderView.openFile(bundle);
            }
        } else if (!TextUtils.isEmpty(fileName) && (fileName.toLowerCase().endsWith("png")
                || fileName.toLowerCase().endsWith("jpg") || fileName.toLowerCase().endsWith("jpeg")
                || fileName.toLowerCase().endsWith("bmp") || fileName.toLowerCase().endsWith("gif")
                || !TextUtils.isEmpty(fileName) && fileName.toLowerCase().endsWith("3gp")
                || fileName.toLowerCase().endsWith("mp4") || fileName.toLowerCase().endsWith("rmvb")
                || fileName.toLowerCase().endsWith("avi"))) {
            // images and videos are not opened here
        } else {
            // Any other extension, and an empty or null fileName, is opened in QbSdk's separate
            // reader; when that reader reports its dialog closed, this screen finishes too.
            QbSdk.openFileReader(FileReaderActivity.this, getLocalFile().toString(), null, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    if ("TbsReaderDialogClosed".equals(s)) {
                        FileReaderActivity.this.finish();
                    }
                }
            });
        }
    }

    /**
     * Returns the text after the last dot, for example /sdcard/a.b/report.docx gives docx; an
     * empty input or a name without a dot gives an empty string.
     */
    private String getFileType(String paramString) {
        String str = "";

        if (TextUtils.isEmpty(paramString)) {
            return str;
        }
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            return str;
        }
        str = paramString.substring(i + 1);
        return str;
    }

    private void startDownload() {
        // With neither a URL nor a message there is nothing to fetch, and the progress views stay
        // in their initial layout state.
        if (emMessage == null && TextUtils.isEmpty(fileUrl)) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        // A URL takes priority over the message, so a message that also has a file URL is fetched
        // through the cache and OkHttp route.
        if (!TextUtils.isEmpty(fileUrl)) {
            validateCacheUrl();
        } else if (emMessage != null) {
            RongIM.getInstance().downloadMediaMessage(emMessage, new IRongCallback.IDownloadMediaMessageCallback() {
                @Override
                public void onSuccess(Message message) {
                    // Rong IM callbacks are moved to the UI thread before touching views or
                    // filePath.
                    FileReaderActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (message.getContent() != null) {
                                FileMessage fileMessage = (FileMessage) message.getContent();
                                if (fileMessage != null && fileMessage.getLocalPath() != null) {
                                    filePath = fileMessage.getLocalPath().getPath();
                                    saveFileToDb();
                                    displayFile();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onProgress(Message message, final int progress) {
                    FileReaderActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The progress value from Rong IM is applied as is, unlike the OkHttp
                            // route, which scales a fraction.
                            progressBar.setProgress(progress);
                        }
                    });
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    showToast("文件下载失败");
                }

                @Override
                public void onCanceled(Message message) {
                    //用户取消下载回调
                }
            });
        } else {
            validateCacheUrl();
        }
    }

    /**
     * Looks up a path stored for this URL by cacheDownloadFile in an earlier download; a non-empty
     * result is displayed directly, and an empty one starts a new download.
     */
    private void validateCacheUrl() {
        MyDroid.getsInstance().containsCacheFile(fileUrl, new RxUtils.OnRequestListener() {
            @Override
            public Object doInBackground() {
                return null;
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onResultBack(Object result) {
                // StringUtils.toString turns the lookup result into the path, which is empty when
                // nothing was cached for the URL.
                filePath = StringUtils.toString(result);
                if (!TextUtils.isEmpty(filePath)) {
                    displayFile();
                } else {
                    downloadByUrl();
                }
            }
        });
    }

    /**
     * Adds a row whose DATA column holds the downloaded path to the external MediaStore files
     * table, making the file visible to other apps that query the media store.
     */
    private void saveFileToDb() {
        ContentValues valuesImages =
                new ContentValues(1);
        valuesImages.put(MediaStore.Images.Media.DATA, filePath);
        getContentResolver().insert(MediaStore.Files.getContentUri("external"), valuesImages);
    }

    private void downloadByUrl() {
        Log.e("文件下载地址", fileUrl);
        // The request carries the user's operate token in a token header, passed through
        // getNotNULLStr before use; the tag lets onBackPressed and onDestroy cancel it.
        OkHttpUtils
                .get()
                .url(fileUrl)
                .tag(this)
                .addHeader("token", StringUtils.getNotNULLStr(MyDroid.getsInstance().getUserInfo().getOperateToken()))
                .build().execute(new FileCallBack(AppDroid.fileSdCardPath, baseFileName(fileName != null ? fileName : fileUrl)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                FileReaderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("文件下载失败，请重新尝试");
                    }
                });
            }

            @Override
            public void inProgress(final float progress, long total, int id) {
                super.inProgress(progress, total, id);
                FileReaderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // OkHttp reports a fraction from 0 to 1, so 0.375 is shown as 38 on the
                        // progress bar.
                        progressBar.setProgress(Math.round(progress * 100));
                    }
                });
            }

            @Override
            public void onResponse(final File file, int id) {
                FileReaderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (file != null && file.exists()) {
                            filePath = file.getAbsolutePath();
                            saveFileToDb();
                            // Records the URL-to-path mapping so that validateCacheUrl finds it
                            // and skips the download the next time the same URL is opened.
                            MyDroid.getsInstance().cacheDownloadFile(fileUrl, filePath);
                            displayFile();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels any OkHttp download still running, so its callbacks do not update a screen that
        // is closing.
        OkHttpUtils.getInstance().cancelTag(FileReaderActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tbsReaderView != null) {
            // Stops the embedded reader; the null check covers a destroy before initView has
            // created it.
            tbsReaderView.onStop();
        }
        OkHttpUtils.getInstance().cancelTag(FileReaderActivity.this);
    }
}

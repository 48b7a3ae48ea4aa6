/*
 * Offers a new version, downloads its installer and starts the system installer. showDialog asks
 * the user, download fetches the file on a background thread, and on success checkIsAndroidO runs
 * on the UI thread. From Android 8, if installs from this app are not yet allowed, it asks for
 * permission instead of installing. The screen must then call checkIsAndroidO or installAPk again
 * with getDownLoadfile when the result comes back. The downloaded file is shared state between
 * these steps.
 */
package com.android.baseline.framework.ui.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.baseline.framework.model.VersionInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述: 新版本提示: 下载安装包后安装 (Android 8 起需先允许安装未知来源应用)
 */
public class UpdateVersionDialogView {
    /** Request code of the install permission; the screen forwards its result here. */
    public static final int INSTALL_PERMISSION_CODE = 2018;
    private final Activity activity;
    private final VersionInfo versionInfo;
    /**
     * Used as the file name, so it should be set before the update button can be pressed.
     */
    private String packageName;
    /**
     * Used as written in the dialog title; set it before showDialog.
     */
    private String appName;
    /**
     * Null until download runs, and then it points to the target file even if the download fails.
     */
    private File downLoadfile;

    public UpdateVersionDialogView(Activity activity, VersionInfo versionInfo) {
        this.activity = activity;
        this.versionInfo = versionInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void showDialog() {
        new AlertDialog.Builder(activity)
                .setTitle(appName + " 发现新版本 v" + versionInfo.getAppVersion())
                .setMessage(versionInfo.getUpdateContent())
                .setPositiveButton("立即更新", (dialog, which) -> download())
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void download() {
        // The file goes in the app's external files folder under packageName plus ".apk".
        downLoadfile = new File(activity.getExternalFilesDir(null), packageName + ".apk");
        // The network call blocks, so it runs off the UI thread.
        new Thread(() -> {
            Request request = new Request.Builder().url(versionInfo.getDownloadUrl()).build();
            // try-with-resources closes the response and its stream on every path, including the
            // thrown HTTP error.
            try (Response response = new OkHttpClient().newCall(request).execute(); InputStream in = response.body().byteStream()) {
                // A non-2xx reply is treated as a failure, so an error page is never saved as the
                // package.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // REPLACE_EXISTING overwrites an earlier download with the same name instead of
                // failing.
                Files.copy(in, downLoadfile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                activity.runOnUiThread(this::checkIsAndroidO);
            } catch (Exception e) {
                e.printStackTrace();
                activity.runOnUiThread(() -> Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /**
     * Installs the downloaded package, first asking for the install permission where needed.
     */
    public void checkIsAndroidO() {
        // Below API 26 no per-app install permission exists, so this goes straight to install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            activity.requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PERMISSION_CODE);
        } else {
            // Reached when the install is already allowed; it relies on download having set
            // downLoadfile.
            installAPk(activity, downLoadfile);
        }
    }

    public File getDownLoadfile() {
        return downLoadfile;
    }

    public void installAPk(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7 a file:// URI may not leave the app, so the package goes out through its FileProvider.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK starts the installer in its own task, and the READ grant lets it open the
        // content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * Opens the system page for allowing installs from this package; the outcome returns to the
     * screen under requestCode.
     */
    public void startApkInstallActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName())), requestCode);
    }
}

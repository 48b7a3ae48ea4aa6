/*
 * Opens a file in a matching in-app viewer after asking for external-storage read permission. Once
 * permission is granted, the callback rejects empty paths or names and names without a dot. It
 * then picks a screen by the ending of the lowercased name: video endings go to VideoPlayActivity,
 * image endings to PicturePreviewActivity, and everything else to FileReaderActivity, by URL for
 * http or https paths and by local path otherwise. A denied permission only shows a toast.
 */
package com.rd.buildeducationteacher.util;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.baseline.util.IntentUtil;
import com.rd.buildeducationteacher.ui.main.activity.VideoPlayActivity;
import com.rd.buildeducationteacher.ui.message.activity.FileReaderActivity;
import com.rd.buildeducationteacher.ui.view.PicturePreviewActivity;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsManager;
import com.rd.buildeducationteacher.util.runtimepermissions.PermissionsResultAction;

public class FileOpenUtils {


    public static void openFile(final Activity activity, final String fielPath, final String fileName) {
        String[] readPermissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, readPermissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // Checked inside the callback, so empty input still goes through the permission
                // request before this toast.
                if (TextUtils.isEmpty(fielPath) || TextUtils.isEmpty(fileName)) {
                    Toast.makeText(activity,"未找到文件",Toast.LENGTH_SHORT).show();
                    return;
                }
                // A name such as "report" stops here with a cannot-open toast.
                if (!fileName.contains(".")) {
                    Toast.makeText(activity, "暂时无法打开该文件", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Endings are compared without a dot on the lowercased name, so "clip.MP4" opens
                // the player with fielPath as the video URL.
                if (!TextUtils.isEmpty(fileName) && fileName.toLowerCase().endsWith("3gp")
                        || fileName.toLowerCase().endsWith("mp4") || fileName.toLowerCase().endsWith("rmvb") ||
                        fileName.toLowerCase().endsWith("avi")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("videoUrl", fielPath);
                    IntentUtil.startActivity(activity, VideoPlayActivity.class, bundle);
                } else if (!TextUtils.isEmpty(fileName) && fileName.toLowerCase().endsWith("png")
                        || fileName.toLowerCase().endsWith("jpg") || fileName.toLowerCase().endsWith("jpeg") ||
                        fileName.toLowerCase().endsWith("webp") ||
                        fileName.toLowerCase().endsWith("svg") ||
                        fileName.toLowerCase().endsWith("raw") ||
                        fileName.toLowerCase().endsWith("heic") ||
                        fileName.toLowerCase().endsWith("bmp") ||
                        fileName.toLowerCase().endsWith("gif")
                ) {
                    PicturePreviewActivity.actionStart(activity, fielPath);
                } else if (fielPath.startsWith("http://") || fielPath.startsWith("https://")) {
                    FileReaderActivity.startFileReaderUrl(activity, fielPath, fileName);
                } else {
                    FileReaderActivity.startFileReader(activity, fielPath, fileName, "");
                }
            }

            @Override
            public void onDenied(String permission) {
                Toast.makeText(activity, "未获取到读写权限", Toast.LENGTH_SHORT).show();
            }
        });

    }


}

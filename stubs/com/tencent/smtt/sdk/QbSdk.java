// Stand-in for Tencent X5's QbSdk (an outside browser-core service): there is no X5 core here, so
// init reports that the core did not load and pages use the system WebView; files open in the system's viewer.
package com.tencent.smtt.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void setDownloadWithoutWifi(boolean allowed) {
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    /** No core is ever downloaded here, so the listener is never called. */
    public static void setTbsListener(TbsListener tbsListener) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public static void reset(Context context) {
    }

    /**
     * With no X5 reader, hands the file to the system's viewer; tells the callback the reader
     * closed ("TbsReaderDialogClosed") once it is handed over, or at once when nothing opens it.
     */
    public static int openFileReader(Context context, String filePath, HashMap<String, String> params,
                                     ValueCallback<String> callback) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(filePath)), type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int result = 0;
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            result = -1;
        }
        if (callback != null) {
            callback.onReceiveValue("TbsReaderDialogClosed");
        }
        return result;
    }
}

// Stand-in for Tencent X5's TbsDownloader: there is no core to download here, so nothing starts.
package com.tencent.smtt.sdk;

import android.content.Context;

public class TbsDownloader {
    public static void startDownload(Context context) {
    }
}

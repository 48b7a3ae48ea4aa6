// Stand-in for RongCloud IMLib 2.x (io.rong, not served; the IM service is not rebuilt): a file message's content: the file on this device (no file service, so no remote URL).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class FileMessage extends MessageContent {
    private final Uri localPath;

    private FileMessage(Uri localPath) {
        this.localPath = localPath;
    }

    public static FileMessage obtain(Uri localPath) {
        return new FileMessage(localPath);
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public String getName() {
        return localPath.getLastPathSegment();
    }

    public Uri getFileUrl() {
        return null;
    }
}

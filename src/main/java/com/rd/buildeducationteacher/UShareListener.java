/*
 * Shows a short toast on the given activity for each share outcome the share library reports:
 * success, failure, or cancellation. The start of a share shows nothing.
 */
package com.rd.buildeducationteacher;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Tells the user how a share ended: done, failed (with the reason) or cancelled.
 */
public class UShareListener implements UMShareListener {
    private final Activity activity;

    public UShareListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The reason is added only when the throwable and its message are both non-null: a message
        // "timeout" shows "分享失败: timeout", otherwise just "分享失败".
        Toast.makeText(activity, "分享失败" + (t != null && t.getMessage() != null ? ": " + t.getMessage() : ""), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity, "分享已取消", Toast.LENGTH_SHORT).show();
    }
}

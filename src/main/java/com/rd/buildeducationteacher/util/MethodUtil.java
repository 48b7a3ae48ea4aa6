package com.rd.buildeducationteacher.util;

import android.content.Context;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.android.baseline.framework.logic.InfoResultLogic;
import com.android.baseline.framework.model.ResultMessage;

/**
 * 请求结果校验: 失败时提示原因
 */
public class MethodUtil {
    private final Context context;

    private MethodUtil(Context context) {
        this.context = context;
    }

    public static MethodUtil getInstance(Context context) {
        return new MethodUtil(context);
    }

    /**
     * True for a successful result; otherwise its message (the server's text or the error's) is shown.
     */
    public boolean checkResponse(Message msg) {
        return checkResponse(msg, null, null, true);
    }

    /**
     * As above, with InfoResultLogic's success text and upload error text; showMsg false shows no error's message.
     */
    public boolean checkResponse(Message msg, String successMsg, String uploadErrorMsg, boolean showMsg) {
        ResultMessage result = InfoResultLogic.getInstance().checkResponse(msg, "", successMsg, uploadErrorMsg, showMsg);
        if (!result.isSuccess() && result.getMessage() != null && !result.getMessage().isEmpty()) {
            Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return result.isSuccess();
    }

    /**
     * The screen's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}

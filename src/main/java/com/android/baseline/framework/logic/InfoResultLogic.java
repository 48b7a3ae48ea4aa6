/*
 * Turns a Message whose obj is an InfoResult or an exception into a ResultMessage with a success
 * flag, a code and display text. InfoResult success uses sSuccessMsg, except that codes 201 and
 * 202 replace it with fixed text. When obj is anything else, the result is always a failure, and
 * text is set only when showMsg is true.
 */
package com.android.baseline.framework.logic;

import android.os.Message;
import android.text.TextUtils;

import com.android.baseline.framework.model.ResultMessage;

/**
 * 描述:校验请求结果并生成提示信息
 */
public class InfoResultLogic {
    /**
     * Created lazily inside the synchronized getInstance. The constructor is public, so other
     * instances can still be made.
     */
    private static InfoResultLogic intance;
    public static synchronized InfoResultLogic getInstance() {
        if (intance == null) {
            intance = new InfoResultLogic();
        }
        return intance;
    }
    public InfoResultLogic() {
    }


    public ResultMessage checkResponse(Message msg, String sErrorMsg, String sSuccessMsg, String sUploadErrorMsg, boolean showMsg) {
        ResultMessage res = new ResultMessage();
        if (msg.obj instanceof InfoResult) {
            InfoResult obj = (InfoResult) msg.obj;
            if (obj.isSuccess()) {
                if (!TextUtils.isEmpty(sSuccessMsg)) {
                    res.setMessage(sSuccessMsg);
                }
                // Codes 201 and 202 override any sSuccessMsg, and the result still counts as a
                // success.
                if (obj.getCode().equals("201")){
                    res.setMessage("暂无数据");
                }else if (obj.getCode().equals("202")) {
                    res.setMessage("没有更多数据");
                }
                res.setSuccess(true);
            } else {
                res.setMessage(sErrorMsg);
                res.setSuccess(false);
            }
            res.setCode(obj.getCode());
        } else {
            // With showMsg false, neither message nor code is set; the result only carries success
            // false.
            if (showMsg) {
                // Text priority: sUploadErrorMsg, then the exception's message, falling back to
                // sErrorMsg when it is empty. The code is the ErrorException's own code, "-1" for
                // any other Exception, and left unset otherwise.
                if (!TextUtils.isEmpty(sUploadErrorMsg)) {
                    res.setMessage(sUploadErrorMsg);
                } else if (msg.obj != null && msg.obj instanceof ErrorException) {
                    ErrorException errorException = (ErrorException) msg.obj;
                    if (errorException != null) {
                        res.setMessage(((ErrorException) msg.obj).getMessage());
                    }
                    if (TextUtils.isEmpty(res.getMessage())) {
                        res.setMessage(sErrorMsg);
                    }
                    res.setCode(errorException.getErrorCode());
                }else if (msg.obj != null && msg.obj instanceof Exception) {
                    Exception exception = (Exception) msg.obj;
                    if (exception != null) {
                        res.setMessage(((Exception) msg.obj).getMessage());
                    }
                    if (TextUtils.isEmpty(res.getMessage())) {
                        res.setMessage(sErrorMsg);
                    }
                    res.setCode("-1");
                } else {
                    res.setMessage(sErrorMsg);
                }
            }
            res.setSuccess(false);
        }
        return res;
    }
}

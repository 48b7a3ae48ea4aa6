package com.android.baseline.framework.logic.net.response;

/**
 * 描述: Presenter 的请求结果回调, identityId 区分是哪一个请求
 */
public interface HttpRequestCallBack {

    /**
     * 请求成功且返回码为 0
     */
    void onHttpReqConnSuccess(Object responseObj, int identityId);

    /**
     * 请求返回业务错误码
     */
    void onHttpReqConnFailure(int errorCode, String message);
}

package com.android.baseline.framework.logic.net.response;

/**
 * 描述: ManagerRetrofitManager.request 的结果回调
 */
public interface IResponseHandler {

    /**
     * 请求成功, responseObj 为解析后的返回对象
     */
    void onSuccess(Object responseObj);

    /**
     * 请求失败(网络错误、HTTP 错误或解析失败)
     */
    void onFailure(String failMsg);
}

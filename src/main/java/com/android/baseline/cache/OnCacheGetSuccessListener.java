/*
 * Receives the result of a cached or network read, or its failure.
 */
package com.android.baseline.cache;

import com.android.baseline.framework.logic.InfoResult;

/**
 * 描述: 读取 (缓存或网络) 数据的回调
 */
public interface OnCacheGetSuccessListener {
    void onSuccess(InfoResult result);

    void onFail(Throwable e);
}

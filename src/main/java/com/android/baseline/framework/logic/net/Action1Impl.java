/*
 * An Action1 for InfoResult whose call hands each result to nextCall, the one method a subclass
 * writes.
 */
package com.android.baseline.framework.logic.net;

import com.android.baseline.framework.logic.InfoResult;

import rx.functions.Action1;

/**
 * 描述: 请求成功后 (回到页面之前) 要做的事
 */
public abstract class Action1Impl<T> implements Action1<InfoResult<T>> {
    @Override
    public void call(InfoResult<T> t) {
        nextCall(t);
    }

    public abstract void nextCall(InfoResult<T> t);
}

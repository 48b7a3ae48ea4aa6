// Stand-in for Tencent X5's ValueCallback (an outside browser-core service): receives one value.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}

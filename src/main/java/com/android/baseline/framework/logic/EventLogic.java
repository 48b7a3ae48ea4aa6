package com.android.baseline.framework.logic;

import android.os.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 请求结果以 EventBus 的 Message (what = 请求标识, obj = 结果或异常) 发给注册了的页面
 */
public class EventLogic {
    private boolean unregistered;

    public EventLogic(Object model) {
    }

    public void onResult(boolean isRefresh, int what, Object obj) {
        if (unregistered) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        EventBus.getDefault().post(msg);
    }

    /**
     * Results that arrive afterwards are dropped (the screen that asked has gone).
     */
    public void unregist() {
        unregistered = true;
    }
}

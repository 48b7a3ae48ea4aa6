package com.android.baseline.framework.logic;

import android.os.Message;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 描述: 请求结果以 EventBus 的 Message (what = 请求标识, obj = 结果或异常) 发给创建这个 logic 的页面
 * (model, 它的 @Subscribe 方法): 每个 logic 有自己的 EventBus, 别的页面收不到
 */
public class EventLogic {
    private final EventBus bus = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();
    private final Object model;
    private boolean unregistered;

    public EventLogic(Object model) {
        this.model = model;
        try {
            bus.register(model);
        } catch (EventBusException | NullPointerException e) {
            // a model with no @Subscribe method receives no results
        }
    }

    public void onResult(boolean isRefresh, int what, Object obj) {
        if (unregistered) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        bus.post(msg);
    }

    /**
     * Results that arrive afterwards are dropped (the screen that asked has gone).
     */
    public void unregist() {
        unregistered = true;
        if (bus.isRegistered(model)) {
            bus.unregister(model);
        }
    }
}

/*
 * Keeps the request logics a screen creates so one call can unregister them all when the screen
 * goes away. registLogic stores the logic and hands it back cast to the caller's type. unregistAll
 * unregisters each stored logic in insertion order and then empties the list, so a second call
 * does nothing.
 */
package com.android.baseline.framework.ui.activity.base.helper;

import com.android.baseline.framework.logic.EventLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 页面持有的请求 logic; 页面销毁时全部注销，之后到达的结果不再发出
 */
public class LogicHelper {
    private final List<EventLogic> logics = new ArrayList<>();

    /**
     * The cast is unchecked, so asking for the wrong subtype fails with ClassCastException only
     * where the result is used.
     */
    @SuppressWarnings("unchecked")
    public <T extends EventLogic> T registLogic(EventLogic logic) {
        logics.add(logic);
        return (T) logic;
    }

    public void unregistAll() {
        for (EventLogic logic : logics) {
            logic.unregist();
        }
        logics.clear();
    }
}

/*
 * Counts how many activities are between onStart and onStop. This works only when registered as
 * the Application's lifecycle callbacks.
 */
package com.android.baseline.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 描述: 记录前台页面数，判断应用是否在前台
 */
public class SimpleActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Incremented by each start and decremented by each stop; no other callback touches it.
     */
    private int started;

    public boolean isForeground() {
        // True while at least one activity is started, which means visible.
        return started > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

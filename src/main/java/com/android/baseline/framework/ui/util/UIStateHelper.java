/*
 * Tracks open activities in opening order, holding each only weakly so the list never keeps a
 * destroyed screen alive. addActivity appends a screen once, and finishActivity and finishAll
 * finish screens and drop their entries. prune removes entries whose screen is gone or finishing.
 * addActivity and getTopActivity run prune first, so the top is the most recently added screen
 * still alive. Nothing here synchronizes access, so calls are expected from one thread.
 */
package com.android.baseline.framework.ui.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述: 打开着的页面栈
 */
public class UIStateHelper {
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public void addActivity(Activity activity) {
        // Pruning first also clears stale entries before the duplicate check below.
        prune();
        // Screens are matched by identity, so adding the same instance twice keeps a single entry.
        for (WeakReference<Activity> reference : activities) {
            if (reference.get() == activity) {
                return;
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every open screen of that class.
     */
    public void finishActivity(Class<?> cls) {
        // The loop walks a copy because matching entries are removed from the live list inside it.
        for (WeakReference<Activity> reference : new ArrayList<>(activities)) {
            Activity activity = reference.get();
            // This is an exact class match, so a subclass of cls is left open.
            if (activity != null && activity.getClass() == cls) {
                activity.finish();
                activities.remove(reference);
            }
        }
    }

    /**
     * Takes this screen off the stack, finishing it if it is still open.
     */
    public void finishActivity(Activity activity) {
        for (WeakReference<Activity> reference : new ArrayList<>(activities)) {
            // With a null argument this drops entries whose screen has already been collected, and
            // then finishes nothing.
            if (reference.get() == activity) {
                activities.remove(reference);
            }
        }
        // An activity that is already finishing is not finished a second time.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAll() {
        for (WeakReference<Activity> reference : activities) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Every entry is cleared, including those whose screen was collected before this call.
        activities.clear();
    }

    /**
     * The last opened screen still alive, or null.
     */
    public WeakReference<Activity> getTopActivity() {
        prune();
        // The reference is non-empty when returned, but the caller must still check get() for null
        // later.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    private void prune() {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next().get();
            if (activity == null || activity.isFinishing()) {
                iterator.remove();
            }
        }
    }
}

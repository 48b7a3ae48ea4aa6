/*
 * Keeps one shared manager that asks for runtime permissions and feeds results to
 * PermissionsResultAction objects. A request reports already-granted permissions at once and
 * queues the action if anything is missing. notifyPermissionsChange later passes the system's
 * answers to queued actions. Both methods synchronize on the instance.
 */
package com.rd.buildeducationteacher.util.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Asks for the runtime permissions not granted yet and tells each waiting action the result.
 */
public class PermissionsManager {
    private static PermissionsManager instance;
    private final List<PermissionsResultAction> pending = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        // The action learns the full set it waits for before any result arrives.
        action.waitFor(permissions);
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                action.onResult(permission, Permissions.GRANTED);
            } else {
                missing.add(permission);
            }
        }
        // If all were already granted, the action is not queued and no request is made.
        if (!missing.isEmpty()) {
            pending.add(action);
            // Only the missing permissions are requested, always with request code 1.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        Iterator<PermissionsResultAction> iterator = pending.iterator();
        while (iterator.hasNext()) {
            PermissionsResultAction action = iterator.next();
            // Stops at the shorter array, so empty results report nothing and leave the actions
            // queued.
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                Permissions result = results[i] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED;
                if (action.onResult(permissions[i], result)) {
                    // An action whose onResult returns true is done, so it is removed and receives
                    // no more results.
                    iterator.remove();
                    break;
                }
            }
        }
    }
}

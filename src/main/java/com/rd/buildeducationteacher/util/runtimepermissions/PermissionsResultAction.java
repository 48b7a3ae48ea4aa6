package com.rd.buildeducationteacher.util.runtimepermissions;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * What to do once the permissions asked for together are granted, or one of them is denied.
 */
public abstract class PermissionsResultAction {
    private final Set<String> waiting = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    void waitFor(String[] permissions) {
        waiting.addAll(Arrays.asList(permissions));
    }

    /**
     * Returns true once the action has run (all granted, or one denied).
     */
    synchronized boolean onResult(String permission, Permissions result) {
        if (result == Permissions.DENIED) {
            onDenied(permission);
            return true;
        }
        waiting.remove(permission);
        if (waiting.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}

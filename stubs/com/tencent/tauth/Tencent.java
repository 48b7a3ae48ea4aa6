// Stand-in for the QQ SDK's Tencent (not served): records the privacy-permission flag.
package com.tencent.tauth;

public class Tencent {
    private static volatile boolean permissionGranted;

    private Tencent() {
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}

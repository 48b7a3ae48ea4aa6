/*
 * Update description: the version name and number, release notes, download address and the forced
 * flag, which is held as a String rather than a boolean. It has plain getters and setters and is
 * Serializable, so it can be put in a Bundle.
 */
package com.android.baseline.framework.model;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class VersionInfo implements Serializable {
    private String appVersion;
    /**
     * An int, unlike appVersion, so versions can be compared numerically.
     */
    private int versionCode;
    private String updateContent;
    private String downloadUrl;
    private String forceUpdate;  // 1 强制更新

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

}

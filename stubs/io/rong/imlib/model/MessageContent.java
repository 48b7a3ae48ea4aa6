// Stand-in for RongCloud IMLib 2.x (io.rong, not served; the IM service is not rebuilt): what a message carries, with its extra (JSON text) and its sender's info.
package io.rong.imlib.model;

public abstract class MessageContent {
    private String extra;
    private UserInfo userInfo;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}

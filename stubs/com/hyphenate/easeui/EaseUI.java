// Stand-in for Hyphenate's EaseUI (not served): a singleton that keeps the current user's name and avatar.
package com.hyphenate.easeui;

public class EaseUI {
    public static String userId;
    public static String chatUserId;

    private static final EaseUI INSTANCE = new EaseUI();

    private String userName;
    private String userAvatar;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}

// Stand-in for RongCloud IMKit 2.x (io.rong, not served; the IM service is not rebuilt): sends messages into the in-memory conversations (RongIMClient) as the current user, and hands back a message's file when it is on this device.
package io.rong.imkit;

import java.io.File;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;

public class RongIM {

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static GroupInfoProvider groupInfoProvider;
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Groups' info comes from provider (the cache flag: info once known is kept anyway). */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    public static GroupInfoProvider groupInfoProvider() {
        return groupInfoProvider;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        this.currentUserInfo = userInfo;
    }

    /** Whether sent messages carry the current user's info. */
    public void setMessageAttachedUserInfo(boolean state) {
        this.messageAttachedUserInfo = state;
    }

    /** Sends the message: no push service here, so pushContent and pushData go nowhere. */
    public void sendLocationMessage(Message message, String pushContent, String pushData,
                                    IRongCallback.ISendMessageCallback callback) {
        if (messageAttachedUserInfo) {
            message.getContent().setUserInfo(currentUserInfo);
        }
        message.sent(currentUserInfo == null ? null : currentUserInfo.getUserId());
        String title = "";
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(message.getTargetId());
            title = group == null || group.getName() == null ? "" : group.getName();
        }
        RongIMClient.getInstance().add(message, title);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    /** No file service: a file message whose file is on this device succeeds, any other fails. */
    public void downloadMediaMessage(Message message, IRongCallback.IDownloadMediaMessageCallback callback) {
        if (message.getContent() instanceof FileMessage) {
            FileMessage file = (FileMessage) message.getContent();
            if (file.getLocalPath() != null && new File(file.getLocalPath().getPath()).exists()) {
                callback.onProgress(message, 100);
                callback.onSuccess(message);
                return;
            }
        }
        callback.onError(message, RongIMClient.ErrorCode.UNKNOWN);
    }
}

// Stand-in for RongCloud IMKit 2.x (io.rong, not served; the IM service is not rebuilt): sends messages into the in-memory conversations (RongIMClient) as the current user, opens a conversation's screen (ConversationActivity), and hands back a message's file when it is on this device.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;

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

    /** Opens the private chat with targetId, titled title. */
    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /** Opens the group chat groupId, titled title. */
    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }

    private void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Intent intent = new Intent(context, ConversationActivity.class).putExtra("type", type.name())
                .putExtra("targetId", targetId).putExtra("title", title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void sendLocationMessage(Message message, String pushContent, String pushData,
                                    IRongCallback.ISendMessageCallback callback) {
        sendMessage(message, pushContent, pushData, callback);
    }

    /** Sends the message: no push service here, so pushContent and pushData go nowhere. */
    public void sendMessage(Message message, String pushContent, String pushData,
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

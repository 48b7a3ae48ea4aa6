// Stand-in for RongCloud IMLib 2.x (io.rong, not served; the IM service is not rebuilt): a conversation kept in memory by RongIMClient, with its last message.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE(1, "private"),
        GROUP(3, "group");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final String conversationTitle;
    private MessageContent latestMessage;
    private long sentTime;

    public Conversation(ConversationType conversationType, String targetId, String conversationTitle) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.conversationTitle = conversationTitle;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The group's name for a group, else "". */
    public String getConversationTitle() {
        return conversationTitle;
    }

    /** No portraits are kept here. */
    public String getPortraitUrl() {
        return "";
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public long getSentTime() {
        return sentTime;
    }

    /** Messages here are only sent from this device, so none are unread. */
    public int getUnreadMessageCount() {
        return 0;
    }

    /** Makes message the latest one. */
    public void setLatest(Message message) {
        latestMessage = message.getContent();
        sentTime = message.getSentTime();
    }
}

// Stand-in for RongCloud IMLib 2.x (io.rong, not served; the IM service is not rebuilt): one message of a conversation. Messages are kept in memory by id, and a parcel carries the id only.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Message implements Parcelable {
    private static final Map<Integer, Message> MESSAGES = new ConcurrentHashMap<>();
    private static final AtomicInteger LAST_ID = new AtomicInteger();

    private final int messageId;
    private final String targetId;
    private final Conversation.ConversationType conversationType;
    private final MessageContent content;
    private String senderUserId;
    private long sentTime;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message(LAST_ID.incrementAndGet(), targetId, type, content);
        MESSAGES.put(message.messageId, message);
        return message;
    }

    private Message(int messageId, String targetId, Conversation.ConversationType type, MessageContent content) {
        this.messageId = messageId;
        this.targetId = targetId;
        this.conversationType = type;
        this.content = content;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    /** Messages only go out from this device: received when sent. */
    public long getReceivedTime() {
        return sentTime;
    }

    /** Marks the message sent now by senderUserId. */
    public void sent(String senderUserId) {
        this.senderUserId = senderUserId;
        this.sentTime = System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(messageId);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return MESSAGES.get(source.readInt());
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}

// Stand-in for RongCloud IMLib 2.x (io.rong, not served; the IM service is not rebuilt): the conversations and their messages, kept in memory on this device; a sent message starts or updates its conversation.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new LinkedHashMap<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Adds a sent message to its conversation (title: the group's name, else ""). */
    public synchronized void add(Message message, String title) {
        String key = message.getConversationType() + "/" + message.getTargetId();
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId(), title);
            conversations.put(key, conversation);
        }
        conversation.setLatest(message);
        messages.computeIfAbsent(key, k -> new ArrayList<>()).add(message);
    }

    /** The conversations, the latest first. */
    public synchronized void getConversationList(ResultCallback<List<Conversation>> callback) {
        List<Conversation> list = new ArrayList<>(conversations.values());
        list.sort((a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        callback.onSuccess(list);
    }

    /** A conversation's messages, the oldest first. */
    public synchronized List<Message> messages(Conversation.ConversationType type, String targetId) {
        return new ArrayList<>(messages.getOrDefault(type + "/" + targetId, new ArrayList<>()));
    }

    public synchronized void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed = conversations.remove(type + "/" + targetId) != null;
        messages.remove(type + "/" + targetId);
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }
}

/*
 * Holds a conversation type from the io.rong.imlib library together with a target chat id and chat
 * name; the constructor takes all three and each has its own setter.
 */
package com.rd.buildeducationteacher.api.even;

import io.rong.imlib.model.Conversation;

public class TranspondEven {
    private Conversation.ConversationType mConversationType;
    /**
     * The id and the conversation type are stored separately, so a reader needs both to identify a
     * chat, and nothing checks that they agree.
     */
    private String toChatId;
    private String toChatName;

    public TranspondEven(Conversation.ConversationType mConversationType, String toChatId, String toChatName) {
        this.mConversationType = mConversationType;
        this.toChatId = toChatId;
        this.toChatName = toChatName;
    }

    public Conversation.ConversationType getmConversationType() {
        return mConversationType;
    }

    public void setmConversationType(Conversation.ConversationType mConversationType) {
        this.mConversationType = mConversationType;
    }

    public String getToChatId() {
        return toChatId;
    }

    public void setToChatId(String toChatId) {
        this.toChatId = toChatId;
    }

    public String getToChatName() {
        return toChatName;
    }

    public void setToChatName(String toChatName) {
        this.toChatName = toChatName;
    }
}

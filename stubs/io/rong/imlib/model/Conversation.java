// Stand-in for RongCloud IMLib 2.x (io.rong, not served; the IM service is not rebuilt): a conversation's kind.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE,
        GROUP
    }
}

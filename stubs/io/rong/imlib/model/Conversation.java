/*
 * Stand-in for RongCloud IM's io.rong.imlib.model.Conversation (RongCloud IM SDK, not served by
 * any registry): a snapshot of one conversation of RongIMClient's in-process store.
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE, GROUP, CHATROOM
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final MessageContent latestMessage;
    private final boolean top;
    private final int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId, MessageContent latestMessage, boolean top,
                        int unreadMessageCount) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.top = top;
        this.unreadMessageCount = unreadMessageCount;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The content of the newest message, or null when the conversation holds none. */
    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public boolean isTop() {
        return top;
    }

    /** Received messages of counted types in this conversation not yet read. */
    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }
}

/*
 * Wraps one IM Message and forwards each getter straight to it, so list code reads the id, sent
 * time, content, direction and statuses through a single object.
 */
package com.calvolio.rongcloud.entity;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * 聊天列表中的一条消息，包装融云 Message
 */
public class WDRCChatMsgInfo {
    private Message message;

    /**
     * The message is stored unchecked: a null here is kept, and every getter then throws
     * NullPointerException.
     */
    public WDRCChatMsgInfo(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public Message.SentStatus getSentStatus() {
        return message.getSentStatus();
    }

    public Message.ReceivedStatus getReceivedStatus() {
        return message.getReceivedStatus();
    }
}

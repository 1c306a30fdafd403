/*
 * Models an uncounted RongCloud message, tag flag NONE, made of content, extra and type strings
 * that Gson writes to and reads from UTF-8 JSON. obtain creates an outgoing message with content,
 * the setters add extra and type, and encode serializes the field values present when it is
 * called.
 */
package com.calvolio.rongcloud;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 服务中的聊天消息 (自定义融云消息)
 */
@MessageTag(value = "WD:MyServiceChatMessage", flag = MessageTag.NONE)
public class WDMyServiceChatMessage extends MessageContent {
    private String content;
    private String extra;
    private String type;

    public WDMyServiceChatMessage() {
    }

    /**
     * Decodes the wire form that encode writes.
     */
    public WDMyServiceChatMessage(byte[] data) {
        WDMyServiceChatMessage msg = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), WDMyServiceChatMessage.class);
        content = msg.content;
        extra = msg.extra;
        type = msg.type;
    }

    /**
     * Factory for sending: it leaves extra and type null, so encode omits those keys unless
     * setExtra or setType is called first.
     */
    public static WDMyServiceChatMessage obtain(String content) {
        WDMyServiceChatMessage msg = new WDMyServiceChatMessage();
        msg.content = content;
        return msg;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The wire form: the JSON of the fields.
     */
    @Override
    public byte[] encode() {
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}

/*
 * Holds content and extra for an uncounted RongCloud message (flag NONE) and serializes both as
 * UTF-8 JSON through Gson. Values arrive only by decoding, and the getters return them unchanged.
 */
package com.calvolio.rongcloud;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 新订单消息 (自定义融云消息)
 */
@MessageTag(value = "WD:OrderRequestPublishMsg", flag = MessageTag.NONE)
public class WDOrderRequestPublishMsg extends MessageContent {
    private String content;
    private String extra;

    public WDOrderRequestPublishMsg() {
    }

    /**
     * Decodes the wire form that encode writes.
     */
    public WDOrderRequestPublishMsg(byte[] data) {
        // Content and extra are copied one by one from the Gson-built instance; either stays null
        // when its key is absent.
        WDOrderRequestPublishMsg msg = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), WDOrderRequestPublishMsg.class);
        content = msg.content;
        extra = msg.extra;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * The wire form: the JSON of the fields.
     */
    @Override
    public byte[] encode() {
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}

/*
 * Carries a single content string in an uncounted RongCloud message, flagged NONE, and converts it
 * to and from a one-key UTF-8 JSON object with Gson.
 */
package com.calvolio.rongcloud;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 订单已被抢消息 (自定义融云消息)
 */
@MessageTag(value = "WD:OrderBeGrabRequestPublishMsg", flag = MessageTag.NONE)
public class WDOrderBeGrabRequestPublishMsg extends MessageContent {
    private String content;

    public WDOrderBeGrabRequestPublishMsg() {
    }

    /**
     * Decodes the wire form that encode writes.
     */
    public WDOrderBeGrabRequestPublishMsg(byte[] data) {
        WDOrderBeGrabRequestPublishMsg msg = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), WDOrderBeGrabRequestPublishMsg.class);
        content = msg.content;
    }

    public String getContent() {
        return content;
    }

    /**
     * The wire form: the JSON of the fields.
     */
    @Override
    public byte[] encode() {
        // With content "abc" the output includes "content":"abc"; with content null Gson omits the
        // key, and decoding gives null again.
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}

/*
 * Encodes a counted RongCloud message of three strings, content, extra and type, as UTF-8 JSON
 * using Gson, and decodes received bytes back into the same fields. Nothing changes the fields
 * after construction.
 */
package com.calvolio.rongcloud;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 导师申请通过消息 (自定义融云消息)
 */
@MessageTag(value = "WD:ServerApplySuccMsg", flag = MessageTag.ISCOUNTED)
public class WDServerApplySuccMsg extends MessageContent {
    private String content;
    private String extra;
    private String type;

    public WDServerApplySuccMsg() {
    }

    /**
     * Decodes the wire form that encode writes.
     */
    public WDServerApplySuccMsg(byte[] data) {
        WDServerApplySuccMsg msg = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), WDServerApplySuccMsg.class);
        content = msg.content;
        extra = msg.extra;
        type = msg.type;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public String getType() {
        return type;
    }

    /**
     * The wire form: the JSON of the fields.
     */
    @Override
    public byte[] encode() {
        // The JSON keys are the Java field names, so renaming a field changes the wire format and
        // older payloads decode with that field null.
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}

/*
 * Stores content, extra and type for a counted RongCloud message and maps them to a UTF-8 JSON
 * object through Gson, one key per field name. encode writes the object, the byte[] constructor
 * parses it, and the getters read the result.
 */
package com.calvolio.rongcloud;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 导师申请未通过消息 (自定义融云消息)
 */
@MessageTag(value = "WD:ServerApplyFailMsg", flag = MessageTag.ISCOUNTED)
public class WDServerApplyFailMsg extends MessageContent {
    private String content;
    private String extra;
    private String type;

    public WDServerApplyFailMsg() {
    }

    /**
     * Decodes the wire form that encode writes.
     */
    public WDServerApplyFailMsg(byte[] data) {
        // Malformed JSON throws JsonSyntaxException from fromJson, and the object is never built.
        WDServerApplyFailMsg msg = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), WDServerApplyFailMsg.class);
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
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}

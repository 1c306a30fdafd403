/*
 * Serializes three strings, content, extra and key, as the UTF-8 JSON body of a counted RongCloud
 * message through Gson, and parses the same form on receipt. Getters expose the decoded values;
 * nothing else sets them.
 */
package com.calvolio.rongcloud;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 系统通知消息 (自定义融云消息)
 */
@MessageTag(value = "WD:TOCSystemMsg", flag = MessageTag.ISCOUNTED)
public class WDTOCSystemMsg extends MessageContent {
    private String content;
    private String extra;
    private String key;

    public WDTOCSystemMsg() {
    }

    /**
     * Decodes the wire form that encode writes.
     */
    public WDTOCSystemMsg(byte[] data) {
        WDTOCSystemMsg msg = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), WDTOCSystemMsg.class);
        content = msg.content;
        extra = msg.extra;
        key = msg.key;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public String getKey() {
        return key;
    }

    /**
     * The wire form: the JSON of the fields.
     */
    @Override
    public byte[] encode() {
        // A message decoded from {"key":"k"} encodes again with only that key among its own
        // fields, since null content and extra are omitted.
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}

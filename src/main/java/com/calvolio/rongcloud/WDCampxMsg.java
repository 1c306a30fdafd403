/*
 * Packs four strings, content, extra, type and key, into one counted RongCloud message and
 * serializes them as UTF-8 JSON with Gson. Fields are set only when bytes are decoded, and are
 * read through the getters.
 */
package com.calvolio.rongcloud;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 训练营群消息，key 区分具体事件 (自定义融云消息)
 */
@MessageTag(value = "WD:CampxMsg", flag = MessageTag.ISCOUNTED)
public class WDCampxMsg extends MessageContent {
    private String content;
    private String extra;
    private String type;
    private String key;

    public WDCampxMsg() {
    }

    /**
     * Decodes the wire form that encode writes.
     */
    public WDCampxMsg(byte[] data) {
        // Each of the four fields is copied from the Gson-built instance, so a field added to the
        // class needs its own copy line here or it stays null after decoding.
        WDCampxMsg msg = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), WDCampxMsg.class);
        content = msg.content;
        extra = msg.extra;
        type = msg.type;
        key = msg.key;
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

    public String getKey() {
        return key;
    }

    /**
     * The wire form: the JSON of the fields.
     */
    @Override
    public byte[] encode() {
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}

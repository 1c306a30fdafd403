/*
 * Wraps content, extra and type in an uncounted RongCloud message (flag NONE) and moves them
 * through Gson as UTF-8 JSON. A sender fills it through obtain and the setters, a receiver through
 * the byte[] constructor, and the getters read either kind.
 */
package com.calvolio.rongcloud;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 服务中的扩展消息 (自定义融云消息)
 */
@MessageTag(value = "WD:MyServiceExtensionMessage", flag = MessageTag.NONE)
public class WDMyServiceExtensionMessage extends MessageContent {
    private String content;
    private String extra;
    private String type;

    public WDMyServiceExtensionMessage() {
    }

    /**
     * Decodes the wire form that encode writes.
     */
    public WDMyServiceExtensionMessage(byte[] data) {
        WDMyServiceExtensionMessage msg = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), WDMyServiceExtensionMessage.class);
        content = msg.content;
        extra = msg.extra;
        type = msg.type;
    }

    public static WDMyServiceExtensionMessage obtain(String content) {
        WDMyServiceExtensionMessage msg = new WDMyServiceExtensionMessage();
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
        // Each call builds a new Gson and reads the current fields, so a setter called after
        // encode changes only later encodings.
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}

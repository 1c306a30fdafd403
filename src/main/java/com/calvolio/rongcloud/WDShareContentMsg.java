/*
 * Describes a counted RongCloud message built from content, extra and type, with Gson turning them
 * into UTF-8 JSON and back. It is mutable: obtain or the no-arg constructor starts it, every field
 * has a setter, and encode captures the values present at that moment.
 */
package com.calvolio.rongcloud;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 分享卡片消息 (自定义融云消息)
 */
@MessageTag(value = "WD:ShareContentMsg", flag = MessageTag.ISCOUNTED)
public class WDShareContentMsg extends MessageContent {
    private String content;
    private String extra;
    private String type;

    public WDShareContentMsg() {
    }

    /**
     * Decodes the wire form that encode writes.
     */
    public WDShareContentMsg(byte[] data) {
        WDShareContentMsg msg = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), WDShareContentMsg.class);
        content = msg.content;
        extra = msg.extra;
        type = msg.type;
    }

    /**
     * Equivalent to the no-arg constructor followed by setContent; extra and type remain null and
     * are left out of the JSON until set.
     */
    public static WDShareContentMsg obtain(String content) {
        WDShareContentMsg msg = new WDShareContentMsg();
        msg.content = content;
        return msg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

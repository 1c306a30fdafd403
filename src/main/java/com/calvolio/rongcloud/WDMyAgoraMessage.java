/*
 * Builds an uncounted RongCloud message, flagged NONE, from content, extra and type strings and
 * encodes it as UTF-8 JSON with Gson. Senders start with obtain, then set extra and type before
 * encode, while receivers decode with the byte[] constructor. No getter exposes content, so it
 * travels only inside the JSON.
 */
package com.calvolio.rongcloud;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 通话信令消息 (自定义融云消息)
 */
@MessageTag(value = "WD:MyAgoraMessage", flag = MessageTag.NONE)
public class WDMyAgoraMessage extends MessageContent {
    private String content;
    private String extra;
    private String type;

    public WDMyAgoraMessage() {
    }

    /**
     * Decodes the wire form that encode writes.
     */
    public WDMyAgoraMessage(byte[] data) {
        WDMyAgoraMessage msg = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), WDMyAgoraMessage.class);
        content = msg.content;
        extra = msg.extra;
        type = msg.type;
    }

    /**
     * Sets only content; extra and type stay null until their setters run, and null fields are
     * left out of the JSON.
     */
    public static WDMyAgoraMessage obtain(String content) {
        WDMyAgoraMessage msg = new WDMyAgoraMessage();
        msg.content = content;
        return msg;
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

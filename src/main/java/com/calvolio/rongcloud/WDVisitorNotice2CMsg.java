package com.calvolio.rongcloud;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 访客通知消息 (自定义融云消息)
 */
@MessageTag(value = "WD:VisitorNotice2CMsg", flag = MessageTag.ISCOUNTED)
public class WDVisitorNotice2CMsg extends MessageContent {
    public WDVisitorNotice2CMsg() {
    }

    /**
     * Decodes the wire form that encode writes.
     */
    public WDVisitorNotice2CMsg(byte[] data) {
    }

    /**
     * The wire form: the JSON of the fields.
     */
    @Override
    public byte[] encode() {
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}

package com.calvolio.rongcloud;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 训练营关闭消息 (自定义融云消息)
 */
@MessageTag(value = "WD:CampxCloseMsg", flag = MessageTag.ISCOUNTED)
public class WDCampxCloseMsg extends MessageContent {
    private String content;

    public WDCampxCloseMsg() {
    }

    /**
     * Decodes the wire form that encode writes.
     */
    public WDCampxCloseMsg(byte[] data) {
        WDCampxCloseMsg msg = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), WDCampxCloseMsg.class);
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
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}

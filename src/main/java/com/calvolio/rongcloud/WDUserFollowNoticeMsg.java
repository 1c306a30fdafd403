package com.calvolio.rongcloud;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 用户关注通知消息 (自定义融云消息)
 */
@MessageTag(value = "WD:UserFollowNoticeMsg", flag = MessageTag.ISCOUNTED)
public class WDUserFollowNoticeMsg extends MessageContent {
    public WDUserFollowNoticeMsg() {
    }

    /**
     * Decodes the wire form that encode writes.
     */
    public WDUserFollowNoticeMsg(byte[] data) {
    }

    /**
     * The wire form: the JSON of the fields.
     */
    @Override
    public byte[] encode() {
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}

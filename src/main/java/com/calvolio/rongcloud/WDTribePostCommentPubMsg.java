package com.calvolio.rongcloud;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 部落帖子评论消息 (自定义融云消息)
 */
@MessageTag(value = "WD:TribePostCommentPubMsg", flag = MessageTag.ISCOUNTED)
public class WDTribePostCommentPubMsg extends MessageContent {
    public WDTribePostCommentPubMsg() {
    }

    /**
     * Decodes the wire form that encode writes.
     */
    public WDTribePostCommentPubMsg(byte[] data) {
    }

    /**
     * The wire form: the JSON of the fields.
     */
    @Override
    public byte[] encode() {
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}

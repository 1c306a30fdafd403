package com.calvolio.rongcloud;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 部落帖子评论点赞消息 (自定义融云消息)
 */
@MessageTag(value = "WD:TribePostCommentPraiseMsg", flag = MessageTag.ISCOUNTED)
public class WDTribePostCommentPraiseMsg extends MessageContent {
    public WDTribePostCommentPraiseMsg() {
    }

    /**
     * Decodes the wire form that encode writes.
     */
    public WDTribePostCommentPraiseMsg(byte[] data) {
    }

    /**
     * The wire form: the JSON of the fields.
     */
    @Override
    public byte[] encode() {
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }
}

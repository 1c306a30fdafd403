package com.calvolio.rongcloud;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 部落帖子评论消息 (自定义融云消息)
 */
@MessageTag(value = "WD:TribePostCommentPubMsg", flag = MessageTag.ISCOUNTED)
public class WDTribePostCommentPubMsg extends MessageContent {
}

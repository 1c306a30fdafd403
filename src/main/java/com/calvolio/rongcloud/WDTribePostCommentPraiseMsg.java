package com.calvolio.rongcloud;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 部落帖子评论点赞消息 (自定义融云消息)
 */
@MessageTag(value = "WD:TribePostCommentPraiseMsg", flag = MessageTag.ISCOUNTED)
public class WDTribePostCommentPraiseMsg extends MessageContent {
}

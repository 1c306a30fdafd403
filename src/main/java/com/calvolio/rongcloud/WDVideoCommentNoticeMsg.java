package com.calvolio.rongcloud;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 短视频评论通知消息 (自定义融云消息)
 */
@MessageTag(value = "WD:VideoCommentNoticeMsg", flag = MessageTag.ISCOUNTED)
public class WDVideoCommentNoticeMsg extends MessageContent {
}

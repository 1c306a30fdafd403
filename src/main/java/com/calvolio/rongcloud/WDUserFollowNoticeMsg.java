package com.calvolio.rongcloud;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 用户关注通知消息 (自定义融云消息)
 */
@MessageTag(value = "WD:UserFollowNoticeMsg", flag = MessageTag.ISCOUNTED)
public class WDUserFollowNoticeMsg extends MessageContent {
}

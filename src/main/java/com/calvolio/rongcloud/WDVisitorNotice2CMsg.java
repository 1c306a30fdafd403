package com.calvolio.rongcloud;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 访客通知消息 (自定义融云消息)
 */
@MessageTag(value = "WD:VisitorNotice2CMsg", flag = MessageTag.ISCOUNTED)
public class WDVisitorNotice2CMsg extends MessageContent {
}

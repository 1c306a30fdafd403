package com.calvolio.rongcloud;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 短视频点赞消息 (自定义融云消息)
 */
@MessageTag(value = "WD:VideoPraiseMsg", flag = MessageTag.ISCOUNTED)
public class WDVideoPraiseMsg extends MessageContent {
}

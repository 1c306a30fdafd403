package com.calvolio.rongcloud;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 订单已被抢消息 (自定义融云消息)
 */
@MessageTag(value = "WD:OrderBeGrabRequestPublishMsg", flag = MessageTag.NONE)
public class WDOrderBeGrabRequestPublishMsg extends MessageContent {
    private String content;

    public String getContent() {
        return content;
    }
}

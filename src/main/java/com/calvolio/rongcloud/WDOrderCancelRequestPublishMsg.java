package com.calvolio.rongcloud;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 订单取消消息 (自定义融云消息)
 */
@MessageTag(value = "WD:OrderCancelRequestPublishMsg", flag = MessageTag.NONE)
public class WDOrderCancelRequestPublishMsg extends MessageContent {
    private String content;

    public String getContent() {
        return content;
    }
}

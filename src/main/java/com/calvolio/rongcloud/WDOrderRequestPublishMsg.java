package com.calvolio.rongcloud;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 新订单消息 (自定义融云消息)
 */
@MessageTag(value = "WD:OrderRequestPublishMsg", flag = MessageTag.NONE)
public class WDOrderRequestPublishMsg extends MessageContent {
    private String content;
    private String extra;

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }
}

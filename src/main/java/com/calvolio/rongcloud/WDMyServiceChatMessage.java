package com.calvolio.rongcloud;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 服务中的聊天消息 (自定义融云消息)
 */
@MessageTag(value = "WD:MyServiceChatMessage", flag = MessageTag.NONE)
public class WDMyServiceChatMessage extends MessageContent {
    private String content;
    private String extra;
    private String type;

    public static WDMyServiceChatMessage obtain(String content) {
        WDMyServiceChatMessage msg = new WDMyServiceChatMessage();
        msg.content = content;
        return msg;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

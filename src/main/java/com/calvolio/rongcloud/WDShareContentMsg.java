package com.calvolio.rongcloud;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 分享卡片消息 (自定义融云消息)
 */
@MessageTag(value = "WD:ShareContentMsg", flag = MessageTag.ISCOUNTED)
public class WDShareContentMsg extends MessageContent {
    private String content;
    private String extra;
    private String type;

    public static WDShareContentMsg obtain(String content) {
        WDShareContentMsg msg = new WDShareContentMsg();
        msg.content = content;
        return msg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

package com.calvolio.rongcloud;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 服务通知消息 (自定义融云消息)
 */
@MessageTag(value = "WD:TOCServiceMsg", flag = MessageTag.ISCOUNTED)
public class WDTOCServiceMsg extends MessageContent {
    private String content;
    private String extra;
    private String key;

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public String getKey() {
        return key;
    }
}

package com.calvolio.rongcloud;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 训练营群消息，key 区分具体事件 (自定义融云消息)
 */
@MessageTag(value = "WD:CampxMsg", flag = MessageTag.ISCOUNTED)
public class WDCampxMsg extends MessageContent {
    private String content;
    private String extra;
    private String type;
    private String key;

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }
}

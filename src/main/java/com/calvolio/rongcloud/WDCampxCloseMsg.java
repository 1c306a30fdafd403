package com.calvolio.rongcloud;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 训练营关闭消息 (自定义融云消息)
 */
@MessageTag(value = "WD:CampxCloseMsg", flag = MessageTag.ISCOUNTED)
public class WDCampxCloseMsg extends MessageContent {
    private String content;

    public String getContent() {
        return content;
    }
}

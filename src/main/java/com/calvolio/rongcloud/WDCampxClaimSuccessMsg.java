package com.calvolio.rongcloud;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 训练营认领成功消息 (自定义融云消息)
 */
@MessageTag(value = "WD:CampxClaimSuccessMsg", flag = MessageTag.ISCOUNTED)
public class WDCampxClaimSuccessMsg extends MessageContent {
    private String content;
    private String extra;
    private String type;

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public String getType() {
        return type;
    }
}

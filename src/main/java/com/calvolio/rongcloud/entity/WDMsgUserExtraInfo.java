package com.calvolio.rongcloud.entity;

/**
 * 消息发送者的扩展信息，作为 JSON 存在 UserInfo 的 extra 中
 */
public class WDMsgUserExtraInfo {
    public String serviceLevel; //服务等级
}

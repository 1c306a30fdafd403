package com.calvolio.andr.corelib.external.otto.eventbusdata;

/**
 * 消息变化通知，订阅者收到后刷新会话列表
 */
public class MainMsgData {
}

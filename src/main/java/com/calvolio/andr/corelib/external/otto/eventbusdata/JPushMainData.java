/*
 * Event carrying a push payload string to main-page subscribers.
 */
package com.calvolio.andr.corelib.external.otto.eventbusdata;

/**
 * 推送消息转给主页面：content 为推送的 JSON 数据
 */
public class JPushMainData {
    public String content;

    public JPushMainData(String content) {
        this.content = content;
    }
}

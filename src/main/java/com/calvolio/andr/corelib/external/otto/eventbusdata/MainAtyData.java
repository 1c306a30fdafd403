package com.calvolio.andr.corelib.external.otto.eventbusdata;

/**
 * 主页面切换通知
 */
public class MainAtyData {
    /**
     * type 可根据类型区分
     */
    public String type;
}

package com.calvolio.andr.corelib.external.otto.eventbusdata;

/**
 * 动态数据变化（如评论删除）
 */
public class DynamicData {
    /**
     * type 可根据类型区分
     */
    public String type;
}

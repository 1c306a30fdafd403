package com.calvolio.andr.corelib.external.otto.eventbusdata;

/**
 * 服务设置
 */
public class ServiceSetData {
    /**
     * type 可根据类型区分
     */
    public String type;
}

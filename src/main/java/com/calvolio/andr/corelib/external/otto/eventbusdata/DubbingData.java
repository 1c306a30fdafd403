/*
 * Payload carrying a string type, with DUBBING_REFRESH as one value it can hold.
 */
package com.calvolio.andr.corelib.external.otto.eventbusdata;

/**
 * 配音通知
 */
public class DubbingData {
    /**
     * 配音数据变化
     */
    public static final String DUBBING_REFRESH = "dubbing_refresh";

    /**
     * type 可根据类型区分
     */
    public String type;

    /**
     * Leaves type null until assigned.
     */
    public DubbingData() {

    }

    public DubbingData(String type) {
        this.type = type;
    }
}

/*
 * Event whose flag tells tribe-detail subscribers whether to refresh.
 */
package com.calvolio.andr.corelib.external.otto.eventbusdata;

/**
 * 部落详情刷新
 */
public class TribeDetailData {
    public boolean refresh;
}

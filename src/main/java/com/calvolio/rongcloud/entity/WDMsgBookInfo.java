/*
 * Plain data holder for one booking ID, with no behavior.
 */
package com.calvolio.rongcloud.entity;

public class WDMsgBookInfo {
    public String bookingId;//订单ID
}

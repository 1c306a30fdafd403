/*
 * Carries one billing report as ten mutable fields with a getter and setter each; there is no
 * constructor, so a report starts with null strings, zero counts and false flags until each needed
 * setter runs.
 */
package com.calvolio.andr.corelib.entity.request;

import java.io.Serializable;

/**
 * The billing report sent when a service call ends: billed seconds, the network state that ended it (reason), the seconds lost to an exception, the section seconds and whether the user ended it by a click.
 */
public class BillingRequest implements Serializable {

    private String orderId;

    private String userId;

    private int serviceDuration;

    /**
     * Held as a short: passing an int expression to setReason needs an explicit cast, and values
     * beyond the short range would wrap.
     */
    private short reason;

    private int exDuration;

    /**
     * Kept as a long while the two durations are ints.
     */
    private long occurredTime;

    private String orderType;

    /**
     * Sections travel as one preformatted string; this class does not parse or check its contents.
     */
    private String sections;

    private boolean click;

    /**
     * otherEx, like click, is a flag separate from reason and defaults to false.
     */
    private boolean otherEx;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getServiceDuration() {
        return serviceDuration;
    }

    public void setServiceDuration(int serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    public short getReason() {
        return reason;
    }

    public void setReason(short reason) {
        this.reason = reason;
    }

    public int getExDuration() {
        return exDuration;
    }

    public void setExDuration(int exDuration) {
        this.exDuration = exDuration;
    }

    public long getOccurredTime() {
        return occurredTime;
    }

    public void setOccurredTime(long occurredTime) {
        this.occurredTime = occurredTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getSections() {
        return sections;
    }

    public void setSections(String sections) {
        this.sections = sections;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean isOtherEx() {
        return otherEx;
    }

    public void setOtherEx(boolean otherEx) {
        this.otherEx = otherEx;
    }
}

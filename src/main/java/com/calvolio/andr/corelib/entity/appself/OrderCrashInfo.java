/*
 * Holds an order snapshot as eight plain fields, with no checks on what is set. Each field has a
 * getter and a setter, except servicecode, which has only a setter. The two service counters are
 * ints and the snapshot time is a long. Unset fields read back as null or 0.
 */
package com.calvolio.andr.corelib.entity.appself;

/**
 * Snapshot of a running service order, saved on each heartbeat so that an interrupted call can be resumed.
 */
public class OrderCrashInfo {

    private String orderid;

    /**
     * serviceTime and serviceDuration are separate int values. Nothing here relates one to the
     * other.
     */
    private int serviceTime;

    private int serviceDuration;

    /**
     * Kept as a long, so it can hold a full epoch-millisecond value, which an int cannot.
     */
    private long currentTimeMillis;

    private String userid;

    private String servicecode;

    private String userType;

    private String sections;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(int serviceTime) {
        this.serviceTime = serviceTime;
    }

    public int getServiceDuration() {
        return serviceDuration;
    }

    public void setServiceDuration(int serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * The only write to servicecode in this class; no getter reads it back.
     */
    public void setServicecode(String servicecode) {
        this.servicecode = servicecode;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getSections() {
        return sections;
    }

    public void setSections(String sections) {
        this.sections = sections;
    }
}

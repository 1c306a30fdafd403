package com.calvolio.andr.corelib.entity.appself;

/**
 * Stream message sent over the call channel telling the partner when this side joined.
 */
public class LiveAgoraSendInfo {

    public String type;

    public String orderId;

    public long joinTime;
}

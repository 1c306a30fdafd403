package com.calvolio.andr.corelib.entity.appself;

/**
 * Renewal report sent over the call channel.
 */
public class RenewalSendInfo {

    public String type;

    public String orderId;

    public RenewalInfo content;
}

/*
 * Holds seven public fields, all strings except applyTime, a long; no logic.
 */
package com.calvolio.andr.corelib.entity.appself;

public class WDSysMsgWithSuccInfo {

    public String withdrawStatus;

    public String vcurrencyCharging;

    public String currency;

    public String actualFee;

    public String account;

    public long applyTime;

    public String channel;
}

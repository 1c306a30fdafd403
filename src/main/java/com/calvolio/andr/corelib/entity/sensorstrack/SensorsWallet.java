package com.calvolio.andr.corelib.entity.sensorstrack;

/**
 * 神策钱包model
 */

public class SensorsWallet extends BaseSensorsModel{
    /**
     * 【必须】charge：popcoin充值  withdraw popcoin提现
     */
    public String channelStr;
    /**
     * 【必须】100.02  币值回传
     */
    public double amount;
}

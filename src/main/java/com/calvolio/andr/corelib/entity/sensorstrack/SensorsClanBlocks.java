package com.calvolio.andr.corelib.entity.sensorstrack;

/**
 * 神策Clan拉黑信息 model
 */

public class SensorsClanBlocks extends BaseSensorsModel {
    /**
     * 【必填】数字 1: 屏蔽 2: 取消屏蔽
     */
    public int channel;
    /**
     * 【必填】数字，User ID
     */
    public String targetId;

    /**
     * 【必填】用户ID
     */
    public String userId;
}

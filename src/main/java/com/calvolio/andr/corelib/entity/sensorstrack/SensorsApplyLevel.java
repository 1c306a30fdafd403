package com.calvolio.andr.corelib.entity.sensorstrack;

/**
 * 神策申请级别信息 model
 */

public class SensorsApplyLevel extends BaseSensorsModel{
    /**
     * 【必填】Tutor
     */
    public String level;
    /**
     * 【必填】进程 XXX/XXX 例如4/4
     */
    public String progress;
}

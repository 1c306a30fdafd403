package com.calvolio.andr.corelib.entity.sensorstrack;

/**
 * 神策服务信息 model
 */

public class SensorsService {
    /**
     * 【必填】1=1对1   2=1对多
     */
    public String type;

    /**
     * 【必填】参与者的活动or课程的参与者 (例 1)
     */
    public String targetId;

    /**
     * 【必填】见 “接口——PlayCall关闭接口”的duration字段描述（要求拨打方的） (例 52)
     */
    public int duration;

    /**
     * 【必填】0=没有问题 1=电话异常 2=语音不清晰 3=网络异常 …….
     */
    public int errDuration;
}

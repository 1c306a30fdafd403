package com.calvolio.andr.corelib.entity.sensorstrack;

/**
 * 神策服务打分（好评） model
 */

public class SensorsSerRemark{
    /**
     * 【必填】1href2activity
     * 1：公开课评论、通话、1对1或多对多服务支付界面
     * 3到一对一或多对多服务评论
     * 0用于公开课不需要评论入口
     */
    public String channelStr;

    /**
     * 【必填】选星数量 【1,2,3,4,5】说明：1为非常不满意，2为不满意，3为一般满意，4为满意，5为非常满意
     */
    public String stars;

    /**
     * 【必填】Tutor的user作为参数，即作为token提交给webview
     */
    public String targetId;
}

package com.calvolio.andr.corelib.entity.sensorstrack;

/**
 * 神策登录 model
 */

public class SensorsLogin {
    /**
     * 【必填】login：登录成功时 session：恢复login_session  base：基础信息
     */
    public String from;

    /**
     * 【必填】来源
     */
    public String channelStr;

}

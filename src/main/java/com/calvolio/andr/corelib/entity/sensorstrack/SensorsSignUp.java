package com.calvolio.andr.corelib.entity.sensorstrack;

/**
 * 神策注册 model
 */

public class SensorsSignUp extends BaseSensorsModel {
    /**
     * 【可选】手机
     */
    public String phone;
    /**
     * 【可选】邮箱
     */
    public String email;
    /**
     * 【可选】国家区号
     */
    public String code;
}

package com.calvolio.andr.corelib.entity.sensorstrack;

/**
 * 神策个人信息 model
 * <p>
 * 用于user_set和user_set_once
 */

public class SensorUserInfo extends BaseSensorsModel {
    /**
     * 【可选】上次登录时间(日期) 格式 yyyy-MM-dd
     */
    public String lastestLoginDate;
    /**
     * 身份ID 字母
     */
    public String identity;
    /**
     * 推广渠道名称
     */
    public String marketName;
    /**
     * Carries no required/optional marker, unlike the fields above.
     */
    public String userId;
}

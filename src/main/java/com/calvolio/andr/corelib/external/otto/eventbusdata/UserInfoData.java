package com.calvolio.andr.corelib.external.otto.eventbusdata;

/**
 * 用户信息变化（如钱包余额）
 */
public class UserInfoData {
    /**
     * type 可根据类型区分
     */
    public String type;
}

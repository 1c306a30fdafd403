/*
 * Models the reply to a login or registration. `result` bundles the account, a config block,
 * verification hints and the `cm` value. `UserConfig` reuses
 * `UserDetailResponse.ServiceLevelsInfo` for its service levels. The file holds fields only, with
 * no logic.
 */
package com.calvolio.andr.corelib.entity.responsev2.user;

import com.calvolio.andr.corelib.entity.appself.WDFlagBean;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;

import java.io.Serializable;
import java.util.List;

/**
 * 注册登录response
 */

public class LoginRegisterResponse extends WDBaseBeanJava {
    public LoginRegisterInfo result;

    /**
     * Non-static inner class, unlike `UserConfig` and `Hint`, so an instance can only be made with
     * an enclosing `LoginRegisterResponse`.
     */
    public class LoginRegisterInfo {
        /**
         * 字段cm 忽略或为0时 是发邮件
         * 字段cm 大于0时 为发短信时所需要的code长度；如6代表6位随机码，8代表8位随机码，以此类推
         */
        public String cm;
        public LoginUserInfo acct;
        public UserConfig config;
        /**
         * Holds instances of the static `Hint` class below, one per element.
         */
        public List<Hint> hint;
    }

    /** config 信息
     *
     */
    public static class UserConfig implements Serializable{
        public String id;
        public boolean allowLoc;
        /**
         * 0 没有权限
         * 10  用于附近好友和谁看过我
         */
        public String authTypes;
        /**
         * 10 需要邮箱手机认证,20 TUTOR
         */
        public int needAuthType;
        public WDIdentify nativeLanguage;
        public WDIdentify secNativeLanguage;
        /**
         * 服务级别信息
         */
        public List<UserDetailResponse.ServiceLevelsInfo> serviceLevels;
        /**
         * 标签
         */
        public List<WDFlagBean> skillTag;
    }

    /**
     * 登录成功后的用户信息
     */
    public class LoginUserInfo {
        public String cc;
        public String videoOn;
        public String id;
        public String name;
        public String avatar;
        public String signature;
        public String acc;
    }

    /**
     * 验证码 类型 (90和91),(91修改手机验证码区号，不返回hint) 字段有用
     * 字段只有已认证过的手机有用，可以优化auth页面的服务
     *90 手机验证码；91 邮箱验证码
     */
    public static class Hint {
        public String mobile;
        public String region;
        public String display;
        public String cc;
    }

}

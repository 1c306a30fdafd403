/*
 * Holds the string keys and file names used with SharedPreferences across the app. Most are keys
 * in the default preferences that WDPreferenceUtils reads and writes; WD_SHARED_USERINFO,
 * WD_SHARED_CONFIGSINFO and WD_RONGCLOUD_TOKEN also serve as file names for getSharedPreferences.
 */
package com.calvolio.andr.corelib.utils;

/**
 * SP Key
 */

public class WDPreferenceConstants {

    public static final String WD_USER_INFO = "wd_user_info_1";//用户信息
    public static final String WD_GUIDE_VIEWPAGE = "wd_guide_viewpage"; // guide viewpage
    public static final String WD_FIRST_OPEN_APP = "wd_first_open_app";
    public static final String WD_GUIDE_MAIN_LAST = "wd_guide_main_last";
    public static final String WD_GUIDE_SERVER_CONNECT = "wd_guide_server_connect";

    /**
     * Read by WDNotificationUtils with a default of true. A true WD_ISSILENCE lets notification
     * sound play, and false makes channels silent.
     */
    public static final String WD_LEDNOTIFY = "led";

    public static final String WD_ISVIBRATION = "isvibration";

    public static final String WD_ISSILENCE = "issilence";

    //SharedPref
    public static final String WD_LOGIN_PHONE_CITY_CODE = "login_phone_city_code";

    /**
     * 持久化配置文件
     */
    public static final String WD_SHARED_USERINFO = "wd_shared_userinfo_1";

    /**
     * File name for the stored system configs; the JSON itself sits under WD_CONFIGS_INFO inside
     * it.
     */
    public static final String WD_SHARED_CONFIGSINFO = "shared_configsinfo";
    /**
     * Used as both the file name and the key inside that file.
     */
    public static final String WD_RONGCLOUD_TOKEN = "rongcloudtoken";
    //system configs
    public static final String WD_CONFIGS_INFO = "configs_info";
    public static final String WD_PHONE_DEVICE_ID = "phonedeviceid";

    /**
     * 七牛token及过期时间
     */
    public static final String WD_QINIU_TOKEN = "qiniu_token";
    /**
     * Holds an epoch time in ms, written by setQiNiuTokenFromShared, or 0 when the token is
     * cleared.
     */
    public static final String WD_QINIU_TOKEN_EXPIRED = "qiniu_token_expired";

    //注册登录公用
    public static final String WD_LOGIN_ACC = "login_acc";

    public static final String WD_OPENTYPE = "wd_opentype"; // 第三方注册，登录
    public static final String WD_OPENID = "wd_openid"; // 第三方注册，登录
    public static final String WD_PRIVACY = "wd_privacy"; // 用户是否选择同意隐私条约用户协议
    //服务
    public static final String WD_SET_LOG_ISDEBUG = "set_log_isdebug";//LOG
    public static final String WD_SERVICE_OTHER_INFO = "wd_service_other_info";
    public static final String WD_SERVICE_TIME_TO_AGAIN = "wd_service_time_to_again";
    public static final String WD_SET_TOAST_ISDEBUG = "set_toast_isdebug";//移动网络下是否toast
    public static final String WD_SET_EARTH_ISDEBUG = "set_earth_isdebug";

    public static final String WD_MSG_LIKE_NUM = "wd_msg_like_num";
    public static final String WD_MSG_COMMENT_NUM = "wd_msg_comment_num";
    public static final String WD_MSG_FANS_NUM = "wd_msg_fans_num";
    public static final String WD_MSG_LOOKER_NUM = "wd_msg_looker_num";
    public static final String WD_MSG_KEFU_NUM = "wd_msg_kefu_num";
    public static final String WD_SHORTVD_EXAMINE_FAIL_IDS = "wd_shortvd_examine_fail_ids";//短视频审核失败ID

    public static final String WD_IS_SPEAKER = "is_speaker";

    public static final String SHOW_POPCOIN_CHANGE_DIA = "show_popcoin_change_dia";

    public static final String SERVICE_LIVE_TO_AGAIN_NOW = "service_live_to_again_now";
    /**
     * These values equal WD_SERVICE_OTHER_INFO and WD_SERVICE_TIME_TO_AGAIN, so both names read
     * and write the same stored entries.
     */
    public static final String SERVICE_OTHER_INFO = "wd_service_other_info";
    public static final String SERVICE_TIME_TO_AGAIN = "wd_service_time_to_again";
    public static final String SERVICE_LIVE_TO_BILL_V2 = "wd_service_live_to_bill_v3";
    public static final String SERVICE_P2P_MSG_CONTENT = "wd_service_p2p_msg_content";
    public static final String SERVICE_LIVE_OTHER_INFO_NOW = "service_live_other_info_now";

    //首次登录获取优惠券标志
    public static final String FIRST_LOGIN_SEND_COUPON = "first_login_send_coupon_";

    //OPENINSTALL_BIZPAYLOAD
    public static final String OPENINSTALL_BIZPAYLOAD = "wd_openinstall_bizpayload";

    //SP_KEY for 搜索历史记录
    public static final String SEARCH_HISTORY_LABEL = "wd_search_history_label";

    //SP_KEY讯飞是否支持学习和练习
    public static final String XUNFEI_SUPPORT_STUDY = "xunfei_support_stydy";
    public static final String XUNFEI_SUPPORT_PRAC = "xunfei_support_prac";

    public static final String USER_LOGIN_VALIDATES = "user_login_validates";
}

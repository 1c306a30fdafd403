/*
 * Holds user-profile length limits, audio and video length ranges, auth-type codes "1" to "6" as
 * strings, broadcast and intent keys, label count bounds, a logoff period with a phone string, and
 * a coupon enum.
 */
package com.calvolio.andr.corelib.finals.mobconstants;

/**
 * User Constants
 */

public class UserConstants {
    public static final int USER_NAME_MAX_LG = 32;
    public static final int USER_SIGNATURE_MAX_LG = 60;
    public static final int USER_CER_ORG_MAX_LG = 60;
    public static final int USER_SCHOOL_MAX_LG = 40;
    public static final int USER_OCCUPATION_MAX_LG = 40;


    /**
     * Each min/max pair forms a range, audio 60 to 120 and video 120 to 180, so the video minimum
     * equals the audio maximum.
     */
    public static final int SERVER_AUDIO_MIN_LG = 60;
    public static final int SERVER_AUDIO_MAX_LG = 120;
    public static final int SERVER_VIDEO_MIN_LG = 120;
    public static final int SERVER_VIDEO_MAX_LG = 180;

    public static final String AUTHTYPE_PHONE = "1";
    public static final String AUTHTYPE_ID = "2";
    public static final String AUTHTYPE_PASSPORT = "3";
    public static final String AUTHTYPE_DRIVING_LICENSE = "4";
    public static final String AUTHTYPE_DIPLOMA = "5";
    public static final String AUTHTYPE_TEACHING = "6";

    /**
     * The two broadcast actions begin with different prefixes, "cn." and "com.", so a receiver
     * must match each exact string.
     */
    public static final String BROAD_USER_APPLY_PROVIDER = "cn.calvolio.andr.popon.user.apply.provider";
    public static final String BROAD_PO_GUIDE_1 = "com.calvolio.andr.popon.po.guide1";
    public static final String INTENT_APPLY_SERVER = "intent_apply_server";
    public static final String INTENT_OPEN_CUSTOM = "intent_open_custom";

    public static final int USER_LABEL_MIN_NUM = 3;
    public static final int USER_LABEL_MAX_NUM = 5;

    public static final int USER_LOGOFF_DAY = 5;//5天
    public static final String USER_LOGOFF_PHONE_NUM = "+86-10000000000";

    public enum COUPON {
        ChatPal_Single,
        ChatPal_Broad,
        Tutor_Single,
        Tutor_Broad
    }

}

/*
 * Collects tribe-related string keys and values, int length limits, feed item type codes and two
 * enums. TribeIdentity uses bare two-letter constants. TribeCampPrivilege pairs a short key with a
 * Chinese label and exposes the key through getkey.
 */
package com.calvolio.andr.corelib.finals.mobconstants;

/**
 * Tribe Finals
 */

public class TribeConstants {
    public static final String TRIBE_SELECT_COURSE = "course";
    public static final String TRIBE_SELECT_ACTIVITY = "activity";
    public static final String TRIBE_SELECT_CAMP = "camp";
    /**
     * A sender and a receiver must use the same constant for an extra to be found, since lookup is
     * by exact string.
     */
    public static final String CANMANAGEPOST_INTENT_KEY = "can_manage_post";
    public static final String CANPOST_INTENT_KEY = "can_post";
    public static final String CLANID_INTENT_KEY = "clanid";
    // 事件id值传递标志

    public static final String EVENT_ID_INTENT_KEY = "eventid";

    public static final String EVENT_STATUS_INTENT_KEY = "eventstatus";

    public static final String EVENT_SIGN_IN_QR = "calvolio_to_c_activityId=";

    public static final String EXTRA_TRIBE_ID = "extra_tribe_id";

    public static final String EXTRA_TRIBE_NAME = "extra_tribe_name";

    public static final String EXTRA_TRIBE_COVER = "extra_tribe_cover";

    /**
     * Int limits follow, used as counts and lengths; the post content limit of 2000 is by far the
     * largest.
     */
    public static final int TRIBE_SEARCH_HISTORY_NUM = 10;

    public static final int TRIBE_POST_TITLE_LG = 30;
    public static final int TRIBE_POST_CONTENT_LG = 2000;
    public static final int TRIBE_INTRO_LG = 160;
    public static final int TRIBE_ANNOUN_CONTENT_LG = 200;
    public static final int TRIBE_ANNOUN_TITLE_LG = 60;
    public static final int TRIBE_JOIN_TEXT_LG = 200;

    public static final int TRIBE_TITLE_LG = 20;

    //身份类型
    public enum TribeIdentity {
        /**
         * name() on these constants yields "CT", "NS" or "NO"; the roles are given only in the
         * trailing comments.
         */
        CT,// 创建者
        NS,// 管理/超级管理员
        NO// 部落普通成员

    }

    /**
     * Feed type codes run from 0 to 4 with no gaps, one per kind of feed item.
     */
    public static final int TRIBE_FEED_POST = 0;
    public static final int TRIBE_FEED_COURSE = 1;
    public static final int TRIBE_FEED_ACTIVITY = 2;
    public static final int TRIBE_FEED_CAMP = 3;
    public static final int TRIBE_FEED_JOIN = 4;

    //Camp权限类型
    public enum TribeCampPrivilege {
        /**
         * The constructor sets both fields, and getkey returns the three-letter key, e.g.
         * JoinApplyAudit.getkey() gives "JAA".
         */
        InformationMaintenance("IMM", "基础信息维护"),
        JoinApplyAudit("JAA", "加入部落审核权限"),
        RoleManagement("ROM", "角色管理"),
        MemberManagement("MEM", "成员管理"),
        FeedBackDeal("FBM", "反馈管理");

        private String key;
        private String value;

        TribeCampPrivilege(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getkey() {
            return key;
        }
    }
}

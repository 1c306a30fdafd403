/*
 * Defines message type codes as ints and as strings, exception reason codes as shorts, and string
 * names for service events, camp notifications and share content types. The int type codes fall
 * into bands: client types 1 to 5 sit between WD_MSG_MIN and WD_MSG_MAX, and types 91 and 92 sit
 * between WD_MSG_SERVER_MIN and WD_MSG_SERVER_MAX.
 */
package com.calvolio.andr.corelib.finals.mobconstants;

/**
 * Message Finals
 */

public class WDMessageConfigs {
    /**
     * Client types 1 to 5 lie between WD_MSG_MIN (0) and WD_MSG_MAX (10); a new client type kept
     * below 10 stays clear of the 90 to 100 band.
     */
    public static final int WD_MSG_TYPE_TEXT = 1;
    public static final int WD_MSG_TYPE_VOICE = 2;
    public static final int WD_MSG_TYPE_IMAGE = 3;
    public static final int WD_MSG_TYPE_SHARE = 4;
    public static final int WD_MSG_TYPE_CAMPX = 5;

    public static final int WD_MSG_MAX = 10;

    public static final int WD_MSG_SERVER_MIN = 90;
    /**
     * Types 91 and 92 lie inside WD_MSG_SERVER_MIN (90) and WD_MSG_SERVER_MAX (100).
     */
    public static final int WD_MSG_TYPE_REQUEST = 91;
    public static final int WD_MSG_TYPE_P2P = 92;
    public static final int WD_MSG_SERVER_MAX = 100;

    public static final int WD_MSG_MIN = 0;

    /**
     * Reason codes are declared out of numeric order, with VOICE set to 2 but listed last;
     * together they cover 0 to 4 with no gaps.
     */
    public static final short WD_EX_REASON_NORMAL = 0; // 正常
    public static final short WD_EX_REASON_TARGET_NO_NETWORK = 1; // 对方未联网
    public static final short WD_EX_REASON_FAIL_SVR = 3; // 产品服务限制
    public static final short WD_EX_REASON_MINE_NO_NETWORK = 4; // 自己未联网
    public static final short WD_EX_REASON_VOICE = 2; // 语音交流中

    /**
     * Each of these values is exactly its constant's name.
     */
    public final static String PO_SERVICE_TRAING_START = "PO_SERVICE_TRAING_START";
    public final static String PO_SERVICE_TRAING_NEXT = "PO_SERVICE_TRAING_NEXT";
    public final static String PO_SERVICE_TRAING_END = "PO_SERVICE_TRAING_END";
    public final static String PO_SERVICE_TRAING_ADVANCED = "PO_SERVICE_TRAING_ADVANCED";
    public final static String PO_SERVICE_REJOIN = "PO_SERVICE_REJOIN";
    public final static String PO_SERVICE_END = "PO_SERVICE_END";

    /**
     * The values are camel-case names starting with "Campx" and differ from the constant names, so
     * they must be matched exactly as written.
     */
    public static final String PO_CAMPX_CREATE = "CampxCreate";//课程创建提醒
    public static final String PO_CAMPX_MEMBERJOINNOTIFY = "CampxMemberJoinNotify";//新成员入群通知
    public static final String PO_CAMPX_MEMBERFEEDBACK = "CampxMemberFeedback";//成员反馈消息
    public static final String PO_CAMPX_HANDLEFEEDBACK = "CampxHandleFeedback";//运营回复通知
    public static final String PO_CAMPX_CEREMONYSTARTMOMENT = "CampxCeremonyStartMoment";//头脑风暴即将开始
    public static final String PO_CAMPX_CEREMONYSTARTPUBLISH = "CampxCeremonyStartPublish";//预告信息发布时间提醒
    public static final String PO_CAMPX_CEREMONYENDPUBLISH = "CampxCeremonyEndPublish";//预告信息下架时间
    public static final String PO_CAMPX_CEREMONYENDMOMENT = "CampxCeremonyEndMoment";//头脑风暴直播结束提醒
    public static final String PO_CAMPX_GROUPTASKPUBLISH = "CampxGroupTaskPublish";//团队任务借口发布
    public static final String PO_CAMPX_TASKCOMPLETE = "CampxTaskComplete";//小组任务按时完成率不足提醒
    public static final String PO_CAMPX_MEMBERFORBIDDEN = "CampxMemberForbidden";//成员禁言时间到
    public static final String PO_CAMPX_MEMBERRELEASE = "CampxMemberRelease";//成员解除禁言时间到
    //分享友鹿消息
    public static final String PO_SHARE_CONTENTTYPE_PRIUSER = "shareUser";
    /**
     * Each share type is "share" followed by a capitalized kind, e.g. "shareShortVideo".
     */
    public static final String PO_SHARE_CONTENTTYPE_PRIPOST = "sharePost";
    public static final String PO_SHARE_CONTENTTYPE_PRIACTIVITY = "shareActivity";
    public static final String PO_SHARE_CONTENTTYPE_PRIALBUM = "shareAlbum";
    public static final String PO_SHARE_CONTENTTYPE_PRICLAN = "shareClan";
    public static final String PO_SHARE_CONTENTTYPE_PRICOURSE = "shareCourse";
    public static final String PO_SHARE_CONTENTTYPE_PRICAMP = "shareCamp";
    public static final String PO_SHARE_CONTENTTYPE_PRISCENE = "shareScene";
    public static final String PO_SHARE_CONTENTTYPE_PRISOFT = "shareSoft";
    public static final String PO_SHARE_CONTENTTYPE_SHORTVIDEO = "shareShortVideo";

    //go online start
    public static final String WD_MSG_TYPE_IMG = "RC:ImgMsg";
    /**
     * These string types are separate from the int WD_MSG_TYPE_TEXT and WD_MSG_TYPE_IMAGE codes
     * above despite the similar names; the two kinds cannot be compared with each other.
     */
    public static final String WD_MSG_TYPE_TXT = "RC:TxtMsg";

    public static final String WD_SERVICECHATMSG_TEXT = "WD_SERVICECHATMSG_TEXT";
    public static final String WD_SERVICECHATMSG_IMAGE = "WD_SERVICECHATMSG_IMAGE";

    public static final String WD_CALLTYPE_BRECALL = "WDCALLTYPE_BRECALL";
    //go online end
}

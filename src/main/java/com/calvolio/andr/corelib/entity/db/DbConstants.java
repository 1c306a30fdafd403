/*
 * Defines the string keys stored in the MessageType column of GDSysMsgInfo rows. GDSysMsgInfoSvr
 * uses them to split a user's messages into two groups: TOC_SERVICE_MESSAGE alone, and nine other
 * keys queried together.
 */
package com.calvolio.andr.corelib.entity.db;

public class DbConstants {

    public static final String JPUSH_MESSAGE = "jpush_message";

    // 服务订单申请成功
    public static final String SERVER_APPLYFOR_SUCCESSED = "ServerApplyForSuccessed";

    // 服务订单申请失败
    public static final String SERVE_RAPPLYFOR_FAILED = "ServerApplyForFailed";

    // 金币大使 添加社区被驳回
    public static final String TOC_CAMPXAUDITFAIL = "CampxAuditFail";
    // 金币大使 赚取金币 失败
    public static final String TOC_CAMPXCLAIMFAIL = "CampxClaimFail";
    // 金币大使 赚取金币 成功
    public static final String TOC_CAMPXCLAIMSUCCESS = "CampxClaimSuccess";
    // 配音通知
    public static final String TOC_DUBBINGNOTICE = "TocDubbingNotice";

    // 意见反馈
    public static final String WD_SYS_FEDD_BACK_MSG = "SYSFeedBack2C";

    /**
     * The only type counted by loadSysUnreadTotal and listed by loadSysTotalList; the other
     * filtered loaders leave it out.
     */
    public static final String TOC_SERVICE_MESSAGE = "TOCServiceMessage";
    /**
     * Unlike TOC_SERVICE_MESSAGE, this key belongs to the nine-type group read by
     * loadServerUnreadTotal and loadServerTotalList.
     */
    public static final String TOC_SYSTEMMESSAGE = "TOCSystemMessage";
    // 用户提现申请成功
    public static final String KEY_USERWITHDRAWAPPLYNOTIFY2C = "UserWithdrawApplyNotify2C";
}

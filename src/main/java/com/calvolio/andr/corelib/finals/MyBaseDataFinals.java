/*
 * Gathers string constants shared across the app. These cover evaluator language codes, service
 * tier names and numeric service levels, learning level names, action strings and base addresses
 * for embedded web pages, and social and legal page addresses. They also cover a key with type
 * values for choosing a screen mode, and path strings grouped by feature area. Nothing is
 * computed; every member is a public static final String that callers compare or concatenate
 * directly.
 */
package com.calvolio.andr.corelib.finals;

public class MyBaseDataFinals {

    /**
     * Lowercase language and region pairs joined by an underscore, one for Chinese and one for
     * English.
     */
    public final static String XF_EVALUATOR_ZH = "zh_cn";
    public final static String XF_EVALUATOR_EN = "en_us";

    /**
     * These four tier names have no defined mapping to the numeric SERVE_LEVEL codes below, which
     * are themselves strings and must be compared with equals, not as numbers.
     */
    public final static String SERVE_LEVEL_NEW_1 = "Free";
    public final static String SERVE_LEVEL_NEW_2 = "Junior";
    public final static String SERVE_LEVEL_NEW_3 = "Senior";
    public final static String SERVE_LEVEL_NEW_4 = "Premium";

    // normal user
    public final static String SERVE_LEVEL_1 = "1";
    // extra user
    public final static String SERVE_LEVEL_2 = "2";
    // coach
    public final static String SERVE_LEVEL_3 = "3";
    // expert
    public final static String SERVE_LEVEL_4 = "4";
    // parent
    public final static String SERVE_LEVEL_5 = "5";
    // child(fix count_new)
    public final static String SERVE_LEVEL_6 = "6";
    // child(fix expire date)
    public final static String SERVE_LEVEL_7 = "7";
    // VIP normal user
    public final static String SERVE_LEVEL_8 = "8";
    // VIP extra user
    public final static String SERVE_LEVEL_9 = "9";

    /**
     * Four learning levels, numbered 1 to 4 by suffix and held as display words rather than codes.
     */
    public final static String LEARN_LNG_LV_1 = "Entry";
    public final static String LEARN_LNG_LV_2 = "Beginner";
    public final static String LEARN_LNG_LV_3 = "Intermediate";
    public final static String LEARN_LNG_LV_4 = "Advanced";


    //web h5
    public final static String H5_SERVER_ACTION_PARAMS = "popon://poApplyServiceAction?params=";
    /**
     * Unlike the neighbouring constants, this holds a bare name with no scheme prefix.
     */
    public final static String H5_PTCERTIFICATEDISMISSACTION = "ptCertificateDismissAction";
    /**
     * Full action addresses under the same custom scheme as H5_SERVER_ACTION_PARAMS, which ends in
     * "params=" so that a value is appended after it.
     */
    public final static String H5_SERVICE_UPGRADE = "popon://poUpgradeAction";
    public final static String H5_SERVICE_MORE_LEVEL = "popon://poMoreServiceLevelAction";
    /**
     * Both help-page addresses end in "lang=", so a language value is concatenated to complete the
     * query; they differ only in the student or tutor page path.
     */
    public final static String BOOK_HELP_STU = "https://api1.app.example/statics/ToC/bookHelpStu/index.html?lang=";
    public final static String BOOK_HELP_TUTOR = "https://api1.app.example/statics/ToC/bookHelpTea/index.html?lang=";

    //web url
    public static final String WEIBO_URL = "http://weibo.com/exampleapp";
    /**
     * Social and legal page addresses; the privacy page has an English and a Chinese variant, and
     * the choice between them is left to the caller.
     */
    public static final String TWITTER_URL = "https://twitter.com/exampleapp";
    public static final String FACEBOOK_URL = "https://www.facebook.com/exampleapp/";
    public static final String TERMS_SERVICE_URL = "https://www.app.example/s_en/terms-of-services/";
    public static final String PRIVATE_POLICY_EN_URL = "https://www.app.example/s_en/privacy-policy/";
    public static final String PRIVATE_POLICY_ZH_URL = "https://www.app.example/s_zh/terms-and-privacy/";

    // 摸式判断
    public final static String EXTRE_ITEMS = "type_items";
    // 类型判断
    public final static String TYPE_COMMON = "type_common";
    /**
     * Values that go with the EXTRE_ITEMS key; they share the type_ prefix and are all distinct,
     * so an equals check selects exactly one case.
     */
    public final static String TYPE_PRIVITE = "type_privite";
    public final static String TYPE_SEVER_LEVEL = "type_sever_level";
    public final static String TYPE_SEVER_LEVEL_INIT = "type_sever_level_init";
    public final static String TYPE_SERVICE_FAQ = "type_service_faq";
    public final static String TYPE_ABOUT_POPTUTOR = "type_about_poptutor";
    public final static String TYPE_POPCOIN = "type_popcoin";
    public final static String TYPE_LINK = "type_link";
    public final static String TYPE_GCP = "type_gcp";
    public final static String TYPE_BOOK_STU = "type_book_stu";
    public final static String TYPE_BOOK_TUTOR = "type_book_tutor";

    // 登陆，启动
    public final static String AR_PO_MAIN_JUDGE = "/po/mainjudge";
    /**
     * Every path below starts with a slash and has exactly two segments. The first segment is
     * shared within most groups, but the personal-settings group mixes user and po paths. Since
     * nothing checks for duplicates, a new entry must not reuse an existing path.
     */
    public final static String AR_PO_ACCSPLASH = "/po/accsplash";
    public final static String AR_PO_JPUSH = "/po/jpush";
    public final static String AR_PO_MAIN = "/po/main";
    public final static String AR_PO_MAIN_ATY_IPRO = "/po/mainatyipro";

    //个人设置
    public final static String AR_USER_PHONE = "/user/phone";
    public final static String AR_USER_PERSONAL = "/user/personal";
    public final static String AR_USER_AVATARNAME = "/user/avatarname";
    public final static String AR_USER_INCOME = "/user/income";
    public final static String AR_USER_REALNAME = "/user/realname";
    public final static String AR_USER_LEAVINGMSG = "/user/leavingmsg";
    public final static String AR_USER_FEEDBACK = "/user/feedback";
    public final static String AR_PO_REPORT = "/po/report";
    public final static String AR_PO_MSGSYS = "/po/msgsys";
    public final static String AR_PO_KEFU = "/po/kefu";
    public final static String AR_PO_SETTING_ACC_BIND = "/po/account_bind";
    public final static String AR_PO_THIRD = "/po/third";
    public final static String AR_PO_WALLET = "/po/wallet";
    public final static String AR_PO_WALLET_WITHDWAW = "/po/wallet_withdraw";
    public final static String AR_PO_USER_WEBVIEW = "/po/userwebview";
    public final static String AR_PO_SHARE = "/po/share";
    public final static String AR_PO_SIGNOUT_IPRO = "/po/signoutipro";
    public final static String AR_PO_EARTH_IPRO = "/po/earthipro";

    //服务客服中心
    public final static String AR_SERVER_ORDER = "/server/order";
    /**
     * Live and live-now are separate paths with different values, so one cannot stand in for the
     * other.
     */
    public final static String AR_SERVER_LIVE = "/server/live";
    public final static String AR_SERVER_LIVE_NOW = "/server/livenow";
    public final static String AR_SERVER_CONNECT_MANUAL = "/server/connectmanual";
    public final static String AR_SERVER_LIGITS_BY_SHORTVD = "/server/ligitsbyshortvd";

    //聊天
    public final static String AR_CHAT_IPRO = "/chat/ipro";
    /**
     * Message list and single message use separate paths within the same chat group.
     */
    public final static String AR_CHAT_MSGLIST = "/chat/msglist";
    public final static String AR_CHAT_MSG = "/chat/msg";

    //动态信息
    public final static String AR_DYNAMIC_PUBLISH = "/dynamic/pulish";
    public final static String AR_DYNAMIC_LIST = "/dynamic/list";
    public final static String AR_DYNAMIC_DETAIL = "/dynamic/detail";

    //部落信息
    public final static String AR_TRIBE_IPRO = "/tribe/ipro";
    public final static String AR_TRIBE_POST = "/tribe/post";
    public final static String AR_TRIBE_ACTIVITY_DETAIL = "/tribe/eventdetail";
    public final static String AR_TRIBE_DETAILV2 = "/tribe/detailv2";

    //微视频
    public final static String AR_SHORTVD_IPRO = "/shortvd/ipro";
    public final static String AR_SHORTVD_CREAT = "/shortvd/creat";
    public final static String AR_SHORTVD_PLAY = "/shortvd/play";

    //课程信息
    public final static String AR_COURSE_DETAIL = "/course/detail";
    public final static String AR_COURSE_VIDEO = "/course/video";
    public final static String AR_COURSE_AL_DETAIL = "/course/aldetail";
    public final static String AR_COURSE_SHARERESOURS = "/course/shareresours";
    public final static String AR_COURSE_LISTEN = "/course/listen";
    public final static String AR_COURSE_SCENE_DETAIL = "/course/scenedetail";
    public final static String AR_COURSE_CAMP_DETAIL = "/course/campdetail";
    public final static String AR_COURSE_CAMP_MEMBER = "/course/campmember";
    public final static String AR_COURSE_CAMP_TASK = "/course/camptask";
    public final static String AR_COURSE_CAMP_TIMER = "/course/camptimer";
    public final static String AR_COURSE_LIGHT_DETAIL = "/course/lightdetail";
    public final static String AR_COURSE_CAMP_GET = "/course/campget";
    public final static String AR_COURSE_CAMP_FEEDBACK_RE = "/course/campfeedbackre";
    public final static String AR_COURSE_CAMP_TASK_COMPED = "/course/camptaskcomped";
}

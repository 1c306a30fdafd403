/*
 * Holds language, gender, log, network-result and platform string constants, plus two lookups. One
 * lookup turns an English language name into that language's own name for display; the other turns
 * a phone language code into a region code. Both compare with equalsIgnoreCase against literals,
 * so input case does not matter and a null argument matches nothing.
 */
package com.calvolio.andr.corelib.finals;

public class WDBaseDataFinals {

    /**
     * These values equal the WD_LNG_CODE_ set below one for one, so a constant from either set
     * passes an equals check against the matching one in the other.
     */
    public final static String WD_LOC_LNG_CODE_ZHCN = "Chinese";
    public final static String WD_LOC_LNG_CODE_JA = "Japanese";
    public final static String WD_LOC_LNG_CODE_EN = "English";
    public final static String WD_LOC_LNG_CODE_KO = "Korean";
    public final static String WD_LOC_LNG_CODE_SPA = "Spanish";
    public final static String WD_LOC_LNG_CODE_VIE = "Vietnamese";
    public final static String WD_LOC_LNG_CODE_RU = "Russian";
    public final static String WD_LOC_LNG_CODE_FR = "French";
    public final static String WD_LOC_LNG_CODE_GE = "German";

    public final static String WD_LNG_CODE_ZH = "Chinese";
    public final static String WD_LNG_CODE_JA = "Japanese";
    public final static String WD_LNG_CODE_EN = "English";
    public final static String WD_LNG_CODE_KO = "Korean";
    public final static String WD_LNG_CODE_SPA = "Spanish";
    public final static String WD_LNG_CODE_VIE = "Vietnamese";
    public final static String WD_LNG_CODE_RUS = "Russian";
    public final static String WD_LNG_CODE_FR = "French";
    public final static String WD_LNG_CODE_GE = "German";

    /**
     * Two role names stored as capitalised words, in the same style as the language names above.
     */
    public final static String WD_CHATPAL_CODE = "ChatPal";
    public final static String WD_TUTOR_CODE = "Tutor";

    //phone language code
    public final static String WD_PHONE_LNG_CODE_ZH = "zh"; //中文 + 繁体
    /**
     * Two-letter ISO 639-1 codes as a device locale reports them; only the Chinese one is used, by
     * getPhoneLngCode.
     */
    public final static String WD_PHONE_LNG_CODE_EN = "en"; //英文
    public final static String WD_PHONE_LNG_CODE_JA = "ja"; //日语
    public final static String WD_PHONE_LNG_CODE_KO = "ko"; //韩语
    public final static String WD_PHONE_LNG_CODE_ES = "es"; //西班牙语
    public final static String WD_PHONE_LNG_CODE_VI = "vi"; //越南语
    public final static String WD_PHONE_LNG_CODE_RU = "ru"; //俄语
    public final static String WD_PHONE_LNG_CODE_FR = "fr"; //法语
    public final static String WD_PHONE_LNG_CODE_DE = "de"; //德语

    /**
     * Gender values, with a third choice for not disclosing it.
     */
    public final static String WD_SEX_CODE_MEN = "Male";
    public final static String WD_SEX_CODE_WOMAN = "Female";
    public final static String WD_SEX_CODE_SECRET = "Secret";

    // 日志相关Type
    public final static String WD_LOG_TYPE_SERVICE_LOG = "LOG_SERVICE_LOG";
    /**
     * Type, level and source strings for log entries; levels are lowercase, while types and
     * sources carry an uppercase LOG_ prefix.
     */
    public final static String WD_LOG_TYPE_AGORA_LOG = "LOG_AGORA_LOG";
    public final static String WD_LOG_TYPE_POP_CRASH = "LOG_POP_CRASH";
    public final static String WD_LOG_TYPE_RECEIVEBILL_LOG = "LOG_RECEIVEBILL_LOG";
    // 日志相关level
    public final static String WD_LOG_LEVEL_INFO = "info";
    public final static String WD_LOG_LEVEL_WARN = "warn";
    public final static String WD_LOG_LEVEL_ERROR = "error";
    // 日志来源
    public final static String WD_LOG_FROM_MAIN_PAGE = "LOG_MAIN_PAGE";
    public final static String WD_LOG_FROM_SERVICE_PAGE = "LOG_SERVICE_PAGE";

    //NetWorkResult
    public final static String NETWORK_RESULT_START = "START";
    /**
     * Four fixed state names for a network result: START, EMPTY, ERROR and NORMAL.
     */
    public final static String NETWORK_RESULT_EMPTY = "EMPTY";
    public final static String NETWORK_RESULT_ERROR = "ERROR";
    public final static String NETWORK_RESULT_NORMAL = "NORMAL";

    public final static String FACEBOOK = "facebook";
    public final static String WEIBO = "weibo";
    public final static String TWITTER = "twitter";
    public final static String GOOGLE = "google";
    public final static String HUAWEI = "huawei";
    public final static String WECHAT = "wechat";
    public final static String QQ = "qq";

    /**
     * Matches the nine English names ignoring case and returns the native-script name: "chinese"
     * or "CHINESE" gives "简体中文", while an unknown name or null comes back unchanged.
     */
    public static String getLocLngCodeInfo(String code) {
        if ("English".equalsIgnoreCase(code)) {
            return "English";
        } else if ("Chinese".equalsIgnoreCase(code)) {
            return "简体中文";
        } else if ("Japanese".equalsIgnoreCase(code)) {
            return "日本語";
        } else if ("Korean".equalsIgnoreCase(code)) {
            return "한국어";
        } else if ("Spanish".equalsIgnoreCase(code)) {
            return "Español";
        } else if ("Vietnamese".equalsIgnoreCase(code)) {
            return "Tiếng Việt";
        } else if ("Russian".equalsIgnoreCase(code)) {
            return "русский";
        } else if ("French".equalsIgnoreCase(code)) {
            return "Français";
        } else if ("German".equalsIgnoreCase(code)) {
            return "Deutsch";
        } else {
            return code;
        }
    }

    /**
     * Only "zh" in any case maps to "CN"; every other input, null included, yields an empty
     * string, so "ZH" gives "CN" and "en" gives "".
     */
    public static String getPhoneLngCode(String lng) {
        if (WD_PHONE_LNG_CODE_ZH.equalsIgnoreCase(lng)) {
            return "CN";
        }

        return "";
    }

}

/*
 * Defines int limits for match screens and a set of enums that each carry a string code. In each
 * code-carrying enum, the constructor stores the code in a private field and getValue returns it,
 * so callers pass getValue() and not name() or ordinal(). ServiceRenewal_TYPE carries no code and
 * is used by constant alone.
 */
package com.calvolio.andr.corelib.finals.mobconstants;

/**
 * Match
 */

public class MatchConstants {
    /**
     * Three of these limits share the value 3 but are separate constants, so changing one leaves
     * the others unchanged.
     */
    public static final int MATCH_ACCEPT_INTO_TIPS_MAX = 3;
    public static final int REMARK_MAX_TXT_LG = 100;
    public static final int REMARK_MAX_AUDIO_LG = 180;
    public static final int MATCH_MAX_SHOW_COUNT = 3;
    public static final int MATCH_LABAL_GRID_NUM = 3;
    public static final int MATCH_LABAL_ITEM_NUM = 5;
    public static final int MATCH_TIME_GRID_NUM = 4;


    /**
     * 服务端对匹配的业务类型（bctype）
     */
    public enum MatchBuType {
        /**
         * Codes are not consecutive: Book has ordinal 3 but code "10", so any lookup must go
         * through the string.
         */
        Chatpal("1"),
        Tutor("2"),
        Correction("3"),
        Book("10");
        private String value;

        MatchBuType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 服务端对匹配的模式（mode）
     */
    public enum MatchMode {
        Random("1"),
        P2p("2");
        private String value;

        MatchMode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 来电等级
     */
    public enum CallLevel {
        /**
         * The codes differ in case: Volunteer sends lowercase "volunteer", while Common and
         * Premium keep a capital first letter, so an exact comparison must use these strings as
         * written.
         */
        Volunteer("volunteer"),
        Common("Common"),
        Premium("Premium");
        private String value;

        CallLevel(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 匹配调用类型
     */
    public enum MatchType {
        Match("1"),
        Async("2");
        private String value;

        MatchType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 服务端对匹配的资源类型（resourcetype）
     */
    public enum MatchResourceType {
        /**
         * Each code equals its constant's name, so name() and getValue() return the same string
         * here, but only while the two stay identical.
         */
        NewCourse("NewCourse"),
        SceneCourse("SceneCourse"),
        FiveStepCourse("FiveStepCourse"),
        SoftCourse("SoftCourse"),
        BookParagraphQuestion("BookParagraphQuestion");
        private String value;

        MatchResourceType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 订单状态
     */
    public enum OrderStatus {
        /**
         * Codes skip numbers: no constant has "1", and TeaConfirm, StuConfirm and Completed are
         * "11", "12" and "20". Declaration order still follows ascending code order, so ordinal
         * order matches code order but ordinals do not equal codes.
         */
        Wait("0"),
        Cancel("2"),
        Reject("3"),
        AmountEx("4"),//资金不足
        Accept("5"),
        TeaConfirm("11"),
        StuConfirm("12"),
        Completed("20");

        private String value;

        OrderStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 订单操作人类型
     */
    public enum OrderUserType {
        /**
         * Tutor here is "1", while MatchBuType.Tutor with the same name is "2"; the two enums are
         * not interchangeable.
         */
        Student("0"),
        Tutor("1");

        private String value;

        OrderUserType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 订单查询类型
     */
    public enum OrderQueryType {
        /**
         * The codes 0 to 6 equal each constant's ordinal, for example Bad is ordinal 6 and code
         * "6", though getValue still returns the string form.
         */
        All("0"),
        Praise("1"),
        Exception("2"),
        ToAccept("3"),
        ToProcessed("4"),
        ToView("5"),
        Bad("6");

        private String value;

        OrderQueryType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Has no string code or getValue; callers work with the constants themselves.
     */
    public enum ServiceRenewal_TYPE {
        SERVICE_RENEWAL_REPORT,
        SERVICE_RENEWAL_RECEIPT,
        SERVICE_RENEWAL_REJECT,
        SERVICE_RENEWAL_REPORT_V2
    }

    /**
     * 学生购买服务查询的服务提供者类型
     */
    public enum SubsProviderType {
        /**
         * Declared in descending code order: ordinal 0 has code "3" and ordinal 2 has code "1", so
         * ordinal and code must not be swapped.
         */
        ExcellentChatal("3"),// 3:彗星
        CoachTutor("2"),// 2:教练
        MajorTutor("1");// 1:对外时代Tutor

        private String value;

        SubsProviderType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}

/*
 * Keeps the API base address and database name in static fields, falling back to built-in defaults
 * when either is null or empty.
 */
package com.calvolio.andr.corelib.finals;

import android.text.TextUtils;

/**
 * 存储服务器地址的常量类
 */

public class WDServerFinals {


    public static final short FORCE_UPDATE_VERSION = 4;
    public static final short CURRENT_INTERNAL_VERSION = 1;
    private static String WD_JAVA_API_IP;
    private static String WD_DB_NAME;

    public static void setWdJavaApiIp(String wdJavaApiIp) {
        WD_JAVA_API_IP = wdJavaApiIp;
    }

    /**
     * A null or empty value passed to setWdJavaApiIp is replaced by the default on the next read.
     */
    public static String getWDJavaApiIP() {
        if (TextUtils.isEmpty(WD_JAVA_API_IP)) {
            WD_JAVA_API_IP = "https://api.app.example";
        }
        return WD_JAVA_API_IP;
    }
    public static String getWDDbName() {
        if (TextUtils.isEmpty(WD_DB_NAME)) {
            WD_DB_NAME = "popontutor1_db_release";
        }
        return WD_DB_NAME;
    }

}

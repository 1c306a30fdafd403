/*
 * Builds the app's storage folder paths once, when the class first loads, from rootPath. Each path
 * is a string ending in "/", and no folder is created here. If WDApplication.getApp() is null at
 * that moment, every path sits under the JVM temp dir and stays there for the life of the process.
 */
package com.calvolio.andr.corelib.utils;

import android.content.Context;

import com.calvolio.andr.corelib.app.WDApplication;

import java.io.File;

/**
 * 本地文件目录，都在应用的外部文件目录下（没有时用内部文件目录），以 / 结尾
 */
public class WDFileContants {

    /**
     * ROOT must stay above the derived constants, because static fields initialise in textual
     * order; if it came later, they would start with "null".
     */
    static final String ROOT = rootPath();

    public static final String FilePathTmp = ROOT + "tmp/";
    public static final String FilePathPic = ROOT + "pic/";
    public static final String FilePathDownloadShortVideo = ROOT + "shortvideo/";
    private static final String FilePathUser = ROOT + "user/";

    public static final String LOG = ROOT + "log/";
    public static final String LOG_CRASH_PATH = LOG + "crash/";
    public static final String LOG_AGORA_PATH = LOG + "agora/";
    public static final String LOG_AGORA_SVR_PATH = LOG + "agorasvr/";
    public static final String LOG_RONG_BILL_PATH = LOG + "rongbill/";

    private static String rootPath() {
        Context context = WDApplication.getApp();
        if (context == null) {
            return System.getProperty("java.io.tmpdir") + "/wd/";
        }
        // getExternalFilesDir returns null when shared storage is not available, so internal
        // storage is used instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + "/";
    }

    /**
     * 登录用户自己的目录
     */
    public static String getLoginUserFilePath(String loginUserId) {
        // For example, id "42" gives ROOT + "user/42/". A null id gives "user/null/".
        return FilePathUser + loginUserId + "/";
    }
}

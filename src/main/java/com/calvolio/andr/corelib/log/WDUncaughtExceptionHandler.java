/*
 * Singleton default uncaught-exception handler. init stores the application context and log
 * directory and installs the handler, keeping the previous default so it still runs after the log
 * is written. Each crash goes through saveCrashLog, which writes a new file holding the user
 * fields from initUserInfo, the app version, the device, the thread name and the stack trace.
 * Nothing is written until init has set logPath.
 */
package com.calvolio.andr.corelib.log;

import android.content.Context;
import android.os.Build;

import com.calvolio.andr.corelib.app.WDAppInfo;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 崩溃日志：未捕获的异常写成 crash 目录下的 .log 文件，再交给原来的处理器
 */
public class WDUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "WDUncaughtException";

    private static WDUncaughtExceptionHandler instance;

    private Context context;
    private String logPath;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private String userId = "-1";
    private String userNickName = "";
    private String email = "";

    private WDUncaughtExceptionHandler() {
    }

    public static synchronized WDUncaughtExceptionHandler getInstance() {
        if (instance == null) {
            instance = new WDUncaughtExceptionHandler();
        }
        return instance;
    }

    /**
     * @param logPath 日志目录，以 / 结尾
     */
    public void init(Context context, String logPath) {
        this.context = context.getApplicationContext();
        this.logPath = logPath;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // This check stops a second init from making the handler its own delegate, which would
        // recurse without end on a crash.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * 日志中记录的用户
     */
    public void initUserInfo(String userId, String userNickName, String email) {
        this.userId = userId;
        this.userNickName = userNickName;
        this.email = email;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The log is written before delegating, since the previous handler may end the process.
        saveCrashLog(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 写出一份崩溃日志，文件名为 crash_用户id_毫秒.log，返回该文件，写失败时为 null
     */
    File saveCrashLog(Thread thread, Throwable ex) {
        // Before init there is no directory, so nothing is written and the caller gets null.
        if (logPath == null) {
            return null;
        }
        StringWriter stack = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stack);
        ex.printStackTrace(printWriter);
        printWriter.close();

        // Example: user "42" at millisecond 123456 gives crash_42_123456.log; before initUserInfo
        // the id is "-1".
        File file = WDFileUtil.makeFile(logPath, "crash_" + userId + "_" + System.currentTimeMillis() + ".log");
        FileWriter writer = null;
        try {
            // Passing false truncates any existing file of the same name instead of appending to
            // it.
            writer = new FileWriter(file, false);
            writer.write("time=" + WDDateFormatUtils.getGMT08Date() + "\n");
            writer.write("userId=" + userId + "\n");
            writer.write("nickName=" + userNickName + "\n");
            writer.write("account=" + email + "\n");
            writer.write("version=" + (context == null ? "" : WDAppInfo.getVersionName(context)) + "\n");
            writer.write("device=" + Build.MANUFACTURER + " " + Build.MODEL + " sdk " + Build.VERSION.SDK_INT + "\n");
            writer.write("thread=" + (thread == null ? "" : thread.getName()) + "\n");
            writer.write(stack.toString());
            // Returning inside the try still runs the finally block, so the writer is flushed and
            // closed before the caller sees the file.
            return file;
        } catch (IOException e) {
            WDL.e(TAG, "saveCrashLog: ", e);
            return null;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    WDL.e(TAG, "saveCrashLog close: ", e);
                }
            }
        }
    }
}

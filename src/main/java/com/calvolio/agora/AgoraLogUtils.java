package com.calvolio.agora;

import com.calvolio.andr.corelib.utils.WDFileContants;

/**
 * Names the Agora log file of one order. The log is uploaded later from
 * WDFileContants.LOG_AGORA_PATH, and the upload reads the order id back from the text between
 * "_id_" and the last dot of the name.
 */
public class AgoraLogUtils {

    /**
     * 日志文件名，例如 "agora_id_123.log"
     */
    public static String getAgoraLogName(String orderId) {
        return "agora_id_" + orderId + ".log";
    }

    /**
     * 日志文件的完整路径
     */
    public static String getAgoraLogPath(String orderId) {
        return WDFileContants.LOG_AGORA_PATH + getAgoraLogName(orderId);
    }
}

package com.calvolio.andr.corelib.external.videoui;

import java.util.Locale;

/**
 * 播放器工具
 */
public class NiceUtil {

    private NiceUtil() {
    }

    /**
     * Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on; zero or less gives "00:00".
     */
    public static String formatTime(long milliseconds) {
        if (milliseconds <= 0) {
            return "00:00";
        }
        long totalSeconds = milliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}

/*
 * Pins down by example how WDDateFormatUtils turns timestamps into milliseconds, formats countdown
 * seconds and reformats date strings.
 */
package com.calvolio.andr.corelib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Countdown and timestamp formatting rules.
 */
public class WDDateFormatUtilsTest {

    @Test
    public void secondsTimestampsAreTakenAsSeconds() {
        // A ten-digit seconds value is multiplied by 1000, while a thirteen-digit value is kept as
        // it is.
        assertEquals(1700000000000L, WDDateFormatUtils.getTimestampToMsec(1700000000L));
        assertEquals(1700000000123L, WDDateFormatUtils.getTimestampToMsec(1700000000123L));
    }

    @Test
    public void countdownsShowHoursOnlyWhenNeeded() {
        assertEquals("01:05", WDDateFormatUtils.showTimeCount(65));
        // 3665 s is 1 h 1 min 5 s; showTimeCountMMSS folds the hour into 61 minutes, and a
        // negative count shows as zero.
        assertEquals("01:01:05", WDDateFormatUtils.showTimeCount(3665));
        assertEquals("61:05", WDDateFormatUtils.showTimeCountMMSS(3665));
        assertEquals("00:00", WDDateFormatUtils.showTimeCount(-3));

        // 90061 s = 86400 + 3600 + 60 + 1, so the result is one day and one of each smaller unit.
        WDDateFormatUtils.TimeCountInfo info = WDDateFormatUtils.showTimeCountDDHHMMSS(90061);
        assertEquals(1, info.day);
        assertEquals("01", info.hourStr);
        assertEquals("01", info.minuteStr);
        assertEquals("01", info.secondStr);
    }

    @Test
    public void unparsableDateIsReturnedUnchanged() {
        assertEquals("03-07", WDDateFormatUtils.getFormat_yyMMdd("yyyy-MM-dd", "2024-03-07", "MM-dd"));
        assertEquals("7 March", WDDateFormatUtils.getFormat_yyMMdd("yyyy-MM-dd", "7 March", "MM-dd"));
    }
}

/*
 * Static helpers that turn timestamps into display strings and seconds into countdown text. Each
 * method taking a long timestamp first passes it through getTimestampToMsec, so callers may give
 * seconds or milliseconds. Formatting uses the default locale and time zone, except that
 * getGMT08Date fixes GMT+08:00. Each call builds its own SimpleDateFormat, so no formatter
 * instance is shared between threads.
 */
package com.calvolio.andr.corelib.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期与倒计时格式化
 */
public class WDDateFormatUtils {

    /**
     * 秒级时间戳的上限，小于它的数按秒处理
     */
    private static final long SECONDS_LIMIT = 100000000000L;

    /**
     * Five minutes in milliseconds, the gap isShowMin5 checks against.
     */
    private static final long MIN5 = 5 * 60 * 1000L;

    /**
     * 倒计时拆分结果，带两位数的字符串
     */
    public static class TimeCountInfo {
        /**
         * Filled by showTimeCountDDHHMMSS with both the numeric parts and their two-digit strings.
         */
        public int day;
        public int hour;
        public int minute;
        public int second;
        public String dayStr;
        public String hourStr;
        public String minuteStr;
        public String secondStr;
    }

    /**
     * 秒级时间戳转为毫秒，毫秒级原样返回
     */
    public static long getTimestampToMsec(long timestamp) {
        // 1e11 seconds lies far beyond any realistic time, while current millisecond values are
        // above 1e11, so the two ranges do not meet. For example, 1,700,000,000 becomes
        // 1,700,000,000,000. Zero and negative values are returned unchanged.
        if (timestamp > 0 && timestamp < SECONDS_LIMIT) {
            return timestamp * 1000L;
        }
        return timestamp;
    }

    public static String getCustomFormatDate(String format, long time) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(getTimestampToMsec(time)));
    }

    public static String getCustomFormatDate(String format, Long time) {
        // A null Long gives an empty string instead of failing when it is unboxed.
        if (time == null) {
            return "";
        }
        return getCustomFormatDate(format, time.longValue());
    }

    public static String getTimeByFormat(long time, String format) {
        return getCustomFormatDate(format, time);
    }

    public static String getFormat_yyMMddHHmm(long time) {
        return getCustomFormatDate("yyyy-MM-dd HH:mm", time);
    }

    /**
     * 把 inFormat 格式的日期改写为 outFormat 格式，解析失败时原样返回
     */
    public static String getFormat_yyMMdd(String inFormat, String date, String outFormat) {
        // Null or empty input gives an empty string, not the input itself.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // parse reads only as much of date as inFormat matches, and by default it is lenient,
            // so an out-of-range field such as month 13 rolls over rather than failing.
            Date d = new SimpleDateFormat(inFormat, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(outFormat, Locale.getDefault()).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * 东八区当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getGMT08Date() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // A fixed +8 hour offset with no daylight saving, independent of the device zone.
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.format(new Date());
    }

    public static String getSystemCurrentTime(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /**
     * yyyy/MM/dd HH:mm:ss 转为毫秒，解析失败为 0
     */
    public static long getMillsByStringDateTime(String dateTime) {
        try {
            // Any failure, including null input or a different layout, gives 0.
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).parse(dateTime).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * 两条消息相隔至少 5 分钟
     */
    public static boolean isShowMin5(long lastTime, long time) {
        // Both times are normalised to milliseconds, so a seconds value can be compared with a
        // milliseconds value. abs makes their order irrelevant. For example, 299,999 ms apart
        // gives false and 300,000 ms gives true.
        return Math.abs(getTimestampToMsec(time) - getTimestampToMsec(lastTime)) >= MIN5;
    }

    /**
     * 聊天时间：当天 HH:mm，当年 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm
     */
    public static String getChatTime(Context context, long time) {
        return formatBySpan(time, "HH:mm", "MM-dd HH:mm", "yyyy-MM-dd HH:mm");
    }

    /**
     * 列表时间：当天 HH:mm，当年 MM-dd，更早 yyyy-MM-dd
     */
    public static String getSpecificFormateDate(Context context, long time) {
        return formatBySpan(time, "HH:mm", "MM-dd", "yyyy-MM-dd");
    }

    private static String formatBySpan(long time, String today, String thisYear, String other) {
        long ms = getTimestampToMsec(time);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(ms);
        String format;
        // The year is compared first, because DAY_OF_YEAR alone would match the same day in
        // another year. A future time in the current year still gets the today or thisYear
        // pattern.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            format = other;
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            format = thisYear;
        } else {
            format = today;
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(ms));
    }

    /**
     * Calendar.DAY_OF_WEEK 转为星期简称
     */
    public static String swithWeekName(Context context, int dayOfWeek) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().locale;
        String[] names = new DateFormatSymbols(locale).getShortWeekdays();
        // Calendar.SUNDAY is 1 and SATURDAY is 7, which matches getShortWeekdays, whose index 0 is
        // empty. Out-of-range values give an empty string instead of an index error.
        if (dayOfWeek < Calendar.SUNDAY || dayOfWeek > Calendar.SATURDAY) {
            return "";
        }
        return names[dayOfWeek];
    }

    /**
     * 秒数显示为 mm:ss，满一小时为 HH:mm:ss
     */
    public static String showTimeCount(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // For example, 3725 s gives hour 1, minute 2 and second 5, shown as "01:02:05"; 125 s
        // gives "02:05".
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return two(hour) + ":" + two(minute) + ":" + two(second);
        }
        return two(minute) + ":" + two(second);
    }

    /**
     * 秒数显示为 mm:ss，分钟不进位为小时
     */
    public static String showTimeCountMMSS(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Minutes are not carried into hours, so 3725 s gives "62:05" and 6000 s gives "100:00".
        return two(seconds / 60) + ":" + two(seconds % 60);
    }

    /**
     * 秒数拆为天、时、分、秒
     */
    public static TimeCountInfo showTimeCountDDHHMMSS(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        TimeCountInfo info = new TimeCountInfo();
        // For example, 90061 s gives 1 day, 1 hour, 1 minute and 1 second.
        info.day = seconds / 86400;
        info.hour = seconds % 86400 / 3600;
        info.minute = seconds % 3600 / 60;
        info.second = seconds % 60;
        info.dayStr = two(info.day);
        info.hourStr = two(info.hour);
        info.minuteStr = two(info.minute);
        info.secondStr = two(info.second);
        return info;
    }

    private static String two(int value) {
        // Pads single digits with a leading zero. Every caller clamps to non-negative values
        // first, so no "0-5" case arises.
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}

/*
 * Parses timestamps and date strings to epoch milliseconds and formats them as relative labels for
 * lists and for live start times. parseTime is the shared entry point: digit strings are epoch
 * numbers, other text is tried against PATTERNS in order, and -1 means failure. The label methods
 * compare calendar days in the device's default time zone through dayOffset and startOfDay, and
 * each formatting call makes its own SimpleDateFormat.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 列表时间显示格式
 * 时间可以是秒/毫秒时间戳，也可以是 "yyyy-MM-dd HH:mm:ss" 等日期字符串。
 */
public class MXUTimeFormatUtil {

    /**
     * Order matters: parse does not have to consume the whole text, so a shorter pattern listed
     * earlier would accept a longer string and drop its time part.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "MM-dd HH:mm"
    };

    /**
     * 解析时间，返回毫秒；解析不了返回 -1
     */
    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        String t = time.trim();
        if (t.matches("\\d+")) {
            try {
                // Any string of up to 10 digits is then taken as seconds, e.g. "123" gives 123000;
                // longer ones are taken as milliseconds.
                long value = Long.parseLong(t);
                // 10位按秒，13位按毫秒
                return t.length() <= 10 ? value * 1000 : value;
            } catch (NumberFormatException e) {
                // Digit strings too long for a long end up here.
                return -1;
            }
        }
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them into the next year.
                format.setLenient(false);
                Date date = format.parse(t);
                if (date != null) {
                    if (!pattern.startsWith("yyyy")) {
                        Calendar now = Calendar.getInstance();
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        // "MM-dd HH:mm" carries no year, so the parsed date would fall in 1970;
                        // the current year is put in instead.
                        c.set(Calendar.YEAR, now.get(Calendar.YEAR));
                        return c.getTimeInMillis();
                    }
                    return date.getTime();
                }
            } catch (ParseException e) {
                // 试下一个格式
            }
        }
        return -1;
    }

    /**
     * 列表发布时间：刚刚 / x分钟前 / x小时前 / 昨天 HH:mm / MM-dd / yyyy-MM-dd
     */
    public static String getChangeChengTime(String time) {
        long millis = parseTime(time);
        if (millis < 0) {
            // Unparseable text is returned as is, and null becomes "".
            return time == null ? "" : time;
        }
        return getChangeChengTime(millis);
    }

    public static String getChangeChengTime(long millis) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        if (diff < 0) {
            // Times in the future show an absolute date rather than a relative label.
            return format(millis, isSameYear(millis, now) ? "MM-dd HH:mm" : "yyyy-MM-dd");
        }
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Whole minutes, rounded down: a diff of 150000 ms gives "2分钟前".
            return diff / (60 * 1000L) + "分钟前";
        }
        // An hour or more old but still on today's date shows whole hours, e.g. 2.5 hours gives
        // "2小时前"; anything before today falls through to the day checks.
        if (isToday(millis)) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        if (isYesterday(millis)) {
            return "昨天 " + format(millis, "HH:mm");
        }
        if (isSameYear(millis, now)) {
            return format(millis, "MM-dd");
        }
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * 直播开始时间：今天 HH:mm / 明天 HH:mm / 昨天 HH:mm / MM-dd HH:mm / yyyy-MM-dd HH:mm
     */
    public static String getChangeChengSpotTime(String time) {
        long millis = parseTime(time);
        if (millis < 0) {
            return time == null ? "" : time;
        }
        return getChangeChengSpotTime(millis);
    }

    public static String getChangeChengSpotTime(long millis) {
        String hm = format(millis, "HH:mm");
        // Calendar-day difference, so 23:59 tonight is 0 and 00:01 tomorrow is 1 even though they
        // are minutes apart.
        int days = dayOffset(millis);
        if (days == 0) {
            return "今天 " + hm;
        } else if (days == 1) {
            return "明天 " + hm;
        } else if (days == -1) {
            return "昨天 " + hm;
        }
        if (isSameYear(millis, System.currentTimeMillis())) {
            return format(millis, "MM-dd HH:mm");
        }
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * 是否是今天
     */
    public static boolean isToday(long millis) {
        // Non-positive values, including -1 from a failed parse, never count as today.
        return millis > 0 && dayOffset(millis) == 0;
    }

    public static boolean isToday(String time) {
        return isToday(parseTime(time));
    }

    public static boolean isYesterday(long millis) {
        return millis > 0 && dayOffset(millis) == -1;
    }

    /**
     * 与今天相差的天数（按自然日），明天为1，昨天为-1
     */
    private static int dayOffset(long millis) {
        Calendar target = startOfDay(millis);
        Calendar today = startOfDay(System.currentTimeMillis());
        long diff = target.getTimeInMillis() - today.getTimeInMillis();
        // Rounding rather than truncating absorbs days of 23 or 25 hours across daylight-saving
        // changes, e.g. 25 hours over 24 gives 1.04, which rounds to 1.
        return (int) Math.round(diff / (24 * 60 * 60 * 1000.0));
    }

    private static Calendar startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static boolean isSameYear(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR);
    }

    public static String format(long millis, String pattern) {
        // A new formatter on each call, since SimpleDateFormat keeps internal state and is not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}

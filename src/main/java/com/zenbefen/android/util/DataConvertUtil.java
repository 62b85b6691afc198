/*
 * Converts between timestamps, date text and display strings such as relative times for lists and
 * details. Parsing goes through toMillis(String, String). All-digit text is a timestamp normalised
 * by toMillis(long); anything else is tried with the caller's format and then with each entry of
 * DATE_FORMATS. The display methods turn the result into a difference from
 * System.currentTimeMillis(). They then pick a relative phrase or a SimpleDateFormat pattern in
 * the default locale and time zone.
 */
package com.zenbefen.android.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换：时间戳与文字之间的转换，以及"刚刚/几分钟前"这样的相对时间。
 * 接口里的时间戳有秒也有毫秒，小于 1e11 的数当作秒。
 */
public class DataConvertUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** 非数字的时间文字按这些格式依次尝试 */
    private static final String[] DATE_FORMATS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    /** 秒转成毫秒，毫秒原样返回 */
    private static long toMillis(long time) {
        // Example: 1700000000 (10 digits) is below the threshold and becomes 1700000000000.
        // 13-digit millisecond values pass through unchanged, as do zero and negatives.
        if (time > 0 && time < 100000000000L) {
            return time * 1000;
        }
        return time;
    }

    private static boolean isNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String s = str.trim();
        // At most 18 digits, so Long.parseLong can never overflow. A sign or decimal point makes
        // the text non-numeric.
        if (s.length() == 0 || s.length() > 18) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 按格式读取时间文字，失败返回 -1 */
    private static long parse(String date, String format) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(format)) {
            return -1;
        }
        try {
            // A fresh formatter is made on each call, so no instance is shared between threads.
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over.
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            sdf.setLenient(false);
            // parse reads from the start and may stop before the end of the text. This is why
            // DATE_FORMATS lists longer patterns first, so a time part is not silently dropped.
            Date d = sdf.parse(date.trim());
            return d == null ? -1 : d.getTime();
        } catch (ParseException | IllegalArgumentException e) {
            return -1;
        }
    }

    /** 时间戳（秒或毫秒）或时间文字转成毫秒，失败返回 -1 */
    private static long toMillis(String time, String format) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        if (isNumber(time)) {
            return toMillis(Long.parseLong(time.trim()));
        }
        // A null or empty format makes parse return -1 at once, so only DATE_FORMATS is tried.
        long ms = parse(time, format);
        if (ms >= 0) {
            return ms;
        }
        for (String f : DATE_FORMATS) {
            ms = parse(time, f);
            if (ms >= 0) {
                return ms;
            }
        }
        return -1;
    }

    private static boolean isSameYear(long ms1, long ms2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(ms1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(ms2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    private static boolean isSameDay(long ms1, long ms2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(ms1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(ms2);
        // Both calendars use the default time zone. The year is compared too because DAY_OF_YEAR
        // alone repeats every year.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 时间戳（秒或毫秒）按格式输出，0 或负数返回空串
     */
    public static String timestampToString(long time, String format) {
        if (time <= 0) {
            return "";
        }
        try {
            // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException, which is
            // reported as an empty string.
            return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(toMillis(time)));
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * 文字形式的时间戳转为数字（原样，不换算单位）；若是"yyyy-MM-dd HH:mm:ss"等时间文字，返回毫秒。
     * 失败返回 0。
     */
    public static long timestampToLong(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        if (isNumber(time)) {
            // Numeric text keeps its unit, e.g. "1700000000" stays 1700000000. Only date text is
            // converted, via toMillis with no format, so DATE_FORMATS alone is tried.
            return Long.parseLong(time.trim());
        }
        long ms = toMillis(time, null);
        return ms < 0 ? 0 : ms;
    }

    /**
     * 按格式把时间文字转为毫秒，失败返回 0
     */
    public static long stringToTimestamp(String date, String format) {
        // Only the given pattern is tried, with no fallback to DATE_FORMATS.
        long ms = parse(date, format);
        return ms < 0 ? 0 : ms;
    }

    /**
     * 两个时间戳单位是否相同（位数相同，即同为毫秒或同为秒）
     */
    public static boolean compareTimestamp(long time1, long time2) {
        // Digit counts of the absolute values decide the result, e.g. 1700000000 (10 digits)
        // against 1700000000000 (13 digits) gives false.
        return String.valueOf(Math.abs(time1)).length() == String.valueOf(Math.abs(time2)).length();
    }

    /**
     * 相对时间：1分钟内"刚刚"，1小时内"N分钟前"，1天内"N小时前"，今年"MM-dd"，更早"yyyy-MM-dd"
     */
    public static String standard_MixList(long time) {
        if (time <= 0) {
            return "";
        }
        long ms = toMillis(time);
        long now = System.currentTimeMillis();
        long diff = now - ms;
        // Example: a difference of 150000 ms is under HOUR and gives 150000 / 60000 = 2, "2分钟前". A
        // negative difference, meaning a time in the future, skips every relative branch and falls
        // through to the date form.
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        } else if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff >= 0 && diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return timestampToString(ms, isSameYear(ms, now) ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * publish_time 为时间戳或按 format 写的时间文字
     */
    public static String standard_MixList(String publish_time, String format) {
        long ms = toMillis(publish_time, format);
        if (ms < 0) {
            // Unparsable input is shown as the original text.
            return publish_time == null ? "" : publish_time;
        }
        return standard_MixList(ms);
    }

    /**
     * 详情页用：一天内的显示相对时间，更早的显示到分钟
     */
    public static String standard_MixListDetail(String publish_time, String format) {
        long ms = toMillis(publish_time, format);
        if (ms < 0) {
            return publish_time == null ? "" : publish_time;
        }
        long now = System.currentTimeMillis();
        long diff = now - ms;
        if (diff >= 0 && diff < DAY) {
            return standard_MixList(ms);
        }
        return timestampToString(ms, isSameYear(ms, now) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    /**
     * 刷新时间：一天内相对时间，昨天显示"昨天 HH:mm"，更早"yyyy-MM-dd HH:mm"
     */
    public static String getRefrshTime(long time) {
        return getRefrshTime(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 一天内相对时间，昨天"昨天 HH:mm"，更早按 format 输出
     */
    public static String getRefrshTime(long time, String format) {
        if (time <= 0) {
            return "";
        }
        long ms = toMillis(time);
        long now = System.currentTimeMillis();
        long diff = now - ms;
        if (diff >= 0 && diff < DAY) {
            return standard_MixList(ms);
        }
        // A time older than a day counts as yesterday when its date plus one day lands on today's
        // date. The diff >= 0 test keeps future times out.
        if (diff >= 0 && isSameDay(ms + DAY, now)) {
            return "昨天 " + timestampToString(ms, "HH:mm");
        }
        return timestampToString(ms, format);
    }

    /**
     * 时间（秒或毫秒）是否是今天
     */
    public static boolean isRefrshToday(long time) {
        if (time <= 0) {
            return false;
        }
        return isSameDay(toMillis(time), System.currentTimeMillis());
    }

    /**
     * 时间戳或时间文字按 format 输出；无法识别时原样返回
     */
    public static String setFormatData(String time, String format) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long ms = toMillis(time, null);
        // Zero or unparsable input, e.g. "0" or "abc", is returned unchanged.
        if (ms <= 0) {
            return time;
        }
        return timestampToString(ms, format);
    }

    /**
     * 时间戳或时间文字按 format 输出；无法识别时原样返回
     */
    public static String formatTime(String time, String format) {
        return setFormatData(time, format);
    }

    /**
     * 按 format 输出；time 不是时间戳时先按 fallbackFormat 读取，再试常用格式
     */
    public static String formatTime(String time, String format, String fallbackFormat) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long ms = toMillis(time, fallbackFormat);
        if (ms <= 0) {
            return time;
        }
        return timestampToString(ms, format);
    }

    /**
     * 音频时长（秒）转成"mm:ss"，超过一小时为"h:mm:ss"
     */
    public static String getAudioTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 s gives h = 1, m = 2, s = 5, "1:02:05", while 125 s gives "02:05".
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }
}

/*
 * Converts between date text, epoch seconds or milliseconds, and formatted strings. Each call
 * builds a fresh SimpleDateFormat in the device's default locale and time zone.
 */
package com.drararen.inspection.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式转换
 */
public class DateFormatUtil {

    /**
     * 按 pattern 解析日期文字
     *
     * @return 自 1970 年起的秒数，解析不了时返回 null
     */
    public static Integer transForMilliSecondByTim(String text, String pattern) {
        try {
            // A new formatter per call means no SimpleDateFormat is shared, since that class is
            // not thread-safe. parse matches from the start of text and can stop early, so
            // trailing characters after the pattern are ignored.
            Date date = new SimpleDateFormat(pattern).parse(text);
            // getTime is in milliseconds, so dividing by 1000 drops the sub-second part, e.g. 1500
            // ms gives 1.
            return (int) (date.getTime() / 1000);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 秒数转为 yyyy年MM月dd
     */
    public static String transForDateInChinese_1(Long seconds) {
        // Seconds are multiplied by 1000 because Date takes milliseconds. A null argument throws
        // NullPointerException when unboxed.
        return new SimpleDateFormat("yyyy年MM月dd").format(new Date(seconds * 1000));
    }

    /**
     * 毫秒数转为 yyyy年MM月dd
     */
    public static String transForDateInChinese_2(Long millis) {
        return new SimpleDateFormat("yyyy年MM月dd").format(new Date(millis));
    }

    /**
     * 转为 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}

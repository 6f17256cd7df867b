/*
 * Parses a date string with a caller-given SimpleDateFormat pattern, building a new formatter per
 * call; a mismatch throws ParseException.
 */
package com.alvoto.tradenow.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * Description: 日期解析工具
 */

public final class DateParser {
    /**
     * 按指定格式解析日期字符串
     **/
    public static Date parseDate(String dateStr, String formatStr) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        return format.parse(dateStr);
    }
}

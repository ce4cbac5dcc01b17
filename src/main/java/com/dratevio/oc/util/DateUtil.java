/*
 * Formats the current system time as a string with a caller-supplied SimpleDateFormat pattern, and
 * offers three patterns as constants.
 */
package com.dratevio.oc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Gives a 14-digit string with no separators.
     */
    public final static String Default_SimpleDateFormat = "yyyyMMddHHmmss";
    public final static String Default_SimpleDateFormat2 = "yyyy-MM-dd HH:mm:ss";
    public final static String Default_SimpleDateFormat3 = "[yyyy-MM-dd HH:mm:ss]";

    public static String getNowTime(String dateformat) {
        // A new formatter is built per call, so no SimpleDateFormat (not thread-safe) is shared;
        // Locale.CHINA sets any locale-dependent text.
        String curTime = new SimpleDateFormat(dateformat, Locale.CHINA).format(new Date());
        return curTime;
    }

}

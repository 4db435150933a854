/*
 * Tells whether a yyyy-MM-dd string is the current day, by formatting both the string and the
 * current date in one pattern.
 */
package com.belnevio.chat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    /** Whether a "yyyy-MM-dd" date is today. */
    public static boolean isToday(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Parsing and then formatting again normalises the input, so a day written without leading
        // zeros still matches; an unparseable string throws ParseException.
        return format.format(format.parse(date)).equals(format.format(new Date()));
    }
}

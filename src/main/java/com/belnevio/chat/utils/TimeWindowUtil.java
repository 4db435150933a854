package com.belnevio.chat.utils;

import java.util.Calendar;

public class TimeWindowUtil {

    /**
     * Whether the current time is from startHour:startMinute up to (not including)
     * endHour:endMinute. A start later than the end means a window across midnight.
     */
    public static boolean isInTimeWindow(int startHour, int startMinute, int endHour, int endMinute) {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int start = startHour * 60 + startMinute;
        int end = endHour * 60 + endMinute;
        return start <= end ? minute >= start && minute < end : minute >= start || minute < end;
    }
}

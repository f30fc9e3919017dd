package com.dradanor.oplayerlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date fields in the default time zone.
 */
public class DateTools {

    public static Date now() {
        return new Date();
    }

    /**
     * Text that does not match the pattern throws IllegalArgumentException, so the result is never
     * null.
     */
    public static Date str2Date(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The full year, such as 2024.
     */
    public static int getYear(Date date) {
        return get(date, Calendar.YEAR);
    }

    /**
     * 1 for January to 12 for December.
     */
    public static int getMonth(Date date) {
        return get(date, Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return get(date, Calendar.DAY_OF_MONTH);
    }

    public static int getHour(Date date) {
        return get(date, Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        return get(date, Calendar.MINUTE);
    }

    public static int getSecond(Date date) {
        return get(date, Calendar.SECOND);
    }

    /**
     * 1 for Sunday to 7 for Saturday, as Calendar numbers them.
     */
    public static int getWeek(Date date) {
        return get(date, Calendar.DAY_OF_WEEK);
    }

    private static int get(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }
}

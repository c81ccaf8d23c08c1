package com.common.utils;

import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates of the app. Months given and returned here run 1-12.
 */
public class DateUtil {
    /** alarm times as the cloud sends them */
    public static final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /** time of day of the playback progress */
    public static final SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm:ss");
    /** the chosen day on a filter button */
    public static final SimpleDateFormat sdf5 = new SimpleDateFormat("yyyy-MM-dd");

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Number of days of the month (1-12) in that year.
     */
    public static int getMonthDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The text read with the format; text that does not parse gives the current time, logged.
     */
    public static Calendar getCalendar(String date, SimpleDateFormat format) {
        Calendar calendar = Calendar.getInstance();
        try {
            synchronized (format) {
                calendar.setTime(format.parse(date));
            }
        } catch (ParseException | NullPointerException e) {
            LogUtil.e("DateUtil cannot read date: " + date);
        }
        return calendar;
    }

    public static String getDateFormat(Date date, SimpleDateFormat format) {
        synchronized (format) {
            return format.format(date);
        }
    }

    /**
     * The SDK's search time from its date-time fields.
     */
    public static Date_Time changeDate_Time(TDateTime td) {
        Date_Time dateTime = new Date_Time();
        dateTime.year = (short) td.iYear;
        dateTime.month = (short) td.iMonth;
        dateTime.day = (byte) td.iDay;
        dateTime.hour = (byte) td.iHour;
        dateTime.minute = (byte) td.iMinute;
        dateTime.second = (byte) td.iSecond;
        return dateTime;
    }
}

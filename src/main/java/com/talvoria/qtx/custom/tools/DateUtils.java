/*
 * Converts between epoch milliseconds, Date, Calendar and display strings. Whole-day ranges come
 * back as TimeInfo start and end values that intersectRange can combine, and the formatters pick a
 * pattern by comparing a time with today, yesterday or this year. The public SimpleDateFormat
 * fields and the private calendar are single shared instances reused by every caller, and
 * getDayOfMonth replaces the calendar's time on each call.
 */
package com.talvoria.qtx.custom.tools;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.model.sys.TimeInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Text helpers for Chinese UI strings. Every result uses the device's default time zone, because
 * each Calendar comes from Calendar.getInstance(); formatClock's hours alone are read in UTC.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * Index 0 is Monday and 6 is Sunday, unlike Calendar where SUNDAY is 1; getWeekdayName
     * converts between the two.
     */
    public final static String[] weekNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    public final static String[] weekRepeatNames = {"每周一", "每周二", "每周三", "每周四", "每周五", "每周六", "每周日"};

    public final static String[] monthNames = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

    public static final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat dateTimeMillisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
    /**
     * Only getDayOfMonth uses this instance.
     */
    private static Calendar calendar = Calendar.getInstance();

    /**
     * Maps day minus offSet, counted from 0 as Monday to 6 as Sunday, to a Calendar weekday
     * constant; e.g. day 3 with offSet 1 gives 2, which becomes Calendar.WEDNESDAY. A difference
     * outside 0 to 6 falls through the default and comes back as the raw number, e.g. 9.
     */
    public static int weekdayOffsetToCalendar(int day, int offSet) {
        int w = day - offSet;
        switch (w) {
            case 0:
                w = Calendar.MONDAY;
                break;
            case 1:
                w = Calendar.TUESDAY;
                break;
            case 2:
                w = Calendar.WEDNESDAY;
                break;
            case 3:
                w = Calendar.THURSDAY;
                break;
            case 4:
                w = Calendar.FRIDAY;
                break;
            case 5:
                w = Calendar.SATURDAY;
                break;
            case 6:
                w = Calendar.SUNDAY;
                break;
            default:
                break;
        }
        return w;
    }

    /**
     * 获取今天的取值范围
     */
    public static TimeInfo getTodayRange() {
        // Fields are set on the current instant, so the date stays today's in the default time
        // zone and only the clock is cleared to midnight.
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
        calendarStart.set(Calendar.MINUTE, 0);
        calendarStart.set(Calendar.SECOND, 0);
        calendarStart.set(Calendar.MILLISECOND, 0);
        long todayStart = calendarStart.getTime().getTime();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss S");

        Calendar calendarEnd = Calendar.getInstance();
        // The end is inclusive, 23:59:59.999, so a time equal to todayEnd still belongs to today.
        calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
        calendarEnd.set(Calendar.MINUTE, 59);
        calendarEnd.set(Calendar.SECOND, 59);
        calendarEnd.set(Calendar.MILLISECOND, 999);
        long todayEnd = calendarEnd.getTime().getTime();
        TimeInfo todayRange = new TimeInfo();
        todayRange.setStartTime(todayStart);
        todayRange.setEndTime(todayEnd);
        return todayRange;
    }

    /**
     * 求两个时间范围的交集
     */
    public static TimeInfo intersectRange(long startA, long endA, long startB, long endB) {
        TimeInfo timeInfo = new TimeInfo();
        // Two ranges overlap when each starts no later than the other ends; ends are inclusive, so
        // ranges that only touch share one instant. E.g. [10,20] and [15,30] give [15,20]; [10,20]
        // and [21,30] leave the returned TimeInfo with no start or end set.
        if (startA <= endB && startB <= endA) {
            long start = Math.max(startA, startB);
            long end = Math.min(endA, endB);
            timeInfo.setStartTime(start);
            timeInfo.setEndTime(end);
        }
        return timeInfo;
    }

    public static TimeInfo intersectTimeInfo(TimeInfo a, TimeInfo b) {
        // Both arguments must be non-null.
        return intersectRange(a.getStartTime(), a.getEndTime(), b.getStartTime(), b.getEndTime());
    }

    /**
     * Only the argument's instant is used: it is copied into a new default-zone Calendar, so the
     * argument is not changed and its own time zone does not move where the day begins.
     */
    public static TimeInfo getDayRange(Calendar calendar) {
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTime(calendar.getTime());
        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
        calendarStart.set(Calendar.MINUTE, 0);
        calendarStart.set(Calendar.SECOND, 0);
        calendarStart.set(Calendar.MILLISECOND, 0);
        long todayStart = calendarStart.getTime().getTime();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss S");

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(calendar.getTime());
        calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
        calendarEnd.set(Calendar.MINUTE, 59);
        calendarEnd.set(Calendar.SECOND, 59);
        calendarEnd.set(Calendar.MILLISECOND, 999);
        long todayEnd = calendarEnd.getTime().getTime();
        TimeInfo todayRange = new TimeInfo();
        todayRange.setStartTime(todayStart);
        todayRange.setEndTime(todayEnd);
        return todayRange;
    }

    /**
     * Takes a Calendar.DAY_OF_WEEK value; anything outside SUNDAY to SATURDAY returns an empty
     * string.
     */
    public static String getWeekdayName(int dayOfWeak) {
        switch (dayOfWeak) {
            case Calendar.SUNDAY:
                return weekNames[6];
            case Calendar.MONDAY:
                return weekNames[0];
            case Calendar.TUESDAY:
                return weekNames[1];
            case Calendar.WEDNESDAY:
                return weekNames[2];
            case Calendar.THURSDAY:
                return weekNames[3];
            case Calendar.FRIDAY:
                return weekNames[4];
            case Calendar.SATURDAY:
                return weekNames[5];
        }
        return "";
    }

    /**
     * @param duration 时长
     */
    public static String formatDuration(long duration) {
        // Splits the length into days, hours, minutes, seconds and milliseconds, largest first,
        // and skips every unit that is zero. E.g. 90061001 gives "1天1小时1分1秒1毫秒", 3600000 gives
        // "1小时", and 0 or any negative value gives an empty string.
        long day=0;
        long hour = 0;
        long minute = 0;
        long second = 0;
        String formatted = "";
        // The product is computed in int as 86400000, which fits before it is widened to long.
        long oneDay = 1000 * 60 * 60 * 24;
        if (duration / oneDay > 0) {
            day = duration / oneDay;
            duration -= day * oneDay;
            formatted += day + "天";
        }
        long oneHour = 1000 * 60 * 60;
        if (duration / oneHour > 0) {
            hour = duration / oneHour;
            duration -= hour * oneHour;
            formatted += hour + "小时";
        }
        long oneMinute = 1000 * 60;
        if (duration / oneMinute > 0) {
            minute = duration / oneMinute;
            duration -= minute * oneMinute;
            formatted += minute + "分";
        }
        long oneSecond = 1000;
        if (duration / oneSecond > 0) {
            second = duration / oneSecond;
            duration -= second * oneSecond;
            formatted += second + "秒";
        }
        if(duration>0){
            long millisecond=duration ;
            formatted += millisecond + "毫秒";
        }
        return formatted;
    }


    /**
     * Parses dateString with format, then shows the time alone, HH:mm:ss, if it is after today's
     * midnight and the date alone, yyyy-MM-dd, otherwise; a null input or any parse or pattern
     * error returns an empty string.
     */
    public static String formatDateString(String dateString, String format) {
        if (dateString == null)
            return "";
        try {
            SimpleDateFormat dateFormat1 = new SimpleDateFormat(format);
            Date date = dateFormat1.parse(dateString);
            Date now = new Date();
            String year1 = dateFormat.format(now);
            // Formatting now with dateFormat and parsing it back drops the clock, giving midnight
            // at the start of today; after() is strict, so a time exactly at midnight is shown as
            // a date.
            Date today = new Date(dateFormat.parse(year1).getTime());
            if (date != null) {
                SimpleDateFormat outFormat = date.after(today) ? new SimpleDateFormat("HH:mm:ss") : dateFormat;
                return outFormat.format(date);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }

    /**
     * 显示相对时间
     */
    public static String formatRelativeTime(Date date) {
        // date must be non-null. For today, the gap is the difference between the minutes of the
        // day of now and of date, seconds ignored.
        long time = date.getTime();
        int minute;
        if (isToday(time)) {
            Calendar now = GregorianCalendar.getInstance();
            int hour = now.get(Calendar.HOUR_OF_DAY);
            minute = hour * 60 + now.get(Calendar.MINUTE);
            now.setTime(date);
            hour = now.get(Calendar.HOUR_OF_DAY);
            minute = minute - (hour * 60 + now.get(Calendar.MINUTE));

            // A gap of zero or less, which includes a time later today, shows as "刚刚".
            if (minute <= 0) {
                return "刚刚";
            } else if (minute < 60) {
                return minute + "分钟前";
            } else {
                // Whole hours by integer division; e.g. now 14:05 and date 12:30 give 845 - 750 =
                // 95 minutes, and (95 - 35) / 60 = 1, so "1小时前".
                hour = (minute - minute % 60) / 60;
                return hour + "小时前";
            }
        } else {
            String prefix = null;
            String pattern;
            // Yesterday shows as "昨天" followed by the time, e.g. "昨天08:15".
            if (isYesterday(time)) {
                prefix = "昨天";
                pattern = "HH:mm";
            } else if (isThisYear(time)) {
                // This year uses zero-padded month and day; other years add the year and use the
                // unpadded M and d.
                pattern = "MM月dd日 HH:mm";
            } else {
                pattern = "yyyy年M月d日 HH:mm";
            }
            return (TextUtils.isEmpty(prefix) ? "" : prefix) + new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        }
    }

    /**
     * A null date or an invalid pattern throws inside the try and becomes an empty string after
     * the stack trace is printed.
     */
    public static String formatDate(Date date, String format) {
        try {
            return new SimpleDateFormat(format).format(date);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        // Both fields are read in each calendar's own time zone, so calendars in different zones
        // are compared by their local dates.
        return a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR) && a.get(Calendar.YEAR) == b.get(Calendar.YEAR);
    }

    public static boolean isSameDay(Date a, Date b) {
        Calendar ca = Calendar.getInstance();
        Calendar cb = Calendar.getInstance();
        ca.setTime(a);
        cb.setTime(b);
        return ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR) && ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR);
    }

    private static int getSecondOf(Calendar calendar) {
        return calendar.get(Calendar.SECOND);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDate() {
        Calendar d = Calendar.getInstance();
        return dateFormat.format(d.getTime());
    }

    /**
     * Today's dates show as HH:mm and all others as yyyy-MM-dd; prefix is never set, so nothing is
     * prepended.
     */
    public static String formatShortDateTime(Date date) {
        String prefix = null;
        String pattern;
        if (isToday(date.getTime())) {
            Calendar now = GregorianCalendar.getInstance();
            int hour = now.get(Calendar.HOUR_OF_DAY);
            int minute = now.get(Calendar.MINUTE);
            now.setTime(date);
            hour = now.get(Calendar.HOUR_OF_DAY);
            minute = now.get(Calendar.MINUTE);
            pattern = "HH:mm";
        } else {
            pattern = "yyyy-MM-dd";
        }
        return (TextUtils.isEmpty(prefix) ? "" : prefix) + new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Unlike formatDate, a parse failure reaches the caller as ParseException; the pattern uses
     * the default locale.
     */
    public static Date parseDate(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(date);
    }

    public static boolean isToday(long time) {
        return isSameDay(new Date(time), new Date());
    }

    private static boolean isYesterday(long time) {
        // Moves the given time forward one day and checks that it then falls on today; add rolls
        // the year, so December 31 of last year counts when today is January 1.
        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(time);
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);

        return tomorrow.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) && tomorrow.get(Calendar.YEAR) == today.get(Calendar.YEAR);
    }

    private static boolean isThisYear(long time) {
        return isSameYear(new Date(time), new Date());
    }

    private static boolean isSameYear(Date a, Date b) {
        Calendar ca = Calendar.getInstance();
        Calendar cb = Calendar.getInstance();
        ca.setTime(a);
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR);
    }

    private static int getMinuteOf(Calendar calendar) {
        return calendar.get(Calendar.MINUTE);
    }

    public static TimeInfo getDayRange(Date date) {
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTime(date);
        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
        calendarStart.set(Calendar.MINUTE, 0);
        calendarStart.set(Calendar.SECOND, 0);
        calendarStart.set(Calendar.MILLISECOND, 0);
        long todayStart = calendarStart.getTime().getTime();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss S");

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(date);
        calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
        calendarEnd.set(Calendar.MINUTE, 59);
        calendarEnd.set(Calendar.SECOND, 59);
        calendarEnd.set(Calendar.MILLISECOND, 999);
        long todayEnd = calendarEnd.getTime().getTime();
        TimeInfo todayRange = new TimeInfo();
        todayRange.setStartTime(todayStart);
        todayRange.setEndTime(todayEnd);
        return todayRange;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDateTime() {
        Calendar d = Calendar.getInstance();
        return dateTimeFormat.format(d.getTime());
    }

    /**
     * Reads mills as a length of time since the epoch and writes hours, minutes and seconds; under
     * a minute the hours and minutes are fixed at 00, under an hour just the hours. E.g. 3725000
     * ms has UTC hour 1, written 01, with minute and second fields of 02 and 05 when the default
     * zone's offset is a whole number of hours.
     */
    public static String formatClock(long mills) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mills);
        StringBuilder builder;
        // Any value below 1000, including a negative one, takes the sub-second branch. Hours are
        // read from mills as a UTC instant, the other fields as a local-time instant.
        if (mills == 0) {
            return "00:00:00";
        } else if (mills < 1000) {
            builder = new StringBuilder();
            // Appends the millisecond field formatted with the pattern "000".
            builder.append("00:00:00.").append(AppUtils.formatDecimalDeprecated(calendar.get(Calendar.MILLISECOND), "000"));
        } else {
            builder = new StringBuilder();
            if (mills >= 1000 && mills < 60 * 1000) {
                builder.append("00:00:");
            } else if (mills >= 60 * 1000 && mills < 3600 * 1000) {
                builder.append("00:");
            } else if (mills >= 3600 * 1000 && mills < 86400 * 1000) {
                builder.append(AppUtils.formatDecimalDeprecated(DateUtils.getHourOf(calendar), "00")).append(":");
            } else {
                // From one day up, hours are the UTC day of year minus one, times 24, plus the UTC
                // hour; e.g. 90000000 ms is January 2 at 01:00 UTC, giving 1 * 24 + 1 = 25.
                builder.append(AppUtils.formatDecimalDeprecated(DateUtils.getTotalHours(calendar), "00")).append(":");
            }
            builder.append(AppUtils.formatDecimalDeprecated(DateUtils.getMinuteOf(calendar), "00")).append(":");
            builder.append(AppUtils.formatDecimalDeprecated(DateUtils.getSecondOf(calendar), "00"));
        }
        return builder.toString();
    }

    private static int getTotalHours(Calendar calendar) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(calendar.getTimeInMillis());
        // Setting the zone after the time keeps the instant and recomputes the fields in UTC.
        calendar1.setTimeZone(TimeZone.getTimeZone("UTC"));
        return (calendar1.get(Calendar.DAY_OF_YEAR) - 1) * 24 + DateUtils.getHourOf(calendar);
    }

    private static int getHourOf(Calendar calendar) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(calendar.getTimeInMillis());
        calendar1.setTimeZone(TimeZone.getTimeZone("UTC"));
        return calendar1.get(Calendar.HOUR_OF_DAY);
    }

    public static String formatDay(Date date) {
        return DateUtils.formatDate(date, "yyyy-MM-dd");
    }

    public static int getDayOfMonth(Date date) {
        calendar.setTime(date);
        return calendar.get(Calendar.DATE);
    }

}

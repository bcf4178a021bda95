/*
 * Parses date-time text, mostly yyyy-MM-dd HH:mm:ss or yyyy-MM-dd'T'HH:mm:ss with an optional
 * trailing Z read as UTC. It turns that text into other patterns or into Chinese relative phrases
 * such as minutes, hours or days ago. Most methods build a fresh SimpleDateFormat per call; only
 * getDateFormat reuses one, kept per thread in DateLocal. transRelativeTime parses the text, asks
 * compressData for the age and may fall back to getFormatTime or getFormatTime3, while getTime
 * pairs a formatter with string2Timestamp and the subTimeStamp2 helpers. Every ParseException is
 * caught and printed rather than passed to the caller, and setDate_MD_HM writes the static fields
 * ymd and hmm.
 */
package com.android.vellavio.utils;

import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Holds one SimpleDateFormat per thread for getDateFormat, because a SimpleDateFormat keeps
     * mutable state while parsing and one instance must not be used by several threads at once.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    /**
     * Pattern used by str2Date and strToStrByFormat when the caller passes a null or empty format.
     */
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    //获取当前时间
    public static final String getCurrentTime() {
        // Uses the device default time zone, and the result carries no milliseconds.
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Reads yyyy-MM-dd'T'HH:mm:ss text and returns MM-dd HH:mm in the default zone, or null when
     * parsing fails. replace removes every Z, and parse stops after the seconds, so trailing text
     * such as fractional seconds is ignored. Example: a value at T08:30:00Z on a UTC+8 device
     * comes back as 16:30 of the same day.
     */
    public static String getFormatTime(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        String time = null;
        try {
            // A trailing "Z" marks UTC, so the text is read in UTC and shown in the device zone.
            if (strDate.endsWith("Z")) format.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = format.parse(strDate.replace("Z", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            format = new SimpleDateFormat("MM-dd HH:mm");
            time = format.format(date);
        }
        return time;
    }

    /**
     * Same flow for space-separated yyyy-MM-dd HH:mm:ss text, with no zone handling: the text is
     * read and shown in the default zone, so only the year and seconds are dropped. Returns null
     * on parse failure.
     */
    public static String getFormatTime2(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        String time = null;
        try {
            date = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            format = new SimpleDateFormat("MM-dd HH:mm");
            time = format.format(date);
        }
        return time;
    }

    /**
     * Same UTC-aware parse as the one-argument getFormatTime, but the output pattern comes from
     * the caller; transRelativeTime passes MM-dd HH:mm or yyyy-MM-dd.
     */
    public static String getFormatTime(String strDate, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        String time = null;
        try {
            if (strDate.endsWith("Z")) format.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = format.parse(strDate.replace("Z", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            format = new SimpleDateFormat(pattern);
            time = format.format(date);
        }
        return time;
    }

    /**
     * Space-separated counterpart of getFormatTime(String, String), with no zone handling; returns
     * null when the text does not parse.
     */
    public static String getFormatTime3(String strDate, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        String time = null;
        try {
            date = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            format = new SimpleDateFormat(pattern);
            time = format.format(date);
        }
        return time;
    }

    /**
     * 字符串转换成Timestamp
     *
     * @param strDate    日期字符串
     * @param dateFormat 日期格式
     */
    public static Timestamp str2Timestamp(String strDate, String dateFormat) {
        // str2Date returns null for blank or unparsable text, so callers must pass text that
        // matches dateFormat, or getTime throws NullPointerException.
        Date date = str2Date(strDate, dateFormat);

        return new Timestamp(date.getTime());
    }

    /**
     * 计算时间差，返回小时
     *
     * @param start 起始时间
     * @param end   结束时间
     */
    public static long subTimeStamp2Hour(Timestamp start, Timestamp end) {
        // Truncates twice, first to whole minutes and then to whole hours: 119 minutes gives 1,
        // and a negative gap gives zero or a negative count.
        return subTimeStamp2Minute(start, end) / 60;
    }

    /**
     * 计算时间差，返回分钟
     *
     * @param start 起始时间
     * @param end   结束时间
     */
    public static long subTimeStamp2Minute(Timestamp start, Timestamp end) {
        // Millisecond gap divided by 60 000 with integer division, truncating toward zero; 150 000
        // ms gives 2, and an end before the start gives a negative value.
        return (end.getTime() - start.getTime()) / (60 * 1000);
    }

    /**
     * 计算时间差，返回秒
     *
     * @param start 起始时间
     * @param end   结束时间
     */
    public static long subTimeStamp2Second(Timestamp start, Timestamp end) {
        // Built from whole minutes, so the result is always a multiple of 60: a 150 000 ms gap
        // gives 120.
        return subTimeStamp2Minute(start, end) * 60;
    }

    /**
     * 字符串转换成Timestamp
     *
     * @param strDate 日期字符串
     */
    public static Timestamp string2Timestamp(String strDate) {
        // Parses yyyy-MM-dd HH:mm:ss text, reading it as UTC when it ends in Z, and returns null
        // when parsing fails.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        String time = null;
        Timestamp timeStamp = null;
        try {
            if (strDate.endsWith("Z")) format.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = format.parse(strDate.replace("Z", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            // Formatting and Timestamp.valueOf both use the default zone, so this text round trip
            // keeps the parsed instant, including one that was read as UTC.
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = format.format(date);
            timeStamp = Timestamp.valueOf(time);
        }

        return timeStamp;
    }

    /**
     * 日期转换成Timestamp
     *
     * @param date 日期
     */
    public static Timestamp string2Timestamp(Date date) {
        // Converts a Date through yyyy-MM-dd HH:mm:ss text, so any milliseconds are dropped; a
        // null date gives null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = null;
        Timestamp timeStamp = null;
        if (date != null) {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = format.format(date);
            timeStamp = Timestamp.valueOf(time);
        }

        return timeStamp;
    }

    /**
     * 根据时间大小，动态显示时间，比如显示x秒前，x小时前等
     *
     * @param time 时间
     */
    public static String getTime(String time) {
        // The display text is chosen first by whether the input contains T. It is returned
        // unchanged unless the age falls in one of the bands below, for example when the time lies
        // in the future, is a day or more old, or does not parse.
        String timeString = time.contains("T") ? getFormatTime(time) : getFormatTime2(time);
        Timestamp nT = new Timestamp(System.currentTimeMillis());

        // Replacing T with a space fits ISO text to string2Timestamp's pattern; a trailing Z
        // stays, so that method still reads it as UTC.
        Timestamp pT = string2Timestamp(time.replace("T", " "));
        if (pT != null) {
            // Bands are tried from seconds to hours. Example: 190 minutes ago gives second 11 400
            // and minute 190, both out of range, then hour 3, so the text is 3小时前.
            long second = subTimeStamp2Second(pT, nT);
            if (second < 60 && second > 0) {
                timeString = second + "秒前";
            } else {
                long minute = subTimeStamp2Minute(pT, nT);
                if (minute < 60 && minute > 0) {
                    timeString = minute + "分钟前";
                } else {
                    long hour = subTimeStamp2Hour(pT, nT);
                    if (hour < 24 && hour > 0) {
                        timeString = hour + "小时前";
                    }
                }
            }
        }
        return timeString;
    }

    /**
     * 字符串转换成日期
     *
     * @param strDate    日期字符串
     * @param dateFormat 日期的格式，如"yyyy-MM-dd"
     */
    public static Date str2Date(String strDate, String dateFormat) {
        // Text that StringUtils.isBlank reports as blank, or that does not match the pattern,
        // yields null.
        if (StringUtils.isBlank(strDate)) {
            return null;
        }
        if (dateFormat == null || "".equals(dateFormat)) {
            dateFormat = DEFAULT_FORMAT;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        try {
            Date date = formatter.parse(strDate);

            return date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses and formats with one pattern, which normalises the text: with yyyy-MM-dd, a month
     * written as 3 comes back as 03.
     */
    public static String strToStrByFormat(String strDate, String dateFormat) {
        if (dateFormat == null || "".equals(dateFormat)) {
            dateFormat = DEFAULT_FORMAT;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        String date;
        try {
            // When str2Date returns null, format throws and the catch returns an empty string.
            date = formatter.format(str2Date(strDate, dateFormat));
        } catch (Exception e) {
            date = "";
            e.getMessage();
        }

        return date;
    }

    /**
     * 压缩时间
     *
     * @param currentTime 当前时间
     * @param serverTimes 服务器时间
     */
    public static String compressData(long currentTime, long serverTimes) {
        // Both arguments are epoch milliseconds. The gap in whole seconds is climbed through
        // minutes, hours and days, each step truncating, and the first unit below its next
        // threshold is shown. Example: a gap of 7 200 000 ms gives 7200 s, then 120 min, then 2 h,
        // so the text is 2 小时前. A gap under 60 s, including a negative one, gives 刚刚.
        long cTime;
        String format_time = "";
        //如果两个时间有一个为零，就不用任何相减。
        if (currentTime == 0 || serverTimes == 0) {
            format_time = "";
        } else {
            cTime = (currentTime - serverTimes) / 1000;
            if (cTime >= 60) {//一分钟以上
                cTime = cTime / 60;
                if (cTime >= 60) {//一小时以上
                    cTime = cTime / 60;
                    if (cTime >= 24) {//一天以上
                        cTime = cTime / 24;
                        format_time = String.valueOf(cTime == 0 ? 1 : cTime) + " 天前";
                    } else {
                        format_time = String.valueOf(cTime == 0 ? 1 : cTime) + " 小时前";
                    }
                } else {
                    format_time = String.valueOf(cTime == 0 ? 1 : cTime) + " 分钟前";
                }
            } else {
                // Negative, zero and positive gaps under a minute all map to the same text.
                int sign = cTime < 0 ? -1 : cTime == 0 ? 0 : 1;
                switch (sign) {
                    case -1:
                        format_time = "刚刚";
                        break;
                    case 0:
                        format_time = "刚刚";
                        break;
                    case 1:
                        format_time = "刚刚";
                        break;
                }

            }
        }
        if (format_time.startsWith("-"))
            return "刚刚";
        return format_time;
    }


    /**
     * The format_time argument is overwritten, so the result depends only on the two dates, read
     * through the deprecated Date getters in the default zone. At most one elapsed day with a
     * day-of-month difference of 0, 1 or 2 gives 今天, 明天 or 后天 plus nowTime's HH:mm; more than one
     * day gives yy-MM-dd of nowTime.
     */
    public static String compressDataTime(String format_time, Date serverTime, Date nowTime) {
        int serverDate, nowDate;
        String strDate = "";
        long cmDate;
        serverDate = serverTime.getDate();
        nowDate = nowTime.getDate();
        //如果都为零，不比较
        if (serverDate != 0 || nowDate != 0) {
            cmDate = nowDate - serverDate;
            // Whole elapsed days, truncated toward zero, so a serverTime later than nowTime also
            // gives days <= 1. cmDate is only a day-of-month difference, so days <= 1 whose day
            // numbers differ by more than 2 return "".
            long days = (nowTime.getTime() - serverTime.getTime()) / (1000 * 60 * 60 * 24);
            Loger.i("compressDataTime", "compressDataTime-days-1:" + days + ",cmDate：" + cmDate);
            if (days <= 1) {
                if (cmDate == 0) {
                    // The time shown is taken from nowTime, not from serverTime. The hour and
                    // minute are zero-padded to two digits, e.g. 9:05 becomes "09:05".
                    int hour = nowTime.getHours();
                    int minute = nowTime.getMinutes();
                    String strHour = "";
                    String strminute = "";
                    strHour = hour < 10 ? "0" : "";
                    strminute = minute < 10 ? "0" : "";
                    strDate = "今天" + strHour + nowTime.getHours() + ":" + strminute + minute;
                } else if (cmDate == 1) {
                    int hour = nowTime.getHours();
                    int minute = nowTime.getMinutes();
                    String strHour = "";
                    String strminute = "";
                    strHour = hour < 10 ? "0" : "";
                    strminute = minute < 10 ? "0" : "";
                    strDate = "明天" + strHour + nowTime.getHours() + ":" + strminute + minute;
                } else if (cmDate == 2) {
                    int hour = nowTime.getHours();
                    int minute = nowTime.getMinutes();
                    String strHour = "";
                    String strminute = "";
                    strHour = hour < 10 ? "0" : "";
                    strminute = minute < 10 ? "0" : "";
                    strDate = "后天" + strHour + nowTime.getHours() + ":" + strminute + minute;
                }
            } else {
                String strDate1 = (nowTime.getDate() < 10) ? "0" + nowTime.getDate() : "" + nowTime.getDate();
                // getMonth counts from 0, hence the +1; month and day are both zero-padded to two
                // digits.
                int month = nowTime.getMonth() + 1;
                String strMonth = (month < 10) ? "0" + month : month + "";
                Loger.i("compressData", "-compressData-strMonth- : " + strMonth);
                strDate = (nowTime.getYear() + 1900) + "-" + strMonth + "-" + strDate1;
                // Dropping the first two characters of the four-digit year leaves yy-MM-dd.
                strDate = strDate.substring(2, strDate.length());
            }
        }
        Loger.i("compressData", "-compressData-strDate- : " + strDate + ",,,,,strMonth:");
        format_time = strDate;
        return format_time;
    }

    /**
     * Returns the time from serverTime to nowTime as N 分钟后, N 小时后 or N 天后, truncating at each
     * unit; a gap under 60 s or a negative one leaves the empty string. Example: 100 hours gives 4
     * 天后, which the day check below turns into nowTime's MM.dd.
     */
    public static String compressDataTimeForAskBar(Date serverTime, Date nowTime) {
        int serverDate, nowDate;
        String strDate = "";
        serverDate = serverTime.getDate();
        nowDate = nowTime.getDate();
        String format_time = "";
        long cTime;
        //如果两个日期都为零，不计算
        if (serverDate != 0 || nowDate != 0) {
            //当前时间减去接口返回时间
            cTime = (nowTime.getTime() - serverTime.getTime()) / 1000;
            if (cTime >= 60) {//一分钟以上
                cTime = cTime / 60;
                if (cTime >= 60) {//一小时以上
                    cTime = cTime / 60;
                    if (cTime >= 24) {//一天以上
                        cTime = cTime / 24;
                        format_time = String.valueOf(cTime == 0 ? 1 : cTime) + " 天后";
                    } else {
                        format_time = String.valueOf(cTime == 0 ? 1 : cTime) + " 小时后";
                    }
                } else {
                    format_time = String.valueOf(cTime == 0 ? 1 : cTime) + " 分钟后";
                }
            }

            if (format_time.contains("天后")) {
                // Reads the count before 天: 4 天后 gives the substring 4 plus a space, which trim
                // turns into 4.
                int day = Integer.parseInt(String.valueOf(format_time.substring(0, format_time.indexOf("天"))).trim());
                // More than 3 days switches to MM.dd from nowTime, with both parts zero-padded.
                if (day > 3) {
                    String strDate1 = (nowTime.getDate() < 10) ? "0" + nowTime.getDate() : "" + nowTime.getDate();
                    if ((nowTime.getMonth() + 1) < 10) {
                        strDate = "0" + (nowTime.getMonth() + 1) + "." + strDate1;
                    } else {
                        strDate = (nowTime.getMonth() + 1) + "." + strDate1;
                    }
                    format_time = strDate;
                }
            }

        }
        Loger.i("compressData", "-compressData-strDate- : " + format_time);
        return format_time;
    }

    /**
     * Same elapsed-time text as compressDataTimeForAskBar, except that more than 3 days gives an
     * empty string instead of a date.
     */
    public static String compressDataTimeForTopic(Date serverTime, Date nowTime) {
        int serverDate, nowDate;
        serverDate = serverTime.getDate();
        nowDate = nowTime.getDate();
        String format_time = "";
        long cTime;
        //如果两个日期都为零，不计算
        if (serverDate != 0 || nowDate != 0) {
            //当前时间减去接口返回时间
            cTime = (nowTime.getTime() - serverTime.getTime()) / 1000;
            if (cTime >= 60) {//一分钟以上
                cTime = cTime / 60;
                if (cTime >= 60) {//一小时以上
                    cTime = cTime / 60;
                    if (cTime >= 24) {//一天以上
                        cTime = cTime / 24;
                        format_time = String.valueOf(cTime == 0 ? 1 : cTime) + " 天后";
                    } else {
                        format_time = String.valueOf(cTime == 0 ? 1 : cTime) + " 小时后";
                    }
                } else {
                    format_time = String.valueOf(cTime == 0 ? 1 : cTime) + " 分钟后";
                }
            }

            if (format_time.contains("天后")) {
                int day = Integer.parseInt(String.valueOf(format_time.substring(0, format_time.indexOf("天"))).trim());
                // Day counts of 1 to 3 keep their N 天后 text.
                if (day > 3) {
                    format_time = "";
                }
            }

        }
        Loger.i("compressData", "-compressData-strDate- : " + format_time);
        return format_time;
    }

    /**
     * Picks a unit by the age of date in milliseconds: seconds under a minute, minutes under 45
     * minutes, hours under 24 hours, 昨天 under 48 hours, days under 30 days, months of 30 days
     * under 336 days, otherwise years of 360 days. Each count is truncated and at least 1, so a
     * date in the future shows 1秒前. Example: 100 days gives 100 / 30 = 3, so 3月前.
     */
    public static String format(Date date) {
        String relTime = "";
        long delta = new Date().getTime() - date.getTime();
        if (delta < 1L * ONE_MINUTE) {
            long seconds = toSeconds(delta);
            relTime = (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        } else if (delta < 45L * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            relTime = (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;

        } else if (delta < 24L * ONE_HOUR) {
            long hours = toHours(delta);
            relTime = (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        } else if (delta < 48L * ONE_HOUR) {
            // ONE_DAY_AGO is 天前, so the replace yields exactly 昨天 with no number.
            relTime = ONE_DAY_AGO.replace("天前", "昨天");
        } else if (delta < 30L * ONE_DAY) {
            long days = toDays(delta);
            relTime = (days <= 0 ? 1 : days) + ONE_DAY_AGO;
        } else if (delta < 12L * 4L * ONE_WEEK) {
            long months = toMonths(delta);
            relTime = (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
        } else {
            long years = toYears(delta);
            relTime = (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
        }
        if (relTime.startsWith("-"))
            return "刚刚";
        else
            return relTime;

    }

    /**
     * Unit lengths in milliseconds; months and years are not constants here but come from toMonths
     * and toYears.
     */
    private static final long ONE_SECOND = 1000;
    private static final long ONE_MINUTE = 60 * ONE_SECOND;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private static final long ONE_WEEK = 7 * ONE_DAY;
    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";


    /**
     * Each to method truncates the previous unit, so partial units are always dropped: 119 999 ms
     * gives 119 seconds and then 1 minute.
     */
    private static long toSeconds(long date) {
        return date / ONE_SECOND;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60;
    }

    private static long toDays(long date) {
        return toHours(date) / 24;
    }

    /**
     * A month is taken as 30 days and, through toYears, a year as 12 such months, 360 days.
     */
    private static long toMonths(long date) {
        return toDays(date) / 30;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12;
    }

    //时间显示规则  m月D日  h : m
    public static String transRelativeTime(String strDate) {
        // Shows compressData's age text for anything under a day and 1 天前 for one day. It shows
        // MM-dd HH:mm for 2 to 30 days and yyyy-MM-dd beyond that, re-reading strDate with
        // getFormatTime when it is T…Z text and with getFormatTime3 otherwise.
        String relativeTime;

        SimpleDateFormat modelYMD_HMS = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Fixed to UTC because only text ending in Z is read with this format; the Z itself is
        // left unread, since parse stops after the seconds.
        modelYMD_HMS.setTimeZone(TimeZone.getTimeZone("UTC"));

        SimpleDateFormat modelM_D_HM = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        relativeTime = "";
        try {

            Date strDateTemp = null;
            // A string with "T" ending in "Z" is read as UTC, any other with "yyyy-MM-dd HH:mm:ss".
            // A string that does not match throws ParseException, and "" is returned.
            if(strDate.contains("T")&&strDate.endsWith("Z")){
                strDateTemp = modelYMD_HMS.parse(strDate);
            }else{
                strDateTemp = modelM_D_HM.parse(strDate);
            }

            long curTime = (new Date()).getTime();

            relativeTime = DateUtils.compressData(curTime, strDateTemp.getTime());

            if (relativeTime!=null&&relativeTime.contains("天前")) {

                int day = Integer.parseInt(String.valueOf(relativeTime.substring(0, relativeTime.indexOf("天"))).trim());

                // Example: text 5 days old gives 5 天前, so day 5 falls in 2 to 30 and the text is
                // replaced by MM-dd HH:mm.
                if (day >= 2 && day <= 30) {
                    if(strDate.contains("T")&&strDate.endsWith("Z")){
                        relativeTime = DateUtils.getFormatTime(strDate, "MM-dd HH:mm");
                    }else{
                        relativeTime = DateUtils.getFormatTime3(strDate, "MM-dd HH:mm");
                    }
                } else if (day > 30) {
                    if(strDate.contains("T")&&strDate.endsWith("Z")){
                        relativeTime = DateUtils.getFormatTime(strDate, "yyyy-MM-dd");
                    }else{
                        relativeTime = DateUtils.getFormatTime3(strDate, "yyyy-MM-dd");
                    }
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return relativeTime;
    }

    public static String transLongToString(long time, String dataFormat) {
        // Formats epoch milliseconds in the default zone with the caller's pattern.
        SimpleDateFormat dataformat = new SimpleDateFormat(dataFormat);
        return dataformat.format(new Date(time));
    }

    public static String transLongToString2(long time, String dataFormat) {
        SimpleDateFormat dataformat = new SimpleDateFormat(dataFormat);
        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so this gives the same
        // text as transLongToString.
        return dataformat.format(time);
    }

    //先转日期  后转时分
    public static String setData(String date) {
        // Expects a date and a time separated by a space. It removes a single leading zero from
        // month and day and cuts the seconds from the time, so YYYY-03-05 08:30:00 gives 3-5-
        // 08:30. Text without a space returns a single space.
        String d = "";
        String m = "";
        String y = "";
        String h = "";
        String result = "";
        if (date.contains(" ")) {
            String[] arr = date.split(" ");
            date = arr[0];
            String time = arr[1];
            if (date.contains("-")) {
                String[] arr1 = date.split("-");
                if (arr1.length == 3) {
                    y = arr1[0];
                    m = arr1[1];
                    d = arr1[2];
                    if (m.startsWith("0")) {
                        m = m.substring(1);
                    }

                    if (d.startsWith("0")) {
                        d = d.substring(1);
                    }
                }
                // A date part with a hyphen but not three fields leaves m and d empty, giving --.
                result = m + "-" + d + "-";
            }

            if (time.contains(":")) {
                int index = time.lastIndexOf(":");
                time = time.substring(0, index);
                h = time;
            }
        }
        return result + " " + h;
    }


    public static String deletM(String dateStr) {
        // Cuts from the last colon on, so 08:30:00 becomes 08:30; text without a colon is returned
        // as is.
        if (dateStr.contains(":")) {
            dateStr = dateStr.substring(0, dateStr.lastIndexOf(":"));
        }
        return dateStr;
    }

    public static String IsTime(String time) {
        // Only the leading yyyy-MM-dd is parsed, through the per-thread format. In the same
        // calendar year, a day-of-year difference of 0, 1 or 2 gives 今天, 明天 or 后天 with setHMS's
        // HH:mm. Any other case, including a target in the next calendar year or a parse failure,
        // returns deletM(time).
        Calendar current = Calendar.getInstance();
        current.setTime(new Date(System.currentTimeMillis()));

        Calendar date = Calendar.getInstance();
        Date parsed;
        try {
            parsed = getDateFormat().parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return deletM(time);
        }
        date.setTime(parsed);
        if (date.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
            int diff = date.get(Calendar.DAY_OF_YEAR) - current.get(Calendar.DAY_OF_YEAR);
            if (diff == 1) {
                return "明天 " + setHMS(time);
            } else if (diff == 0) {
                return "今天 " + setHMS(time);
            } else if (diff == 2) {
                return "后天 " + setHMS(time);
            }
        }

        return deletM(time);
    }

    public static SimpleDateFormat getDateFormat() {
        // Created lazily the first time each thread asks, with Locale.CHINA; later calls on that
        // thread return the same instance.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    public static String setHMS(String date) {
        // Returns the second space-separated token without its last colon part, so 08:30:00
        // becomes 08:30; text without a space comes back unchanged.
        if (date.contains(" ")) {
            String[] arr = date.split(" ");
            String time = arr[1];
            if (time.contains(":")) {
                int index = time.lastIndexOf(":");
                time = time.substring(0, index);
            }

            return time;
        }
        return date;
    }


    /**
     * Drops everything up to the first hyphen of the date part and the last colon part of the
     * time, so YYYY-04-01 16:00:00 gives 04-01 16:00. Null or empty input gives an empty string,
     * and text without a space comes back unchanged.
     */
    public static String setDate_MD_HM(String mtime) {
        //    04-01 16:00
        if (TextUtils.isEmpty(mtime))
            return "";
        if (mtime.contains(" ")) {
            String[] arr = mtime.split(" ");
            // The pieces go into the static fields ymd and hmm, shared by every caller on every
            // thread, before being joined.
            ymd = arr[0];
            hmm = arr[1];

            if (ymd.contains("-")) {
                int x = ymd.indexOf("-");
                ymd = ymd.substring(x + 1, ymd.length());
            }
            if (hmm.contains(":")) {
                int i = hmm.lastIndexOf(":");
                hmm = hmm.substring(0, i);
            }
            return ymd + " " + hmm;
        }
        return mtime;
    }

    /**
     * Written on each setDate_MD_HM call that finds a space; they only carry values between the
     * steps of that method.
     */
    private static String ymd, hmm;

    public static Date getDate(String dateStr) {
        // Parses only a leading yyyy-MM-dd in the default zone, giving local midnight, or null
        // when the text does not match.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    // 用于只有年月日的数据，返回x小时前或yyyy-MM-dd，不包含时分
    public static String format_normal(String date) {
        if (TextUtils.isEmpty(date))
            return "";
        // A date-only string parses to local midnight, so the hours are counted from that
        // midnight. Text that does not start with yyyy-MM-dd gives "".
        Date parsed = getDate(date);
        return parsed == null ? "" : format_1(parsed);
    }

    public static String format_1(Date date) {
        // Under 12 hours, including a future date, shows whole hours clamped to at least 1, so 30
        // minutes gives 1小时前 and 5 h 40 min gives 5小时前; otherwise shows the date itself as
        // yyyy-MM-dd.
        String relTime = "";
        long delta = new Date().getTime() - date.getTime();
        if (delta < 12L * ONE_HOUR) {
            long hours = toHours(delta);
            relTime = (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        } else {
            relTime = transLongToString2(date.getTime(), "yyyy-MM-dd");
        }
        return relTime;
    }
}

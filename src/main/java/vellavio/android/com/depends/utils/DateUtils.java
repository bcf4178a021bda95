/*
 * Parses, reformats and compares date strings, Date, Timestamp and millisecond values, and turns
 * time gaps into short Chinese labels for past times ("3分钟前", "昨天"), coming days ("今天 18:30") or
 * future gaps ("2 小时后"). Parsing helpers catch ParseException, print its stack trace and return
 * null, and the label methods build on them. getTime joins getFormatTime or getFormatTime2 with
 * string2Timestamp and the subTimeStamp2 methods, transRelativeTime joins compressData with
 * getFormatTime or getFormatTime3, and IsTime uses getDateFormat, deletM and setHMS. Only
 * getDateFormat reuses a SimpleDateFormat, one per thread, and setDate_MD_HM keeps its parts in
 * the static fields ymd and hmm.
 */
package vellavio.android.com.depends.utils;

import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期计算
 */
public class DateUtils {
    /**
     * <p>
     * 获取当前时间并以String的形式返回，样式为yyyy-MM-dd HH:mm:ss
     * </p>
     * 
     * @return 当前时间的String类型，形式为yyyy-MM-dd HH:mm:ss
     */
    public final static String getCurrentTime() {
        Date date = new Date();
        // Uses the device's default time zone and locale; HH is the 24-hour field, so 2:05:09 in
        // the afternoon comes out as 14:05:09 after the date.
        SimpleDateFormat simpleDateFormart = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return simpleDateFormart.format(date);
    }

    /*
     * 将时间字符串转换为 MM-dd HH:mm 格式
     */
    public static String getFormatTime(String currentTime) {
        // Without a trailing Z the text is read in the device zone, so the clock time passes
        // through unchanged: month 03, day 05, 08:30:15 becomes "03-05 08:30". replace removes
        // every Z, not only the last one, and currentTime must not be null.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            // A trailing "Z" marks UTC, so the time is read in UTC and shown in the device zone.
            // parse reads only a prefix, so trailing text such as ".123" is ignored. Parse
            // failure returns null.
            if (currentTime.endsWith("Z")) sdr.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = sdr.parse(currentTime.replace("Z", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            // Formats in the device zone, so a UTC input of 08:30 shows as 16:30 on a device at
            // UTC+8; seconds are dropped.
            return new SimpleDateFormat("MM-dd HH:mm").format(date
                    .getTime());
        } else {
            return null;
        }
    }

    /**
     * Space-separated counterpart of getFormatTime: reads yyyy-MM-dd HH:mm:ss in the device zone
     * with no Z handling and returns MM-dd HH:mm, or null when the text does not parse, for
     * example an ISO string containing T.
     */
    public static String getFormatTime2(String currentTime) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdr.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return new SimpleDateFormat("MM-dd HH:mm").format(date
                    .getTime());
        } else {
            return null;
        }
    }

    /**
     * Parses the same way as the one-argument getFormatTime, but the output pattern comes from the
     * caller; transRelativeTime passes "MM-dd HH:mm" or "yyyy-MM-dd". A malformed pattern makes
     * the SimpleDateFormat constructor throw IllegalArgumentException, which is not caught here.
     */
    public static String getFormatTime(String currentTime, String format) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            if (currentTime.endsWith("Z")) sdr.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = sdr.parse(currentTime.replace("Z", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return new SimpleDateFormat(format).format(date
                    .getTime());
        } else {
            return null;
        }
    }

    /**
     * Space-separated counterpart of the two-argument getFormatTime: the text is always read in
     * the device zone, the output uses the caller's pattern, and a parse failure returns null.
     */
    public static String getFormatTime3(String currentTime, String format) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdr.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return new SimpleDateFormat(format).format(date
                    .getTime());
        } else {
            return null;
        }
    }

    /**
     * String类型 转换为 Timestamp类型（指定格式）
     */
    public static Timestamp str2Timestamp(String timeStr, String format) {
        // str2Date returns null for blank or unparseable text, and getTime on that null throws
        // NullPointerException, so the caller must pass text that matches format; a null or empty
        // format means yyyy-MM-dd HH:mm:ss.SSS.
        Date date = str2Date(timeStr, format);
        return new Timestamp(date.getTime());
    }

    public static long subTimeStamp2Hour(Timestamp fromtime, Timestamp totime) {

        // Built from whole minutes and then divided again with truncation: 119 minutes gives 1
        // hour, and a negative gap of 30 minutes gives 0.
        return subTimeStamp2Minute(fromtime, totime) / 60;

    }

    /**
     * 获取给定两个时间戳相差分钟
     */
    public static long subTimeStamp2Minute(Timestamp fromtime, Timestamp totime) {
        // Integer division truncates toward zero, so 119,999 ms gives 1 and -59,999 ms gives 0;
        // the result is positive when totime is later than fromtime.
        return (totime.getTime() - fromtime.getTime()) / 60000;
    }

    /**
     * 获取给定两个时间戳相差秒数（按整分钟计算）
     */
    public static long subTimeStamp2Second(Timestamp fromtime, Timestamp totime) {
        // Because the minutes are already truncated, the result is always a multiple of 60: a gap
        // of 90 seconds gives 60, and any gap under a minute gives 0.
        return subTimeStamp2Minute(fromtime, totime) * 60;
    }

    public static Timestamp string2Timestamp(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // The pattern expects a space, not 'T', so ISO strings with 'T' fail and return null.
            // A trailing "Z" is read as UTC. The format and valueOf round trip leaves the
            // fractional seconds at zero.
            if (time.endsWith("Z")) sdr.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = sdr.parse(time.replace("Z", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {

            // Reformatting in the device zone keeps the instant: 08:30:00 UTC on a device at UTC+8
            // becomes the local text 16:30:00, which Timestamp.valueOf reads back in the same
            // zone.
            return Timestamp.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(date));
        } else {
            return null;
        }

    }

    /**
     * Cuts the Date to whole seconds by formatting and reparsing, so 12:00:00.750 becomes
     * 12:00:00.0; a null date gives null.
     */
    public static Timestamp string2Timestamp(Date date) {
        if (date != null) {

            return Timestamp.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(date));
        } else {
            return null;
        }

    }

    /*
     * 当前时间与接收时间差 getTime
     */
    public static String getTime(String receiveTime) {
        // Relative labels replace this text only for a positive gap under 24 hours. Otherwise the
        // MM-dd HH:mm text, possibly null, is returned.
        String recivetimes = receiveTime.contains("T") ? getFormatTime(receiveTime) : getFormatTime2(receiveTime);
        Timestamp current = new Timestamp(System.currentTimeMillis());
        // Replacing T with a space lets the ISO form match string2Timestamp's space pattern; a
        // trailing Z still makes it read the value as UTC, as getFormatTime did for the fallback
        // text.
        Timestamp receive = string2Timestamp(receiveTime.replace("T", " "));
        if (receive != null) {
            // The gap runs from receive to now: a receive time 90 minutes ago gives 5400 seconds,
            // then 90 minutes (too many for the minute branch), then 1 hour, producing "1小时前".
            long seconds = DateUtils.subTimeStamp2Second(receive, current);

            if (seconds < 60 && seconds > 0) {
                recivetimes = seconds + "秒前";
            } else {
                long minutes = DateUtils.subTimeStamp2Minute(receive, current);
                if (minutes < 60 && minutes > 0) {
                    recivetimes = minutes + "分钟前";
                } else {
                    long hours = DateUtils.subTimeStamp2Hour(receive, current);
                    if (hours < 24 && hours > 0) {
                        recivetimes = hours + "小时前";
                    }
                }
            }
        }
        return recivetimes;
    }

    /**
     * 字符转日期
     * 
     * @param datestr
     *            字符串日期
     * @param format
     *            日期格式
     * @return
     */
    public static Date str2Date(String datestr, String format) {
        // A null or empty format falls back to yyyy-MM-dd HH:mm:ss.SSS, so text without
        // milliseconds fails with that default. Blank text, as judged by StringUtils.isBlank, or a
        // ParseException returns null.
        if (!StringUtils.isBlank(datestr)) {
            if (format == null || "".equals(format)) {
                format = "yyyy-MM-dd HH:mm:ss.SSS";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            try {
                // parse reads from the start and may stop before the end of the text, and the
                // default lenient parsing rolls values over, so month 13 becomes January of the
                // next year.
                return sdf.parse(datestr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 字符串日期格式化为指定格式的字符串日期
     * 
     * @param datestr
     *            日期字符串
     * @param format
     *            日期格式化类型
     * @return 指定格式的日期字符串
     */
    public static String strToStrByFormat(String datestr, String format) {
        // Parses and re-formats with the same pattern, so the output is the normalized input: with
        // yyyy-MM-dd, a month written as 3 comes back as 03.
        if (format == null || "".equals(format)) {
            format = "yyyy-MM-dd HH:mm:ss.SSS";
        }
        String datetimestr = "";
        try {
            SimpleDateFormat f = new SimpleDateFormat(format);
            Date date = str2Date(datestr, format);
            datetimestr = f.format(date);
            return datetimestr;
        } catch (Exception e) {
            // An unparseable date ends up here because formatting the null from str2Date throws,
            // as does a malformed pattern in the constructor; the method then returns the empty
            // string.
            e.getMessage();
        }
        return datetimestr;
    }

    // 给定时间，当前时间 ，传进来的是毫秒值
    public static String compressData(long currentDate, long countDate) {

        String strDate = "";

        // Both values are epoch milliseconds and the gap is currentDate minus countDate; a zero
        // for either returns the empty string.
        if (currentDate != 0 && countDate != 0) {

            // Whole seconds, truncated: a gap of 3 hours 10 minutes gives 11400 seconds, 190
            // minutes and 3 hours, producing "3 小时前", and 50 hours gives 2 days, "2 天前".
            // transRelativeTime reads the number back out of the day label.
            long l = (currentDate - countDate) / 1000;

            if (l >= 60) {
                long minutes = l / 60;
                if (minutes >= 60) {
                    long hours = minutes / 60;
                    if (hours >= 24) {
                        // 天
                        long days = hours / 24;
                        strDate = (days == 0 ? 1 : days) + " 天前";
                    } else {
                        // 小时
                        strDate = (hours == 0 ? 1 : hours) + " 小时前";
                    }
                } else {
                    // 分钟
                    strDate = (minutes == 0 ? 1 : minutes) + " 分钟前";
                }
            } else {
                // 不足一分钟（或时间在未来）
                strDate = "刚刚";
            }
        }
        if (strDate.startsWith("-")) {
            strDate = "刚刚";
        }
        return strDate;
    }

    // 时间压缩
    public static String compressDataTime(String timetriger, Date currentDate, Date countDate) {
        String strDate = "";

        // getDate, getHours, getMinutes, getMonth and getYear are the deprecated Date accessors in
        // the device zone; getDate is the day of the month.
        int cuD = currentDate.getDate();
        int cmD = countDate.getDate();

        if (cuD != 0 || cmD != 0) {
            // 比较现在时间和计算后的时间相差的天数
            int cuMathDate = cmD - cuD;

            // 天数 从当前
            long days = (countDate.getTime() - currentDate.getTime()) / (1000 * 60 * 60 * 24);

            // Loger.i has an empty body, so these log lines produce no output.
            Loger.i("compressDataTime", "compressDataTime-days-1:" + days + ",cmDate：" + cuMathDate);


            // The label depends on the difference in day of month: 0, 1 or 2 give 今天, 明天 or 后天,
            // and any other difference leaves the empty string. days truncates toward zero, so
            // targets up to just under 48 hours ahead, and all past targets, take this branch.
            if (days <= 1) {
                if (cuMathDate == 0) {
                    String minuse = countDate.getMinutes() < 10 ? "0" : "";
                    // Hours and minutes are zero-padded by hand, so 9:05 becomes "今天09:05", with
                    // no space after the label.
                    strDate = "今天" + (countDate.getHours() < 10 ? "0" : "")
                            + countDate.getHours() + ":" + minuse
                            + countDate.getMinutes();
                } else if (cuMathDate == 1) {
                    String minuse = countDate.getMinutes() < 10 ? "0" : "";
                    strDate = "明天" + (countDate.getHours() < 10 ? "0" : "")
                            + countDate.getHours() + ":" + minuse
                            + countDate.getMinutes();

                } else if (cuMathDate == 2) {
                    String minuse = countDate.getMinutes() < 10 ? "0" : "";
                    strDate = "后天" + (countDate.getHours() < 10 ? "0" : "")
                            + countDate.getHours() + ":" + minuse
                            + countDate.getMinutes();
                }
            }
            else {
                String strDay;
                if (countDate.getDate() < 10) {
                    strDay = "0" + countDate.getDate();
                } else {
                    strDay = countDate.getDate() + "";
                }
                // 变正常的月份
                String strMon;
                int tmp = countDate.getMonth() + 1;
                if (tmp < 10) {
                    strMon = "0" + tmp;
                } else {
                    strMon = String.valueOf(tmp);
                }
                Loger.i("compressData", "-compressData-strMonth- : " + strMon);

                // getYear counts from 1900 and getMonth from 0, hence the corrections; the full
                // yyyy-MM-dd text is built first and then cut.
                String timstr = (countDate.getYear() + 1900) + "-" + strMon + "-" + strDay;



                // Dropping the first two characters of the four-digit year leaves yy-MM-dd.
                strDate = timstr.substring(2, timstr.length());

            }
        }

        Loger.i("compressData", "-compressData-strDate- : " + strDate + ",,,,,strMonth:");

        return strDate;
    }

    // 时间压缩
    public static String compressDataTimeForAskBar(Date currentDate, Date countDate) {
        String strDate = "";

        int cuD = currentDate.getDate();
        int cmD = countDate.getDate();
        if (cuD != 0 || cmD != 0) {
            // 相差的秒数
            long seconds = (countDate.getTime() - currentDate.getTime()) / (1000);

            // 不足一分钟时不显示
            if (seconds >= 60) {
                // seconds is countDate minus currentDate, so only targets at least a minute ahead
                // get a label: 7500 seconds gives "2 小时后" and 200000 seconds gives "2 天后". Past or
                // nearer targets keep the empty string.
                if (seconds < 3600) {
                    // 分钟
                    strDate = (seconds / 60 == 0 ? 1 : seconds / 60) + " 分钟后";
                } else if (seconds < 86400) {
                    // 小时
                    strDate = (seconds / 3600 == 0 ? 1 : seconds / 3600) + " 小时后";
                } else {
                    // 天
                    strDate = (seconds / 86400 == 0 ? 1 : seconds / 86400) + " 天后";
                }
            }

            // The day count is read back out of the label text: for "5 天后" the part before 天 is "5
            // ", which is trimmed and parsed to 5.
            if (strDate.contains("天后")) {
                int num = Integer
                        .parseInt(String.valueOf(strDate.substring(0, strDate.indexOf("天"))).trim());
                // More than 3 days ahead switches to the zero-padded MM.dd of the target, so month
                // 3, day 7 gives "03.07"; 1 to 3 days keep the relative label.
                if (num > 3) {
                    String strDay;
                    if (countDate.getDate() < 10) {
                        strDay = "0" + countDate.getDate();
                    } else {
                        strDay = countDate.getDate() + "";
                    }

                    if ((countDate.getMonth() + 1) < 10) {
                        strDate = "0" + (countDate.getMonth() + 1) + "." + strDay;
                    } else {
                        strDate = (countDate.getMonth() + 1) + "." + strDay;
                    }
                }
            }
        }


        Loger.i("compressData", "-compressData-strDate- : " + strDate);

        return strDate;
    }

    // 时间压缩
    public static String compressDataTimeForTopic(Date currentDate, Date countDate) {
        String strDate = "";

        int cuD = currentDate.getDate();
        int cmD = countDate.getDate();
        // Uses the same gap and label rules as compressDataTimeForAskBar, except that targets more
        // than 3 days ahead return the empty string instead of a date.
        if (cuD != 0 || cmD != 0) {
            // 相差的秒数
            long seconds = (countDate.getTime() - currentDate.getTime()) / (1000);

            // 不足一分钟时不显示
            if (seconds >= 60) {
                if (seconds < 3600) {
                    // 分钟
                    strDate = (seconds / 60 == 0 ? 1 : seconds / 60) + " 分钟后";
                } else if (seconds < 86400) {
                    // 小时
                    strDate = (seconds / 3600 == 0 ? 1 : seconds / 3600) + " 小时后";
                } else {
                    // 天
                    strDate = (seconds / 86400 == 0 ? 1 : seconds / 86400) + " 天后";
                }
            }

            if (strDate.contains("天后")) {
                int num = Integer
                        .parseInt(String.valueOf(strDate.substring(0, strDate.indexOf("天")))
                                .trim());
                if (num > 3) {
                    strDate = "";
                }
            }
        }

        Loger.i("compressData", "-compressData-strDate- : " + strDate);

        return strDate;
    }

    public static String format(Date date) {
        // delta is now minus date in milliseconds, and the first matching range wins: under a
        // minute gives seconds, under 45 minutes minutes, under 24 hours hours, under 48 hours 昨天,
        // under 30 days days, under 336 days months, and anything older years.
        long delta = new Date().getTime() - date.getTime();
        String hmm = "";
        // A future date gives a negative delta, which lands here; the zero or negative count is
        // replaced by 1, so it shows as "1秒前".
        if (delta < 60 * 1000L) {
            long seconds = toSeconds(delta);
            hmm = (seconds > 0 ? seconds : 1) + "秒前";
        } else if (delta < 45 * 60 * 1000L) {
            long minutes = toMinutes(delta);
            hmm = (minutes > 0 ? minutes : 1) + "分钟前";
        } else if (delta < 24 * 60 * 60 * 1000L) {
            // From 45 to 59 minutes toHours truncates to 0, which is raised to 1, so 50 minutes
            // shows as "1小时前".
            long hours = toHours(delta);
            hmm = (hours > 0 ? hours : 1) + "小时前";
        } else if (delta < 48 * 60 * 60 * 1000L) {
            hmm = "昨天";
        } else if (delta < 30 * 24 * 60 * 60 * 1000L) {
            long days = toDays(delta);
            hmm = (days > 0 ? days : 1) + "天前";
        } else if (delta < 336 * 24 * 60 * 60 * 1000L) {
            // Months are 30-day blocks, so 200 days gives 6, shown as "6月前".
            long months = toMonths(delta);
            hmm = (months > 0 ? months : 1) + "月前";
        } else {
            // From 336 to 359 days toYears gives 0, which is raised to 1, so 340 days shows as
            // "1年前".
            long years = toYears(delta);
            hmm = (years > 0 ? years : 1) + "年前";
        }

        if (hmm.startsWith("-")) {
            hmm = "刚刚";
        }

        return hmm;
    }

    /**
     * These helpers chain truncating divisions from milliseconds: toMonths counts 30-day blocks
     * and toYears counts 12 of those, so one year here is 360 days.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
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

    private static long toMonths(long date) {
        return toDays(date) / 30;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12;
    }


    public static String transRelativeTime(String str) {

        SimpleDateFormat sdf1 = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss");
        // Only text containing T and ending in Z is read with this UTC pattern. All other text
        // goes to the space pattern in the device zone, so an ISO string without Z fails to parse
        // and the method returns the empty string.
        sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat sdf2 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        Date dt = null;
        String hmm = "";

        try {
            if (str.contains("T") && (str.endsWith("Z")))
                dt = sdf1.parse(str);
            else
                dt = sdf2.parse(str);
            // compressData yields "刚刚" or an "N 分钟前", "N 小时前" or "N 天前" label; only the day labels
            // are changed below.
            hmm = compressData(new Date().getTime(), dt.getTime());

            if (hmm != null && hmm.contains("天前")) {
                // For "45 天前" the number is 45, so the text is replaced by the yyyy-MM-dd form of
                // the input; 1 day keeps "1 天前", and 2 to 30 days give MM-dd HH:mm. The
                // reformatting helpers reparse str with the same choice of pattern and zone as
                // above.
                int num = Integer
                        .parseInt(String.valueOf(hmm.substring(0, hmm.indexOf("天")))
                                .trim());

                // 30 天之内显示到时分，以上只显示日期
                if (num >= 2 && num <= 30)
                    hmm = (str.contains("T") && (str.endsWith("Z"))) ? getFormatTime(str, "MM-dd HH:mm") : getFormatTime3(str, "MM-dd HH:mm");
                else if (num > 30)
                    hmm = (str.contains("T") && (str.endsWith("Z"))) ? getFormatTime(str, "yyyy-MM-dd") : getFormatTime3(str, "yyyy-MM-dd");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return hmm;
    }

    public static String transLongToString(long s, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                format);
        // Formats epoch milliseconds in the device zone with the caller's pattern.
        return dateFormat.format(new Date(s));
    }

    public static String transLongToString2(long countDate, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                format);
        // Passes the long straight to format, which DateFormat accepts as a Number of epoch
        // milliseconds, so the result matches transLongToString.
        return dateFormat.format(countDate);
    }

    /*
     * 设置日期格式：8-21 18:30
     */
    public static String setData(String data_timestamp) {
        String timestamp = data_timestamp;
        String data = "";
        String time = "";
        String time_data = "";
        String hour_minute = "";
        // Without a space both parts stay empty, and the result is a single space.
        if (data_timestamp.contains(" ")) {
            String[] data_times = data_timestamp.split(" ");
            data = data_times[0];
            time = data_times[1];

            if (data.contains("-")) {
                String[] datas = data.split("-");
                String month = "";
                String day = "";
                // Only a three-part date is read; otherwise month and day stay empty, so "08-21
                // 18:30:00" gives "- 18:30". One leading zero is stripped from each part, turning
                // 08-21 into 8-21.
                if (datas.length == 3) {
                    String year = datas[0];
                    month = datas[1];
                    day = datas[2];
                    if (month.startsWith("0")) {
                        month = month.substring(1);
                    }
                    if (day.startsWith("0")) {
                        day = day.substring(1);
                    }
                }
                time_data = month + "-" + day;
            }
            if (time.contains(":")) {
                // Cuts at the last colon, so 18:30:00 becomes 18:30, while a time without seconds
                // such as 18:30 would become 18.
                hour_minute = time.substring(0,
                        time.lastIndexOf(":"));
            }
        }
        timestamp = time_data + " " + hour_minute;
        return timestamp;
    }

    /**
     * 去除日期结尾的秒
     *
     * @param data_timestamp
     * @return
     */
    public static String deletM(String data_timestamp) {
        String timestamp = data_timestamp;
        // Cuts at the last colon: "…-08-21 12:30:45" becomes "…-08-21 12:30", a value already
        // without seconds such as 12:30 becomes 12, and text with no colon is returned unchanged.
        if (timestamp.contains(":")) {
            timestamp = timestamp.substring(0, timestamp.lastIndexOf(":"));
        }
        return timestamp;
    }

    public static String IsTime(String data_timestamp) {
        String strDate = "";
        Calendar callent = Calendar.getInstance();
        callent.setTime(new Date(System.currentTimeMillis()));

        Calendar calIncome = Calendar.getInstance();
        Date dateIncome = null;
        try {
            // The shared per-thread yyyy-MM-dd format reads only the leading date and ignores any
            // time that follows; unparseable text falls back to deletM.
            SimpleDateFormat df = DateUtils.getDateFormat();
            dateIncome = df.parse(data_timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
            return deletM(data_timestamp);
        }
        calIncome.setTime(dateIncome);

        int cuR = callent.get(Calendar.YEAR);
        int inR = calIncome.get(Calendar.YEAR);

        if (inR != cuR) { // 不是同一年：去掉秒后原样显示
            strDate = deletM(data_timestamp);
        } else {

            // Within the same year, the day-of-year difference picks the label: 0 is 今天, 1 明天, 2
            // 后天, and anything else, past days included, shows the text without seconds. A date
            // early next year seen from late December differs in year, so it also gets plain text.
            int cuD = callent.get(Calendar.DAY_OF_YEAR);
            int inD = calIncome.get(Calendar.DAY_OF_YEAR);
            if (inD - cuD == 1) {
                // 明天
                strDate = "明天 " + setHMS(data_timestamp);
            } else if (inD - cuD == 0) {
                // 今天
                strDate = "今天 " + setHMS(data_timestamp);
            } else if(inD- cuD == 2) {
                // 后天
                strDate = "后天 " + setHMS(data_timestamp);
            }else{
                strDate = deletM(data_timestamp);
            }
        }

        return strDate;
    }

    /** 以线程封闭的方式保存 SimpleDateFormat 对象的 ThreadLocal 容器 */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    /**
     * 获得 SimpleDateFormat 对象.
     *
     * @return yyyy - MM - dd 的 SimpleDateFormat 对象.
     */
    public static SimpleDateFormat getDateFormat() {
        // Creates the yyyy-MM-dd format lazily, once per thread, because SimpleDateFormat keeps
        // mutable parse state. Later calls on the same thread get the same instance, so a caller
        // that changes its pattern or zone changes it for IsTime too.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    /**
     * Returns the time part without seconds, so "…-08-21 18:30:00" gives "18:30"; text without a
     * space comes back unchanged.
     */
    public static String setHMS(String data_timestamp) {
        String timestamp = data_timestamp;
        String time = data_timestamp;
        if (timestamp.contains(" ")) {
            String[] data_times = data_timestamp.split(" ");

            time = data_times[1];
            if (time.contains(":")) {
                time = time.substring(0,
                        time.lastIndexOf(":"));
            }
        }
        return time;
    }

    /**
     * 月日 时分 (MM-dd HH:mm)
     *
     * @param date_timestamp
     * @return
     */
    public static String setDate_MD_HM(String date_timestamp) {
        String timestamp = date_timestamp;
        // Null or empty input returns the empty string.
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        if (timestamp.contains(" ")) {
            String[] data_times = timestamp.split(" ");
            // The parts go into the static fields ymd and hmm, which each call on any thread
            // overwrites.
            ymd = data_times[0];
            hmm = data_times[1];
            if (ymd.contains("-")) {
                // Drops everything up to the first dash, which for yyyy-MM-dd is the year, and
                // keeps the zero padding: "…-08-21 18:30:00" gives "08-21 18:30".
                int ydex = ymd.indexOf("-");
                ymd = ymd.substring(ydex + 1, ymd.length());
            }
            if (hmm.contains(":")) {
                int hdex = hmm.lastIndexOf(":");
                hmm = hmm.substring(0, hdex);
            }

            return ymd + " " + hmm;
        }

        return timestamp;
    }

    /**
     * Scratch fields used only by setDate_MD_HM; the local hmm in format, format_1 and
     * transRelativeTime shadows this field.
     */
    private static String ymd;
    private static String hmm;

    public static Date getDate(String time) {
        // Parses yyyy-MM-dd as midnight in the device zone; a parse failure returns null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static String format_1(Date date) {
        // Uses the same ranges as format up to 48 hours, except that anything under a minute, a
        // future date included, is "刚刚". From 48 to 72 hours it shows "2天前", and older dates show
        // the yyyy-MM-dd text in the device zone.
        long delta = new Date().getTime() - date.getTime();
        String hmm = "";
        if (delta < 60 * 1000L) {
            hmm = "刚刚";
        } else if (delta < 45 * 60 * 1000L) {
            long minutes = toMinutes(delta);
            hmm = (minutes > 0 ? minutes : 1) + "分钟前";
        } else if (delta < 24 * 60 * 60 * 1000L) {
            long hours = toHours(delta);
            hmm = (hours > 0 ? hours : 1) + "小时前";
        } else if (delta < 48 * 60 * 60 * 1000L) {
            hmm = "昨天";
        } else if (delta < 72 * 60 * 60 * 1000L && delta > 48 * 60 * 60 * 1000L) {
            hmm = "2天前";
        } else {
            hmm = transLongToString2(date.getTime(), "yyyy-MM-dd");
        }
        return hmm;
    }

}

/*
 * Static date helpers for a calendar widget. They convert between epoch milliseconds, Date and
 * String through SimpleDateFormat patterns, build Monday-first week lists and Sunday-first month
 * grids for display, and compare dates with today. getMonthData rebuilds a fixed list of "yyyy-MM"
 * months around the current year on every call, and the position methods index into that list.
 * getMonth writes the matched grid index into the shared static selectPosition, which
 * getSelectPosition reads. Most parse failures are printed and swallowed, so a method may go on
 * with a null Date or with a Calendar still holding the current time.
 */
package com.android.baseline.widget.calendar.util;

import com.android.baseline.widget.calendar.bean.DateEntity;
import com.android.baseline.widget.calendar.bean.WeekEntity;
import com.facebook.stetho.common.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DateUtils {

    /**
     * Pattern constants; the methods below spell their patterns as literals rather than reading
     * these.
     */
    public static final String chinaFormat = "yyyy年MM月dd日";
    public static final String pointFormat = "yyyy.MM.dd";
    public static final String englishFormat = "yyyy-MM-dd";
    public static final String englishWithTimeFormat = "yyyy-MM-dd HH:mm";
    public static final String englishWithHourMinFormat = "HH:mm";
    public static final String englishWithFullTimeFormat = "yyyy-MM-dd HH:mm:ss";
    public static final String englishYearMonthFormat = "yyyy-MM";

    /**
     * Returns the index last stored by getMonth, or -1 if getMonth has never matched an entry.
     */
    public static int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Each thread gets its own "yyyy-MM-dd" formatter, because SimpleDateFormat keeps mutable
     * state; isToday and isSelectDay compare days by the strings it produces.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };
    /**
     * One instance shared by every caller of getWeek, isToday(String), isMoreThanToday(String) and
     * getSomeDays, unlike the per-thread dateFormater above.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); //得到一个SimpleDateFormat的对象
    /**
     * Index 0 is Monday and 6 is Sunday, which matches the Monday-first order in which getWeekData
     * fills its list.
     */
    public static String[] weekStrs = new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"}; //得到星期字符串

    /**
     * Goes through longToDate first, so the time is cut to the pattern's precision before
     * formatting; any exception yields "".
     */
    public static String longToString(long currentTime, String formatType){
        String strTime = "";
        try {
            Date date = longToDate(currentTime, formatType); // long转Date
            strTime = dateToString(date, formatType); // date转String
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strTime;
    }

    /**
     * A new formatter is built on each call, so concurrent callers share no formatter state.
     */
    public static String dateToString(Date data, String formatType) {
        return new SimpleDateFormat(formatType).format(data);
    }

    /**
     * Returns null when parsing fails or any other exception is thrown.
     */
    public static Date stringToDate(String dateString, String formatType){
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(formatType);
            date = sdf.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The round trip through a string drops every field the pattern lacks; with "yyyy-MM-dd" the
     * result is local midnight of that day, and it is null if the reparse fails.
     */
    public static Date longToDate(long currentTime, String formatType) {
        Date dateOld = new Date(currentTime); // 根据long类型的毫秒数生命一个date类型的时间
        String sDateTime = dateToString(dateOld, formatType); // 把date类型的时间转换为string
        Date date = stringToDate(sDateTime, formatType); // 把String类型转换为Date类型
        return date;
    }

    /**
     * Both strings are read as "yyyy-MM-dd" midnights, and the millisecond gap is divided by
     * 86,400,000 and truncated toward zero: the 1st to the 3rd of a month gives 2, the reverse
     * gives -2, and a span of two days that loses a daylight-saving hour gives 1.958, which
     * truncates to 1.
     */
    public static int getDistanceDay(String startTimeString, String endTimeString){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date startTime = null,endTime = null;
        try {
            startTime=(Date)sdf.parse(startTimeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            endTime=(Date)sdf.parse(endTimeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calstart = new GregorianCalendar();
        int betweenDays = 0;

        Calendar calend = new GregorianCalendar();
        calstart.setTime(startTime);
        calend.setTime(endTime);

        //取得到时间的毫秒数
        double starMisecond = calstart.getTimeInMillis();
        double endMisecond = calend.getTimeInMillis();
        double betweendaysDouble = (endMisecond - starMisecond)/(1000L*60*60*24);
        betweenDays = (int)betweendaysDouble;
        return betweenDays;
    }

    /**
     * 以当前年份为中心，向前、向后各取的年数
     */
    private static int yearRange = 10;

    /**
     * @return yearRange 年所含的月份个数
     */
    public static int getMonthCount() {
        // 10 years times 12 months gives 120.
        return yearRange * 12;
    }

    /**
     * Covers the years from the current year minus yearRange up to, but not including, the current
     * year plus yearRange, with 12 entries each: 240 entries in order, so month m of year y sits
     * at index (y - (current - 10)) * 12 + m - 1.
     */
    public static List<String> getMonthData() {
        List<String> month = new ArrayList<>();
        int dateNow = Integer.parseInt(DateUtils.getCurrDate("yyyy"));
        for (int i = dateNow - yearRange; i < dateNow + yearRange; i++) {
            for (int j = 0; j < 12; j++) {
                // Months are zero-padded so that entries equal the "yyyy-MM" strings from
                // getCurrDate and the other formatters.
                if (j + 1 < 10) {
                    month.add(i + "-0" + (j + 1));
                } else {
                    month.add(i + "-" + (j + 1));
                }
            }
        }
        return month;
    }

    /**
     * 获取指定日期所在周（周一至周日）的数据
     * @param date 日期，为空时取当前系统时间
     * @return WeekEntity集合
     */
    public static List<WeekEntity> getWeekData(Date date) {
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. beforCount is the number of days back to
        // Monday, and afterCount the number of days forward to Sunday. For a Wednesday (4) these
        // are 2 and 4, giving 2 + 1 + 4 = 7 entries.
        Calendar calendar = Calendar.getInstance();
        if (date != null) calendar.setTime(date);
        int curDayInt = calendar.get(Calendar.DAY_OF_WEEK); // 获得今天是星期几
        int curMonthInt = calendar.get(Calendar.DAY_OF_MONTH);
        int beforCount;
        if (curDayInt == 1) {
            beforCount = 6;
        } else {
            beforCount = curDayInt - 2;
        }
        int afterCount = 0;
        if (curDayInt == 1) {
            afterCount = 0;
        } else {
            afterCount = 8 - curDayInt;
        }

        List<WeekEntity> weekDayBeanList = new ArrayList<>();
        // Counts the entries added so far and doubles as the index into weekStrs, so the labels
        // run Monday to Sunday.
        int  afterCurrentDayCount = 0;
        // Counting i down adds the earliest day first. Each day uses a fresh Calendar copied from
        // calendar, so calendar itself keeps the given date for the middle entry.
        for (int i = beforCount; i > 0; i--) {
            WeekEntity weekDay = new WeekEntity();
            Calendar calendarBefor = Calendar.getInstance();
            calendarBefor.setTime(calendar.getTime());
            calendarBefor.add(Calendar.DAY_OF_MONTH, -i);
            weekDay.setWeekStr(weekStrs[afterCurrentDayCount]);
            weekDay.setDate(calendarBefor.getTime());
            // Calendar.MONTH is zero-based. The expression is evaluated left to right, so month +
            // 1 is added as numbers before the "-" turns it into text, e.g. "3-7" with no padding.
            weekDay.setDateStr(calendarBefor.get(Calendar.MONTH) + 1 + "-" + calendarBefor.get(Calendar.DAY_OF_MONTH));
            weekDay.setDateOnlyDayStr(calendarBefor.get(Calendar.DAY_OF_MONTH)+"");
            weekDayBeanList.add(weekDay);
            afterCurrentDayCount++;
        }
        // The given day itself is the only entry marked both selected and current.
        WeekEntity weekDay = new WeekEntity();
        weekDay.setWeekStr(weekStrs[afterCurrentDayCount]);
        weekDay.setSelected(true);
        weekDay.setCurrentDay(true);
        weekDay.setDate(calendar.getTime());
        weekDay.setDateStr(calendar.get(Calendar.MONTH) + 1 + "-" + calendar.get(Calendar.DAY_OF_MONTH));
        weekDay.setDateOnlyDayStr(calendar.get(Calendar.DAY_OF_MONTH)+"");
        weekDayBeanList.add(weekDay);
        afterCurrentDayCount++;
        for (int i = 0; i < afterCount; i++) {
            WeekEntity weekDayBeanAfter = new WeekEntity();
            Calendar calendarAfter = Calendar.getInstance();
            calendarAfter.setTime(calendar.getTime()); // 设置日历中的时间为当前时间

            calendarAfter.add(Calendar.DAY_OF_MONTH, i + 1); // 把日历往后增加datr天。整数往后推,负数往前移动
            weekDayBeanAfter.setWeekStr(weekStrs[afterCurrentDayCount]);
            weekDayBeanAfter.setDate(calendarAfter.getTime());
            weekDayBeanAfter.setDateStr(calendarAfter.get(Calendar.MONTH) + 1 + "-" + calendarAfter.get(Calendar.DAY_OF_MONTH));
            weekDayBeanAfter.setDateOnlyDayStr(calendarAfter.get(Calendar.DAY_OF_MONTH)+"");
            weekDayBeanList.add(weekDayBeanAfter);
            afterCurrentDayCount++;
        }
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); // 设置成本周一期

        LogUtil.d("");
        return weekDayBeanList;
    }

    /**
     * Static and shared by all callers; getMonth overwrites it only when one of its entries
     * matches.
     */
    public static int selectPosition = -1;

    /**
     * Rebuilds the 240-entry month list on each iteration and on each comparison. It returns 0
     * when nothing matches; because the list always contains the current year, March would be
     * found at index 120 + 2 = 122.
     */
    public static int getCurrentMonthPosition(){
        int posion = 0;
        for (int i = 0; i < getMonthData().size(); i++) {
            if (getMonthData().get(i).equals(getCurrDate("yyyy-MM"))){
                posion = i;
            }
        }
        return posion;
    }

    /**
     * The month must be zero-padded "yyyy-MM". An unmatched or out-of-range month returns 0, the
     * same as the first entry, and a null month throws.
     */
    public static int getPositionByMonth(String month){
        int posion = 0;
        for (int i = 0; i < getMonthData().size(); i++) {
            if (month.equals(getMonthData().get(i))){
                posion = i;
            }
        }
        return posion;
    }

    /**
     * Reformats the entry as year and month in Chinese; a position outside 0..239 throws
     * IndexOutOfBoundsException.
     */
    public static String getMonthByPositionChina (int position){
        return formatDate(getMonthData().get(position),"yyyy-MM","yyyy年MM月");
    }

    public static String getMonthByPosition (int position){
        return getMonthData().get(position);
    }


    /**
     * 获取指定日期的一周数据
     */
    public static ArrayList<DateEntity> getWeek(String date) {
        // Setting DAY_OF_WEEK to SUNDAY moves within the week that contains the parsed date, whose
        // start follows the default locale's first day of the week. Seven consecutive days from
        // that Sunday are then emitted. If parsing fails, c keeps the current time.
        ArrayList<DateEntity> arr = new ArrayList<>();
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        c.set(c.DAY_OF_WEEK, c.SUNDAY);
        for (int i = 0; i < 7; i++) {
            DateEntity bean = new DateEntity();
            // getValue adds no leading zero, so month 3 and day 7 give "-3-7". isToday can still
            // parse these, because SimpleDateFormat accepts one digit for "MM" or "dd" when a
            // non-digit follows.
            bean.date = getValue(c.get(c.YEAR)) + "-" + getValue((c.get(c.MONTH) + 1)) + "-" + getValue(c.get(c.DATE));
            // Holds the parsed time of day, midnight after a successful parse, carried forward one
            // day at a time.
            bean.million = c.getTimeInMillis();
            bean.day = getValue(c.get(c.DATE));
            bean.weekNum = c.get(c.DAY_OF_WEEK);
            bean.weekName = getWeekName(bean.weekNum);
            bean.isToday = isToday(bean.date);
            c.add(c.DATE, 1);
            arr.add(bean);
        }

        return arr;
    }

    /**
     * 获取指定日期的一个月数据
     */
    public static ArrayList<DateEntity> getMonth(String date) {
        // Parsing "yyyy-MM" yields midnight on the 1st, so the loop emits days 1..max of that
        // month in order.
        ArrayList<DateEntity> arr = new ArrayList<>();
        Calendar c = Calendar.getInstance();

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
            c.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int max = c.getActualMaximum(c.DAY_OF_MONTH);
        for (int i = 1; i <= max; i++) {
            DateEntity bean = new DateEntity();
            bean.date = getValue(c.get(c.YEAR)) + "-" + getValue((c.get(c.MONTH) + 1)) + "-" + getValue(c.get(c.DATE));
            bean.million = c.getTimeInMillis();
            bean.weekNum = c.get(c.DAY_OF_WEEK);
            bean.day = getValue(c.get(c.DATE));
            bean.weekName = getWeekName(bean.weekNum);
            bean.isToday = isToday(bean.date);
            c.add(c.DATE, 1);
            arr.add(bean);
        }
        // Blank entries are prepended so that day 1 lands in its weekday column of a Sunday-first
        // grid; a month starting on Wednesday (4) gets 3 blanks, putting day 1 at index 3.
        int start = arr.get(0).weekNum - 1;
        for (int i = 0; i < start; i++) {
            arr.add(0, new DateEntity());
        }
        // Only an exact string match with an entry's date updates selectPosition; otherwise the
        // previous value stays.
        for (int i = 0; i < arr.size(); i++) {
            if (date.equals(arr.get(i).date)) {
                selectPosition = i;
            }
        }

        return arr;
    }

    /**
     * Returns the Chinese weekday name for the date; an unparsable string yields today's name,
     * because c starts at the current time.
     */
    public static String getWeekToday(String date) {
        Calendar c = Calendar.getInstance();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            c.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String weekName = DateUtils.getWeekName(c.get(c.DAY_OF_WEEK));
        return weekName;
    }

    /**
     * Same as above, but parses with the caller's pattern.
     */
    public static String getWeekToday(String date, String format) {
        Calendar c = Calendar.getInstance();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            c.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String weekName = DateUtils.getWeekName(c.get(c.DAY_OF_WEEK));
        return weekName;
    }

    /**
     * Maps the Calendar weekday constants to names; any other value gives "".
     */
    private static String getWeekName(int index) {
        String name = "";
        switch (index) {
            case Calendar.SATURDAY:
                name = "星期六";
                break;
            case Calendar.FRIDAY:
                name = "星期五";
                break;
            case Calendar.THURSDAY:
                name = "星期四";
                break;
            case Calendar.WEDNESDAY:
                name = "星期三";
                break;
            case Calendar.TUESDAY:
                name = "星期二";
                break;
            case Calendar.MONDAY:
                name = "星期一";
                break;
            case Calendar.SUNDAY:
                name = "星期日";
                break;
        }
        return name;
    }

    /**
     * Compares only calendar days, through the formatted strings, so the time of day is ignored;
     * an unparsable string gives false.
     */
    public static boolean isToday(String date) {
        Date d = null;
        try {
            d = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date today = new Date();

        return d != null && dateFormater.get().format(today).equals(dateFormater.get().format(d));
    }

    public static boolean isToday(Date date) {
        Date today = new Date();
        return date != null && dateFormater.get().format(today).equals(dateFormater.get().format(date));
    }

    /**
     * True only when both dates are non-null and fall on the same "yyyy-MM-dd" day.
     */
    public static boolean isSelectDay(Date date, Date selectDate) {
        return date != null && selectDate != null && dateFormater.get().format(selectDate).equals(dateFormater.get().format(date));
    }

    /**
     * Compares against the current instant, not today's midnight, so today's date parses to an
     * earlier midnight and returns false, while tomorrow returns true.
     */
    public static boolean isMoreThanToday(String date) {
        Date d = null;
        try {
            d = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date today = new Date();

        return d != null && d.getTime() > today.getTime();
    }

    /**
     * Same instant comparison with the caller's pattern; including a time lets a later hour today
     * return true.
     */
    public static boolean isMoreThanToday(String date,String format) {
        Date d = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            d = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date today = new Date();
        return d != null && d.getTime() > today.getTime();
    }

    /**
     * Compares against today's midnight instead. With "yyyy-MM-dd" today's date is equal, not
     * greater, so it returns false; with a time pattern, today at 00:01 returns true.
     */
    public static boolean isMoreThanTodayZero(String date,String format) {
        Date d = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            d = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date zeroTime = calendar.getTime();
        return d != null && d.getTime() > zeroTime.getTime();
    }

    /**
     * Both branches produce the plain decimal string, so no padding is added.
     */
    public static String getValue(int n) {
        String value = n > 9 ? n + "" : "" + n;
        return value;
    }


    /**
     * Formats the current system time with the given pattern.
     */
    public static String getCurrDate(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);//设置日期格式
        return sdf.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间
    }

    /***
     * 判断选择的某个日期后于当前日期
     * @return true/false 后操作
     */
    public static boolean dateAfterToday(String mDateString) {
        // Today's date parses to midnight, which is before the current instant, so today gives
        // false. An unparsable string leaves FlagDate null, and calling after on it throws
        // NullPointerException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 输入日期的格式
        Date FlagDate = null;
        try {
            FlagDate = sdf.parse(mDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date mDate = new Date(System.currentTimeMillis()); // 当前时间
        return FlagDate.after(mDate);
    }

    /**
     * 按指定格式解析字符串日期后再按同一格式输出
     */
    public static String formatDate(String date,String format){
        // Parsing and reformatting with the same pattern normalises the text; with "yyyy-MM-dd",
        // an unpadded month 3 day 7 comes back as "03" and "07".
        SimpleDateFormat sf=new SimpleDateFormat(format);
        Date d= null;
        try {
            d = sf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sf2=new SimpleDateFormat(format);
        return sf2.format(d);
    }

    /**
     * 将字符串日期转换成自己想要的格式
     * @param format1 转换前的格式
     * @param format2 转换成的格式
     */
    public static String formatDate(String date,String format1,String format2){
        // parse reads from the start of the string and stops where format1 ends, so
        // getTimeFormatText can pass "yyyy-MM-dd HH:mm" text with format1 "yyyy-MM-dd", and the
        // time part is ignored.
        SimpleDateFormat sf=new SimpleDateFormat(format1);
        Date d= null;
        try {
            d = sf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sf2=new SimpleDateFormat(format2);
        return sf2.format(d);
    }

    /**
     * day may be negative, and add carries across months and years, so the last day of a month
     * plus 1 gives the 1st of the next month.
     */
    public static String getSomeDays(String date,int day){
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.DATE,day);
        Date date1 = calendar.getTime();
        String weekMonday = dateFormat.format(date1);
        return weekMonday;
    }

    /**
     * Parsing "yyyy-MM" sets the day to 1. The lenient Calendar then carries a month past December
     * into the next year, e.g. December plus 1 gives January of the following year, with day 01.
     */
    public static String getSomeMonthDay(String date,int month){
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
            calendar.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.set(Calendar.MONTH, calendar.get(Calendar  .MONTH)+month);
        Date date1 = calendar.getTime();
        String weekMonday = new SimpleDateFormat("yyyy-MM-dd").format(date1);
        return weekMonday;
    }

    /**
     * Adding zero months leaves c unchanged, so the result is the 1st of the current month in the
     * given format, keeping the current time of day if the format shows it.
     */
    public static String getFirstDayMonth(String format) {
        Calendar c = Calendar.getInstance();    //获取当前日期
        c.add(Calendar.MONTH, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
        String first = new SimpleDateFormat(format).format(c.getTime());
        return first;
    }

    /**
     * Moves back one month and then forward one day, so the 15th gives the 16th of the previous
     * month. add clamps the day to the shorter month, so the 31st after a 30-day month goes back
     * to the 30th, and the result is the 1st of the original month.
     */
    public static String getLastMonth(String dateStr,String format) {
        SimpleDateFormat sf = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sf.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTime(date);
        cal.add(Calendar.MONTH, -1);
        cal.add(Calendar.DATE, 1);
        return new SimpleDateFormat(format).format(cal.getTime());
    }

    /**
     * The input must match "yyyy-MM-dd HH:mm"; any exception, including a parse failure, returns
     * "".
     */
    public static String getDifferentDate(String dateString){
        String timeF = "";
        Date mDate = null;
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            mDate = sf.parse(dateString);
            timeF = getTimeFormatText(mDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeF;
    }

    /**
     * More than 24 hours ago gives the date as "yyyy.MM.dd"; more than an hour gives whole hours
     * truncated, so 150 minutes gives "2小时前"; more than a minute gives minutes. Anything else,
     * including a future time with a negative diff, gives "刚刚".
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        long diff = new Date().getTime() - date.getTime();
        long r = 0;
        if (diff > 24 * 60 * 60 *1000) {
            return formatDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date),"yyyy-MM-dd","yyyy.MM.dd");
        }
        if (diff > 60 * 60 * 1000) {
            r = (diff / (60 * 60 * 1000));
            return r + "小时前";
        }
        if (diff > 60 * 1000) {
            r = (diff / (60 * 1000));
            return r + "分钟前";
        }
        return "刚刚";

    }

    /**
     * 判断日期是不是属于今年的
     */
    public static boolean isCureectYear(String mcDate) {
        // A plain prefix test against the current four-digit year, so any text that starts with
        // the year, such as "yyyy-MM" or "yyyy年MM月", matches.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy"); // 输入日期的格式
        Date mDate = new Date(); // 当前时间
        return mcDate.startsWith(sdf.format(mDate));
    }

    /**
     * 获取filterCount个月的时间   true代表之前的   false代表之后的
     */
    public static String getYearMonth(boolean direction,int filterCount){
        // The lenient Calendar carries months across years, so January with direction true and
        // filterCount 2 gives November of the previous year. The day of the month is kept, so on
        // the 31st, landing on a 30-day month rolls over into the month after it.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        if (direction == true){
            filterCount = filterCount * -1;
        }
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH)+filterCount);
        Date date1 = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String month1 = sdf.format(date1);
        return month1;
    }



    /**
     * stringToDate already returns day 1 for a "yyyy-MM" string, so the set keeps that day and the
     * result is "yyyy-MM-01".
     */
    public static String getFirstDayOfMonth(String mDate) {
        Date date = DateUtils.stringToDate(mDate, "yyyy-MM");
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return DateUtils.dateToString(cal.getTime(), "yyyy-MM-dd");
    }

    /**
     * For February of a leap year, the first of March minus one day gives the 29th.
     */
    public static String getEndDayOfMonth(String mDate) {
        Date date = DateUtils.stringToDate(mDate, "yyyy-MM");
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        //加一个月
        cal.add(Calendar.MONTH, 1);
        //设置为该月第一天
        cal.set(Calendar.DATE, 1);
        //再减一天即为上个月最后一天
        cal.add(Calendar.DATE, -1);
        return DateUtils.dateToString(cal.getTime(), "yyyy-MM-dd");
    }
    /**
     * 获取星期一位的日期
     */
    public static String getFirstDayOfWeek(Date date) {
        // Monday starts the week and Sunday (1) ends it, so Sunday moves back 6 days and Wednesday
        // (4) moves back 2, matching the week that getWeekData builds.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == 1) {
            cal.add(Calendar.DAY_OF_MONTH, -6);
        } else {
            cal.add(Calendar.DAY_OF_MONTH, -(dayOfWeek - 2));
        }
        return DateUtils.dateToString(cal.getTime(), "yyyy-MM-dd");
    }

    /**
     * 获取日期所在周的最后一天日期
     */
    public static String getEndDayOfWeek(Date date) {
        // Sunday (1) is already the last day and stays as it is; any other day moves forward 8 -
        // dayOfWeek days, so Tuesday (3) moves 5 days to Sunday.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);// 1表示周日
        if (dayOfWeek != 1) {
            dayOfWeek = 8 - dayOfWeek;
            cal.add(Calendar.DATE, dayOfWeek);
        }
        return DateUtils.dateToString(cal.getTime(), "yyyy-MM-dd");
    }

    /**
     * Same result as getCurrDate: the current system time in the given pattern.
     */
    public static String getCurrentDate(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);//设置日期格式
        return sdf.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间
    }
}

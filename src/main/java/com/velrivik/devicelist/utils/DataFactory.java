/*
 * Supplies the fixed option lists that pickers and schedules show: 0.5-degree temperature labels,
 * zero-padded hours and minutes, and a day-by-day holiday calendar for this year and next. The
 * calendar is built by getHolidayDateList, which asks getHolidayYearList for the years and
 * getMonthDateList for each month's labels. getMonthDateList formats those labels with the shared
 * months and weeks arrays. Six empty schedule periods and two Monday-based weekday index lookups
 * are also provided; the methods share no mutable state beyond these arrays and errorCode.
 */
package com.velrivik.devicelist.utils;

import com.velrivik.devicelist.entity.PeriodTemp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * @Description Data word bank
 */
public class DataFactory {
    //Temperature error code
    public static int errorCode = -1;
    //month data
    public static String[] months = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    //week day names, starting with Sunday
    public static String[] weeks = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 获取强制模式的温度集合
     */
    public static List<String> getBoostModeTem() {
        // Steps are 0.5 degrees from 5.0 up to endTem: i runs 5..60, giving 56 entries, e.g. i=6
        // gives 5.5 and i=60 gives 32.5.
        float endTem = 32.5f;
        List<String> tempList = new ArrayList<>();
        // The bound is a float: 2 * 32.5 - 5 = 60.0, and the int i is widened to compare, so i =
        // 60 is still included.
        for (int i = 5; i <= 2 * endTem - 5; i++) {
            float tem = (i - 5) * 0.5f + 5;
            // Values below 10 get a leading "0" so every label is two digits before the point,
            // e.g. 5.0 becomes "05.0˚" and 9.5 becomes "09.5˚", while 10.0 stays "10.0˚".
            if (tem < 10) {
                tempList.add("0" + tem + "˚");
            } else {
                tempList.add(tem + "˚");
            }
        }
        return tempList;
    }

    /**
     * 获取hour时间集合
     */
    public static ArrayList<String> getHourList() {
        ArrayList<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Pads single digits, giving 24 labels "00" through "23".
            hourList.add((i < 10 ? "0" : "") + i);
        }
        return hourList;
    }

    /**
     * 获取step10所有时间集合
     */
    public static ArrayList<String> getStep10MinuteList() {
        ArrayList<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Six labels in steps of ten, "00", "10" … "50"; only 0 is below 10, so only the first
            // one is padded.
            minuteList.add((i * 10 < 10 ? "0" : "") + i * 10);
        }
        return minuteList;
    }

    /**
     * 获取step1的所有时间集合
     */
    public static ArrayList<String> getStep1MinuteList() {
        ArrayList<String> allMinuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Sixty labels "00" to "59", padded the same way as the hours.
            allMinuteList.add((i < 10 ? "0" : "") + i);
        }
        return allMinuteList;
    }

    public static ArrayList<String> getHolidayYearList() {
        ArrayList<String> yearList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int yearStart = calendar.get(Calendar.YEAR);
        // Two entries, the current year and the one after it, e.g. Y gives "Y" and "Y+1".
        for (int i = yearStart; i < yearStart + 2; i++) {
            yearList.add(i + "");
        }
        return yearList;
    }

    public static HashMap<String, ArrayList<String>> getHolidayDateList() {
        HashMap<String, ArrayList<String>> holidayMap = new HashMap<>();
        List<String> yearList = getHolidayYearList();
        Calendar calendar = Calendar.getInstance();
        // Today's year, month and day are read before the loop, because getMonthDateList reuses
        // this same Calendar and calls set on it, which would overwrite these fields.
        int mCurrentYear = calendar.get(Calendar.YEAR);
        int mCurrentMonth = calendar.get(Calendar.MONTH);
        int mCurrentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        for (String year : yearList) {
            int intYear = Integer.valueOf(year);
            // Gregorian rule: 2000 is leap (divisible by 400), 1900 is not (divisible by 100
            // only), 2024 is leap (divisible by 4).
            boolean isLeapYear = (intYear % 400 == 0) || (intYear % 100 != 0 && intYear % 4 == 0);
            ArrayList<String> dateList = new ArrayList<>();
            for (int month = 0; month < 12; month++) {
                ArrayList<String> monthDateList = getMonthDateList(calendar, intYear, isLeapYear, month, mCurrentYear, mCurrentMonth, mCurrentDayOfMonth);
                dateList.addAll(monthDateList);
            }
            // Keys are the year strings from getHolidayYearList; each value holds all days of that
            // year in order, 365 or 366 labels.
            holidayMap.put(year, dateList);
        }
        return holidayMap;
    }

    private static ArrayList<String> getMonthDateList(Calendar aCalendar, int year, boolean isLeapYear, int month, int mCurrentYear, int mCurrentMonth, int mCurrentDayOfMonth) {
        ArrayList<String> dateList = new ArrayList<>();
        // Months are 0-based like Calendar's constants, so month 1 is February; months not named
        // in the switch keep 31 days.
        int totalDayOfMonth = 31;
        switch (month) {
            case Calendar.FEBRUARY:
                totalDayOfMonth = isLeapYear ? 29 : 28;
                break;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                totalDayOfMonth = 30;
                break;
            default:
                break;
        }

        for (int date = 1; date <= totalDayOfMonth; date++) {
            // Only the single day matching today's year, month and day gets "Today" instead of a
            // formatted label.
            if (year != mCurrentYear || month != mCurrentMonth || date != mCurrentDayOfMonth) {
                String monthStr = months[month];
                // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weeks,
                // which also starts at Sunday; a Sunday in March gives weeks[0] + " Mar " + the
                // day number.
                aCalendar.set(year, month, date);
                int dayOfWeek = aCalendar.get(Calendar.DAY_OF_WEEK);
                String finalDate = weeks[dayOfWeek - 1] + " " + monthStr + " " + date;
                dateList.add(finalDate);
            } else {
                dateList.add("Today");
            }
        }
        return dateList;
    }

    public static ArrayList<PeriodTemp> getInitV2PeriodData() {
        ArrayList<PeriodTemp> periodTemps = new ArrayList<>();
        // P1
        PeriodTemp period1 = new PeriodTemp();
        period1.setPmName("P1");
        // All six periods P1 to P6 start with time and temperature -1, the same value as
        // errorCode.
        period1.setTime(-1);
        period1.setTemperature(-1);
        periodTemps.add(period1);
        // P2
        PeriodTemp period2 = new PeriodTemp();
        period2.setPmName("P2");
        period2.setTime(-1);
        period2.setTemperature(-1);
        periodTemps.add(period2);
        // P3
        PeriodTemp period3 = new PeriodTemp();
        period3.setPmName("P3");
        period3.setTime(-1);
        period3.setTemperature(-1);
        periodTemps.add(period3);
        // P4
        PeriodTemp period4 = new PeriodTemp();
        period4.setPmName("P4");
        period4.setTime(-1);
        period4.setTemperature(-1);
        periodTemps.add(period4);
        // P5
        PeriodTemp period5 = new PeriodTemp();
        period5.setPmName("P5");
        period5.setTime(-1);
        period5.setTemperature(-1);
        periodTemps.add(period5);
        // P6
        PeriodTemp period6 = new PeriodTemp();
        period6.setPmName("P6");
        period6.setTime(-1);
        period6.setTemperature(-1);
        periodTemps.add(period6);
        return periodTemps;
    }

    /**
     * 获取当前周几，对应DataFactory.weeks里面的下标
     */
    public static int getTodayWeekIndex() {
        // The result is Monday-based, Monday 0 through Sunday 6, so it is not the same as a
        // position in weeks, where Sunday is 0.
        int todayWeekIndex = 0;
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                todayWeekIndex = 6;
                break;
            case Calendar.MONDAY:
                todayWeekIndex = 0;
                break;
            case Calendar.TUESDAY:
                todayWeekIndex = 1;
                break;
            case Calendar.WEDNESDAY:
                todayWeekIndex = 2;
                break;
            case Calendar.THURSDAY:
                todayWeekIndex = 3;
                break;
            case Calendar.FRIDAY:
                todayWeekIndex = 4;
                break;
            case Calendar.SATURDAY:
                todayWeekIndex = 5;
                break;
            default:
                break;
        }
        return todayWeekIndex;
    }

    /**
     * 根据周名称获取对应的下标
     *
     * @param dayName 日名称
     */
    public static int getWeekIndexByWeekName(String dayName) {
        // Uses the same Monday-based numbering as getTodayWeekIndex. A null or unknown name
        // matches no branch and returns 0, the same result as Monday.
        int todayWeekIndex = 0;

        if (weeks[0].equals(dayName)) {
            todayWeekIndex = 6;
        } else if (weeks[1].equals(dayName)) {
            todayWeekIndex = 0;
        } else if (weeks[2].equals(dayName)) {
            todayWeekIndex = 1;
        } else if (weeks[3].equals(dayName)) {
            todayWeekIndex = 2;
        } else if (weeks[4].equals(dayName)) {
            todayWeekIndex = 3;
        } else if (weeks[5].equals(dayName)) {
            todayWeekIndex = 4;
        } else if (weeks[6].equals(dayName)) {
            todayWeekIndex = 5;
        }
        return todayWeekIndex;
    }

}

package calendars;

import com.taboola.android.utils.PackedDateTime;

/**
 * Gregorian calendar arithmetic for the recurrence engine. Months are 1-12, days of the week are
 * weekdays.Weekday ordinals (SU = 0), and weeks are numbered as RFC 5545 does: a week starts on
 * weekStart, and week 1 is the first week with at least four days in the year.
 */
public class CalendarSystem {
    /**
     * Days before each month of a common year, indexed by month 1-12, with index 0 as padding.
     * Index 13 is the year length, so month + 1 stays in range for December.
     */
    private static final int[] DAYS_BEFORE_MONTH = {0, 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365};

    public final int weekStart;

    public CalendarSystem(int weekStart) {
        this.weekStart = weekStart;
    }

    public int getDaysPerYear(int year) {
        return isLeapYear(year) ? 366 : 365;
    }

    public int getDaysPerMonth(int year, int month) {
        // February of a leap year gets the extra day: 59 - 31 = 28, plus 1.
        return DAYS_BEFORE_MONTH[month + 1] - DAYS_BEFORE_MONTH[month] + (month == 2 && isLeapYear(year) ? 1 : 0);
    }

    public int getDayOfYear(int year, int month, int day) {
        // Past February a leap year adds one, so March 1 of a leap year is 59 + 1 + 1 = 61.
        return DAYS_BEFORE_MONTH[month] + (month > 2 && isLeapYear(year) ? 1 : 0) + day;
    }

    /** (month << 8) | day for a day of the year; month 0 before the year, 13 after it. */
    public int getPackedMonthAndDay(int year, int yearDay) {
        if (yearDay < 1) {
            return 0;
        }
        int month = 1;
        // A yearDay past the year's end leaves month at 13. In a common year, 60 gives month 3,
        // day 1, packed as 769.
        while (month <= 12 && yearDay > getDaysPerMonth(year, month)) {
            yearDay -= getDaysPerMonth(year, month++);
        }
        return (month << 8) | (yearDay & 255);
    }

    public int getDayOfWeek(int year, int month, int day) {
        // 1970-01-01 was a Thursday (4)
        return (int) ((epochDay(year, getDayOfYear(year, month, day)) % 7 + 11) % 7);
    }

    /** Day of the year (may lie before 1 or past the year's end) of a weekday in a week. */
    public int getYearDayOfWeek(int year, int week, int weekday) {
        // The weekday's position counted from weekStart, 0 to 6.
        return firstDayOfWeekOne(year) + (week - 1) * 7 + (weekday - weekStart + 7) % 7;
    }

    public int getWeeksPerYear(int year) {
        // Days from this year's week 1 to next year's, over 7, give 52 or 53.
        return (getDaysPerYear(year) + firstDayOfWeekOne(year + 1) - firstDayOfWeekOne(year)) / 7;
    }

    /** Week number of a date; days in the previous or next year's week give that week's number. */
    public int getWeekOfYear(int year, int month, int day) {
        int offset = getDayOfYear(year, month, day) - firstDayOfWeekOne(year);
        if (offset < 0) {
            // Days before week 1 belong to the previous year's last week.
            return getWeeksPerYear(year - 1);
        }
        int week = offset / 7 + 1;
        // Days after the last week belong to week 1 of the next year.
        return week > getWeeksPerYear(year) ? 1 : week;
    }

    /** The day with the given weekday in the week (from weekStart) of instance, time kept. */
    public long setDayOfWeek(int weekday, long instance) {
        int year = PackedDateTime.year(instance);
        int current = getDayOfWeek(year, PackedDateTime.month(instance), PackedDateTime.day(instance));
        // Both positions count from weekStart, so the result stays in the same week. With
        // weekStart MO, going from SU (6) to WE (2) moves -4 days.
        return addDays(instance, (weekday - weekStart + 7) % 7 - (current - weekStart + 7) % 7);
    }

    /** instance moved by a number of days, across month and year ends. */
    public long addDays(long instance, int days) {
        int year = PackedDateTime.year(instance);
        int yearDay = getDayOfYear(year, PackedDateTime.month(instance), PackedDateTime.day(instance)) + days;
        // These loops walk one whole year per step, so large day counts take one step per year
        // crossed.
        while (yearDay < 1) {
            yearDay += getDaysPerYear(--year);
        }
        while (yearDay > getDaysPerYear(year)) {
            yearDay -= getDaysPerYear(year++);
        }
        int packed = getPackedMonthAndDay(year, yearDay);
        return PackedDateTime.withYear(year, PackedDateTime.withMonthDay(instance, packed >> 8, packed & 255));
    }

    private int firstDayOfWeekOne(int year) {
        int before = (getDayOfWeek(year, 1, 1) - weekStart + 7) % 7;
        // Week 1 starts in this year when January 1 falls at most 3 days past weekStart, giving
        // its week four or more days here. The result lies in -2..4.
        return before <= 3 ? 1 - before : 8 - before;
    }

    private static boolean isLeapYear(int year) {
        return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
    }

    /** Days since 1970-01-01 (years from 1 on): leap days before year, less the 477 before 1970. */
    private static long epochDay(int year, int yearDay) {
        int y = year - 1;
        // Leap days before 1970 number 492 - 19 + 4 = 477. Year 1970, day 1 gives 0.
        return (year - 1970L) * 365 + y / 4 - y / 100 + y / 400 - 477 + yearDay - 1;
    }
}

package recurrence;

import app.io.NetworkUtils;
import calendars.CalendarSystem;

/**
 * Expands each period into instances for the rule's BYWEEKNO weeks that lie in the period start's
 * month, using the series start's weekday. When that weekday's date falls in another month, the
 * day is instead derived from the week's first or last day, provided that day is in the month.
 * Each instance is rebuilt with pack from the year, month and day, plus the period start's hour,
 * minute and second.
 */
final class ByWeekNoWeekdayIterator extends RecurrenceIterator {
    private final int[] weekNumbers;
    private final int startDayOffset;

    public ByWeekNoWeekdayIterator(RecurrenceRule recurrenceRule, LongSetIterator iter, CalendarSystem calendar, long startTime) {
        super(iter, calendar, startTime);
        this.weekNumbers = NetworkUtils.toSortedIntArray(recurrenceRule.getPart(RecurrenceRule.RulePart.BYWEEKNO));
        this.startDayOffset = calendar.getDayOfWeek(com.taboola.android.utils.PackedDateTime.year(startTime), com.taboola.android.utils.PackedDateTime.month(startTime), com.taboola.android.utils.PackedDateTime.day(startTime));
    }

    @Override
    final void expand(long start, long end) {
        int year = com.taboola.android.utils.PackedDateTime.year(start);
        int month = com.taboola.android.utils.PackedDateTime.month(start);
        int startHour = com.taboola.android.utils.PackedDateTime.hour(start);
        int startMinute = com.taboola.android.utils.PackedDateTime.minute(start);
        int startSecond = com.taboola.android.utils.PackedDateTime.second(start);
        CalendarSystem cal = this.calendar;
        int weeks_in_year = cal.getWeeksPerYear(year);
        int[] numbers = this.weekNumbers;
        int count = numbers.length;

        for (int idx = 0; idx < count; ++idx) {
            int begin = numbers[idx];
            // Negative week numbers count from the end; with 53 weeks, -1 becomes 53.
            if (begin < 0) {
                begin += weeks_in_year + 1;
            }

            if (begin > 0 && begin <= weeks_in_year) {
                int m = this.startDayOffset;
                int day = cal.getPackedMonthAndDay(year, cal.getYearDayOfWeek(year, begin, m));
                int dayMonth = day >> 8;
                // The regular case: the start weekday's date in this week is in the current month,
                // so its day is used directly.
                if (dayMonth == month) {
                    day = day & 255;
                } else {
                    // the week crosses a month boundary: look from the week start or the day before it
                    int n = cal.weekStart;
                    int yearDay = cal.getYearDayOfWeek(year, begin, n);
                    if (yearDay < 1 || yearDay > cal.getDaysPerYear(year)) {
                        continue;
                    }

                    int packed = cal.getPackedMonthAndDay(year, yearDay);
                    int offset;
                    // The week's first day is in this month, so the day moves forward by the
                    // weekday gap. For example, n=1 and m=4 give offset (4-1+7)%7 = 3, which is
                    // added to the week start's day.
                    if (packed >> 8 == month) {
                        offset = (m - n + 7) % 7;
                        day = packed & 255;
                    } else {
                        // Otherwise the week's last weekday, (n + 6) % 7, is tried; if it is
                        // outside the year or outside this month, the week is skipped.
                        yearDay = cal.getYearDayOfWeek(year, begin, (n + 6) % 7);
                        if (yearDay < 1 || yearDay > cal.getDaysPerYear(year)) {
                            continue;
                        }

                        packed = cal.getPackedMonthAndDay(year, yearDay);
                        if (packed >> 8 != month) {
                            continue;
                        }

                        // Java's % keeps the dividend's sign, so this offset runs from -6 to 0 and
                        // moves back from the last day. For example, n=1 and m=4 give (4-1-6)%7 =
                        // -3, and weekday 0 minus 3 lands on weekday 4.
                        offset = (m - n - 6) % 7;
                        day = packed & 255;
                    }

                    day += offset;
                    dayMonth = month;
                }

                this.addInstance(com.taboola.android.utils.PackedDateTime.pack(year, dayMonth, day, startHour, startMinute, startSecond));
            }
        }

    }
}

package recurrence;

import app.io.NetworkUtils;
import calendars.CalendarSystem;

/**
 * Expands each period into instances on the rule's BYWEEKNO weeks, sorted. Each instance falls on
 * the series start's weekday within that week. Only dates in the period start's month are added.
 */
final class ByWeekNoIterator extends RecurrenceIterator {
    private final int startWeekday;
    private final int[] weekNumbers;

    public ByWeekNoIterator(RecurrenceRule recurrenceRule, LongSetIterator iter, CalendarSystem calendar, long startTime) {
        super(iter, calendar, startTime);
        this.weekNumbers = NetworkUtils.toSortedIntArray(recurrenceRule.getPart(RecurrenceRule.RulePart.BYWEEKNO));
        // The weekday of the series start; every generated date uses this weekday inside its
        // chosen week.
        this.startWeekday = calendar.getDayOfWeek(com.taboola.android.utils.PackedDateTime.year(startTime), com.taboola.android.utils.PackedDateTime.month(startTime), com.taboola.android.utils.PackedDateTime.day(startTime));
    }

    @Override
    final void expand(long start, long end) {
        int year = com.taboola.android.utils.PackedDateTime.year(start);
        int month = com.taboola.android.utils.PackedDateTime.month(start);
        CalendarSystem cal = this.calendar;
        int weeks_in_year = cal.getWeeksPerYear(year);
        int[] numbers = this.weekNumbers;
        int count = numbers.length;

        for (int idx = 0; idx < count; ++idx) {
            int week = numbers[idx];
            // Negative weeks count back from the year's end; with 52 weeks, -1 becomes 52 and -52
            // becomes 1.
            if (week < 0) {
                week += weeks_in_year + 1;
            }

            if (week > 0 && week <= weeks_in_year) {
                int n = this.startWeekday;
                int yearDay = cal.getYearDayOfWeek(year, week, n);
                // getYearDayOfWeek can give a day outside this year for edge weeks; such days are
                // dropped, not moved into the neighbouring year.
                if (yearDay >= 1 && yearDay <= cal.getDaysPerYear(year)) {
                    // month in the high bits, day of month in the low byte
                    int packed = cal.getPackedMonthAndDay(year, yearDay);
                    int m = packed >> 8;
                    // Dates in other months are skipped; for example, a week whose day lands on
                    // the 1st of February adds nothing when the period start is in January.
                    if (m == month) {
                        this.addInstance(com.taboola.android.utils.PackedDateTime.withMonthDay(start, m, packed & 255));
                    }
                }
            }
        }

    }
}

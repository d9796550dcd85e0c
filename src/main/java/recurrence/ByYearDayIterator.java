package recurrence;

import app.io.NetworkUtils;
import calendars.CalendarSystem;

/**
 * Expands a yearly period into instances on the rule's BYYEARDAY values, sorted, with negatives
 * counted back from the year's end.
 */
final class ByYearDayIterator extends RecurrenceIterator {
    private final int[] yearDays;

    public ByYearDayIterator(RecurrenceRule recurrenceRule, LongSetIterator iter, CalendarSystem calendar, long startTime) {
        super(iter, calendar, startTime);
        this.yearDays = NetworkUtils.toSortedIntArray(recurrenceRule.getPart(RecurrenceRule.RulePart.BYYEARDAY));
    }

    @Override
    final void expand(long start, long end) {
        int year = com.taboola.android.utils.PackedDateTime.year(start);
        CalendarSystem cal = this.calendar;
        int yearDays_in_year = cal.getDaysPerYear(year);
        // The period end's day of year; it only matters when the end lies in the same year as the
        // start.
        int endYearDay = cal.getDayOfYear(com.taboola.android.utils.PackedDateTime.year(end), com.taboola.android.utils.PackedDateTime.month(end), com.taboola.android.utils.PackedDateTime.day(end));
        int[] days = this.yearDays;
        int count = days.length;

        for (int i = 0; i < count; ++i) {
            int yearDay = days[i];
            if (yearDay < 0) {
                yearDay += yearDays_in_year + 1;
            }

            long result;
            // A valid day is kept if the end is in another year, or if it is on or after the end's
            // day of year. For example, with both in the same year and the end on day 100, day 120
            // is kept while day 50 goes on to the later branches.
            if (yearDay > 0 && yearDay <= yearDays_in_year && (yearDay >= endYearDay || year != com.taboola.android.utils.PackedDateTime.year(end))) {
                int packed = cal.getPackedMonthAndDay(year, yearDay);
                result = com.taboola.android.utils.PackedDateTime.withMonthDay(start, packed >> 8, packed & 255);
            } else if (yearDay <= 0) {
                result = com.taboola.android.utils.PackedDateTime.withMonthDay(start, 0, 0);
            } else {
                // Valid days rejected by the end check add nothing; only days beyond the year's
                // length go on.
                if (yearDay <= yearDays_in_year) {
                    continue;
                }

                int packed = cal.getPackedMonthAndDay(year, yearDays_in_year);
                // For a value beyond the year's length, the instance uses the last day's month
                // with its day plus one; for example, 366 in a 365-day year.
                result = com.taboola.android.utils.PackedDateTime.withMonthDay(start, packed >> 8, (packed & 255) + 1);
            }

            this.addInstance(result);
        }

    }
}

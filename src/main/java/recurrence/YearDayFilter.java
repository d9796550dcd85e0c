package recurrence;

import app.io.NetworkUtils;
import calendars.CalendarSystem;

/**
 * Accepts a packed date unless its day of year appears in BYYEARDAY, either counted from 1 or
 * counted back from the year's end.
 */
final class YearDayFilter implements LongFilter {
    private final CalendarSystem calendar;
    private final int[] yearDays;

    public YearDayFilter(RecurrenceRule recurrenceRule, CalendarSystem calendar) {
        this.calendar = calendar;
        this.yearDays = NetworkUtils.toIntArray(recurrenceRule.getPart(RecurrenceRule.RulePart.BYYEARDAY));
    }

    @Override
    public final boolean matches(long v) {
        int year = com.taboola.android.utils.PackedDateTime.year(v);
        CalendarSystem cal = this.calendar;
        int daysInYear = cal.getDaysPerYear(year);
        int dayOfYear = cal.getDayOfYear(year, com.taboola.android.utils.PackedDateTime.month(v), com.taboola.android.utils.PackedDateTime.day(v));
        int[] days = this.yearDays;
        // For example, day 365 of 365 is looked up as 365 and as 365-365-1 = -1. A day beyond the
        // year's length is accepted whatever the list holds.
        return (NetworkUtils.indexOf(dayOfYear, days) < 0 && NetworkUtils.indexOf(dayOfYear - daysInYear - 1, days) < 0) || dayOfYear > daysInYear;
    }
}

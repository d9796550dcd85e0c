package recurrence;

import app.io.NetworkUtils;
import calendars.CalendarSystem;

/**
 * Rejects a packed date whose calendar week number is among the sorted BYWEEKNO values, found
 * either directly or as a negative count from the year's end. All other dates are accepted.
 */
final class WeekNoFilter implements LongFilter {
    final CalendarSystem calendar;
    private final int[] weekNumbers;

    public WeekNoFilter(RecurrenceRule recurrenceRule, CalendarSystem calendar) {
        this.calendar = calendar;
        this.weekNumbers = NetworkUtils.toSortedIntArray(recurrenceRule.getPart(RecurrenceRule.RulePart.BYWEEKNO));
    }

    @Override
    public final boolean matches(long v) {
        int year = com.taboola.android.utils.PackedDateTime.year(v);
        int month = com.taboola.android.utils.PackedDateTime.month(v);
        int day = com.taboola.android.utils.PackedDateTime.day(v);
        CalendarSystem calendar = this.calendar;
        int week = calendar.getWeekOfYear(year, month, day);
        // the first or last week may belong to the neighbouring year
        if (week > 10 && com.taboola.android.utils.PackedDateTime.month(v) == 1) {
            --year;
        } else if (week == 1 && com.taboola.android.utils.PackedDateTime.month(v) > 1) {
            ++year;
        }

        // The week count comes from the adjusted year, so a January date in a high-numbered week
        // is measured against the previous year's length.
        int weeksInYear = calendar.getWeeksPerYear(year);
        int[] weeks = this.weekNumbers;
        // The negative form is week - 1 - weeksInYear; for example, in a 52-week year, week 52 is
        // also checked as -1 and week 1 as -52.
        return !((NetworkUtils.indexOf(week, weeks) >= 0 || NetworkUtils.indexOf(week - 1 - weeksInYear, weeks) >= 0) && week <= weeksInYear);
    }
}

package recurrence;

import app.io.NetworkUtils;
import calendars.CalendarSystem;

/**
 * Expands a yearly period into one instance per sorted BYWEEKNO entry, on the series start's
 * weekday in that week. Dates that spill past either end of the year move into the neighbouring
 * year.
 */
final class ByWeekNoYearIterator extends RecurrenceIterator {
    private final int startWeekday;
    private final int[] weekNumbers;

    public ByWeekNoYearIterator(RecurrenceRule recurrenceRule, LongSetIterator iter, CalendarSystem calendar, long startTime) {
        super(iter, calendar, startTime);
        this.weekNumbers = NetworkUtils.toSortedIntArray(recurrenceRule.getPart(RecurrenceRule.RulePart.BYWEEKNO));
        this.startWeekday = calendar.getDayOfWeek(com.taboola.android.utils.PackedDateTime.year(startTime), com.taboola.android.utils.PackedDateTime.month(startTime), com.taboola.android.utils.PackedDateTime.day(startTime));
    }

    @Override
    final void expand(long start, long end) {
        int year = com.taboola.android.utils.PackedDateTime.year(start);
        CalendarSystem cal = this.calendar;
        int weeks_in_year = cal.getWeeksPerYear(year);
        int[] numbers = this.weekNumbers;
        int count = numbers.length;

        for (int i = 0; i < count; ++i) {
            int week = numbers[i];
            // Starts at +1; the branches below set it to -1, leave +1 or reset it to 0, depending
            // on where yearDay lands.
            int incrementYearBy = 1;
            if (week < 0) {
                week += weeks_in_year + 1;
            }

            long instance;
            if (week > 0 && week <= weeks_in_year) {
                int n = this.startWeekday;
                int yearDay = cal.getYearDayOfWeek(year, week, n);
                // the day may fall into the previous or the next year
                if (yearDay < 1) {
                    // The current year's length is added; for example, yearDay -2 in a 365-day
                    // year becomes 363, with the year lowered by one.
                    yearDay += cal.getDaysPerYear(year);
                    incrementYearBy = -1;
                } else if (yearDay > cal.getDaysPerYear(year)) {
                    // For example, yearDay 367 in a 365-day year becomes 2, with the year raised
                    // by one.
                    yearDay -= cal.getDaysPerYear(year);
                } else {
                    incrementYearBy = 0;
                }

                int packed = cal.getPackedMonthAndDay(year, yearDay);
                // The month and day come from this year's table at the adjusted yearDay;
                // incrementYearBy then shifts the year given to withYear.
                instance = com.taboola.android.utils.PackedDateTime.withYear(incrementYearBy + year, com.taboola.android.utils.PackedDateTime.withMonthDay(start, packed >> 8, packed & 255));
            } else if (week <= 0) {
                // Weeks still at or below 0 pass month 0 and day 0 to withMonthDay. Weeks above the year's
                // count pass one day after the year's last day.
                instance = com.taboola.android.utils.PackedDateTime.withMonthDay(start, 0, 0);
            } else {
                int packed = cal.getPackedMonthAndDay(year, cal.getDaysPerYear(year));
                instance = com.taboola.android.utils.PackedDateTime.withMonthDay(start, packed >> 8, (packed & 255) + 1);
            }

            // Every entry adds exactly one instance, including entries that are out of range.
            this.addInstance(instance);
        }

    }
}

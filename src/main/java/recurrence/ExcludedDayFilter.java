package recurrence;

import java.util.EnumSet;
import java.util.Set;

import calendars.CalendarSystem;
import weekdays.Weekday;

/**
 * Accepts a packed date only when its weekday, from the calendar, is not in the excluded set.
 */
final class ExcludedDayFilter implements LongFilter {
    private final CalendarSystem calendar;
    private final Weekday[] dayTypes = Weekday.values();
    private final Set<Weekday> excludedDays;

    public ExcludedDayFilter(CalendarSystem calendar, EnumSet enumSet) {
        this.calendar = calendar;
        // The set is stored by reference, so later changes to it change what matches.
        this.excludedDays = enumSet;
    }

    @Override
    public final boolean matches(long v) {
        int year = com.taboola.android.utils.PackedDateTime.year(v);
        int month = com.taboola.android.utils.PackedDateTime.month(v);
        int day = com.taboola.android.utils.PackedDateTime.day(v);
        int dayOfWeek = this.calendar.getDayOfWeek(year, month, day);
        // The calendar's weekday number indexes Weekday.values(), so it must be a valid ordinal of
        // that enum.
        Weekday weekday = this.dayTypes[dayOfWeek];
        return !this.excludedDays.contains(weekday);
    }
}

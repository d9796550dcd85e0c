package recurrence;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import calendars.CalendarSystem;
import functions.BinaryFunction;
import theme.preview.config.ThemeTabFragment;
import weekdays.Weekday;

/**
 * Rejects a packed date when the map has a set for its weekday and that set contains the value
 * from either of the matcher's two functions; all other dates are accepted.
 */
final class RuleFilter implements LongFilter {
    private final CalendarSystem calendar;
    /**
     * For each weekday, a set of integers that is compared with the matcher results; the EnumMap
     * passed in is stored by reference.
     */
    private final Map<Weekday, Set<Integer>> excludedByType;
    private final Matcher excludedByMatcher;
    private final Weekday[] dayTypes = Weekday.values();

    public RuleFilter(CalendarSystem calendar, EnumMap mutableMap, Matcher matcher) {
        this.calendar = calendar;
        this.excludedByType = mutableMap;
        this.excludedByMatcher = matcher;
    }

    @Override
    public final boolean matches(long timestamp) {
        int year = com.taboola.android.utils.PackedDateTime.year(timestamp);
        CalendarSystem calendar = this.calendar;
        int day_type = calendar.getDayOfWeek(year, com.taboola.android.utils.PackedDateTime.month(timestamp), com.taboola.android.utils.PackedDateTime.day(timestamp));
        Weekday day_of_type = this.dayTypes[day_type];
        // A weekday with no set in the map never rejects a date.
        Set<Integer> ex = this.excludedByType.get(day_of_type);
        if (ex != null) {
            // The first check short-circuits, so the second function runs only when the first
            // value is not in the set.
            boolean monthes_match = ex.contains(this.excludedByMatcher.monthMatcher.compute(Long.valueOf(timestamp), calendar));
            if (monthes_match) {
                return false;
            }

            boolean years_match = ex.contains(this.excludedByMatcher.yearMatcher.compute(Long.valueOf(timestamp), calendar));
            if (years_match) {
                return false;
            }
        }

        return true;
    }

    /**
     * Each constant pairs two date-to-int functions. For YEAR, the first (StringUtils) counts
     * weeks of the year from day 1 and the second (StringBuilders) counts back from the year's
     * end. For MONTH, the first (MathUtil) counts weeks of the month, and the second is
     * ThemeTabFragment.
     */
    public static enum Matcher {
        MONTH(new MathUtil(), new ThemeTabFragment()),
        YEAR(new StringUtils(), new StringBuilders()),

        ;
        private final BinaryFunction<Long, CalendarSystem, Integer> monthMatcher;
        private final BinaryFunction<Long, CalendarSystem, Integer> yearMatcher;

        private Matcher(BinaryFunction<Long, CalendarSystem, Integer> monthMatcher, BinaryFunction<Long, CalendarSystem, Integer> yearMatcher) {
            this.monthMatcher = monthMatcher;
            this.yearMatcher = yearMatcher;
        }
    }
}

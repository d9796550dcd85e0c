/*
 * Checks RecurrenceRule.expand against hand-worked RRULE expansions in UTC. The first helper turns
 * the start and the [from, to) window into epoch milliseconds and formats each returned time back
 * to text. The two-argument helper opens the window at the start and runs it to 2100, so those
 * rules end only through COUNT or UNTIL.
 */
package recurrence;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

public class RecurrenceRuleTest {
    /**
     * Using UTC for both parsing and expansion keeps daylight-saving shifts out of the expected
     * times.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /** Occurrences of rrule from start (UTC, yyyy-MM-dd HH:mm:ss) within [from, to). */
    private static List<String> expand(String rrule, String start, String from, String to) throws ParseException {
        // A new SimpleDateFormat on each call, because that class keeps mutable parse state and is
        // not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(UTC);
        List<String> dates = new ArrayList<>();
        for (long time : RecurrenceRule.expand(rrule, format.parse(start).getTime(), UTC,
                format.parse(from).getTime(), format.parse(to).getTime())) {
            dates.add(format.format(time));
        }
        return dates;
    }

    private static List<String> expand(String rrule, String start) throws ParseException {
        return expand(rrule, start, start, "2100-01-01 00:00:00");
    }

    @Test
    public void byDayWithoutPositionGivesTheWeekdaysOfTheDayWindow() throws ParseException {
        assertEquals(Arrays.asList("2024-01-01 09:00:00", "2024-01-03 09:00:00", "2024-01-08 09:00:00"),
                expand("FREQ=WEEKLY;BYDAY=MO,WE;COUNT=3", "2024-01-01 09:00:00"));
        // The "RRULE:" prefix is accepted, and a one-day window on Wednesday 2024-03-06 yields
        // only that day's 09:00 occurrence.
        assertEquals(Arrays.asList("2024-03-06 09:00:00"), expand("RRULE:FREQ=WEEKLY;BYDAY=MO,WE",
                "2024-01-01 09:00:00", "2024-03-06 00:00:00", "2024-03-07 00:00:00"));
    }

    @Test
    public void byDayWithPositionCountsWithinTheMonth() throws ParseException {
        // -1FR is the last Friday of each month: 26 Jan, 23 Feb and 29 Mar 2024.
        assertEquals(Arrays.asList("2024-01-26 08:00:00", "2024-02-23 08:00:00", "2024-03-29 08:00:00"),
                expand("FREQ=MONTHLY;BYDAY=-1FR;COUNT=3", "2024-01-01 08:00:00"));
        // 2SU in March gives 10 March 2024 and 9 March 2025, and an UNTIL equal to the second
        // occurrence still includes it.
        assertEquals(Arrays.asList("2024-03-10 08:00:00", "2025-03-09 08:00:00"),
                expand("FREQ=YEARLY;BYMONTH=3;BYDAY=2SU;UNTIL=20250309T080000Z", "2024-01-01 08:00:00"));
    }

    @Test
    public void byWeekNoUsesTheWeeksThatCrossTheYearEnd() throws ParseException {
        // ISO week 1 of 2025 starts on Monday 30 December 2024, so that year's Monday and Friday
        // fall on 30 Dec 2024 and 3 Jan 2025.
        assertEquals(Arrays.asList("2024-01-01 10:00:00", "2024-01-05 10:00:00", "2024-12-30 10:00:00", "2025-01-03 10:00:00"),
                expand("FREQ=YEARLY;BYWEEKNO=1;BYDAY=MO,FR;COUNT=4", "2024-01-01 10:00:00"));
    }

    @Test
    public void byYearDayCountsFromBothEnds() throws ParseException {
        // Day -1 of leap year 2024 is day 366, 31 December.
        assertEquals(Arrays.asList("2024-01-01 00:00:00", "2024-12-31 00:00:00", "2025-01-01 00:00:00", "2025-12-31 00:00:00"),
                expand("FREQ=YEARLY;BYYEARDAY=1,-1;COUNT=4", "2024-01-01 00:00:00"));
        // With FREQ=DAILY, BYYEARDAY acts as a filter, so only the last day of each year is kept.
        assertEquals(Arrays.asList("2024-12-31 00:00:00", "2025-12-31 00:00:00"),
                expand("FREQ=DAILY;BYYEARDAY=-1;COUNT=2", "2024-12-01 00:00:00"));
    }

    @Test
    public void bySecondLimitsSecondlyRules() throws ParseException {
        assertEquals(Arrays.asList("2024-01-01 10:00:00", "2024-01-01 10:00:30", "2024-01-01 10:01:00"),
                expand("FREQ=SECONDLY;BYSECOND=0,30;COUNT=3", "2024-01-01 10:00:00"));
    }

    @Test
    public void bySetPosPicksFromTheStartAndTheEnd() throws ParseException {
        // The first and last weekdays are Mon 1 Jan, Wed 31 Jan, Thu 1 Feb and Thu 29 Feb 2024.
        assertEquals(Arrays.asList("2024-01-01 12:00:00", "2024-01-31 12:00:00", "2024-02-01 12:00:00", "2024-02-29 12:00:00"),
                expand("FREQ=MONTHLY;BYDAY=MO,TU,WE,TH,FR;BYSETPOS=1,-1;COUNT=4", "2024-01-01 12:00:00"));
    }

    @Test
    public void partsOutOfRangeGiveNoFalseDates() throws ParseException {
        String from = "2023-01-01 00:00:00";
        String to = "2028-01-01 00:00:00";
        // Between 2023 and 2027 only leap year 2024 has a day 366, and no year has a day 400
        // counted from either end.
        assertEquals(Arrays.asList("2024-12-31 00:00:00"), expand("FREQ=YEARLY;BYYEARDAY=366,400,-400", from, from, to));
        // Of the ISO years 2024 to 2027, only 2026 has a week 53; its Monday is 28 December 2026.
        assertEquals(Arrays.asList("2026-12-28 00:00:00"), expand("FREQ=YEARLY;BYWEEKNO=53;BYDAY=MO", "2024-01-01 00:00:00", from, to));
        // A month has at most 23 weekdays, so position 24 never exists and the list is empty.
        assertEquals(Arrays.asList(), expand("FREQ=MONTHLY;BYDAY=MO,TU,WE,TH,FR;BYSETPOS=24", from, from, to));
    }
}

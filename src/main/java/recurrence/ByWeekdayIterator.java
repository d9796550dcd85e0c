package recurrence;

import java.util.List;

import calendars.CalendarSystem;

/**
 * Expands a monthly period from the rule's BYDAY entries. An entry with no position yields every
 * day of its weekday in the month. An entry with a position yields only the nth such day, counted
 * from the start or, when negative, from the end.
 */
final class ByWeekdayIterator extends RecurrenceIterator {
    private final int[] weekdayEncodings;

    public ByWeekdayIterator(RecurrenceRule recurrenceRule, LongSetIterator longSet, CalendarSystem calendar, long startTime) {
        super(longSet, calendar, startTime);
        List<RecurrenceRule.WeekdayNum> weekdays = recurrenceRule.getWeekdayNums();
        this.weekdayEncodings = new int[weekdays.size()];
        int num = weekdays.size();
        for (int i = 0; i < num; i = i + 1) {
            RecurrenceRule.WeekdayNum weekdayNum = weekdays.get(i);
            // position in the high bits, weekday ordinal in the low byte
            this.weekdayEncodings[i] = (weekdayNum.pos << 8) + weekdayNum.weekday.ordinal();
        }
    }

    @Override
    final void expand(long start, long end) {
        int year = com.taboola.android.utils.PackedDateTime.year(start);
        int month = com.taboola.android.utils.PackedDateTime.month(start);
        for (int weekdayEncoding : this.weekdayEncodings) {
            int weekNo = weekdayEncoding >> 8;
            CalendarSystem cal = this.calendar;
            // Holds the weekday of the 1st of the month.
            int wkst = cal.getDayOfWeek(year, month, 1);
            int last = cal.getDaysPerMonth(year, month);
            // The first day of the month with the wanted weekday; for example, the 1st on weekday
            // 3 with wanted weekday 1 gives (1-3+7)%7+1 = 6.
            int start_monday = ((weekdayEncoding & 255) - wkst + 7) % 7 + 1;
            if (weekNo == 0) {
                for (int d = start_monday; d <= last; d = d + 7) {
                    this.addInstance(com.taboola.android.utils.PackedDateTime.withDay(d, start));
                }
            } else {
                // The number of matching days in the month; for example, a first match on day 6 in
                // a 31-day month gives (31-6)/7+1 = 4, namely days 6, 13, 20 and 27.
                int weekCount = (last - start_monday) / 7 + 1;
                // Positions outside 1..weekCount or -weekCount..-1 add nothing. Otherwise the
                // position becomes a zero-based index: with weekCount 4, pos 2 maps to 1 (day 13)
                // and pos -2 maps to 2 (day 20).
                if ((weekNo > 0 && weekNo <= weekCount) || (weekNo < 0 && weekNo + weekCount + 1 > 0)) {
                    if (weekNo > 0) {
                        --weekNo;
                    } else {
                        weekNo += weekCount;
                    }

                    this.addInstance(com.taboola.android.utils.PackedDateTime.withDay(weekNo * 7 + start_monday, start));
                }
            }
        }
    }
}

/*
 * Expands each period into one instance per weekday that the rule lists without a position. Each
 * instance is placed with setDayOfWeek relative to the period start.
 */
package recurrence;

import calendars.CalendarSystem;

final class BitmaskIterator extends RecurrenceIterator {
    private final int bitMask;

    public BitmaskIterator(RecurrenceRule recurrenceRule, LongSetIterator iter, CalendarSystem calendar, long startTime) {
        super(iter, calendar, startTime);
        // Only entries with pos 0 set a bit; for example, ordinals 0 and 2 give mask 0b101.
        int bitmask = 0;
        for (RecurrenceRule.WeekdayNum part : recurrenceRule.getWeekdayNums()) {
            if (part.pos == 0) {
                bitmask |= 1 << part.weekday.ordinal();
            }
        }

        this.bitMask = bitmask;
    }

    @Override
    final void expand(long start, long end) {
        // each set bit selects a weekday by its ordinal
        int bitmask = this.bitMask;
        int dayIndex = 0;
        while (bitmask >= 1) {
            // The inner loop runs at most once, like an if: it adds an instance and breaks. With
            // mask 0b101 it adds days for indexes 0 and 2.
            while ((bitmask & 1) != 0) {
                addInstance(this.calendar.setDayOfWeek(dayIndex, start));
                break;
            }
            bitmask >>= 1;
            ++dayIndex;
        }
    }
}

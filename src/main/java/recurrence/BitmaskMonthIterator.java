package recurrence;

import app.io.NetworkUtils;
import calendars.CalendarSystem;

/**
 * Expands each period into one instance per position-less weekday in the rule. It keeps a
 * generated date only if its month is in the rule's BYMONTH values or, when that part is absent,
 * if it equals the period start's month.
 */
final class BitmaskMonthIterator extends RecurrenceIterator {
    private final int bitmask;
    private final int[] weekNumbers;

    public BitmaskMonthIterator(RecurrenceRule recurrenceRule, LongSetIterator iter, CalendarSystem calendar, long startTime) {
        super(iter, calendar, startTime);
        int mask = 0;
        for (RecurrenceRule.WeekdayNum part : recurrenceRule.getWeekdayNums()) {
            if (part.pos == 0) {
                mask |= 1 << part.weekday.ordinal();
            }
        }

        this.bitmask = mask;
        RecurrenceRule.RulePart rule = RecurrenceRule.RulePart.BYMONTH;
        if (recurrenceRule.hasPart(rule)) {
            // Holds the BYMONTH values; null marks the part as absent and switches the month test
            // to the period start's month.
            this.weekNumbers = NetworkUtils.toIntArray(recurrenceRule.getPart(rule));
        } else {
            this.weekNumbers = null;
        }

    }

    @Override
    final void expand(long start, long end) {
        int month = com.taboola.android.utils.PackedDateTime.month(start);

        int bitmask = this.bitmask;

        // each set bit selects a weekday by its ordinal
        int i = 0;
        while (bitmask > 0) {
            // Skips clear bits; the outer bitmask > 0 test guarantees that a set bit remains, so
            // this loop ends.
            while ((bitmask & 1) == 0) {
                bitmask >>= 1;
                i++;
            }
            long generated = this.calendar.setDayOfWeek(i, start);
            int genMonth = com.taboola.android.utils.PackedDateTime.month(generated);
            int[] months = this.weekNumbers;
            // For example, with a March start a date landing in February is dropped without
            // BYMONTH, but kept when BYMONTH includes 2.
            if (months != null && NetworkUtils.indexOf(genMonth, months) >= 0 || months == null && genMonth == month) {
                this.addInstance(generated);
            }
            bitmask >>= 1;
            i++;
        }
    }
}

package recurrence;

import com.taboola.android.utils.PackedDateTime;

import calendars.CalendarSystem;

/**
 * Expands every instance of its parent's next set into the instances of one rule part. Instances
 * that are no real date (the month 0 or past-the-end sentinels some expanders add) are dropped.
 */
abstract class RecurrenceIterator extends LongSetIterator {
    final CalendarSystem calendar;
    private final long start;
    private final LongSet set = new LongSet();

    RecurrenceIterator(LongSetIterator parent, CalendarSystem calendar, long start) {
        super(parent);
        this.calendar = calendar;
        this.start = start;
    }

    /** Adds the instances of one parent instance; end is the rule's start, before which none count. */
    abstract void expand(long start, long end);

    void addInstance(long instance) {
        if (RecurrenceRule.isDate(calendar, instance)) {
            set.add(instance);
        }
    }

    @Override
    LongSet nextSet() {
        // The same set object is reused, so a returned set holds only until the next call.
        set.clear();
        // Exactly one parent set per call; the result can be empty when no instance expands to a
        // real date.
        LongSet source = parent.nextSet();
        while (source.hasNext()) {
            expand(source.next(), start);
        }
        return set;
    }
}

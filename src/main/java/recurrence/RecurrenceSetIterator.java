/*
 * Keeps, from each parent set, only the values at the rule's BYSETPOS positions, skips sets left
 * empty and hands out the survivors one at a time.
 */
package recurrence;

import app.io.NetworkUtils;

final class RecurrenceSetIterator extends LongSetIterator {
  private final long maxExclusive;
  private final LongSet resultSet = new LongSet();
  private final int[] bySetPosValues;

  private LongSet currentSet;

  public RecurrenceSetIterator(RecurrenceRule rule, LongSetIterator parent, long maxExclusive) {
    super(parent);
    bySetPosValues = NetworkUtils.toSortedIntArray(rule.getPart(RecurrenceRule.RulePart.BYSETPOS));
    // Stored one lower so the strict comparison in nextSet keeps masked values at or above the
    // given bound.
    this.maxExclusive = maxExclusive - 1;
  }

  @Override
  public final long nextValue() {
    // Fetches the next filtered set once the current one is used up; nextSet refills the one
    // resultSet instance, so currentSet is that shared set.
    if (currentSet == null || !currentSet.hasNext()) {
      currentSet = nextSet();
    }
    return currentSet.next();
  }

  @Override
  final LongSet nextSet() {
    LongSet result = this.resultSet;
    boolean empty = true;
    result.clear();
    final int tooManyEmptySets = 1_000;
    // Tries at most 1,000 parent sets before giving up with the exception below.
    for (int i = -1; ++i != tooManyEmptySets; ) {
      LongSet next = parent.nextSet();
      // getMax() is the count, so index - setSize is -1 for the last value.
      int setSize = next.getMax() + 1;
      int index = 0;
      while (next.hasNext()) {
        index++;
        long value = next.next();
        // a position matches when counted from the start or (negative) from the end of the set
        if ((NetworkUtils.indexOf(index, bySetPosValues) >= 0
             || (index < setSize
                && NetworkUtils.indexOf(index - setSize, bySetPosValues) >= 0))
            && maxExclusive < (~0xfL & value)) {
          result.add(value);
          empty = false;
        }
      }
      if (!empty) {
        break;
      }
    }
    if (empty) {
      throw new IllegalStateException("too many empty recurrence sets");
    }
    return result;
  }
}

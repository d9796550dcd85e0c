package recurrence;

import java.util.Arrays;

/**
 * A sorted set of longs without duplicates, read once from the smallest up through hasNext/next.
 */
final class LongSet {
    /**
     * Starts at 16 slots and doubles when full: 16, 32, 64.
     */
    private long[] values = new long[16];
    private int size;
    private int cursor;

    void add(long value) {
        // Searches only the filled part; a hit means a duplicate, which is ignored.
        int index = Arrays.binarySearch(values, 0, size, value);
        if (index >= 0) {
            return;
        }
        // A miss returns -(insertion point) - 1; e.g. -3 means insert at 2.
        index = -index - 1;
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        System.arraycopy(values, index, values, index + 1, size - index);
        values[index] = value;
        size++;
    }

    void clear() {
        size = 0;
        cursor = 0;
    }

    boolean hasNext() {
        return cursor < size;
    }

    long next() {
        return values[cursor++];
    }

    /** The number of values in the set. */
    int getMax() {
        return size;
    }
}

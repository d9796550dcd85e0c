package recurrence;

/**
 * One link of an expansion chain: each set it returns is built from the next set of its parent.
 */
abstract class LongSetIterator {
    final LongSetIterator parent;
    private LongSet current;

    LongSetIterator(LongSetIterator parent) {
        this.parent = parent;
    }

    public long nextValue() {
        // Empty sets are skipped; nextSet must sooner or later give a non-empty set.
        while (current == null || !current.hasNext()) {
            current = nextSet();
        }
        return current.next();
    }

    abstract LongSet nextSet();
}

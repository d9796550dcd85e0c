package recurrence;

/**
 * A test on a packed instance; true means the instance is dropped.
 */
interface LongFilter {
    /**
     * The instance may be no real date; Limits runs filters before its date check.
     */
    boolean matches(long instance);
}

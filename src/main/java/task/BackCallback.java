package task;

/** Told when a piece of background work is done, with its result (null when it has none). */
public interface BackCallback {
    /**
     * When run through AsyncRunner, this is called on the main thread with null.
     */
    void back(String value);
}

package callback;

/** Receives a finished request's reply (empty when it failed). */
public interface BackCallback {
    /**
     * An empty reply reads the same as a failed request.
     */
    void back(String reply);
}

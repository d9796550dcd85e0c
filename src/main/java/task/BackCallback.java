package task;

/** Called on the main thread once a background task is done. */
public interface BackCallback {
    void back(String value);
}

package app.launcher.download;

/** Told how far a download has got, in percent (0–100), possibly off the main thread. */
public interface ProgressListener {
    /**
     * Implementations that touch views must post to the main thread.
     */
    void onProgress(int progress);
}

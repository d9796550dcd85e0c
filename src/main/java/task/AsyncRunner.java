package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the main thread, then tells the callback (if any) on the main thread. */
public final class AsyncRunner {
    /**
     * One thread, so work runs in the order submitted and never overlaps.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable work, BackCallback callback) {
        EXECUTOR.execute(() -> {
            work.run();
            // If the work throws, the callback is never posted. Otherwise it gets null.
            if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.back(null));
        });
    }
}

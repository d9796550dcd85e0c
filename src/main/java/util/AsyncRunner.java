package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the UI thread, then its callback (if any) on the UI thread. */
public final class AsyncRunner {
    /**
     * A cached pool makes threads on demand and reuses idle ones, with no cap on how many run at
     * once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AsyncRunner() {
    }

    public static void execute(final Runnable background, final Runnable callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                background.run();
                if (callback != null) {
                    // This is reached only when background returns normally. If it throws, the
                    // callback never runs.
                    MAIN.post(callback);
                }
            }
        });
    }
}

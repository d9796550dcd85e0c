package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs a task on a background thread, then calls its callback (if any) on the main thread. */
public final class AsyncRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(final Runnable task, final BackCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
                if (callback != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.back(null);
                        }
                    });
                }
            }
        });
    }
}

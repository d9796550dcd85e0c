/*
 * MAIN_EXECUTOR is bound to the main looper; execute runs a task inline when already on that
 * looper's thread and otherwise posts it to the looper's queue.
 */
package com.model.creative.launcher.util;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

/** The launcher's executors. */
public class Executors {
    public static final LooperExecutor MAIN_EXECUTOR = new LooperExecutor(Looper.getMainLooper());

    /** Runs tasks on one looper's thread. */
    public static class LooperExecutor implements Executor {
        private final Handler mHandler;

        public LooperExecutor(Looper looper) {
            mHandler = new Handler(looper);
        }

        @Override
        public void execute(Runnable runnable) {
            // Run inline, the task finishes before execute returns and ahead of anything already
            // queued.
            if (mHandler.getLooper() == Looper.myLooper()) {
                runnable.run();
            } else {
                mHandler.post(runnable);
            }
        }

        public Looper getLooper() {
            return mHandler.getLooper();
        }
    }
}

/*
 * Gives the superclass, through b(), a thread uncaught-exception handler. A non-null throwable is
 * offered to each TBLExceptionHandler in d that claims it. Afterwards it is either forwarded to b
 * or the process exits with status 0, as the subclass's shouldChainPrevious decides.
 */
package app.uncaught;

import android.content.Context;

import com.taboola.android.global_components.gueh.TBLExceptionHandler;
import com.taboola.android.global_components.gueh.TBLGlobalUncaughtExceptionHandler;
import com.taboola.android.global_components.network.TBLNetworkManager;
import com.taboola.android.utils.f;

public abstract class BaseUncaughtHandler extends TBLGlobalUncaughtExceptionHandler {
    public BaseUncaughtHandler(TBLNetworkManager networkManager, Context ctx) {
        super(networkManager, ctx);
    }

    @Override
    protected final Thread.UncaughtExceptionHandler b() {
        return new Thread.UncaughtExceptionHandler() {
            @Override
            public final void uncaughtException(Thread t, Throwable e) {
                // A null throwable skips every check and the dispatch, and goes straight to b.
                if (e == null) {
                    b.uncaughtException(t, e);
                    return;
                }
                // When a(e, c) is true, the process exits with status 0 at once, and no handler in
                // d sees e.
                if (TBLGlobalUncaughtExceptionHandler.a(e, c)) {
                    f.a(TBLGlobalUncaughtExceptionHandler.TAG, "taboolaExceptionHandler | GUEH.start() found current handler to be GUEH, avoiding looping error.");
                    System.exit(0);
                }
                // e is stored in c before dispatch, so the next call's a(e, c) check receives it.
                c = e;
                for (TBLExceptionHandler handler : d) {
                    if (handler.isHandling(e)) {
                        handler.handle(e);
                    }
                }
                // True forwards e to b and returns; false falls through to exit with status 0, so
                // e is not passed on.
                if (shouldChainPrevious()) {
                    f.a(TBLGlobalUncaughtExceptionHandler.TAG, "Returning the following exception to prior exception handler: " + e.getLocalizedMessage());
                    b.uncaughtException(t, e);
                    return;
                }
                System.exit(0);
            }
        };
    }

    /**
     * Asked once per exception, after dispatch: true hands the exception to b, false ends the
     * process.
     */
    protected abstract boolean shouldChainPrevious();
}

/*
 * Checks that a started DefaultUncaughtHandler becomes the default handler. An uncaught exception
 * is first given to each added TBLExceptionHandler whose isHandling accepts it, then passed to the
 * handler that was default before start. Recorder appends "name message" to a shared list, so the
 * order of calls can be asserted. The test restores the original default handler in a finally
 * block, so later tests are not affected.
 */
package app.uncaught;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import com.taboola.android.global_components.gueh.TBLExceptionHandler;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultUncaughtHandlerTest {
    @Test
    public void crashGoesToAcceptingHandlersThenToThePreviousHandler() {
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        List<String> calls = new ArrayList<>();
        // Installed before start(), so this recorder is the previous handler that start() has to
        // keep and call.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> calls.add("previous " + e.getMessage()));
        try {
            DefaultUncaughtHandler handler =
                    new DefaultUncaughtHandler(null, RuntimeEnvironment.getApplication());
            handler.addExceptionHandler(new Recorder(calls, "state", IllegalStateException.class));
            handler.addExceptionHandler(new Recorder(calls, "io", java.io.IOException.class));
            // Installs the handler as the default; the call below goes through whatever is default
            // at that point.
            handler.start();

            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

            // The IOException recorder does not accept an IllegalStateException and records
            // nothing; the accepting one runs before the previous handler.
            assertEquals(List.of("state boom", "previous boom"), calls);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
    }

    private static final class Recorder extends TBLExceptionHandler {
        final List<String> calls;
        final String name;
        final Class<?> accepts;

        Recorder(List<String> calls, String name, Class<?> accepts) {
            this.calls = calls;
            this.name = name;
            this.accepts = accepts;
        }

        @Override
        public boolean isHandling(Throwable throwable) {
            // Accepts by runtime type, so subclasses of the given class also count.
            return accepts.isInstance(throwable);
        }

        @Override
        public void handle(Throwable throwable) {
            calls.add(name + " " + throwable.getMessage());
        }
    }
}

package util.concurrent

import android.os.Handler

/**
 * The main-thread Handler that MainHandlerProvider made.
 */
class MainHandler(val handler: Handler)

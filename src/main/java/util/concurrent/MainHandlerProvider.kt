/*
 * Builds a Handler on the main looper that is asynchronous where the API level allows, with
 * createHandler choosing how it is constructed; the result is created once, when the object is
 * first used.
 */
package util.concurrent

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

@Suppress("TooGenericExceptionCaught")
@SuppressLint("SoonBlockedPrivateApi")
object MainHandlerProvider {
  /**
   * runCatching turns any exception thrown while building the handler into a null holder instead
   * of failing initialization.
   */
  private val handlerHolder = runCatching { MainHandler(createHandler(Looper.getMainLooper())) }.getOrNull()

  @Volatile
  private var choreographer: Choreographer? = null

  @VisibleForTesting
  @JvmStatic
  fun createHandler(looper: Looper): Handler {
    // Handler.createAsync() only exists from API 28 on, so it is called through reflection
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      return Handler(looper)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return Handler::class.java
        .getDeclaredMethod("createAsync", Looper::class.java)
        .invoke(null, looper) as Handler
    }
    return try {
      // Passing true asks for an asynchronous handler; only a missing constructor falls back to a
      // plain one.
      Handler::class.java
        .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        .newInstance(looper, null, true)
    } catch (ignored: NoSuchMethodException) {
      Handler(looper)
    }
  }

}

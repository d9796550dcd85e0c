/*
 * Holds small stateless helpers. A battery-mode category number from 1 to 6 is turned into a
 * string resource, a percentage and a name by three separate `when` tables, and the other
 * functions do plain arithmetic, string joining, exception creation, verbose logging and a fixed
 * main-dispatcher lookup. There is no shared state, but the three category tables must keep using
 * the same numbers, because a caller may pass one category to all of them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.common

import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.RemoteException
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.internal.ads.zzcho
import com.ironsource.mediationsdk.logger.IronLog
import com.model.creative.launcher.Launcher
import com.model.creative.launcher.R
import java.util.Arrays
import java.util.Date
import java.util.Random
import java.util.ServiceConfigurationError
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.android.AndroidDispatcherFactory
import kotlinx.coroutines.internal.MainDispatcherFactory

object CommonUtils {
    @JvmStatic
    fun getLocalizedString(categoryType: Int, context: FragmentActivity): String {
        // Resolves the label through getResourceId, so category 0 or any value outside 1..6 throws
        // before the resource lookup.
        return context.getString(getResourceId(categoryType))
    }

    // string resource ids of the percent labels
    fun getResourceId(categoryType: Int): Int {
        // Categories 1 to 6 map to the auto, 5, 10, 50, 80 and 100 labels in that order; any other
        // value, 0 included, throws NullPointerException.
        return when (categoryType) {
            1 -> R.string.battery_mode_percent_auto
            2 -> R.string.battery_mode_percent_5
            3 -> R.string.battery_mode_percent_10
            4 -> R.string.battery_mode_percent_50
            5 -> R.string.battery_mode_percent_80
            6 -> R.string.battery_mode_percent_100
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun getPercentage(categoryType: Int): Int {
        // Category 1, which is paired with the auto label, gives -1, and the others give their
        // level; for example, category 4 gives 50. Unlike getResourceId, this function also
        // accepts 0.
        return when (categoryType) {
            1 -> -1
            2 -> 5
            3 -> 10
            4 -> 50
            5 -> 80
            6 -> 100
            // 0 is the brightness that is left untouched
            0 -> 0
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun multiplyAdd(a: Float, b: Float, c: Float, d: Float): Float {
        // Multiplies the first three arguments and then adds the fourth; for example, (2, 3, 0.5,
        // 1) gives 4.
        return a * b * c + d
    }
    @JvmStatic
    fun randomInRange(random: Random, range: Float, offset: Float): Float {
        // nextFloat lies in [0, 1), so the result lies in [-offset, range - offset); for example,
        // range 2 and offset 1 give values in [-1, 1).
        return random.nextFloat() * range - offset
    }

    fun getCurrentTime(): Long {
        // Milliseconds since the epoch, read from a newly created Date.
        return Date().time
    }

    fun createRemoteException(message: String, cause: Throwable): RemoteException {
        val exception = RemoteException()
        zzcho.zzh(message, cause)
        return exception
    }
    


    fun appendUri(prefix: String, uri: Uri): String {
        return StringBuilder(prefix).append(uri).toString()
    }


    fun concat(scheme: String, authority: String): String {
        return scheme + authority
    }

    /**
     * The third argument is never read; only the resource id decides the result.
     */
    fun getResourceString(fragment: Fragment, id: Int, ignored: String?): String {
        return fragment.resources.getString(id)
    }

    fun buildStringBuilder(a: String, b: String): StringBuilder {
        return StringBuilder()
            .append(a)
            .append(b)
    }

    // The Android main dispatcher factory is internal to kotlinx-coroutines-android
    @OptIn(InternalCoroutinesApi::class)
    fun loadServices(): Iterator<MainDispatcherFactory> {
        // Returns an iterator over one AndroidDispatcherFactory that is built directly in code;
        // any failure while building it is rethrown as ServiceConfigurationError, which keeps the
        // original as its cause.
        return try {
            Arrays.asList(
                *arrayOf<MainDispatcherFactory>(
                    AndroidDispatcherFactory()
                )
            ).iterator()
        } catch (err: Throwable) {
            throw ServiceConfigurationError(err.message, err)
        }

    }

    fun logServiceInfo(serviceInfo: ServiceInfo?) {
        serviceInfo?.toString()
    }

    fun logAdError(adError: AdError?) {
        adError?.toString()
    }

    fun logState(state: Launcher.State?) {
        state?.toString()
    }

    fun logVerbose(builder: StringBuilder, message: String, logger: IronLog) {

        // The message is appended to the caller's builder, so the builder keeps this text after
        // the call and repeated calls pile up in the same logged string.
        builder.append(message)

        logger.verbose(builder.toString())
    }

    fun logMap(map: Map<*, *>?) {
        map?.toString()
    }

    fun getPercentName(categoryType: Int): String {
        // Uses the same category numbers as getResourceId, but an unknown value returns the text
        // "null" instead of throwing.
        return when (categoryType) {
            1 -> "AUTO"
            2 -> "PERCENT_5"
            3 -> "PERCENT_10"
            4 -> "PERCENT_50"
            5 -> "PERCENT_80"
            6 -> "PERCENT_100"
            else -> "null"
        }
    }
}

/*
 * Binds fetched weather to a layout when run. A kind of 0 targets a ToolboxWeatherView and reads
 * the place from a Ref holder; any other kind targets a WeatherWidget and takes the WeatherData
 * directly.
 */
package app.toolbox

import android.widget.FrameLayout
import com.welrovan.toolboxlib.views.ToolboxWeatherView
import com.weather.widget.WeatherCallback
import com.weather.widget.WeatherDataLoader.WeatherData
import kotlin.jvm.internal.Ref
import app.sidebar.WeatherWidget

class WeatherUpdateTask(private val layout: FrameLayout, private val weather: WeatherCallback, private val payload: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val weatherView = layout as ToolboxWeatherView
                val place = payload as Ref.ObjectRef<*>
                // Exceptions from binding are swallowed in both branches, so a failed bind is not
                // reported.
                runCatching {
                    weatherView.bindWeather(weather, place.element as WeatherData)
                }
            }
            else -> {
                // The casts sit outside the try, so a layout or payload that does not match the
                // kind still throws.
                val weatherWidget = layout as WeatherWidget
                val weatherData = payload as WeatherData
                try {
                    weatherWidget.bindWeather(weather, weatherData)
                } catch (e: Exception) {
                    // ignore
                }
            }
        }
    }
}

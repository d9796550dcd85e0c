/*
 * Looks up the saved city and fetches weather for the shared place holder. It then posts a
 * WeatherUpdateTask of kind 0 to the view so the result gets bound there.
 */
package app.toolbox

import com.welrovan.toolboxlib.views.ToolboxWeatherView
import com.weather.widget.WeatherDataLoader
import com.weather.widget.WeatherDataLoader.WeatherData
import com.weather.widget.WidgetWeatherActivity
import kotlin.jvm.internal.Ref

class WeatherFetchTask(private val weatherView: ToolboxWeatherView, private val place: Ref.ObjectRef<*>) : Runnable {
    override fun run() {
        val weatherString = WidgetWeatherActivity.getCity(WidgetWeatherActivity.loadCityData(this.weatherView.getContext()))
        val load = WeatherDataLoader.fetchWeather(this.place.element as WeatherData, weatherString)
        // When the fetch returns null, nothing is posted and the view is not updated.
        if (load != null) {
            this.weatherView.post(WeatherUpdateTask(this.weatherView, load, this.place, 0))
        }
    }
}

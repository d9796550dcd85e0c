/*
 * Inflates the weather card and starts WeatherFetchTask on BackgroundExecutor with a holder for
 * the result. bindWeather writes the city, description, temperature and icon into the card.
 */
package com.welrovan.toolboxlib.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.toolbox.WeatherFetchTask
import com.model.creative.launcher.R
import com.weather.widget.WeatherCallback
import com.weather.widget.WeatherDataLoader.WeatherData
import app.launcher.host.NavClickListener
import executor.BackgroundExecutor
import kotlin.jvm.internal.Ref
import toolboxbinding.ToolboxWeatherWidgetBinding

/**
 * The toolbox's weather card: fetches the saved city's weather off the UI thread and binds it; a
 * tap opens the weather screen.
 */
class ToolboxWeatherView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Declared before the init block so the binding exists by the time the task starts.
     */
    private val binding: ToolboxWeatherWidgetBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.toolbox_weather_ios14_widget_layout, this, true
    )

    init {
        setOnClickListener(NavClickListener(this, 4))
        val place = Ref.ObjectRef<WeatherData>()
        place.element = WeatherData()
        BackgroundExecutor.execute(WeatherFetchTask(this, place))
    }

    /**
     * It writes to views, so it has to run on the UI thread. The description comes from weather;
     * everything else comes from data.
     */
    fun bindWeather(weather: WeatherCallback, data: WeatherData) {
        binding.weatherCity.text = data.cityName
        binding.weatherDescription.text = weather.description
        binding.weatherTemperature.text = data.currentTemp
        binding.weatherIcon.setImageResource(data.iconRes)
    }
}

/*
 * A Runnable that, when run, binds the given weather data to a weather widget together with a
 * callback host. Any exception thrown by bindWeather is caught and dropped here, so it never
 * reaches whatever thread or executor runs the task.
 */
package app.sidebar;

import com.weather.widget.WeatherCallback;
import com.weather.widget.WeatherDataLoader;

public final class WeatherLoadTask implements Runnable {
    public final WeatherWidget widget;
    public final WeatherCallback host;
    public final WeatherDataLoader.WeatherData info;

    public WeatherLoadTask(WeatherWidget weatherWidget, WeatherCallback weatherCallback, WeatherDataLoader.WeatherData weatherData) {
        this.widget = weatherWidget;
        this.host = weatherCallback;
        this.info = weatherData;
    }

    @Override
    public final void run() {
        try {
            this.widget.bindWeather(this.host, this.info);
        } catch (Exception e) {
        }
    }
}

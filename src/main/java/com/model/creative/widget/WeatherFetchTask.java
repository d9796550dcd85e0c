/*
 * Runs on BackgroundExecutor after a weather reply arrives. It parses the raw reply against the
 * view's current weatherInfo, then passes the result with the current time to applyWeather.
 */
package com.model.creative.widget;

import com.weather.widget.WeatherCallback;
import com.weather.widget.WeatherDataLoader;

import clock.TimeUtils;

final class WeatherFetchTask implements Runnable {
    final SamsungWeatherClockView view;
    final String info;

    WeatherFetchTask(SamsungWeatherClockView samsungWeatherClockView, String string) {
        this.view = samsungWeatherClockView;
        this.info = string;
    }

    @Override
    public final void run() {
        SamsungWeatherClockView view = this.view;
        WeatherCallback callback = null;
        try {
            callback = WeatherDataLoader.parseWeatherResponse(view.weatherInfo, this.info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            SamsungWeatherClockView.applyWeather(view, callback, view.weatherInfo, TimeUtils.currentTimeMillis());
        }
    }
}

/*
 * Carries one of three jobs, chosen by taskKind, with the three Object fields cast to different
 * types for each kind. Kind 0 hands loaded app lists to ThemeSelectFragment's preview adapters,
 * and kind 1 fetches weather for a sidebar and posts the result to its weather widget. Any other
 * kind fetches weather into the first slot of a caller's array. Callers must pass the types each
 * kind casts to, or run throws ClassCastException.
 */
package com.model.creative.launcher.guide;

import app.sidebar.SidebarView;
import app.sidebar.WeatherWidget;
import app.toolbox.WeatherUpdateTask;

import android.text.TextUtils;

import com.model.creative.launcher.AppInfo;
import com.weather.widget.WeatherCallback;
import com.weather.widget.WeatherDataLoader;
import com.weather.widget.WidgetWeatherActivity;

import java.util.List;

// Shared runnable; the kind selects which task runs.
public final class ThemeTaskRunnable implements Runnable {

    public final int taskKind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public ThemeTaskRunnable(Object target, Object payload, int kind, Object extra) {
        this.taskKind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Only kind 0 uses the fragment's constant; kind 1 is a literal, and every other value
        // falls into the array fetch.
        switch (this.taskKind) {
            case ThemeSelectFragment.PREVIEW_TASK_KIND: {
                ThemeSelectFragment fragment = (ThemeSelectFragment) this.target;
                List<AppInfo> infos = (List<AppInfo>) this.payload;
                List<AppInfo> wallpaperInfos = (List<AppInfo>) this.extra;
                // Skips the update when the fragment is no longer attached to an activity, since
                // the background load may finish after it has left.
                if (fragment.getActivity() != null) {
                    fragment.internalPreviewAdapter.setupInfos(infos);
                    fragment.wallpaperPreviewAdapter.setupInfos(wallpaperInfos);
                }
            }break;
            case 1: {
                SidebarView sidebarView = (SidebarView) this.target;
                WeatherDataLoader.WeatherData weatherData = (WeatherDataLoader.WeatherData) this.payload;
                WeatherWidget weatherWidget = (WeatherWidget) this.extra;
                // The weather lookup runs only when a city is saved; the result is posted to the
                // weather page, behind its own cached bind, which waits there until the page is
                // attached.
                String city = WidgetWeatherActivity.getCity(WidgetWeatherActivity.loadCityData(sidebarView.getContext()));
                // A null or empty city skips the fetch entirely, and a null response posts
                // nothing.
                if (!TextUtils.isEmpty(city)) {
                    final WeatherCallback resp = WeatherDataLoader.fetchWeather(weatherData, city);
                    if (resp != null) {
                        weatherWidget.post(new WeatherUpdateTask(weatherWidget, resp, weatherData, 1));
                    }
                }
            }break;
            default: {
                final WeatherCallback[] respArray = (WeatherCallback[]) this.target;
                final String city = (String) this.payload;
                WeatherDataLoader.WeatherData weatherData = (WeatherDataLoader.WeatherData) this.extra;
                try {
                    // The result is written into the caller's array slot; if an exception is
                    // thrown, the slot keeps its prior value, so the caller sees either the new
                    // result or what was there before.
                    respArray[0] = WeatherDataLoader.fetchWeather(weatherData, city);
                } catch (Exception e) {
                }
            }break;
        }
    }
}

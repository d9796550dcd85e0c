/*
 * Takes a city name and fetches its weather on a worker thread through
 * WeatherDataLoader.fetchWeather. It writes the result, or an error record with status -1, to
 * widget_weather_preference, then reads it back to show it and to push it to registered views.
 * Views register through refresh and are held weakly. The static load and save helpers share the
 * keys city, status, temperature, high, low, description and icon_index, so a change on one side
 * must match the other.
 */
package com.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.model.creative.launcher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The weather screen: the user picks the city, its weather is fetched and kept in the preference
 * file widget_weather_preference for the weather views, which are told when it changes.
 */
public class WidgetWeatherActivity extends Activity {
    public static final String PREF_NAME = "widget_weather_preference";
    /**
     * Every access locks on the list itself. Entries whose view was collected are never removed;
     * notifyViews skips them.
     */
    private static final ArrayList<WeakReference<View>> sViews = new ArrayList<>();
    private EditText cityInput;
    private TextView detailView;

    /** A view that shows the saved weather. */
    public interface OnWeatherChangedListener {
        void onWeatherChanged(WeatherDataLoader.WeatherData weatherData);
    }

    /** A view that loads the saved weather. */
    public interface WeatherListener {
        void loadWeather(WeatherDataLoader.WeatherData weatherData);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WidgetWeatherActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The view is refreshed each time the weather screen saves new weather. */
    public static void refresh(View view) {
        // Registration is by identity, so calling refresh again with the same view adds nothing.
        synchronized (sViews) {
            for (WeakReference<View> ref : sViews) {
                if (ref.get() == view) {
                    return;
                }
            }
            sViews.add(new WeakReference<>(view));
        }
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The saved weather, read into data (or a new one); null when no city is saved. */
    public static WeatherDataLoader.WeatherData loadWeatherData(SharedPreferences prefs, WeatherDataLoader.WeatherData data) {
        String city = prefs.getString("city", null);
        // A missing city means nothing was saved yet; none of the other keys are read then.
        if (city == null) {
            return null;
        }
        if (data == null) {
            data = new WeatherDataLoader.WeatherData();
        }
        data.setCityName(city);
        data.setStatus(prefs.getInt("status", 0));
        data.setTemperatureText(prefs.getString("temperature", null));
        data.setHighTemp(prefs.getString("high", null));
        data.setLowTemp(prefs.getString("low", null));
        data.setDescription(prefs.getString("description", null));
        // -1, the default and the value a failed search saves, picks the default icon and colour
        // 0. Saved indexes are otherwise 0 to 48, because the loader clamps them, so they fit the
        // 49-entry tables.
        int index = prefs.getInt("icon_index", -1);
        data.setIconIndex(index);
        data.setIconRes(index < 0 ? R.drawable.default_weather : WeatherCallback.getIconResIds()[index]);
        data.setAccentColor(index < 0 ? 0 : WeatherCallback.getAccentColors()[index]);
        return data;
    }

    public static void saveWeatherData(WeatherDataLoader.WeatherData data, SharedPreferences.Editor editor) {
        // apply writes to disk later but updates the in-memory preferences at once, so a
        // loadWeatherData right after this sees the new values.
        editor.putString("city", data.getCityName()).putInt("status", data.getStatus())
                .putString("temperature", data.getCurrentTemp()).putString("high", data.getHighTemp())
                .putString("low", data.getLowTemp()).putString("description", data.getDescription())
                .putInt("icon_index", data.getIconIndex()).apply();
    }

    public static void saveUpdateTime(long time, SharedPreferences.Editor editor) {
        editor.putLong("update_time", time).apply();
    }

    public static long getLastUpdateTime(SharedPreferences prefs) {
        return prefs.getLong("update_time", 0);
    }

    /** Keeps the last answer of the weather service. */
    public static void saveSearchResult(String result, SharedPreferences.Editor editor) {
        editor.putString("search_result", result).apply();
    }

    /** The saved city's weather. */
    public static WeatherDataLoader.WeatherData loadCityData(Context context) {
        return loadWeatherData(getPreferences(context), null);
    }

    public static String getCity(WeatherDataLoader.WeatherData data) {
        return data == null ? null : data.getCityName();
    }

    /** A °F temperature such as "61" in °C, rounded: "16". */
    public static String toCelsius(String fahrenheit) {
        // Example: " 61" trims to 61, and (61 - 32) * 5 / 9 = 16.1, which rounds to 16. Text that
        // is not a number throws NumberFormatException.
        return String.valueOf(Math.round((Float.parseFloat(fahrenheit.trim()) - 32) * 5 / 9));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_weather_activity);
        cityInput = findViewById(R.id.weather_city_input);
        detailView = findViewById(R.id.weather_detail);
        // With no saved city, the input and detail text stay as the layout sets them.
        WeatherDataLoader.WeatherData saved = loadCityData(this);
        if (saved != null) {
            cityInput.setText(saved.getCityName());
            showWeather(saved);
        }
        findViewById(R.id.weather_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(cityInput.getText().toString().trim());
            }
        });
    }

    private void search(final String city) {
        // An empty name after trimming starts no request and leaves the detail text unchanged.
        if (city.isEmpty()) {
            return;
        }
        detailView.setText(R.string.weather_loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final WeatherDataLoader.WeatherData data = new WeatherDataLoader.WeatherData();
                final WeatherCallback answer = WeatherDataLoader.fetchWeather(data, city);
                // Views may only be touched on the UI thread, so saving and display are posted
                // back there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure, data holds only the city set by fetchWeather. Every other
                        // field stays at its default, including icon index -1.
                        if (answer == null) {
                            // The city stays chosen and its views show the error.
                            data.setCityName(city);
                            data.setStatus(-1);
                            data.setDescription(getString(R.string.weather_city_unknown));
                        }
                        SharedPreferences.Editor editor = getPreferences(WidgetWeatherActivity.this).edit();
                        saveUpdateTime(System.currentTimeMillis(), editor);
                        saveWeatherData(data, editor);
                        // The record is read back rather than using data directly, so the screen
                        // and the views get exactly what loadWeatherData rebuilds, icon and colour
                        // included. Each gets its own copy.
                        showWeather(loadCityData(WidgetWeatherActivity.this));
                        notifyViews(loadCityData(WidgetWeatherActivity.this));
                    }
                });
            }
        }).start();
    }

    private void showWeather(WeatherDataLoader.WeatherData data) {
        // A negative status marks a failed search. Otherwise weather_detail is filled with city,
        // current temperature, description, high and low, in that order.
        if (data.getStatus() < 0) {
            detailView.setText(data.getCityName() + "\n" + data.getDescription());
        } else {
            detailView.setText(getString(R.string.weather_detail, data.getCityName(), data.getCurrentTemp(),
                    data.getDescription(), data.getHighTemp(), data.getLowTemp()));
        }
    }

    private static void notifyViews(WeatherDataLoader.WeatherData data) {
        // Live views are copied out under the lock and called outside it. A listener that calls
        // refresh during the callback therefore does not change the list being iterated.
        ArrayList<View> views = new ArrayList<>();
        synchronized (sViews) {
            for (WeakReference<View> ref : sViews) {
                if (ref.get() != null) {
                    views.add(ref.get());
                }
            }
        }
        for (View view : views) {
            // A view that implements both interfaces receives both calls, onWeatherChanged first.
            if (view instanceof OnWeatherChangedListener) {
                ((OnWeatherChangedListener) view).onWeatherChanged(data);
            }
            if (view instanceof WeatherListener) {
                ((WeatherListener) view).loadWeather(data);
            }
        }
    }
}

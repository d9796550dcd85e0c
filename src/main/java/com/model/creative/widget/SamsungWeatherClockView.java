/*
 * Shows stored weather (icon, city, description, last update time) and refreshes it on tap.
 * Tapping the container calls fetchWeather, which starts a WeatherTask with this view as listener
 * and spins the rotating icon. onResult saves the raw reply and hands it to WeatherFetchTask on a
 * background executor; that task parses the reply and calls applyWeather, which saves the data and
 * posts WeatherClockRefreshTask to stop the spinner and call refreshViews. Tapping the icon or
 * city opens WidgetWeatherActivity instead. All view fields are bound in onFinishInflate, so other
 * methods need inflation done first.
 */
package com.model.creative.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.model.creative.launcher.R;

import com.weather.widget.WeatherCallback;
import com.weather.widget.WeatherDataLoader;
import com.weather.widget.WeatherTask;
import com.weather.widget.WidgetWeatherActivity;

import executor.BackgroundExecutor;
import clock.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SamsungWeatherClockView extends ConstraintLayout implements WeatherTask.Listener,
        WidgetWeatherActivity.OnWeatherChangedListener {
    private TextView descriptionView;
    private ImageView secondaryIconView;
    /**
     * Last weather data loaded from preferences; WeatherFetchTask reads it on a background thread
     * as the base for parsing a reply.
     */
    WeatherDataLoader.WeatherData weatherInfo;
    private TextView updatedTimeView;
    private ImageView iconView;
    private TextView cityView;
    WeatherTask weatherTask;
    private ImageView rotatingIconView;
    private SharedPreferences preferences;
    private View container;
    ObjectAnimator rotationAnimator;

    public SamsungWeatherClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SamsungWeatherClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs on WeatherFetchTask's thread. It formats the temperature by the stored unit, picks the
     * icon and accent colour, fills and saves weatherData with the update time, then posts the
     * refresh to the UI thread. Null weatherData does nothing.
     */
    static void applyWeather(SamsungWeatherClockView view, WeatherCallback weatherCallback,
                             WeatherDataLoader.WeatherData weatherData, long updateTime) {
        if (weatherData != null) {
            StringBuilder temp = new StringBuilder();
            String unitSetting = view.preferences.getString("unit", "");
            // Only a stored unit of exactly "C" converts the value; any other unit, including the
            // empty default, shows the raw temperature with a Fahrenheit sign.
            if (TextUtils.equals(unitSetting, "C")) {
                // With Celsius chosen and no temperature, the method returns before saving
                // anything or posting a refresh.
                if (weatherCallback.getCurrentWeather().temperature == null) {
                    return;
                }
                temp.append(WidgetWeatherActivity.toCelsius(weatherCallback.getCurrentWeather().temperature));
                temp.append("\u00b0C");
            } else {
                temp.append(weatherCallback.getCurrentWeather().temperature);
                temp.append("\u00b0F");
            }
            int[] weatherIcons = WeatherCallback.getIconResIds();
            int[] weatherColors = WeatherCallback.getAccentColors();
            // The icon index comes from a numeric string capped at 48, so "52" picks slot 48 and
            // "12" picks slot 12. The same index selects the accent colour, so both arrays need at
            // least 49 entries.
            int iconIndex = Math.min(48, Integer.parseInt(weatherCallback.getCurrentWeather().iconIndex));
            int iconRes = weatherIcons[iconIndex];
            // An update time of zero means none was given, so the current time is used instead.
            if (updateTime == 0) {
                updateTime = TimeUtils.currentTimeMillis();
            }
            SharedPreferences.Editor tempEditor = view.preferences.edit();
            WidgetWeatherActivity.saveUpdateTime(updateTime, tempEditor);
            weatherData.setTemperatureText(temp.toString());
            weatherData.setIconRes(iconRes);
            weatherData.setIconIndex(iconIndex);
            weatherData.setAccentColor(weatherColors[iconIndex]);
            weatherData.setDescription(weatherCallback.description);
            weatherData.setCityName(weatherCallback.cityName);
            WidgetWeatherActivity.saveWeatherData(weatherData, tempEditor);
            // Views may only be touched on the UI thread, so the refresh is posted rather than run
            // here.
            view.post(new WeatherClockRefreshTask(view));
        }
    }

    @Override
    public final void onResult(int requestCode, String result) {
        SharedPreferences.Editor editor = this.preferences.edit();
        WidgetWeatherActivity.saveSearchResult(result, editor);
        BackgroundExecutor.execute(new WeatherFetchTask(this, result));
    }

    @Override
    public final void onFailure(Exception e) {
        if (rotationAnimator != null) {
            // The spinner is ended through post, so it runs on the view's thread whichever thread
            // reports the failure.
            post(new Runnable() {
                @Override
                public final void run() {
                    rotationAnimator.end();
                }
            });
        }
    }

    @Override
    public final void onWeatherChanged(WeatherDataLoader.WeatherData weatherData) {
        refreshViews();
    }

    /**
     * Returns true only when a new request was started, which needs both an available network and
     * stored weather data. With a network but no data, it opens WidgetWeatherActivity and returns
     * false; without a network, it returns false after only loading weatherInfo.
     */
    public final boolean fetchWeather(Context context) {
        weatherInfo = WidgetWeatherActivity.loadWeatherData(
                context.getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE), null);
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connectivity = connManager.getActiveNetworkInfo();
        if (connectivity != null && connectivity.isAvailable()) {
            if (weatherInfo != null) {
                String url = WeatherDataLoader.buildRequestUrl(weatherInfo);
                if (weatherTask != null) {
                    weatherTask.cancel(!weatherTask.isCancelled());
                }
                weatherTask = new WeatherTask();
                weatherTask.setListener(this);
                weatherTask.setRequestCode(102);
                String[] urls = new String[1];
                urls[0] = url;
                weatherTask.execute(urls);
                return true;
            } else {
                WidgetWeatherActivity.refresh(this);
                WidgetWeatherActivity.start(getContext());
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Needs onFinishInflate to have run, since every view field is bound there; the three icons
     * are tinted with the same colour as the text.
     */
    public final void setTextColorAll(int color) {
        cityView.setTextColor(color);
        updatedTimeView.setTextColor(color);
        descriptionView.setTextColor(color);
        rotatingIconView.setColorFilter(color);
        iconView.setColorFilter(color);
        secondaryIconView.setColorFilter(color);
    }

    /**
     * Reloads from WidgetWeatherActivity's preferences on each call. The icon and update time are
     * set only when status is zero or more; city is always set when data exists, and description
     * only when non-empty, so an empty one keeps the old text.
     */
    public final void refreshViews() {
        weatherInfo = WidgetWeatherActivity.loadWeatherData(WidgetWeatherActivity.getPreferences(this.getContext()), null);
        if (weatherInfo != null) {
            if (weatherInfo.getStatus() >= 0) {
                long updateTime = WidgetWeatherActivity.getLastUpdateTime(this.preferences);
                if (updateTime == 0) {
                    updateTime = TimeUtils.currentTimeMillis();
                }
                try {
                    // A failing resource id is ignored, which keeps the previous icon.
                    iconView.setImageResource(weatherInfo.getIconRes());
                } catch (Exception e) {
                }
                // The time is shown after the localized prefix as the month, a two-digit day and
                // 24-hour time, using the default locale.
                updatedTimeView.setText(this.getResources().getString(R.string.weather_updated) + (new SimpleDateFormat("M/dd HH:mm").format(new Date(updateTime))));
            }
            cityView.setText(weatherInfo.getCityName());
            if (!TextUtils.isEmpty(weatherInfo.getDescription())) {
                descriptionView.setText(weatherInfo.getDescription());
            }
        } else {
            iconView.setImageResource(R.drawable.default_weather);
            descriptionView.setText(R.string.weather_no_data);
            updatedTimeView.setText(R.string.weather_not_updated);
        }
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        descriptionView = this.findViewById(R.id.detail_tv);
        cityView = this.findViewById(R.id.city_tv);
        updatedTimeView = this.findViewById(R.id.update_tv);
        container = this.findViewById(R.id.weather_group_container);
        iconView = this.findViewById(R.id.weather_icon);
        rotatingIconView = this.findViewById(R.id.secondary_icon_rotate);
        secondaryIconView = this.findViewById(R.id.secondary_icon);
        // Preferences must be assigned before refreshViews, which reads the last update time from
        // them.
        this.preferences = WidgetWeatherActivity.getPreferences(this.getContext());
        refreshViews();
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                WidgetWeatherActivity.refresh(SamsungWeatherClockView.this);
                WidgetWeatherActivity.start(getContext());
            }
        });
        cityView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                WidgetWeatherActivity.refresh(SamsungWeatherClockView.this);
                WidgetWeatherActivity.start(getContext());
            }
        });
        container.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (fetchWeather(getContext())) {
                    // Both pivots use the width, which centres the rotation for a square icon.
                    rotatingIconView.setPivotX(rotatingIconView.getWidth() / 2f);
                    rotatingIconView.setPivotY(rotatingIconView.getWidth() / 2f);
                    // The earlier request was cancelled, so nothing else ends its spinner.
                    if (rotationAnimator != null) {
                        rotationAnimator.end();
                    }
                    rotationAnimator = ObjectAnimator.ofFloat(rotatingIconView, View.ROTATION, 0f, 360f);
                    // Repeats forever. It stops through WeatherClockRefreshTask, onFailure or the next tap.
                    rotationAnimator.setDuration(600).setRepeatCount(ValueAnimator.INFINITE);
                    rotationAnimator.start();
                }
            }
        });
    }
}

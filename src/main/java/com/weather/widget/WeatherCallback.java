package com.weather.widget;

import com.model.creative.launcher.R;

import java.util.ArrayList;

/**
 * The weather service's answer for one city: the current conditions and the hourly forecast.
 * Condition codes 0-48 index the icon and accent colour tables.
 */
public class WeatherCallback {
    public String cityName;
    public String description;
    private final Current current = new Current();
    private final ArrayList<Forecast> entries = new ArrayList<>();

    public Current getCurrentWeather() {
        return current;
    }

    public ArrayList<Forecast> getEntries() {
        return entries;
    }

    /** Current conditions: temperature in °F and the condition code. */
    public static final class Current {
        public String temperature;
        public String iconIndex;
    }

    /** One forecast hour: its time in seconds, its temperature in °F as the label, and its condition. */
    public static final class Forecast {
        public final long time;
        public final String label;
        private final int code;

        Forecast(long time, String label, int code) {
            this.time = time;
            this.label = label;
            this.code = code;
        }

        /** -1 when the hour has no condition. */
        public int getIconRes() {
            // Negative codes give -1. Codes above 48 share the icon of code 48, so code 60 shows
            // the cloudy icon.
            return code < 0 ? -1 : getIconResIds()[Math.min(48, code)];
        }
    }

    /** Condition codes: 0-4 storms, 5-18 rain and snow, 19-24 fog and wind, 25-30 clouds, 31-36 clear, 37-48 showers and storms. */
    private static int kind(int code) {
        // The tests run in order and each relies on the earlier ones failing. For example, 40
        // reaches the rain test only after 37-39 are taken as storms.
        if (code <= 4 || (code >= 37 && code <= 39) || code == 45 || code == 47) return 0;
        if (code <= 12 || code == 40) return 1;
        if (code <= 18 || (code >= 41 && code <= 43) || code == 46) return 2;
        if (code <= 30 || code == 44 || code == 48) return 3;
        return 4;
    }

    public static int[] getIconResIds() {
        int[] kinds = {R.drawable.weather_storm, R.drawable.weather_rain, R.drawable.weather_snow, R.drawable.weather_cloudy, R.drawable.weather_clear};
        // One entry per condition code 0-48. The table is built anew on every call.
        int[] ids = new int[49];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = kinds[kind(i)];
        }
        return ids;
    }

    public static int[] getAccentColors() {
        // One colour per kind, in the same order as the icons in getIconResIds.
        int[] kinds = {0xFF5C4B8A, 0xFF3D7CC9, 0xFF9FC3E0, 0xFF8A939E, 0xFFF2A83B};
        int[] colors = new int[49];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = kinds[kind(i)];
        }
        return colors;
    }
}

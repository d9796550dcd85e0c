package com.weather.widget;

import android.net.Uri;

import com.model.creative.launcher.LauncherApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.io.ServerAddress;

/**
 * Loads the weather for a city from the weather service (path /weather of the app's one server
 * address) and fills the city's WeatherData from the answer. Temperatures come in °F.
 */
public class WeatherDataLoader {
    /**
     * The weather of one city. A negative status means the service knows no weather for it.
     */
    public static class WeatherData {
        private String cityName;
        private String temperatureText;
        private String highTemp;
        private String lowTemp;
        private String description;
        private int iconRes;
        /**
         * -1 means no condition is known. Readers then use the default icon.
         */
        private int iconIndex = -1;
        private int accentColor;
        /**
         * 0 marks a good answer and negative values mark a failed one.
         */
        private int status;

        public String getCityName() { return cityName; }
        public void setCityName(String cityName) { this.cityName = cityName; }
        public String getCurrentTemp() { return temperatureText; }
        public void setTemperatureText(String temperatureText) { this.temperatureText = temperatureText; }
        public String getHighTemp() { return highTemp; }
        public void setHighTemp(String highTemp) { this.highTemp = highTemp; }
        public String getLowTemp() { return lowTemp; }
        public void setLowTemp(String lowTemp) { this.lowTemp = lowTemp; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public int getIconRes() { return iconRes; }
        public void setIconRes(int iconRes) { this.iconRes = iconRes; }
        public int getIconIndex() { return iconIndex; }
        public void setIconIndex(int iconIndex) { this.iconIndex = iconIndex; }
        public int getAccentColor() { return accentColor; }
        public void setAccentColor(int accentColor) { this.accentColor = accentColor; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }

    /** The address that answers the weather of the data's city. */
    public static String buildRequestUrl(WeatherData data) {
        // The city is encoded so spaces or & cannot break the query: "New York" becomes
        // "New%20York".
        return ServerAddress.url(LauncherApplication.getContext(), "/weather?city=" + Uri.encode(data.getCityName()));
    }

    /** Fetches the weather of city into data; null when the service can't be reached or knows no such city. */
    public static WeatherCallback fetchWeather(WeatherData data, String city) {
        // The city must be set first because buildRequestUrl reads it from data.
        data.setCityName(city);
        try {
            return parseWeatherResponse(data, download(buildRequestUrl(data)));
        } catch (Exception e) {
            // Any failure gives null: no connection, a non-200 answer, a missing key or a
            // non-numeric code. Data then holds the city, plus whatever parsing had already
            // written.
            return null;
        }
    }

    /** Reads the service's answer into data and returns it with its hourly forecast. */
    public static WeatherCallback parseWeatherResponse(WeatherData data, String response) throws Exception {
        JSONObject json = new JSONObject(response);
        WeatherCallback callback = new WeatherCallback();
        callback.cityName = json.getString("city");
        callback.description = json.getString("description");
        callback.getCurrentWeather().temperature = json.getString("temperature");
        callback.getCurrentWeather().iconIndex = json.getString("code");
        JSONArray hourly = json.getJSONArray("hourly");
        for (int i = 0; i < hourly.length(); i++) {
            JSONObject hour = hourly.getJSONObject(i);
            callback.getEntries().add(new WeatherCallback.Forecast(hour.getLong("time"), hour.getString("temperature"), hour.getInt("code")));
        }
        // parseInt throws on a non-numeric code. Codes above 48 are clamped to 48 before indexing
        // the 49-entry tables.
        int index = Math.min(48, Integer.parseInt(callback.getCurrentWeather().iconIndex));
        data.setCityName(callback.cityName);
        data.setDescription(callback.description);
        data.setTemperatureText(callback.getCurrentWeather().temperature + "\u00b0F");
        data.setHighTemp(json.getString("high") + "\u00b0F");
        data.setLowTemp(json.getString("low") + "\u00b0F");
        data.setIconIndex(index);
        data.setIconRes(WeatherCallback.getIconResIds()[index]);
        data.setAccentColor(WeatherCallback.getAccentColors()[index]);
        // Status 0 marks this data as a good answer.
        data.setStatus(0);
        return callback;
    }

    /** The body of a GET on url; an answer other than 200 throws. */
    static String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Each limit is 10 s, one for connecting and one for each read rather than the whole body.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the body, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The body is always decoded as UTF-8, whatever charset the server declares.
                return out.toString("UTF-8");
            }
        } finally {
            // The connection is released on every path, including the non-200 throw.
            connection.disconnect();
        }
    }
}

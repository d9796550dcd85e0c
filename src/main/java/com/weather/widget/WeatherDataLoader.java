package com.weather.widget;

/**
 * Loads the weather for a city; the weather area completes it.
 */
public class WeatherDataLoader {
    /**
     * The weather of one city.
     */
    public static class WeatherData {
    }
}

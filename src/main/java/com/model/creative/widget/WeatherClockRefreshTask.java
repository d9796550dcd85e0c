/*
 * Posted to the weather view's UI thread by applyWeather. It ends the refresh spinner, which jumps
 * it to its end value, then reloads all views from the newly saved data.
 */
package com.model.creative.widget;

import android.animation.ObjectAnimator;

final class WeatherClockRefreshTask implements Runnable {
    final SamsungWeatherClockView view;

    WeatherClockRefreshTask(SamsungWeatherClockView samsungWeatherClockView) {
        this.view = samsungWeatherClockView;
    }

    @Override
    public final void run() {
        SamsungWeatherClockView view = this.view;
        ObjectAnimator rotationAnimator = view.rotationAnimator;
        if (rotationAnimator != null) {
            rotationAnimator.end();
        }
        view.refreshViews();
    }
}

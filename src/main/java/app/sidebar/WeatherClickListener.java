/*
 * On a tap, opens the weather activity from the widget's activity and then asks it to refresh that
 * widget. The tapped view itself is not used.
 */
package app.sidebar;

import android.view.View;

import com.weather.widget.WidgetWeatherActivity;

final class WeatherClickListener implements View.OnClickListener {
        final WeatherWidget widget;

        WeatherClickListener(WeatherWidget weatherWidget) {
            this.widget = weatherWidget;
        }

        @Override
        public final void onClick(View view) {
            WidgetWeatherActivity.start(widget.activity);
            WidgetWeatherActivity.refresh(widget);
        }
    }

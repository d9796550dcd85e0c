/*
 * Holds the icon, city, description and temperature views of the toolbox weather widget layout,
 * found once under the root when the binding is built.
 */
package toolboxbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

/** The binding of layout toolbox_weather_ios14_widget_layout (the app's generated data-binding code, written by hand): its views by id. */
public class ToolboxWeatherWidgetBinding extends ViewDataBinding {
    public final ImageView weatherIcon;
    public final TextView weatherCity;
    public final TextView weatherDescription;
    public final TextView weatherTemperature;

    public ToolboxWeatherWidgetBinding(View root, DataBindingComponent component) {
        super(root);
        // A view missing from the layout leaves its field null; the binding sets no content
        // itself.
        weatherIcon = root.findViewById(R.id.weather_icon);
        weatherCity = root.findViewById(R.id.weather_city);
        weatherDescription = root.findViewById(R.id.weather_description);
        weatherTemperature = root.findViewById(R.id.weather_temperature);
    }
}

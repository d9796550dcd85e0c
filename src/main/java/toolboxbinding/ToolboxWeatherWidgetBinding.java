package toolboxbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of layout toolbox_weather_ios14_widget_layout (the app's generated data-binding code, written by hand): its views by id. */
public class ToolboxWeatherWidgetBinding extends ViewDataBinding {

    public ToolboxWeatherWidgetBinding(View root, DataBindingComponent component) {
        super(root);
    }
}

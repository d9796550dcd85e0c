package switchconfig;

import android.content.Context;
import android.text.TextUtils;

import com.model.creative.launcher.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The switch order of one switch widget, kept in the launcher's preferences under
 * "switch_widget_<id>" as names joined by ';'. The widget shows the first four; the order editor
 * lists them all.
 */
public final class SwitchWidgetConfig {
    static final String DEFAULT_NAMES = "wifi;bluetooth;rotation;brightness;airplane;mobiledata;autosync;location";

    public static ArrayList<String> getSwitchNames(int widgetId, Context context) {
        String names = Utilities.getPrefs(context).getString("switch_widget_" + widgetId, DEFAULT_NAMES);
        // Copied into an ArrayList because Arrays.asList has a fixed size, and callers may reorder
        // the names. An empty saved string gives one empty name.
        return new ArrayList<>(Arrays.asList(names.split(";")));
    }

    public static void saveSwitchNames(int widgetId, Context context, List<String> names) {
        // A name that contains ';' would come back as two names.
        Utilities.getPrefs(context).edit().putString("switch_widget_" + widgetId, TextUtils.join(";", names)).apply();
    }
}

package com.model.creative.widget.rahmen;

import android.app.Activity;
import android.content.Intent;

import com.model.creative.launcher.Launcher;

/** The photo-frame widget's (8087) setup screen; its picker comes with that widget's issue. */
public class SelectRahmenActivity extends Activity {
    public static void start(Launcher launcher, int appWidgetId) {
        // The widget id travels under the extra "appWidgetId".
        launcher.startActivity(new Intent(launcher, SelectRahmenActivity.class).putExtra("appWidgetId", appWidgetId));
    }
}

package com.model.creative.widget.freestyle;

import android.app.Activity;
import android.content.Intent;

import com.model.creative.launcher.Launcher;

/** The free-style widget's (8091) setup screen; its style list comes with that widget's issue. */
public class FreeStyleSelectStyleActivity extends Activity {
    public static void start(Launcher launcher, int appWidgetId) {
        // The widget id travels under the extra "appWidgetId".
        launcher.startActivity(new Intent(launcher, FreeStyleSelectStyleActivity.class).putExtra("appWidgetId", appWidgetId));
    }
}

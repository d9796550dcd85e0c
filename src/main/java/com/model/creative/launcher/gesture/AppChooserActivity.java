/*
 * Shows the apps that ABCChoseAppsActivity.launcherApps returns in a plain list, and writes the
 * tapped app's flattened component name to the prefs under the key that showAppChooserAcivity
 * passed. The call fills labels while it returns apps, and the click handler reads apps at the
 * adapter's position. Both lists must therefore stay in the same order and length.
 */
package com.model.creative.launcher.gesture;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.model.creative.launcher.ABCChoseAppsActivity;
import com.model.creative.launcher.Utilities;

import java.util.ArrayList;
import java.util.List;

/** Lists the installed apps; the one tapped is stored under the gesture's key and opens on that gesture. */
public class AppChooserActivity extends AppCompatActivity {
    public static void showAppChooserAcivity(Activity activity, String key, int mode) {
        // The key extra names the pref that will receive the chosen component.
        activity.startActivity(new Intent(activity, AppChooserActivity.class).putExtra("key", key).putExtra("mode", mode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra("key");
        List<CharSequence> labels = new ArrayList<>();
        List<ResolveInfo> apps = ABCChoseAppsActivity.launcherApps(this, labels);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ResolveInfo app = apps.get(position);
            // commit() writes before finish(), so the screen that started the chooser reads the
            // new value when it resumes.
            Utilities.getPrefs(this).edit().putString(key,
                    new ComponentName(app.activityInfo.packageName, app.activityInfo.name).flattenToString()).commit();
            finish();
        });
        setContentView(list);
    }
}

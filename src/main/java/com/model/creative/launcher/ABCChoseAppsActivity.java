/*
 * Lets the user tick launcher apps in a multi-choice list and returns the choice as JSON. The
 * caller passes the current choice as a JSON array of component strings, and those apps start
 * ticked. Each tap replaces the result with every ticked app in list order, so leaving by Back
 * returns the last state.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** Picks apps from the installed ones; the result is a JSON array of their flattened component names. */
public class ABCChoseAppsActivity extends AppCompatActivity {
    public static final String EXTRA_JSON = "extra_json";

    /** The apps the launcher can start; their labels are added to labels in the same order. */
    public static List<ResolveInfo> launcherApps(Context context, List<CharSequence> labels) {
        // Labels are appended in the order of this list, so position i in labels is app i. Callers
        // must pass an empty list, or the positions shift.
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        for (ResolveInfo app : apps) {
            labels.add(app.loadLabel(context.getPackageManager()));
        }
        return apps;
    }

    public static void startActivityForJsonResult(Activity activity, String json, String title, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ABCChoseAppsActivity.class)
                .putExtra(EXTRA_JSON, json).putExtra("title", title), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        List<String> chosen = new ArrayList<>();
        // A missing extra or bad JSON leaves the choice empty, so every app starts unticked.
        try {
            JSONArray json = new JSONArray(getIntent().getStringExtra(EXTRA_JSON));
            for (int i = 0; i < json.length(); i++) {
                chosen.add(json.optString(i));
            }
        } catch (JSONException | NullPointerException e) {
            // none chosen yet
        }
        List<CharSequence> labels = new ArrayList<>();
        List<ResolveInfo> apps = launcherApps(this, labels);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < apps.size(); i++) {
            // Matching uses the same flattened form the result is built with, so a result passed
            // back in ticks the same apps.
            list.setItemChecked(i, chosen.contains(component(apps.get(i))));
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Apps that are no longer installed are not in the list, so they drop out of the
            // result. Before the first tap no result is set, and the caller gets RESULT_CANCELED.
            JSONArray result = new JSONArray();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < apps.size(); i++) {
                if (checked.get(i)) {
                    result.put(component(apps.get(i)));
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_JSON, result.toString()));
        });
        setContentView(list);
    }

    private static String component(ResolveInfo app) {
        // Flattens to package/class: for example, p.q and p.q.Main give "p.q/p.q.Main".
        return new ComponentName(app.activityInfo.packageName, app.activityInfo.name).flattenToString();
    }
}

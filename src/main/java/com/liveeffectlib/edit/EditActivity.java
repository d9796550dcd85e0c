/*
 * Opens an empty screen for editing a custom live wallpaper: start launches it from another
 * activity, and onCreate only gives it a title.
 */
package com.liveeffectlib.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Makes a live wallpaper of the user's own. */
public class EditActivity extends AppCompatActivity {
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, EditActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class name without "Activity" gives the title "Edit".
        setTitle("EditActivity".replace("Activity", ""));
    }
}

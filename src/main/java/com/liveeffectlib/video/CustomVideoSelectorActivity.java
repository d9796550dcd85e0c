package com.liveeffectlib.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Picks a video of the user's to play as a live wallpaper. */
public class CustomVideoSelectorActivity extends AppCompatActivity {
    /**
     * Takes an Activity, so no NEW_TASK flag is needed.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CustomVideoSelectorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is the class name without "Activity": "CustomVideoSelector".
        setTitle("CustomVideoSelectorActivity".replace("Activity", ""));
    }
}

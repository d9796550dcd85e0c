/*
 * Opens the picture-motion screen from another activity. Its onCreate sets nothing but the title.
 */
package com.liveeffectlib.picmotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Picture motion: moves a chosen picture as a live wallpaper. */
public class PicMotionActivity extends AppCompatActivity {
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PicMotionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dropping "Activity" from the class name leaves the title "PicMotion". The screen sets no
        // content view of its own.
        setTitle("PicMotionActivity".replace("Activity", ""));
    }
}

package com.videoclip;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.launcher.dialog.ThemeClickListener;

/** The video clip screen: Done hands the clip back to the screen that opened it. */
public class VideoClipActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new ThemeClickListener(this, 3));
        root.addView(done);
        setContentView(root);
    }

    /** Done: the clip is accepted and the screen closes. */
    public static void handleClick(VideoClipActivity activity) {
        // The result is set before finish so the opening screen receives RESULT_OK rather than the
        // default cancelled result.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

package com.model.creative.launcher.guide;

import androidx.appcompat.app.AppCompatActivity;

/** The guide's "set as default launcher" screen; its button resets the home app (ThemeFeedClickListener type 2). */
public class SetDefaultLauncherActivity extends AppCompatActivity {
}

package com.battery.battery;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.model.creative.launcher.R;

import java.util.Stack;

import app.battery.home.BatteryHomeFragment;

/**
 * The battery screen, opened from the toolbox's "battery" item. Its fragments replace each other in
 * content_container; each one that opens another pushes the shown title, and Back pops it.
 */
public class BatteryActivity extends AppCompatActivity implements BatteryHomeFragment.TitleListener {
    /**
     * Static, so it outlives recreation and onCreate can show it again when no fresh start resets
     * it.
     */
    public static String currentTitle;
    public static Stack<String> titleStack = new Stack<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_activity);
        // Only a fresh start clears the stack and adds home. After recreation the fragment manager
        // restores the fragments itself.
        if (savedInstanceState == null) {
            titleStack.clear();
            currentTitle = getString(R.string.battery_title);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_container, new BatteryHomeFragment(), "home_fragment").commit();
        }
        setTitle(currentTitle);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // Pops only while a fragment is on the back stack, so Back on home leaves the title as it
        // is.
        if (!titleStack.isEmpty() && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            currentTitle = titleStack.pop();
            setTitle(currentTitle);
        }
        super.onBackPressed();
    }
}

/*
 * Stores the dock's background as one ARGB int in prefs. A swatch tap changes the RGB part and the
 * seek bar changes the alpha byte, each keeping the rest of mColor. Every change repaints the
 * preview and commits the pref at once.
 */
package com.model.creative.launcher.setting.dock;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;

/** The dock's background: a colour and how opaque it is, shown on a preview of the dock. */
public class DockBgSettingActivity extends AppCompatActivity {
    /**
     * Only the low 24 bits of a swatch are used, so their full alpha never reaches the stored
     * colour.
     */
    static final int[] COLORS = {0xff000000, 0xffffffff, 0xff1e88e5, 0xff43a047, 0xffe53935, 0xff8e24aa};
    private int mColor;
    private View mPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pref_dock_background_title);
        setContentView(R.layout.dock_bg_setting);
        mPreview = findViewById(R.id.dock_bg_preview);
        // The default 0x66000000 is black at alpha 102 of 255.
        mColor = Utilities.getPrefs(this).getInt("pref_dock_bg_color", 0x66000000);
        LinearLayout colors = findViewById(R.id.dock_bg_colors);
        for (int color : COLORS) {
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            // For example, with mColor 0x66000000, tapping 0xff1e88e5 stores 0x661e88e5 and keeps
            // the alpha.
            swatch.setOnClickListener(v -> setColor((mColor & 0xff000000) | (color & 0x00ffffff)));
            // A zero width with weight 1 shares the row equally among the swatches, each 40dp
            // high.
            colors.addView(swatch, new LinearLayout.LayoutParams(0, Utilities.pxFromDp(40, getResources().getDisplayMetrics()), 1));
        }
        SeekBar alpha = findViewById(R.id.dock_bg_alpha);
        // The unsigned shift gives 0 to 255; a signed shift would turn opaque colours negative.
        alpha.setProgress(mColor >>> 24);
        // The listener is attached after setProgress, so setting the start position writes
        // nothing.
        alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 128 with RGB 0x1e88e5 gives 0x801e88e5.
                setColor((progress << 24) | (mColor & 0x00ffffff));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mPreview.setBackgroundColor(mColor);
    }

    /** The choice is stored at once; the dock draws it when the launcher shows again (Hotseat.applySettings). */
    private void setColor(int color) {
        mColor = color;
        mPreview.setBackgroundColor(color);
        Utilities.getPrefs(this).edit().putInt("pref_dock_bg_color", color).commit();
    }
}

/*
 * Settings screen for the app drawer with two preferences, each backed by a dialog. Each click
 * reloads the stored value into a field, and the dialog edits only that field. A confirm handler
 * then writes the field to the shared preferences. onCancelClick and the column dialog's plain
 * cancel only dismiss, so an unsaved value is dropped and reloaded on the next open. Only the
 * column count is shown as a summary.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.model.creative.launcher.setting.pref.BaseSettingActivity;

/** The app drawer's settings: its icon size and its number of columns. */
public class ABCDrawerPrefActivity extends BaseSettingActivity {
    /**
     * Working values of the open dialogs. They are read from the preferences each time a dialog
     * opens and written only by the confirm handlers.
     */
    private int mDrawerIconSize;
    private int mDrawerColumns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pref_drawer_title);
        addPreferencesFromResource(R.xml.drawer_setting);
        findPreference("pref_drawer_icon_size").setOnPreferenceClickListener(preference -> {
            // The default is 40. The seek bar runs from 0 to 80, and every move updates the field,
            // not the stored value.
            mDrawerIconSize = Utilities.getPrefs(this).getInt("pref_drawer_icon_size", 40);
            SeekBar seekBar = new SeekBar(this);
            seekBar.setMax(80);
            seekBar.setProgress(mDrawerIconSize);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    mDrawerIconSize = progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            new AlertDialog.Builder(this).setTitle(preference.getTitle()).setView(seekBar)
                    .setPositiveButton(R.string.confirm, new SettingConfirmListener(this, this, 0))
                    .setNegativeButton(R.string.cancel, new SettingCancelListener(this, this, 0)).show();
            return true;
        });
        findPreference("pref_drawer_grid_column").setOnPreferenceClickListener(preference -> {
            mDrawerColumns = Utilities.getPrefs(this).getInt("pref_drawer_grid_column", 4);
            // Choices 3 to 6 map to index value minus 3: a stored 5 checks index 2, and tapping
            // index 3 sets 6 columns. The cancel button has no listener, and the dialog still
            // closes.
            new AlertDialog.Builder(this).setTitle(preference.getTitle())
                    .setSingleChoiceItems(new CharSequence[]{"3", "4", "5", "6"}, mDrawerColumns - 3,
                            (dialog, which) -> mDrawerColumns = which + 3)
                    .setPositiveButton(R.string.confirm, new DrawerPrefDialogListener(this, preference, this))
                    .setNegativeButton(R.string.cancel, null).show();
            return true;
        });
        updateSummaries();
    }

    private void updateSummaries() {
        // Reads the stored count with the same default of 4, so after a reset the summary shows 4.
        findPreference("pref_drawer_grid_column").setSummary(
                String.valueOf(Utilities.getPrefs(this).getInt("pref_drawer_grid_column", 4)));
    }

    /** The drawer's number of columns confirmed, stored under its preference's key. */
    public static void onPreferenceConfirmClick(ABCDrawerPrefActivity self, Preference preference, Activity activity,
            DialogInterface dialog) {
        // The value is stored under the preference's own key, which for the column preference is
        // pref_drawer_grid_column. The summary is refreshed after the write so it shows the new
        // count.
        Utilities.getPrefs(activity).edit().putInt(preference.getKey(), self.mDrawerColumns).commit();
        self.updateSummaries();
        dialog.dismiss();
    }

    /** The drawer's icon size confirmed. */
    public static void onConfirmClick(ABCDrawerPrefActivity self, Activity activity, DialogInterface dialog) {
        Utilities.getPrefs(activity).edit().putInt("pref_drawer_icon_size", self.mDrawerIconSize).commit();
        dialog.dismiss();
    }

    public static void onCancelClick(ABCDrawerPrefActivity self, Activity activity, DialogInterface dialog) {
        dialog.dismiss();
    }

    /** The drawer's settings back to their first values. */
    public static void onConfirmDialogClick(ABCDrawerPrefActivity self, Activity activity, DialogInterface dialog) {
        // Removing both keys makes later reads fall back to the defaults: 40 for icon size and 4
        // columns.
        Utilities.getPrefs(activity).edit().remove("pref_drawer_icon_size").remove("pref_drawer_grid_column").commit();
        self.updateSummaries();
        dialog.dismiss();
    }
}

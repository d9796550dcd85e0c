/*
 * Shows the battery modes in a ListView through ProfileAdapter and opens EditModeFragment for the
 * tapped mode. loadModes builds three preset modes with names from battery_mode_names. Only the
 * mode whose id matches selected_mode_id in battery_pref takes its stored name and values, in
 * place of the preset's. Opening the editor pushes the current title onto BatteryActivity's stack,
 * as BatteryHomeFragment does.
 */
package app.battery.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.battery.battery.BatteryActivity;
import com.model.creative.launcher.R;

import java.util.ArrayList;

import app.common.CommonUtils;
import app.common.ModeItem;
import app.common.ModeSettings;
import app.support.EnumValues;
import app.ui.ProfileAdapter;

/**
 * The battery modes, the one applied last checked. A tap opens the mode in the edit screen, whose
 * Apply stores the mode's id, name and settings in battery_pref; the list reads them back.
 */
public class ModeListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.battery_mode_list_fragment, container, false);
        ArrayList<ModeItem> modes = loadModes(getActivity());
        list.setAdapter(new ProfileAdapter(getActivity(), modes, false));
        // Positions map straight to the modes list, because the adapter shows that same list in
        // order.
        list.setOnItemClickListener((parent, row, position, id) -> edit(modes.get(position)));
        return list;
    }

    static ArrayList<ModeItem> loadModes(Context context) {
        String[] names = context.getResources().getStringArray(R.array.battery_mode_names);
        // The array index is the mode id, from 0 to 2, and names must have at least three entries.
        // The presets are built again on every call, so stored values applied to the selected one
        // never carry into other modes or later loads.
        ModeSettings[] presets = {
                new ModeSettings(2, ModeSettings.TimeoutOption.SECONDS_15, false, false, false, false, false),
                new ModeSettings(3, ModeSettings.TimeoutOption.SECONDS_30, false, false, true, false, false),
                new ModeSettings(4, ModeSettings.TimeoutOption.MINUTE_1, true, true, true, true, false)};
        SharedPreferences prefs = context.getSharedPreferences("battery_pref", Context.MODE_PRIVATE);
        // -1 means no mode was ever applied, so no id matches and every mode keeps its preset.
        int selected = prefs.getInt("selected_mode_id", -1);
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_boost_internal);
        ArrayList<ModeItem> modes = new ArrayList<>();
        for (int id = 0; id < presets.length; id++) {
            ModeSettings settings = presets[id];
            String name = names[id];
            if (id == selected) {
                name = prefs.getString("custom_mode_name", name);
                // The stored milliseconds pick the timeout option; for example, 30000 selects
                // SECONDS_30. If no option matches, including the default 0, the preset's timeout
                // is kept.
                for (ModeSettings.TimeoutOption option : ModeSettings.TimeoutOption.values()) {
                    if (option.getMillis() == prefs.getLong("screen_timeout", 0)) {
                        settings.setTimeoutOption(option);
                    }
                }
                // saveProfile stores the level as its percentage
                for (int level : EnumValues.values(6)) {
                    // Each candidate level whose percentage equals the stored screen_brightness is
                    // taken. The loop has no break, so the last match wins. If nothing matches,
                    // the preset's level stays.
                    if (CommonUtils.getPercentage(level) == prefs.getInt("screen_brightness", 0)) {
                        settings.setAutoDisableLevel(level);
                    }
                }
                // The preset's own value is the default, so a switch that was never stored keeps
                // its preset state.
                settings.setOption1Enabled(prefs.getBoolean("is_sync_on", settings.isOption1Enabled()));
                settings.setOption2Enabled(prefs.getBoolean("is_haptic_feedback_on", settings.isOption2Enabled()));
                settings.setOption3Enabled(prefs.getBoolean("is_vibrate", settings.isOption3Enabled()));
                settings.setOption4Enabled(prefs.getBoolean("is_wifi_on", settings.isOption4Enabled()));
                settings.setOption5Enabled(prefs.getBoolean("is_bluetooth_on", settings.isOption5Enabled()));
            }
            modes.add(new ModeItem(id, name, settings, icon));
        }
        return modes;
    }

    private void edit(ModeItem mode) {
        Fragment editor = EditModeFragment.newInstance(mode);
        getParentFragmentManager().beginTransaction().replace(R.id.content_container, editor, "edit_fragment")
                .addToBackStack(null).commitAllowingStateLoss();
        BatteryActivity.titleStack.push(BatteryActivity.currentTitle);
        // The current title is pushed before it is replaced by the mode's name, so going back can
        // restore it.
        BatteryActivity.currentTitle = mode.getName();
        getActivity().setTitle(mode.getName());
    }
}

/*
 * Builds the battery screen's first page. It reads the current charge once from the sticky battery
 * broadcast, shows it as a percentage and stores it in PrefStore under battery_level. The Clean
 * button swaps in CleanProgressFragment on the back stack and updates the shared title state in
 * BatteryActivity.
 */
package app.battery.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.battery.battery.BatteryActivity;
import com.model.creative.launcher.R;

import app.common.PrefStore;

/**
 * The battery screen's first page: the battery level, which the result's minute figures read as
 * battery_level, the Clean button and the junk scan.
 */
public class BatteryHomeFragment extends Fragment {
    public interface TitleListener {
        void setTitle(String title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.battery_home_fragment, container, false);
        // Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED intent,
        // or null if there is none. No receiver is left registered.
        Intent battery = getActivity().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Requiring a positive scale avoids dividing by zero. If there is no intent or no scale,
        // nothing is stored and the level text keeps its layout default.
        if (battery != null && battery.getIntExtra(BatteryManager.EXTRA_SCALE, 0) > 0) {
            // The multiplication comes before the division so the integer result keeps precision.
            // For example, level 3 on scale 7 gives 300 / 7 = 42, and level 45 on scale 100 gives
            // 45.
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            PrefStore.putInt(getActivity(), level, "battery_level");
            ((TextView) view.findViewById(R.id.battery_level_text)).setText(getString(R.string.battery_level_percent, level));
        }
        view.findViewById(R.id.bt_clean).setOnClickListener(v -> {
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.content_container, new CleanProgressFragment(), "clean_fragment")
                    .addToBackStack(null).commit();
            // The old title is pushed before it is replaced, so it can be popped back when the
            // transaction added to the back stack is undone.
            BatteryActivity.titleStack.push(BatteryActivity.currentTitle);
            BatteryActivity.currentTitle = getString(R.string.util_battery_clean);
            if (getActivity() instanceof TitleListener) {
                ((TitleListener) getActivity()).setTitle(BatteryActivity.currentTitle);
            }
        });
        return view;
    }
}

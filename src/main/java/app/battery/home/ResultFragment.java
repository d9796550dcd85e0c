/*
 * Shows the result of a run above a list of follow-up actions from ResultAdapter. With a Clean
 * count it turns the count and the stored battery level into minutes gained, adds them to
 * add_clean_lifetime, records the clean time and broadcasts inside the app. When the gain is 0 it
 * shows an estimate of remaining time instead, and with a cooler key it shows a fixed message.
 * Item clicks open storage settings, the battery usage screen or the mode list.
 */
package app.battery.home;

import com.model.creative.launcher.R;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.battery.battery.BatteryActivity;

import app.adapter.ResultAdapter;
import app.common.PrefStore;
import app.settings.SettingsLauncher;
import app.util.IntentUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ResultFragment extends Fragment implements ResultAdapter.ResultCallback {
	private AppCompatActivity activity;
	private RecyclerView recyclerView;
	private ResultAdapter adapter;
	private BatteryHomeFragment.TitleListener mTitleListener;
	private TextView main_text;

	@Override
	public void onItemClick(int i) {
		// Only positions 0, 1 and 2 are handled, and any other index is ignored.
		if (i == 0) {
			Intent storage = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
			IntentUtils.startActivitySafely(getActivity(), storage);
		} else if (i == 1) {
			try {
				// This device model opens the vendor power manager instead of the system battery usage screen
				if (TextUtils.equals("HONOR", Build.BRAND) && TextUtils.equals("BLN-AL10", Build.MODEL)) {
					ComponentName componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.power.ui.HwPowerManagerActivity");
					SettingsLauncher.startComponent(activity, componentName);
				} else {
					Intent powerUsageIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
					powerUsageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Request code 2 gets no special handling, since onActivityResult only calls
					// super.
					startActivityForResult(powerUsageIntent, 2);
				}

			} catch (Exception e) {
				// If no screen handles the intent the exception lands here, and the click only
				// logs a trace.
				e.printStackTrace();
			}
		} else if (i == 2) {
			ModeListFragment modeListFragment = new ModeListFragment();
			activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_container, modeListFragment, "card_content").addToBackStack(null).commitAllowingStateLoss();

			// The current title is pushed before the mode list title replaces it.
			BatteryActivity.titleStack.push(BatteryActivity.currentTitle);
			BatteryActivity.currentTitle = activity.getString(R.string.battery_modes);
			if (mTitleListener != null) {
				mTitleListener.setTitle(activity.getString(R.string.battery_modes));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.activity = (AppCompatActivity) getActivity();
		if (activity instanceof BatteryHomeFragment.TitleListener) {
			mTitleListener = (BatteryHomeFragment.TitleListener) activity;
		}
		View view = inflater.inflate(R.layout.main_result_fragment, container, false);
		Bundle bundle = getArguments();
		main_text = (TextView)view.findViewById(R.id.main_text);
		if (bundle != null) {
			if (bundle.containsKey("Clean")) {
				int total;
				int num = bundle.getInt("Clean");
				int bat = PrefStore.getInt(activity, "battery_level");
				// Branches on the stored level. A level of 0 to 1 gives 1, 2 to 5 gives the count
				// capped at 4, and 6 to 10 gives the count. Below 0 or above 10, the count is
				// scaled by the stored lifetime.
				if (bat >= 0 && bat <= 1) {
					total = 1;
				} else if (bat <= 5 && bat > 1) {
					if (num >= 4) {
						total = 4;
					} else {
						total = num;
					}
				} else if (bat <= 5 || bat > 10) {
					long batteryLifetime = PrefStore.getLong(activity, "battery_lifetime", 15);
					if (batteryLifetime / 4L >= 1L) {
						// For example, a lifetime of 15 and a count of 8 give 15 / 4 = 3, so total
						// = 15 * 8 / 4 = 30, shown as 60 minutes. A lifetime under 4 gives just
						// the count.
						total = (int) (batteryLifetime * num / 4L);
					} else {
						total = 1 * num;
					}
				} else {
					total = 1 * num;
				}

				// With a count of 0 and a level outside 0 to 1, total is 0 and the remaining time
				// is shown instead.
				if (total != 0) {
					// The text shows twice the total, while add_clean_lifetime grows by the total
					// itself.
					main_text.setText(activity.getResources().getString(R.string.advanced_time) + " " + total * 2 + " " + activity.getResources().getString(R.string.time_minutes));
					int endTime = PrefStore.getInt(activity, "add_clean_lifetime") + total;
					// Uses the same pattern CleanProgressFragment reads, so a clean there within
					// this minute is refused.
					activity.getSharedPreferences("battery_pref", Context.MODE_PRIVATE).edit().putString("clean_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()))).commit();
					PrefStore.putInt(activity, endTime, "add_clean_lifetime");
					Intent i = new Intent();
					i.setAction("com.battery.fragment.mObservedReceiver");
					// Setting the package means only receivers inside this app get the broadcast.
					i.setPackage(activity.getPackageName());
					activity.sendBroadcast(i);
				} else {
					long batteryRemaining;
					// The defaults, 9 at level 10 or below and 15 above it, apply only when no
					// lifetime is stored.
					if (bat <= 10) {
						batteryRemaining = PrefStore.getLong(activity, "battery_lifetime", 9);
					} else {
						batteryRemaining = PrefStore.getLong(activity, "battery_lifetime", 15);
					}

					// The minutes left are the stored lifetime times the level, plus both stored
					// bonuses. For example, 15 * 40 + 30 + 0 = 630 gives 10 hours 30 minutes.
					float totalLife = batteryRemaining * bat + PrefStore.getInt(activity, "add_clean_lifetime") + PrefStore.getInt(activity, "add_advanced_time");
					StringBuilder time = new StringBuilder(activity.getResources().getString(R.string.battery_remaining) + " ");
					time.append(String.valueOf((int) (totalLife / 60)) + " " + activity.getResources().getString(R.string.time_hour) + " ");
					time.append(String.valueOf((int) (totalLife % 60)) + " " + activity.getResources().getString(R.string.time_minute));
					main_text.setText(time.toString());
				}
			} else if (bundle.containsKey("cooler")) {
				main_text.setText(activity.getResources().getString(R.string.damaged));
			}
		}

		recyclerView = (RecyclerView) view.findViewById(R.id.recycle_result);
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setNestedScrollingEnabled(false);
		adapter = new ResultAdapter(activity);
		// Clicks reach onItemClick only through this callback.
		adapter.setCallback(this);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);
		return view;
	}
}

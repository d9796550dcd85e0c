/*
 * Runs a cleaning screen in which a tick, posted every 40 ms, moves the progress view from 1 to
 * 100. Meanwhile InstalledAppLoader fills apps on its own thread and sends message 1 to
 * CleanHandler. Message 1 decides whether to clean, shows the icons and starts a thread that kills
 * the apps' background processes, then sets scanFinished and cleanedCount. After that, each tick
 * can send message 2 at evenly spaced progress values to drop icons five at a time. At 100 the
 * tick swaps in ResultFragment with the cleaned count.
 */
package app.battery.home;

import com.model.creative.launcher.R;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.battery.battery.BatteryActivity;
import com.battery.view.CirCleProgressView;

import app.adapter.CleanAppsAdapter;
import app.common.AppItem;
import app.common.PrefStore;
import app.settings.CleanHelper;
import app.settings.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CleanProgressFragment extends Fragment {
	AppCompatActivity activity;
	/**
	 * It is created with no looper argument in onCreateView, so it handles messages on the thread
	 * that builds the view. It must exist before the loader thread starts, because that thread
	 * sends to it.
	 */
	CleanHandler handler;
	private CirCleProgressView progressView;
	private RecyclerView recyclerView;
	private CleanAppsAdapter adapter;
	/**
	 * Shared by three parties: the loader thread appends to it, the kill thread reads it and
	 * message 2 removes from its front. The adapter is also handed this list.
	 */
	ArrayList apps = new ArrayList();
	private int progress = 0;
	private boolean running = false;
	private int cleanedCount = 0;
	private BatteryHomeFragment.TitleListener mTitleListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.activity = (AppCompatActivity) getActivity();
		if (activity instanceof BatteryHomeFragment.TitleListener) {
			mTitleListener = (BatteryHomeFragment.TitleListener) activity;
		}
		// 初始化界面
		View view = inflater.inflate(R.layout.battery_progress_fragment, container, false);
		progressView = (CirCleProgressView) view.findViewById(R.id.flProgressView);
		recyclerView = (RecyclerView) view.findViewById(R.id.rv_keep_apk);
		GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new CleanAppsAdapter(activity);
		recyclerView.setAdapter(adapter);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		progress = 0;
		running = true;
		progressView.reset();
		// The first tick comes after 40 ms, and at one step per tick 100 is reached after roughly
		// four seconds.
		progressView.postDelayed(progressRunnable, 40);
		handler = new CleanHandler();
		new Thread(new InstalledAppLoader(this)).start();
		return view;
	}

	@Override
	public void onStop() {
		// With running false, the tick already queued neither advances nor reposts, so the chain
		// ends.
		running = false;
		progress = 0;
		progressView.reset();
		super.onStop();
	}

	public void saveCleanTime() {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The time is written in the same pattern that message 1 splits on space, dash and colon.
		activity.getSharedPreferences("battery_pref", Context.MODE_PRIVATE).edit().putString("clean_time", df.format(new Date(System.currentTimeMillis()))).commit();
	}

	Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			if (progress >= 0 && progress <= 100) {
				if (running) {
					progress++;
					progressView.setProgress(progress);
					// The next tick is queued before anything else, so only running or the range
					// check can stop the chain.
					progressView.postDelayed(progressRunnable, 40);
					// Once the kill pass is done, remove the app icons in groups of five spread over the progress up to 90
					if (apps.size() > 0 && scanFinished) {
						// Computed once. For example, 12 apps give 3 groups, and with base 30 the
						// step is (90 - 30) / 3 = 20, so messages go out at 50, 70 and 90. If the
						// division gives 0, step stays 0 and a message goes out on every tick.
						if (step == 0) {
							int groupNum = apps.size() / 5;
							if (apps.size() % 5 != 0) {
								groupNum++;
							}
							base = progress;
							step = (90 - base) / groupNum;
						}
						if (progress == base + step * groupIndex) {
							Message message = handler.obtainMessage();
							message.what = 2;
							handler.sendMessage(message);
							groupIndex++;
						}
					}

					if (progress == 100) {
						// 扫描完成
						progress = 0;
						running = false;
						ResultFragment fragment = new ResultFragment();
						Bundle bundle = new Bundle();
						bundle.putInt("Clean", cleanedCount);
						fragment.setArguments(bundle);

						// The top back-stack entry is popped before the result is added with its
						// own entry.
						activity.getSupportFragmentManager().popBackStack();
						FragmentTransaction transaction2 = activity.getSupportFragmentManager().beginTransaction();
						transaction2.setCustomAnimations(R.anim.slide_enter_right, R.anim.slide_exit_left);
						// Allowing state loss lets this commit go through even when a tick lands
						// after the activity saved its state.
						transaction2.replace(R.id.content_container, fragment, "card_fragment").addToBackStack(null).commitAllowingStateLoss();

						// The static title is always set, but the listener is called only when the
						// activity implements TitleListener.
						BatteryActivity.currentTitle = activity.getResources().getString(R.string.util_battery_result);
						if (mTitleListener != null) {
							mTitleListener.setTitle(activity.getResources().getString(R.string.util_battery_result));
						}
					}

				}
			}
		}
	};
	/**
	 * A step of 0 means not yet computed, and groupIndex starts at 1 so the first group goes at
	 * base + step.
	 */
	private int step = 0;
	private int base = 0;
	private int groupIndex = 1;
	/**
	 * Set by the kill thread after its loop, and until then the tick removes no icons.
	 */
	private boolean scanFinished = false;

	final class CleanHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Cleaning is skipped when the number of apps found equals the running count
					// stored after the last clean.
					if (apps.size() != PrefStore.getInt(activity, "clean_app_size")) {
						// 1分钟之内是否清除过垃圾
						boolean clean = true;
						SharedPreferences sp = activity.getSharedPreferences("battery_pref", Context.MODE_PRIVATE);
						DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String now = df.format(new Date(System.currentTimeMillis()));
						String date = sp.getString("clean_time", "2017-01-01 00:00:00");
						// The label lets a differing date part jump past the rest of the try,
						// leaving clean true.
						dateCheck:
						try {
							String[] nows = now.split(" ");
							String[] dates = date.split(" ");
							String[] s1 = nows[0].split("-");
							String[] s2 = dates[0].split("-");
							for (int n = 0; n < s1.length; n++) {
								if (Integer.parseInt(s1[n]) != Integer.parseInt(s2[n])) {
									// Different day: no need to compare the time
									break dateCheck;
								}
							}
							s1 = nows[1].split(":");
							s2 = dates[1].split(":");
							// Same hour with minutes differing by less than one means the same
							// minute. A stored 10:15:02 blocks a clean at 10:15:59, but 10:16:00
							// is allowed.
							if (Integer.parseInt(s1[0]) == Integer.parseInt(s2[0]) && Math.abs(Integer.parseInt(s1[1]) - Integer.parseInt(s2[1])) < 1) {
								clean = false;
							}
						} catch (Exception e) {
							clean = false;
						}

						if (clean) {
							// Saving the time first means a second pass within the same minute is
							// refused.
							saveCleanTime();
							adapter.setItems(apps);
							adapter.notifyDataSetChanged();
							new Thread(new Runnable() {
								@Override
								public void run() {
									if (apps != null && apps.size() > 0) {
										try {
											ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
											for (int i = 0; i < apps.size(); i++) {
												if (((AppItem) apps.get(i)).packageName != null) {
													// killBackgroundProcesses needs the
													// KILL_BACKGROUND_PROCESSES permission. Any
													// exception ends the loop silently, and the steps
													// below still run.
													activityManager.killBackgroundProcesses(((AppItem) apps.get(i)).packageName);
												}
											}
										} catch (Exception e) {
										}
									}

									// This is set only after the kill loop, so icon removal starts
									// after killing; the count is taken before removals shrink apps.
									int found = apps.size();
									scanFinished = true;
									List l = null;
									if (Build.VERSION.SDK_INT >= 24) {
										l = CleanHelper.getRunningPackages(activity);
									} else {
										l = CleanHelper.getRunningPackagesLegacy(activity);
									}
									// For example, 12 found and 3 still running give 9, while 3
									// found and 5 running give 2 because of the absolute value.
									if (l != null) {
										// The count is the gap between apps found before and
										// packages still running, all of them when none runs any
										// more. If this thread has not finished by progress 100,
										// ResultFragment gets the current value, 0 by default.
										cleanedCount = Math.abs(found - l.size());
										// The next message 1 compares the found count against this
										// value, which is left unchanged when the list is null.
										PrefStore.putInt(activity, l.size(), "clean_app_size");
									}

								}
							}).start();

						} else {
							// Cleaned within this minute, so only a toast is shown. scanFinished
							// stays false, no icons are removed, and the result gets cleanedCount
							// as it stands, 0 for a new fragment.
							ToastUtils.makeToastFromText(activity, activity.getString(R.string.no_cache_cleared)).show();
						}
					} else {
						// The count matches the last one, which gives the same toast and outcome
						// as above.
						ToastUtils.makeToastFromText(activity, activity.getString(R.string.no_cache_cleared)).show();
					}


					break;
				case 2:
					// Removes up to five items from the front, notifying each removal at position
					// 0. For example, 7 apps go as 5 and then 2.
					if (apps.size() >= 5) {
						for (int i = 0; i < 5; i++) {
							apps.remove(0);
							adapter.notifyItemRemoved(0);
						}
					} else {
						int size = apps.size();
						for (int i = 0; i < size; i++) {
							apps.remove(0);
							adapter.notifyItemRemoved(0);
						}
					}

					// Rebinds the remaining items, since all their positions shifted.
					adapter.notifyItemRangeChanged(0, apps.size());
					break;
			}
			super.handleMessage(msg);
		}
	}
}

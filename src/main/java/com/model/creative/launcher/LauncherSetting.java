/*
 * Builds the launcher's settings activity from R.xml.launcher_setting and attaches a listener
 * object to each preference. Those listeners and the dialogs here write the choices to the shared
 * preferences from Utilities.getPrefs. The size sliders work on integer fields that loadSizes
 * fills: confirm handlers store them, and cancel reloads them. A choice that changes what the
 * launcher draws sets mNeedRestart, which survives recreation, and onPause posts a
 * ProcessKillRunnable when the activity finishes with it set. A sidebar broadcast receiver is
 * registered in onCreate and unregistered in onDestroy, and onResume refreshes the icon theme
 * entry and the default-launcher box when flagged.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.model.creative.launcher.hide.HideAppsShowActivity;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.setting.pref.BaseSettingActivity;
import com.model.creative.launcher.setting.sub.CustomPreference;
import com.model.creative.launcher.setting.sub.FontListPreference;
import com.model.creative.launcher.setting.sub.IconListPreference;
import com.model.creative.launcher.util.AppUtil;

/**
 * The launcher's settings screen (opened from the launcher's menu): desktop, dock, notification
 * center and general sub-screens. Opening it previews the folder background style for two seconds.
 */
public class LauncherSetting extends BaseSettingActivity {
    /** Read by several dialog listeners; nothing sets it. */
    public static CheckBoxPreference mMissedCallCount;
    /** The user has paid for the prime features. */
    public boolean isCharge;
    /** The sliders' positions; the desktop icon size is stored as a scale of the normal size. */
    public int mDesktopIconSize;
    public int mDesktopTitleSize;
    public int mDockIconSize;
    public int mFolderTitleSize;
    /** The number of steps that the icon and the label sliders snap to. */
    public int mIconPart = 8;
    public int mTitlePart = 6;
    public boolean isUpdataDefaultLauncherSummarry;
    public DeviceProfile mProfile;
    public Preference pref_max_folder_grid_size;
    public CheckBoxPreference pref_desktop_show_notification;
    public CheckBoxPreference pref_desktop_hide_notification_bar;
    public CheckBoxPreference pref_desktop_status_dark_icon;
    public CustomPreference pref_icon_theme;
    public FontListPreference pref_theme_select_font;
    private CheckBoxPreference pref_set_default_launcher;
    /** Icons already drawn keep their old size: the launcher restarts when the settings close. */
    private boolean mNeedRestart;
    private boolean mFromThemeStore;
    private final BroadcastReceiver mSidebarReceiver = new SidebarChangeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings);
        addPreferencesFromResource(R.xml.launcher_setting);
        isCharge = AppUtil.isFeatureUnlock(this);
        // mProfile supplies the folder grid summary and the initial choice in the folder grid
        // dialog.
        mProfile = LauncherAppState.getInstance(this).getDynamicGrid().getDeviceProfile();
        // The sizes must be loaded before the dialogs below use them as slider positions.
        loadSizes();
        // A recreated activity keeps a restart that was already pending, so rotating the screen
        // does not lose it.
        mNeedRestart = savedInstanceState != null && savedInstanceState.getBoolean("need_restart");

        PreferenceScreen desktop = (PreferenceScreen) findPreference("pref_desktop");
        desktop.setOnPreferenceClickListener(new DesktopClickListener(this, desktop));
        PreferenceScreen dock = (PreferenceScreen) findPreference("pref_dock");
        dock.setOnPreferenceClickListener(new DockClickListener(this, dock));
        PreferenceScreen notificationCenter = (PreferenceScreen) findPreference("pref_notification_center");
        notificationCenter.setOnPreferenceClickListener(new NotificationCenterClickListener(this, notificationCenter));
        PreferenceScreen common = (PreferenceScreen) findPreference("pref_common");
        common.setOnPreferenceClickListener(new CommonSettingsClickListener(this, common));

        findPreference("pref_desktop_icon_size").setOnPreferenceClickListener(preference -> {
            showDesktopSizeDialog();
            return true;
        });
        findPreference("pref_dock_icon_size").setOnPreferenceClickListener(preference -> {
            LinearLayout content = newDialogContent();
            // The dock slider runs from 0 to 80 (mIconPart 8 × 10), and its position is stored as
            // it is, with a default of 40.
            addSeekBar(content, mIconPart * 10, mDockIconSize, new DockIconSizeSeekListener(this));
            new AlertDialog.Builder(this).setTitle(preference.getTitle()).setView(content)
                    .setPositiveButton(R.string.confirm, new LauncherPreferenceDialogListener(this, preference, this))
                    .setNegativeButton(R.string.cancel, new DismissDialogListener()).show();
            return true;
        });
        findPreference("pref_folder_title_size").setOnPreferenceClickListener(preference -> {
            LinearLayout content = newDialogContent();
            // The folder label slider runs from 0 to 60 (mTitlePart 6 × 10), with a default of 30.
            addSeekBar(content, mTitlePart * 10, mFolderTitleSize, new FolderTitleSizeSeekListener(this));
            new AlertDialog.Builder(this).setTitle(preference.getTitle()).setView(content)
                    .setPositiveButton(R.string.confirm, new LauncherSettingOptionListener(this, 1))
                    .setNegativeButton(R.string.cancel, null).show();
            return true;
        });
        pref_max_folder_grid_size = findPreference("pref_max_folder_grid_size");
        // Shows, for example, "4 x 3" for a folder grid of 4 rows and 3 columns.
        pref_max_folder_grid_size.setSummary(mProfile.folderNumRows + " x " + mProfile.folderNumColumns);
        pref_max_folder_grid_size.setOnPreferenceClickListener(preference -> {
            new AlertDialog.Builder(this).setTitle(preference.getTitle())
                    .setSingleChoiceItems(new CharSequence[]{"3 x 3", "4 x 3", "5 x 3"}, mProfile.folderNumRows - 3,
                            new MaxFolderGridClickListener(this, this)).show();
            return true;
        });
        findPreference("pref_key_folder_preview_background").setOnPreferenceChangeListener(new FolderPreviewBackgroundChangeListener(this));
        IconListPreference horizontalMargin = (IconListPreference) findPreference("pref_desktop_horizontal_margin");
        horizontalMargin.setOnPreferenceChangeListener(new HorizontalMarginChangeListener(this, horizontalMargin));
        IconListPreference verticalMargin = (IconListPreference) findPreference("pref_desktop_vertical_margin");
        verticalMargin.setOnPreferenceChangeListener(new VerticalMarginChangeListener(this, verticalMargin));
        CheckBoxPreference searchBar = (CheckBoxPreference) findPreference("pref_persistent_search_bar");
        searchBar.setOnPreferenceClickListener(new PersistentSearchBarClickListener(this, searchBar));
        findPreference("pref_dock_show_label").setOnPreferenceChangeListener(new DockShowLabelChangeListener(this));

        pref_desktop_show_notification = (CheckBoxPreference) findPreference("pref_desktop_show_notification");
        pref_desktop_show_notification.setOnPreferenceClickListener(new NotificationAccessClickListener(this));
        pref_desktop_hide_notification_bar = (CheckBoxPreference) findPreference("pref_desktop_hide_notification_bar");
        pref_desktop_hide_notification_bar.setOnPreferenceClickListener(new NotificationBarHideClickListener(this));
        pref_desktop_status_dark_icon = (CheckBoxPreference) findPreference("pref_desktop_status_dark_icon");
        // The dark status icon option is set here to disabled whenever the hide notification bar
        // box is checked.
        pref_desktop_status_dark_icon.setEnabled(!pref_desktop_hide_notification_bar.isChecked());

        pref_set_default_launcher = (CheckBoxPreference) findPreference("pref_set_default_launcher");
        // Changes and clicks go to separate listeners; the check state is not left to the stored
        // preference value.
        pref_set_default_launcher.setOnPreferenceChangeListener(new HomeResetChangeListener(this));
        pref_set_default_launcher.setOnPreferenceClickListener(new SetDefaultLauncherClickListener(this));
        // The box shows whether this launcher is currently the system's home app, not the value
        // last saved.
        updateDefaultLauncherPreference();
        findPreference("pref_drawer_setting").setOnPreferenceClickListener(new DrawerSettingClickListener(this));
        findPreference("pref_hide_apps").setOnPreferenceClickListener(new HideAppsClickListener(this));
        findPreference("pref_library").setOnPreferenceClickListener(new LibrarySettingClickListener(this));
        findPreference("pref_help").setOnPreferenceClickListener(new HelpActivityClickListener(this));
        findPreference("pref_faq").setOnPreferenceClickListener(new FaqClickListener(this));
        findPreference("pref_privacy_policy").setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));
        findPreference("pref_dock_background").setOnPreferenceClickListener(new DockBackgroundClickListener(this));
        findPreference("pref_gesture_swipe_up").setOnPreferenceClickListener(new GestureSwipeUpClickListener(this));
        findPreference("pref_gesture_swipe_down").setOnPreferenceClickListener(new GestureSwipeDownClickListener(this));
        findPreference("pref_gesture_pinch_in").setOnPreferenceClickListener(new GesturePinchInClickListener(this));
        findPreference("pref_gesture_pinch_out").setOnPreferenceClickListener(new GesturePinchOutClickListener(this));
        findPreference("pref_gesture_double_tap").setOnPreferenceClickListener(new GestureDoubleTapClickListener(this));
        findPreference("pref_gesture_two_finger_swipe_up").setOnPreferenceClickListener(new GestureTwoFingerSwipeUpClickListener(this));
        findPreference("pref_gesture_two_finger_swipe_down").setOnPreferenceClickListener(new GestureTwoFingerSwipeDownClickListener(this));
        findPreference("pref_gesture_two_finger_rotate_cw").setOnPreferenceClickListener(new GestureTwoFingerRotateCwClickListener(this));
        findPreference("pref_gesture_two_finger_rotate_ccw").setOnPreferenceClickListener(new GestureTwoFingerRotateCcwClickListener(this));
        findPreference("pref_exit_launcher").setOnPreferenceClickListener(new ExitLauncherClickListener(this));
        findPreference("pref_backup").setOnPreferenceClickListener(new BackupClickListener(this));
        findPreference("pref_restore_default").setOnPreferenceClickListener(new RestoreDefaultClickListener(this));
        findPreference("pref_prime").setOnPreferenceClickListener(new PrimeFeaturesClickListener(this));
        findPreference("pref_charge").setOnPreferenceClickListener(new ChargeFeatureClickListener(this));
        findPreference("pref_user_guide").setOnPreferenceClickListener(new UserGuideClickListener(this));
        findPreference("pref_about").setOnPreferenceClickListener(new InfoDialogClickListener(this));

        pref_theme_select_font = (FontListPreference) findPreference("pref_theme_select_font");
        findPreference("pref_theme_scan_font").setOnPreferenceClickListener(new ScanFontClickListener(this));
        pref_icon_theme = (CustomPreference) findPreference("pref_icon_theme");
        pref_icon_theme.setOnPreferenceVisibleListener(new IconThemeVisibleListener(this));
        findPreference("pref_theme_store").setOnPreferenceClickListener(new ThemeStoreClickListener(this));
        findPreference("pref_theme_mine").setOnPreferenceClickListener(new ThemeMineClickListener(this));

        IntentFilter sidebarFilter = new IntentFilter("com.model.creative.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW");
        // From API 33 a receiver registered at runtime must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mSidebarReceiver, sidebarFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mSidebarReceiver, sidebarFilter);
        }
        // The upgrade popup, at most every 12 hours for a user without prime, until "don't show again"
        if (!v3.PreferenceHelper.getInstance(this).getBoolean("launcher_extra_pre_name", "no_show_popup_prime", false)
                && app.dialog.PrimeFeatures.shouldShowPrimeAd(this)) {
            startActivity(new Intent(this, com.model.creative.ad.billing.UpgradePrimeDialogActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setFromThemeStore sets the flag when the store opens, and it is cleared here so only the
        // first resume after that refreshes.
        if (mFromThemeStore) {
            // back from the theme store: the icon theme entry shows the theme now in use
            mFromThemeStore = false;
            new IconThemeVisibleListener(this).onPreferenceVisible();
        }
        // When the flag is set, the box is read again from the system once and the flag is
        // cleared.
        if (isUpdataDefaultLauncherSummarry) {
            isUpdataDefaultLauncherSummarry = false;
            updateDefaultLauncherPreference();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back, so a pending restart survives recreation.
        outState.putBoolean("need_restart", mNeedRestart);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing activity triggers the restart, so leaving for another screen or
        // rotating does not; the kill is posted, so onPause returns first.
        if (isFinishing() && mNeedRestart) {
            new Handler(Looper.getMainLooper()).post(new ProcessKillRunnable(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate.
        unregisterReceiver(mSidebarReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The apps chosen to hide (33, or 1001 behind the lock) leave the desktop when the launcher restarts
        if ((requestCode == 33 || requestCode == 1001) && resultCode == RESULT_OK && data != null) {
            // The chosen apps arrive as a JSON string under ABCChoseAppsActivity.EXTRA_JSON and
            // replace the stored hidden list.
            SettingData.setHideAppsJson(this, data.getStringExtra(ABCChoseAppsActivity.EXTRA_JSON));
            mNeedRestart = true;
        } else if (requestCode == 1101 && resultCode == RESULT_OK) {
            // After result 1101, HideAppsShowActivity opens with 1001, and its OK result is
            // handled by the branch above.
            HideAppsShowActivity.startActivity(this, 1001);
        }
        // The picture chosen for the folder background (FolderPreviewBackgroundChangeListener, value "6"): previewed plain, then the picture
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // commit writes synchronously, so the runnable posted next reads the new picture uri.
            Utilities.getPrefs(this).edit()
                    .putString("pref_key_folder_preview_background_picture", data.getData().toString()).commit();
            getWindow().getDecorView().post(new FolderPreviewBackgroundRunnable(this));
        }
    }

    /** The sub-screen opens as a dialog: it gets a bar with its title and a way back. */
    public void initDialogActionBar(PreferenceScreen screen) {
        // getDialog is null until the sub-screen has been opened, and then nothing is added.
        Dialog dialog = screen.getDialog();
        if (dialog == null) {
            return;
        }
        View list = dialog.findViewById(android.R.id.list);
        ViewGroup root = (ViewGroup) list.getParent();
        Toolbar bar = new Toolbar(this);
        bar.setTitle(screen.getTitle());
        bar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        bar.setNavigationOnClickListener(v -> dialog.dismiss());
        // A LinearLayout parent takes the bar at index 0, above the list; any other parent loses
        // the list and gains a vertical column that holds the bar and then the list.
        if (root instanceof LinearLayout) {
            root.addView(bar, 0);
        } else {
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            root.removeView(list);
            column.addView(bar);
            column.addView(list);
            root.addView(column);
        }
    }

    /** Snaps the slider to the nearest of the given number of steps, the ends included. */
    static int snapSizeToPart(LauncherSetting launcher, SeekBar seekBar, int parts) {
        // Example with max 80 and 8 parts: countOfPart is 10. Progress 34 gives pos 3 (remainder 4
        // < 5) and size 30, progress 36 gives size 40, and progress 77 gives pos 8 and size 80.
        // max must be at least parts, or countOfPart is 0.
        int countOfPart = seekBar.getMax() / parts;
        int currentProgress = seekBar.getProgress();
        int pos = currentProgress / countOfPart;
        if (currentProgress % countOfPart >= countOfPart / 2) {
            pos++;
        }
        int size = countOfPart * pos;
        // size is always a multiple of countOfPart, so the low clamp only meets 0, and the high
        // clamp pulls rounding past the end back to max. Example with max 60 and 8 parts:
        // countOfPart is 7, and progress 59 rounds to 63, which becomes 60.
        if (size <= countOfPart / 2) {
            size = 0;
        } else if (size > seekBar.getMax() - countOfPart / 2) {
            size = seekBar.getMax();
        }
        return size;
    }

    /** The desktop's icon and label sizes confirmed. */
    static void onConfirmClick(LauncherSetting launcher, Activity activity, DialogInterface dialog) {
        // The slider position becomes a scale of (60 + position) / 100: 0 gives 0.6, 40 gives 1.0
        // and 80 gives 1.4. loadSizes inverts it.
        Utilities.getPrefs(activity).edit()
                .putFloat("pref_desktop_icon_scale", (60 + launcher.mDesktopIconSize) / 100f)
                .putInt("pref_desktop_title_size", launcher.mDesktopTitleSize).commit();
        // Icons already drawn keep their old size, so the launcher restarts when the settings
        // close.
        launcher.mNeedRestart = true;
        dialog.dismiss();
    }

    static void onCancelClick(LauncherSetting launcher, Activity activity, DialogInterface dialog) {
        // Reloads all four sizes from the preferences, which drops any values the fields held
        // without being confirmed.
        launcher.loadSizes();
        dialog.dismiss();
    }

    /** The dock's icon size confirmed, stored under its preference's key. */
    static void onPreferenceConfirmClick(LauncherSetting launcher, Preference preference, Activity activity,
            DialogInterface dialog) {
        // The key is the preference's own, pref_dock_icon_size for the dock dialog, which
        // loadSizes reads back.
        Utilities.getPrefs(activity).edit().putInt(preference.getKey(), launcher.mDockIconSize).commit();
        launcher.mNeedRestart = true;
        dialog.dismiss();
    }

    /** The folder label size confirmed. */
    static void onOptionClick(LauncherSetting launcher, int option, DialogInterface dialog) {
        // Unlike the icon sizes, this does not request a restart.
        Utilities.getPrefs(launcher).edit().putInt("pref_folder_title_size", launcher.mFolderTitleSize).commit();
        dialog.dismiss();
    }

    static void onNotificationAccessClick(Activity activity, DialogInterface dialog) {
        // Opens the system screen where notification listener access is granted.
        activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        dialog.dismiss();
    }

    static boolean isDefaultLauncher(Context context) {
        return Utilities.isDefaultLauncher(context);
    }

    /** The theme store was opened from here (ThemeStoreClickListener). */
    static void setFromThemeStore(LauncherSetting launcher) {
        launcher.mFromThemeStore = true;
    }

    /** A choice that changes what the launcher draws: it restarts when the settings close. */
    public static void setNeedRestart(LauncherSetting launcher) {
        launcher.mNeedRestart = true;
    }

    void updateDefaultLauncherPreference() {
        // Read from the system each time, so a home app changed elsewhere shows after onResume
        // calls this again.
        pref_set_default_launcher.setChecked(isDefaultLauncher(this));
    }

    private void loadSizes() {
        // Inverse of onConfirmClick: a scale of 1.0 gives position 40 and 1.4 gives 80, and
        // Math.round absorbs float rounding in scale × 100.
        mDesktopIconSize = Math.round(Utilities.getPrefs(this).getFloat("pref_desktop_icon_scale", 1f) * 100) - 60;
        // Defaults are the slider midpoints: 30 for the labels (mTitlePart × 5) and 40 for the
        // dock icon (mIconPart × 5).
        mDesktopTitleSize = Utilities.getPrefs(this).getInt("pref_desktop_title_size", mTitlePart * 5);
        mDockIconSize = Utilities.getPrefs(this).getInt("pref_dock_icon_size", mIconPart * 5);
        mFolderTitleSize = Utilities.getPrefs(this).getInt("pref_folder_title_size", mTitlePart * 5);
    }

    private void showDesktopSizeDialog() {
        LinearLayout content = newDialogContent();
        // The desktop dialog holds two sliders: icon size from 0 to 80 and label size from 0 to
        // 60, both saved together by the confirm listener.
        addSeekBar(content, mIconPart * 10, mDesktopIconSize, new DesktopIconSizeSeekListener(this));
        addSeekBar(content, mTitlePart * 10, mDesktopTitleSize, new DesktopTitleSizeSeekListener(this));
        new AlertDialog.Builder(this).setTitle(R.string.pref_desktop_icon_size_title).setView(content)
                .setPositiveButton(R.string.confirm, new SettingConfirmListener(this, this, 1))
                .setNegativeButton(R.string.cancel, new SettingCancelListener(this, this, 1)).show();
    }

    private LinearLayout newDialogContent() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp of padding on the top and sides, none at the bottom, above the dialog's buttons.
        int padding = Utilities.pxFromDp(16, getResources().getDisplayMetrics());
        content.setPadding(padding, padding, padding, 0);
        return content;
    }

    private void addSeekBar(LinearLayout content, int max, int progress, SeekBar.OnSeekBarChangeListener listener) {
        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(max);
        // setMax comes first, so the progress is clamped against the slider's real range rather
        // than the default one.
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(listener);
        content.addView(seekBar);
    }
}

/*
 * Shows a confirmation dialog for either an icon theme or a launcher style, as chosen by the
 * intent extras, and saves the choice on confirmation. onCreate reads the package, display name
 * and style from the intent, then takes one of three paths: no style gives an icon theme dialog, a
 * style listed in the style_items array gives a style dialog, and anything else closes at once.
 * Confirming sets mApply, which onDestroy checks before it reports to analytics and kills the
 * process. Cancelling only finishes. setTheme defers the theme preference writes and the wallpaper
 * change to a posted Runnable.
 */
package com.model.creative.launcher.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.model.creative.launcher.LauncherApplication;
import com.model.creative.launcher.R;
import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.util.AppUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

import v3.PreferenceHelper;

/**
 * Activity that confirms applying an icon theme or a launcher style.
 */
public class IconThemeApplyActivity extends Activity {
    /**
     * Package of the theme app. It is null when the intent has no package extra, and then setTheme
     * does nothing.
     */
    private String mPackageName;
    /**
     * Label shown in the dialogs. Once an intent has been read it falls back to an empty string
     * rather than null.
     */
    private String mAppName;
    /**
     * Style name from the intent. A null or empty value selects the icon theme path.
     */
    private String mStype;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mPackageName = intent.getStringExtra("com.model.creative.launcher.theme.EXTRA_PKG");
            String name = intent.getStringExtra("com.model.creative.launcher.theme.EXTRA_NAME");
            // Without a name extra, the installed app's label is used. A package that is not
            // installed throws NameNotFoundException, which is only logged and leaves name null.
            if (name == null && mPackageName != null) {
                PackageManager pm = IconThemeApplyActivity.this.getPackageManager();
                try {
                    name = pm.getApplicationLabel(pm.getApplicationInfo(mPackageName,
                            PackageManager.GET_META_DATA)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            mAppName = name == null ? "" : name;
            mStype = intent.getStringExtra("com.model.creative.launcher.theme.EXTRA_STYLE");
        }
        MaterialDialog dialog;
        // TextUtils.isEmpty treats both null and "" as no style.
        if (TextUtils.isEmpty(mStype)) {
            dialog = new MaterialDialog(this);
            dialog.setTitle(R.string.prompt);
            dialog.setMessage(getString(R.string.equip_icons_theme_confirm, mAppName));
            final MaterialDialog finalDialog = dialog;
            dialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalDialog.dismiss();
                    IconThemeApplyActivity.this.finish();
                }
            });
            dialog.setPositiveButton(R.string.dialog_btn_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setTheme only queues its work, so the preference writes run after this click
                    // handler returns.
                    setTheme();
                    IconThemeApplyActivity.this.setResult(RESULT_OK);
                    finalDialog.dismiss();
                    IconThemeApplyActivity.this.finish();
                    // finish() only schedules destruction, so setting the flag after it still
                    // takes effect when onDestroy runs.
                    mApply = true;
                }
            });
        } else if (Arrays.asList(getResources().getStringArray(R.array.style_items)).contains
                (mStype)) {
            // Choosing the launcher model that is already active shows a toast instead of a
            // dialog, and mApply stays false, so the process is not killed.
            if (TextUtils.equals(SettingData.getLauncherModel(IconThemeApplyActivity.this),
                    mStype)) {
                Toast toast = Toast.makeText(IconThemeApplyActivity.this, "You had applied " +
                        mAppName, Toast.LENGTH_SHORT);
                toast.show();
                finish();
                return;
            }
            dialog = new MaterialDialog(this);
            dialog.setTitle(R.string.style_apply);
            dialog.setMessage(getString(R.string.style_equip_content, mAppName));
            final MaterialDialog finalDialog = dialog;
            dialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalDialog.dismiss();
                    IconThemeApplyActivity.this.finish();
                }
            });
            dialog.setPositiveButton(R.string.dialog_btn_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApply = true;
                    SettingData.switchLauncherModel(IconThemeApplyActivity.this, mStype);
                    IconThemeApplyActivity.this.setResult(RESULT_OK);
                    finalDialog.dismiss();
                    // commit writes synchronously, so the model is stored before onDestroy kills
                    // the process.
                    PreferenceManager.getDefaultSharedPreferences(IconThemeApplyActivity.this).edit()
                            .putString("pref_launcher_model", mStype).commit();
                    IconThemeApplyActivity.this.finish();
                }
            });
        } else {
            // A style not found in style_items closes the activity with no dialog and no result.
            finish();
            return;
        }
        dialog.show();
    }

    /**
     * Set only by a confirmed choice, and read by onDestroy to decide whether to kill the process.
     */
    boolean mApply = false;

    @Override
    protected final void onDestroy() {
        // Reports to analytics, then kills the app's own process. When the kill succeeds,
        // super.onDestroy is not reached.
        if (mApply) {
            MobclickAgent.onKillProcess(this);
            Process.killProcess(Process.myPid());
        }
        super.onDestroy();
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // onPause and onResume call MobclickAgent in pairs, so it can time this screen's session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * With a package name, posts a Runnable to a Handler on the calling thread's looper. The
     * Runnable saves the theme name and package, then applies the theme's wallpaper if the theme
     * declares one.
     */
    protected final void setTheme() {
        if (mPackageName != null) {
            new Handler().post(new Runnable() {
                @Override
                public final void run() {
                    PreferenceHelper.getInstance(IconThemeApplyActivity.this).putString(
                            PreferenceHelper.getPrefName(IconThemeApplyActivity.this),
                            "pref_theme_app_name", mAppName);

                    SettingData.setThemePackageName(IconThemeApplyActivity.this, mPackageName);
                    //  add wallpaper
                    Context theme = null;
                    try {
                        // A Context for the theme package gives access to its resources. If the
                        // package is missing, this throws and the catch below handles it, after
                        // the name and package have already been saved.
                        theme = IconThemeApplyActivity.this.createPackageContext(mPackageName, CONTEXT_IGNORE_SECURITY);
                        Resources resources = theme.getResources();
                        // getIdentifier returns 0 when nothing matches, hence the > 0 checks. The
                        // wallpaper is named indirectly: the string theme_wallpaper holds a
                        // drawable name, so a value "wall_blue" is then looked up as drawable
                        // wall_blue in the same package.
                        int wallpaperId = resources.getIdentifier("theme_wallpaper", "string",
                                mPackageName);
                        if (wallpaperId > 0) {
                            String wallpaper = resources.getString(wallpaperId);
                            int resId = resources.getIdentifier(wallpaper, "drawable",
                                    mPackageName);
                            if (resId > 0) {
                                AppUtil.setWallpaperByResId(LauncherApplication.getContext(),
                                        resources, resId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}

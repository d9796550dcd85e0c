/*
 * Quick-settings tile for the device-wide automatic sync switch, which it reads and writes through
 * ContentResolver's master sync setting. applyIcon stores the ImageView and shows off or on;
 * onClicked then flips the setting, updates that view and records the new state in the parent, so
 * applyIcon must run first. No listener is registered, so changes made elsewhere appear only on
 * the next applyIcon or click.
 */
package app.quicksetting;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.model.creative.launcher.setting.data.SettingData;

import permission.WriteSettingsPermission;
import v3.PreferenceHelper;
import com.model.creative.launcher.R;

public final class AutoSyncToggle extends WriteSettingsPermission {
    private ImageView iconView;
    private int[] iconResIds = {R.drawable.switch_auto_sync_off, R.drawable.switch_auto_sync_on};

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final void applyIcon(ImageView iv) {
        this.iconView = iv;
        int state = ContentResolver.getMasterSyncAutomatically() ? 1 : 0;
        iv.setImageResource(iconResIds[state]);
    }

    @Override
    public final void onEnabled() { }

    @Override
    public final void onDisabled() { }

    @Override
    public final void onClicked() {
        Activity activity = getActivity();
        Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
        // On the first click, a toast explains the feature and the first-time flag is cleared; the
        // toggle still goes ahead below.
        if(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_first_AUTOSYNC", true)) {
            Toast.makeText(getActivity(), "Auto sync data to your phone's cloud account", Toast.LENGTH_LONG).show();
            PreferenceHelper.getInstance(getActivity()).putBoolean(PreferenceHelper.getPrefName(getActivity()), "pref_first_AUTOSYNC", false);
        }
        // state is the inverse of the current setting: it is 1 when sync is off now, so sync gets
        // turned on.
        int state = ContentResolver.getMasterSyncAutomatically() ? 0 : 1;
        ContentResolver.setMasterSyncAutomatically(state == 1);
        iconView.setImageResource(iconResIds[state]);
        super.setState(state);
    }

    public AutoSyncToggle(Activity activity) {
        super(activity);
        this.label = activity.getResources().getString(R.string.switch_auto_sync);
    }
}

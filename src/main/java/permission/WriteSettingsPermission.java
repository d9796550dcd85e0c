/*
 * Base for a switch that may need the system write-settings permission. Subclasses supply the
 * label, the icon and the click, enable and disable actions, and keep an integer state.
 * checkWriteSettings is the gate they can call before changing system settings. When the app lacks
 * the permission, it shows a dialog whose button leads to the settings page.
 */
package permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.creative.launcher.R;

public abstract class WriteSettingsPermission {
    private Activity activity;
    protected String label;
    /**
     * Starts at 0; what each value means is left to subclasses through getState and setState.
     */
    private int state = 0;

    public static void openWriteSettings(WriteSettingsPermission writeSettingsPermission) {
        // Throws NullPointerException at once when the argument is null.
        writeSettingsPermission.getClass();
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The "package:" URI points the settings screen at this app's own entry; NEW_TASK lets it
        // start as a separate task.
        intent.setData(Uri.parse("package:" + writeSettingsPermission.activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any failure to start the settings screen is swallowed, so the click then does nothing.
        try {
            writeSettingsPermission.activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public WriteSettingsPermission(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true below API 23 or when there is no activity. Otherwise it returns
     * Settings.System.canWrite, and when that is false it also shows the dialog, so callers should
     * stop on false.
     */
    protected final boolean checkWriteSettings() {
        if (Build.VERSION.SDK_INT >= 23 && this.activity != null) {
            boolean canWrite = Settings.System.canWrite(this.activity);
            if (!canWrite) {
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this.activity, R.style.PrimeDialogTheme);
                materialAlertDialogBuilder.setTitle(R.string.notice_title).setMessage(R.string.write_settings_message).setPositiveButton(R.string.write_settings_go, new WriteSettingsClickListener(this));
                materialAlertDialogBuilder.show();
            }
            return canWrite;
        }
        return true;
    }

    public final Activity getActivity() {
        return activity;
    }

    public abstract String getLabel();

    public int getState() {
        return state;
    }

    public abstract void applyIcon(ImageView imageView);

    public abstract void onDisabled();

    public abstract void onClicked();

    public abstract void onEnabled();

    public void setState(int state) {
        this.state = state;
    }

}

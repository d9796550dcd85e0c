/*
 * Positive-button handler for the write-settings dialog: a click opens the system page where this
 * app can be allowed to modify system settings, through the permission object it holds.
 */
package permission;

import android.content.DialogInterface;

public final class WriteSettingsClickListener implements DialogInterface.OnClickListener {
    public final WriteSettingsPermission permissionPermission;

    public WriteSettingsClickListener(WriteSettingsPermission writeSettingsPermission) {
        this.permissionPermission = writeSettingsPermission;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        WriteSettingsPermission.openWriteSettings(this.permissionPermission);
    }
}

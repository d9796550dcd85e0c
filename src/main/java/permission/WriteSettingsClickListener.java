package permission;

import android.content.DialogInterface;

/**
 * Dialog button handler that opens the system write-settings screen for the tile's activity.
 */
public final class WriteSettingsClickListener implements DialogInterface.OnClickListener {
    public final SwitchTile tile;

    public WriteSettingsClickListener(SwitchTile tile) {
        this.tile = tile;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SwitchTile.openWriteSettings(this.tile);
    }
}

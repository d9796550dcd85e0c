package listener;

import android.content.DialogInterface;

import com.model.creative.launcher.setting.sub.IconListPreference;

/** A row tapped in an icon list's sort and style dialog: that row is chosen at once. */
public final class SortClickListener implements DialogInterface.OnClickListener {
    private final IconListPreference preference;

    public SortClickListener(IconListPreference preference, int mode) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Tapping a row goes straight to onConfirmClicked with that row's index, as if confirmed.
        IconListPreference.onConfirmClicked(preference, dialog, which);
    }
}

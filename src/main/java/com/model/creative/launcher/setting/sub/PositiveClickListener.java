package com.model.creative.launcher.setting.sub;

import android.content.DialogInterface;

/** An icon list's positive button: the row last tapped is chosen. */
final class PositiveClickListener implements DialogInterface.OnClickListener {
    private final IconListPreference preference;

    PositiveClickListener(IconListPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which names the button, not a row, so the index of the last tapped row is passed
        // instead.
        IconListPreference.onConfirmClicked(preference, dialog, preference.mClickedDialogEntryIndex);
    }
}

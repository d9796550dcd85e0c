/*
 * Forwards a tap on a row in an icon list preference's dialog to
 * IconListPreference.onChoiceSelected. It passes the preference, its adapter, the dialog and the
 * tapped row's index; the mode argument is not kept.
 */
package com.model.creative.launcher;

import android.content.DialogInterface;
import android.widget.BaseAdapter;

import com.model.creative.launcher.setting.sub.IconListPreference;

/** A row tapped in an icon list's dialog. */
public final class IconChoiceClickListener implements DialogInterface.OnClickListener {
    private final IconListPreference preference;
    private final BaseAdapter adapter;

    public IconChoiceClickListener(IconListPreference preference, BaseAdapter adapter, int mode) {
        this.preference = preference;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        IconListPreference.onChoiceSelected(preference, adapter, dialog, which);
    }
}

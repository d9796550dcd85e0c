/*
 * Handles a choice in the auto-disable dialog. It shows the picked label in percentText and stores
 * the level at the same index of EnumValues.values(6), the array the labels were built from, then
 * closes.
 */
package app.battery.home;

import android.content.DialogInterface;

import app.common.ModeSettings;
import app.support.EnumValues;

final class OptionClickListener implements DialogInterface.OnClickListener {
	final EditModeFragment fragment;
	final String[] items;

	OptionClickListener(EditModeFragment fragment, String[] items) {
		this.fragment = fragment;
		this.items = items;
	}

	public void onClick(DialogInterface dialog, int which) {
		String label = this.items[which];
		this.fragment.percentText.setText(label);
		ModeSettings settings = this.fragment.mode.getSettings();
		settings.setAutoDisableLevel(EnumValues.values(6)[which]);
		dialog.dismiss();
	}
}

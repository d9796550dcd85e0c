/*
 * Handles a choice in the timeout dialog. The chosen index selects both the label shown in
 * modeValueText and the TimeoutOption from values(), so the labels must follow values() order.
 */
package app.battery.home;

import android.content.DialogInterface;

import app.common.ModeSettings;

final class ModeClickListener implements DialogInterface.OnClickListener {
	final EditModeFragment fragment;
	final String[] items;

	ModeClickListener(EditModeFragment fragment, String[] items) {
		this.fragment = fragment;
		this.items = items;
	}

	public void onClick(DialogInterface dialog, int which) {
		String label = this.items[which];
		this.fragment.modeValueText.setText(label);
		this.fragment.mode.getSettings().setTimeoutOption(ModeSettings.TimeoutOption.values()[which]);
		dialog.dismiss();
	}
}

/*
 * Toggling the check box stores its state in option 4 of the ModeSettings given to the
 * constructor, and does nothing beyond that.
 */
package app.battery.home;

import android.widget.CompoundButton;

import app.common.ModeSettings;

final class WifiCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ModeSettings settings;

	WifiCheckListener(ModeSettings settings) {
		this.settings = settings;
	}

	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		this.settings.setOption4Enabled(isChecked);
	}
}

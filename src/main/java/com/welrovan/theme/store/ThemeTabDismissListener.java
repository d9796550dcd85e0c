package com.welrovan.theme.store;

import android.widget.PopupWindow;

/**
 * Forwards popup dismissal to ThemeTabActivity.onPopupDismissed for the held activity.
 */
final class ThemeTabDismissListener implements PopupWindow.OnDismissListener {
	final ThemeTabActivity activity;
	
	ThemeTabDismissListener(ThemeTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss() { ThemeTabActivity.onPopupDismissed(this.activity); }
}

package com.welrovan.theme.store;

import android.widget.PopupWindow;

/**
 * Forwards popup dismissal to NewThemeTabActivity.onPopupDismissed for the held activity.
 */
final class ThemeTabDismissListener implements PopupWindow.OnDismissListener {
	final NewThemeTabActivity activity;
	
	ThemeTabDismissListener(NewThemeTabActivity director) {
		this.activity = director;
	}
	
	@Override
	public final void onDismiss() { NewThemeTabActivity.onPopupDismissed(this.activity); }
}

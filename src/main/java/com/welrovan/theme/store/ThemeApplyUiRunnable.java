/*
 * UI-thread step of ThemeApplyCallback that refreshes the apply state of the callback's activity.
 */
package com.welrovan.theme.store;

final class ThemeApplyUiRunnable implements Runnable {
	final ThemeApplyCallback owner;
	
	ThemeApplyUiRunnable(ThemeApplyCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() { this.owner.activity.updateApplyState(); }
}

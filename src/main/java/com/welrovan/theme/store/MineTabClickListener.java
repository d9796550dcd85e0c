package com.welrovan.theme.store;

final class MineTabClickListener implements RippleView.OnRippleListener {
	final MineTabActivity activity;
	
	MineTabClickListener(MineTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRipple(RippleView v) {
	    MineTabActivity activity = this.activity;
		// Reselects the tab already shown. indexOf gives -1 if currentView is not in tabViews.
		int index = activity.tabViews.indexOf( activity.currentView );
		activity.selectTab( index );
	}
}

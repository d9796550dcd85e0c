package com.welrovan.theme.store;

final class MineTabClickListener implements RippleView.OnRippleListener {
	final MineTabActivity activity;
	
	MineTabClickListener(MineTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRipple(RippleView v) {
		// Selects the tapped tab. indexOf gives -1 if v is not in tabViews.
		int index = activity.tabViews.indexOf( v );
		activity.selectTab( index );
	}
}

/*
 * Favorite toggle for ThemeDownloadActivity's theme. Each click re-reads the stored count and
 * favorite state. It then either adds the favorite and raises the count by one, or removes it and
 * lowers the count by one. The shown count, stored count, icon, bean count and favorite flag are
 * updated together.
 */
package com.welrovan.theme.store;

import android.view.View;

import com.model.creative.launcher.R;
import android.view.animation.AnimationUtils;

import stats.ThemeStatsHelper;

/**
 * Toggles the favorite state of the theme, keyed by its id as on the detail and preview, and plays
 * the icon animation on either path.
 */
final class ThemeDownloadFavoriteClickListener implements View.OnClickListener {
	final ThemeDownloadActivity activity;
	
	ThemeDownloadFavoriteClickListener(ThemeDownloadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Unlike the apply screen's listener, this one always keeps the count in
		// nameFavoriteCount, whether or not the theme has a file.
		activity.favoriteCount = ThemeStatsHelper.getFavoriteCount(activity, activity.themeBean.nameFavoriteCount, activity.themeBean.id);
		activity.isFavorite = ThemeStatsHelper.isFavorite(activity, activity.themeBean.id);
		
		if(!activity.isFavorite) {
			ThemeStatsHelper.addFavorite(activity, activity.themeBean);
			StringBuilder countText = new StringBuilder();
			// Example: a count of 7 becomes 8 on the view, in storage and in the bean; the other
			// branch would give 6.
			countText.append(activity.favoriteCount + 1);
			activity.favoriteCountView.setText( countText.toString() );
			ThemeStatsHelper.saveFavoriteCount(activity, activity.favoriteCount + 1, activity.themeBean.id);
			activity.themeBean.nameFavoriteCount = activity.favoriteCount + 1;
			activity.favoriteIcon.setImageResource(R.mipmap.ic_favorite);
			ThemeStatsHelper.setFavorite(activity, activity.themeBean.id, true);
			activity.themeBean.favorite = true;
			// Only adding a favorite is logged as an event.
			MobclickThemeReceiver.logEvent(activity, "theme_click_favorite");
		} else {
			ThemeStatsHelper.removeFavorite(activity, activity.themeBean);
			StringBuilder countText = new StringBuilder();
			countText.append(activity.favoriteCount - 1);
			activity.favoriteCountView.setText(countText.toString());
					ThemeStatsHelper.saveFavoriteCount(activity, activity.favoriteCount - 1, activity.themeBean.id);
			activity.themeBean.nameFavoriteCount = activity.favoriteCount - 1;
					activity.favoriteIcon.setImageResource(R.mipmap.ic_not_favorite);
					ThemeStatsHelper.setFavorite(activity, activity.themeBean.id, false);
			activity.themeBean.favorite = false;
		}
		activity.favoriteIcon.startAnimation( AnimationUtils.loadAnimation(activity, R.anim.favorite_icon_pop) );
	}
}

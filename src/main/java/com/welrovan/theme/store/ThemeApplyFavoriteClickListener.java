/*
 * Toggles whether the theme shown in ThemeApplyActivity is a favorite, keeping its shown count,
 * stored count, icon and bean in step. Every lookup and write is keyed by the theme's name when it
 * has a theme file, otherwise by its package name. The count goes into nameFavoriteCount or
 * packageFavoriteCount by the same rule. The count and favorite state are re-read on each click,
 * so the branch taken follows the stored state rather than the icon.
 */
package com.welrovan.theme.store;

import android.view.View;

import com.model.creative.launcher.R;

import stats.ThemeStatsHelper;

final class ThemeApplyFavoriteClickListener implements View.OnClickListener {
	final ThemeApplyActivity activity;
	
	ThemeApplyFavoriteClickListener(ThemeApplyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if(activity.themeBean.themeFile != null) {
			String name = activity.themeBean.name;
			// The bean's own count is passed in with the key, and the result becomes the base that
			// both branches add to or take from.
			activity.favoriteCount = ThemeStatsHelper.getFavoriteCount(activity, activity.themeBean.nameFavoriteCount, name);
		} else {
			String packageName = activity.themeBean.packageName;
			activity.favoriteCount = ThemeStatsHelper.getFavoriteCount(activity, activity.themeBean.packageFavoriteCount, packageName);
		}
		
		String themeName;
		
		if(activity.themeBean.themeFile != null) themeName = activity.themeBean.name;
		else themeName =  activity.themeBean.packageName;
		
		activity.isFavorite = ThemeStatsHelper.isFavorite(activity, themeName);
		
		if(!activity.isFavorite) {
			ThemeStatsHelper.addFavorite(activity, activity.themeBean);
			
			// Example: a count of 4 is shown and saved as 5 here; the removal branch would show
			// and save 3.
			activity.favoriteCountView.setText( String.valueOf(activity.favoriteCount + 1) );
			
			String tag;
			if(activity.themeBean.themeFile != null) tag = activity.themeBean.name;
			else tag = activity.themeBean.packageName;
			ThemeStatsHelper.saveFavoriteCount(activity, activity.favoriteCount + 1, tag);
			
			if(activity.themeBean.themeFile != null) activity.themeBean.nameFavoriteCount = (activity.favoriteCount + 1);
			else activity.themeBean.packageFavoriteCount = (activity.favoriteCount + 1);
			
			activity.favoriteIcon.setImageResource(R.mipmap.ic_favorite);
			
			String name;
			if(activity.themeBean.themeFile != null) name = activity.themeBean.name;
			else name = activity.themeBean.packageName;
			ThemeStatsHelper.setFavorite(activity, name, true);
			
			activity.themeBean.favorite = true;
			
			// Only adding a favorite is logged; removal sends no event.
			MobclickThemeReceiver.logEvent(activity, "theme_click_favorite");
		} else {
			ThemeStatsHelper.removeFavorite(activity, activity.themeBean);
			
			activity.favoriteCountView.setText( String.valueOf(activity.favoriteCount - 1) );
			
			String countKey;
			if(activity.themeBean.themeFile != null) countKey = activity.themeBean.name;
			else countKey = activity.themeBean.packageName;
			ThemeStatsHelper.saveFavoriteCount(activity, activity.favoriteCount - 1, countKey);
			if(activity.themeBean.themeFile != null) activity.themeBean.nameFavoriteCount = (activity.favoriteCount - 1);
			else activity.themeBean.packageFavoriteCount = (activity.favoriteCount - 1);
			
			activity.favoriteIcon.setImageResource(R.mipmap.ic_not_favorite);
			
			String favoriteKey;
			if(activity.themeBean.themeFile != null) favoriteKey = activity.themeBean.name;
			else favoriteKey = activity.themeBean.packageName;
			ThemeStatsHelper.setFavorite(activity, favoriteKey, false);
			
			activity.themeBean.favorite = false;
		}
		
	}
}

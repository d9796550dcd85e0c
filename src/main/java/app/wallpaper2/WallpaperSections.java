/*
 * Holds the data behind the wallpaper grid and flattens it into one list of SectionItem rows.
 * Callers set the wallpapers and show flags, then call rebuildSections. It fills the list in a
 * fixed order: the recent-items row if any, the enabled action cells, then one row per wallpaper.
 * getSections returns that live list, which the adapters index by position.
 */
package app.wallpaper2;

import android.text.TextUtils;

import com.liveeffectlib.wallpaper.WallpaperItem;

import java.util.ArrayList;

public final class WallpaperSections {

	private ArrayList<SectionItem> sections = new ArrayList<>();
	private ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
	private ArrayList<WallpaperItem> recentItems = new ArrayList<>();

	private boolean showEditItem;
	private boolean showVideoItem;
	private boolean showPicMotionItem;

	/**
	 * Returns the live list, not a copy, so adapters holding the model see each rebuild.
	 */
	public final ArrayList<SectionItem> getSections() {
		return sections;
	}

	/**
	 * Clears and refills the list without notifying anyone, so callers must notify adapters
	 * afterwards; the recent list is shared by reference, not copied.
	 */
	public final void rebuildSections() {
		sections.clear();

		if (recentItems.size() > 0) {
			SectionItem item = new SectionItem();
			item.type = SectionItem.TYPE_HORIZONTAL_LIST;
			item.items = recentItems;
			sections.add(item);
		}

		if (!TextUtils.isEmpty(null)) {
			SectionItem item = new SectionItem();
			item.type = SectionItem.TYPE_HEADER_TITLE;
			item.title = null;
			sections.add(item);
		}

		if (showEditItem) {
			SectionItem item = new SectionItem();
			item.type = SectionItem.TYPE_EDIT_ITEM;
			sections.add(item);
		}
		if (showPicMotionItem) {
			SectionItem item = new SectionItem();
			item.type = SectionItem.TYPE_PICMOTION_ITEM;
			sections.add(item);
		}
		if (showVideoItem) {
			SectionItem item = new SectionItem();
			item.type = SectionItem.TYPE_VIDEO_ITEM;
			sections.add(item);
		}

		for (WallpaperItem wallpaper : wallpapers) {
			SectionItem item = new SectionItem();
			item.type = SectionItem.TYPE_WALLPAPER;
			item.wallpaper = wallpaper;
			sections.add(item);
		}
	}

	public final void setShowEditItem(boolean show) {
		this.showEditItem = show;
	}

	public final void setShowPicMotionItem(boolean show) {
		this.showPicMotionItem = show;
	}

	public final void hideVideoItem() {
		this.showVideoItem = false;
	}

	/**
	 * Copies the given items, while null keeps the current ones; the section list only changes at
	 * the next rebuildSections.
	 */
	public final void setWallpapers(ArrayList<WallpaperItem> wallpapers) {
		if (wallpapers != null) {
			this.wallpapers.clear();
			this.wallpapers.addAll(wallpapers);
		}
	}

	public static final class SectionItem {

		/**
		 * Each type is a distinct power of two and is used directly as a RecyclerView view type.
		 */
		public static final int TYPE_HEADER_TITLE = 8;
		public static final int TYPE_HORIZONTAL_LIST = 4;
		public static final int TYPE_EDIT_ITEM = 1;
		public static final int TYPE_WALLPAPER = 2;
		public static final int TYPE_VIDEO_ITEM = 16;
		public static final int TYPE_PICMOTION_ITEM = 32;
		public static final int TYPE_ADS_ITEM = 64;

		public int type;
		public WallpaperItem wallpaper;
		public ArrayList<WallpaperItem> items;
		String title;

	}

}

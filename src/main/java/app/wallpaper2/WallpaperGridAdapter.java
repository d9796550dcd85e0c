/*
 * Renders the flat section list of a WallpaperSections model as a RecyclerView grid, using each
 * section's type as its view type. That type picks the layout and holder, and the same list drives
 * binding and clicks. The adapter reads the model's list live on each call, so the model must be
 * rebuilt before changes are notified. Wallpaper cells show a thumbnail, like count and badge, and
 * their like button toggles a favorite in prefs and the database. Action cells open editors after
 * a permission check. The horizontal row shows a list of items with a button that opens them in a
 * full list screen.
 */
package app.wallpaper2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import com.model.creative.launcher.R;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.liveeffectlib.edit.EditActivity;
import com.liveeffectlib.picmotion.PicMotionActivity;
import com.liveeffectlib.preview.PreviewActivity;
import com.liveeffectlib.video.CustomVideoSelectorActivity;
import com.liveeffectlib.wallpaper.TopLikeRecyclerView;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.liveeffectlib.wallpaper.WallpaperListActivity;

import app.galvafen.RoundedPhotoDrawable;
import app.prefs.WallpaperPrefs;
import s4.AppLauncher;
import s4.PermissionHelper;
import s4.PremiumFlags;
import x3.WallpaperDatabase;

import java.util.ArrayList;

public final class WallpaperGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements View.OnClickListener {

	/**
	 * Cast from the constructor's Context, so the adapter must be built with an Activity; it is
	 * used to start activities and request permissions.
	 */
	private Activity activity;
	/**
	 * Shared with the caller; every callback indexes model.getSections() directly by adapter
	 * position.
	 */
	private WallpaperSections model;
	private RequestOptions glideOptions;

	public WallpaperGridAdapter(Context context, WallpaperSections model) {
		this.activity = (Activity) context;
		this.model = model;

		RoundedPhotoDrawable rpd = new RoundedPhotoDrawable(context);
		this.glideOptions = new RequestOptions().placeholder(rpd);
	}

	@Override
	public final int getItemCount() {
		return model.getSections().size();
	}

	@Override
	public final int getItemViewType(int position) {
		// The section's type constant doubles as the RecyclerView view type, which
		// onCreateViewHolder maps to a layout and holder.
		return model.getSections().get(position).type;
	}

	@Override
	public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		// One listener instance serves all rows, so onClick reads this position tag back to find
		// the section.
		holder.itemView.setTag(position);
		holder.itemView.setOnClickListener(this);

		if (holder instanceof WallpaperHolder) {
			int viewType = getItemViewType(position);
			final WallpaperHolder wallpaperHolder = (WallpaperHolder) holder;

			// Type 128 and the ads type reuse the wallpaper layout but load a fixed drawable
			// resource instead of a URL, hide the badge and remove the like button from layout.
			if (viewType == 128) {
				Glide.with(activity)
						.asBitmap()
						.centerCrop()
						.load(2131231760)
						.transition(BitmapTransitionOptions.withCrossFade())
						.apply(glideOptions)
						.into(wallpaperHolder.thumbnail);

				if (wallpaperHolder.badge != null) {
					wallpaperHolder.badge.setVisibility(View.INVISIBLE);
				}
				wallpaperHolder.likeButton.setVisibility(View.GONE);
			} else if (viewType == WallpaperSections.SectionItem.TYPE_ADS_ITEM) {
				Glide.with(activity)
						.asBitmap()
						.centerCrop()
						.load(2131231694)
						.transition(BitmapTransitionOptions.withCrossFade())
						.apply(glideOptions)
						.into(wallpaperHolder.thumbnail);

				if (wallpaperHolder.badge != null) {
					wallpaperHolder.badge.setVisibility(View.INVISIBLE);
				}
				wallpaperHolder.likeButton.setVisibility(View.GONE);
			} else {
				final WallpaperItem item = model.getSections().get(position).wallpaper;
				Glide.with(activity)
						.asBitmap()
						.centerCrop()
						.load(item.getThumbnailUrl())
						.transition(BitmapTransitionOptions.withCrossFade())
						.apply(glideOptions)
						.into(wallpaperHolder.thumbnail);

				// The displayed count is the item's count plus one when this device has liked it,
				// e.g. 41 with a stored like shows 42; toggleFavorite applies the same rule.
				boolean likePrefs = WallpaperPrefs.isLikeWallpaper(activity, item.getName());
				int count = item.getLikeCount() + (likePrefs ? 1 : 0);
				wallpaperHolder.likeCount.setText("" + count);

				if (wallpaperHolder.badge != null) {
					// The badge shows on every wallpaper while the premium flag is off, and only
					// on items whose hasBadge is true while it is on.
					wallpaperHolder.badge.setVisibility(!PremiumFlags.isPremium || item.hasBadge() ? View.VISIBLE : View.INVISIBLE);
				}

				wallpaperHolder.likeButton.setVisibility(View.VISIBLE);
				wallpaperHolder.likeButton.setSelected(likePrefs);
				// A new listener is made per bind so it captures this row's holder, item and
				// position.
				wallpaperHolder.likeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toggleFavorite(WallpaperGridAdapter.this, wallpaperHolder, item, position);
					}
				});
			}
		} else if (holder instanceof TitleHolder) {
			TitleHolder titleHolder = (TitleHolder) holder;
			titleHolder.titleView.setText(model.getSections().get(position).title);
		} else if (holder instanceof HorizontalListHolder) {
			HorizontalListHolder listHolder = (HorizontalListHolder) holder;
			// The more button opens the list screen with this section's items and the top-liked
			// title string passed as extras.
			listHolder.moreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<WallpaperItem> list = model.getSections().get(position).items;
					Context context = activity;
					String title = activity.getResources().getString(R.string.live_wallpaper_top_liked);
					Intent intent = new Intent(context, WallpaperListActivity.class);
					intent.putExtra("extra_title", title);
					intent.putParcelableArrayListExtra("extra_wallpaper_items", list);
					context.startActivity(intent);
				}
			});
			ArrayList<WallpaperItem> list = model.getSections().get(position).items;
			listHolder.list.setItems(list);
		}
	}

	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof Integer) {
			int position = (int) tag;
			int type = model.getSections().get(position).type;
			// The three action cells share one pattern: with the permission granted they open
			// their screen at once, otherwise they request it with code 100001 and open nothing.
			switch (type) {
				case WallpaperSections.SectionItem.TYPE_EDIT_ITEM:
					if (PermissionHelper.hasPermission(activity)) {
						EditActivity.start(activity);
					} else {
						PermissionHelper.requestPermission(activity, 100001);
					}
					break;
				case WallpaperSections.SectionItem.TYPE_VIDEO_ITEM:
					if (PermissionHelper.hasPermission(activity)) {
						CustomVideoSelectorActivity.start(activity);
					} else {
						PermissionHelper.requestPermission(activity, 100001);
					}
					break;
				case WallpaperSections.SectionItem.TYPE_PICMOTION_ITEM:
					if (PermissionHelper.hasPermission(activity)) {
						PicMotionActivity.start(activity);
					} else {
						PermissionHelper.requestPermission(activity, 100001);
					}
					break;
				// Wallpaper cells open the preview for types 0 to 5 and show a long toast for any
				// other type.
				case WallpaperSections.SectionItem.TYPE_WALLPAPER:
					WallpaperItem item = model.getSections().get(position).wallpaper;
					int wallpaperType = item.getType();
					// only these wallpaper types can be previewed by this build
					if (wallpaperType == 0
							|| wallpaperType == 1
							|| wallpaperType == 4
							|| wallpaperType == 2
							|| wallpaperType == 3
							|| wallpaperType == 5) {
						PreviewActivity.start(activity, item, false);
					} else {
						Toast.makeText(activity, "Please download the latest version", Toast.LENGTH_LONG).show();
					}
					break;
				case WallpaperSections.SectionItem.TYPE_ADS_ITEM:
					// The ads cell launches a fixed package when it has a launch intent; when
					// there is none, or starting it throws, AppLauncher.openAppPage is called
					// instead.
					PackageManager packageManager = activity.getPackageManager();
					Intent intent = packageManager.getLaunchIntentForPackage("photowall.live.wallpaper");
					if (intent != null) {
						try {
							activity.startActivity(intent);
						} catch (Exception e) {
							AppLauncher.openAppPage(activity);
						}
					} else {
						AppLauncher.openAppPage(activity);
					}
					break;
				default:
					break;
			}
		}
	}

	@NonNull
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Each action type gets its own layout but a plain ActionHolder, since binding only sets
		// its tag and click listener; wallpaper, ads and type 128 share WallpaperHolder.
		if (viewType == WallpaperSections.SectionItem.TYPE_EDIT_ITEM) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_wallpaper_edit_item, null);
			return new ActionHolder(v);
		} else if (viewType == WallpaperSections.SectionItem.TYPE_PICMOTION_ITEM) {
			View v  = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_wallpaper_picmotion_item, null);
			return new ActionHolder(v);
		} else if (viewType == WallpaperSections.SectionItem.TYPE_VIDEO_ITEM) {
			View v  = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_wallpaper_video_item, null);
			return new ActionHolder(v);
		} else if (viewType == WallpaperSections.SectionItem.TYPE_WALLPAPER
				|| viewType == WallpaperSections.SectionItem.TYPE_ADS_ITEM
				|| viewType == 128) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_wallpaper_item, null);
			return new WallpaperHolder(v);
		} else if (viewType == WallpaperSections.SectionItem.TYPE_HORIZONTAL_LIST) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_wallpaper_top_list, null);
			return new HorizontalListHolder(v);
		} else if (viewType == WallpaperSections.SectionItem.TYPE_HEADER_TITLE) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_wallpaper_title_item, null);
			return new TitleHolder(v);
		}
		return null;
	}

	static final class TitleHolder extends RecyclerView.ViewHolder {

		TextView titleView;

		public TitleHolder(@NonNull View itemView) {
			super(itemView);
			titleView = itemView.findViewById(R.id.title);
		}

	}

	/**
	 * Holds the nested horizontal list and its more button for the list row.
	 */
	static final class HorizontalListHolder extends RecyclerView.ViewHolder {

		TopLikeRecyclerView list;
		View moreButton;

		public HorizontalListHolder(@NonNull View itemView) {
			super(itemView);
			list = itemView.findViewById(R.id.top_like_list);
			moreButton = itemView.findViewById(R.id.top_like_more);
		}

	}

	static final class ActionHolder extends RecyclerView.ViewHolder {

		public ActionHolder(@NonNull View itemView) {
			super(itemView);
		}

	}

	/**
	 * Views of one wallpaper cell; badge comes from findViewById and is null-checked before each
	 * use in binding.
	 */
	static final class WallpaperHolder extends RecyclerView.ViewHolder {

		ImageView thumbnail;
		TextView likeCount;
		View likeButton;
		View badge;

		public WallpaperHolder(@NonNull View itemView) {
			super(itemView);
			thumbnail = itemView.findViewById(R.id.wallpaper_thumbnail);
			likeCount = itemView.findViewById(R.id.like_count);
			likeButton = itemView.findViewById(R.id.like_button);
			badge = itemView.findViewById(R.id.wallpaper_badge);
		}

	}

	/**
	 * Flips the stored like state for the item and brings the cell, the preview screen and the
	 * liked-items database in line with it. The count shown is the base count plus one when now
	 * liked, e.g. 10 becomes 11 on like and returns to 10 on unlike. notifyItemChanged then
	 * rebinds the row, which reads the new pref state again.
	 */
	static void toggleFavorite(WallpaperGridAdapter adapter, WallpaperHolder wallpaperHolder, WallpaperItem item, int position) {
		boolean likePrefs = WallpaperPrefs.isLikeWallpaper(adapter.activity, item.getName());

		// toggle
		boolean favorite = !likePrefs;

		// save
		WallpaperPrefs.setLikeWallpaper(adapter.activity, item.getName(), favorite);

		// update UI
		wallpaperHolder.likeButton.setSelected(favorite);

		// update count
		int count = item.getLikeCount() + (favorite ? 1 : 0);
		wallpaperHolder.likeCount.setText("" + count);

		// store the like count
		WallpaperPrefs.setWallpaperLikesNumber(adapter.activity, item.getLikeCount(), item.getName());

		// refresh
		PreviewActivity.onLikeChanged(adapter.activity, item, favorite);
		adapter.notifyItemChanged(position);

		// save or remove the liked item
		Activity activity = adapter.activity;
		// Liking first attaches any liked info already stored under the name, then adds the item;
		// unliking removes it.
		if (favorite) {
			item.setLikedInfo(WallpaperDatabase.getLikedInfo(activity, item.getName()));
			WallpaperDatabase.addLiked(adapter.activity, item);
		} else {
			WallpaperDatabase.removeLiked(activity, item);
		}
	}

}

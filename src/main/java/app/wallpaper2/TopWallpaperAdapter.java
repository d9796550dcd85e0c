/*
 * Shows up to five wallpaper thumbnails in a RecyclerView row, each loaded by Glide as a bitmap
 * with a rounded placeholder and a cross-fade. setTopItems copies the list and triggers a full
 * rebind. onBindViewHolder stores each row's position as its view tag, and the shared onClick
 * reads that tag to find the item. The click then opens the item's preview, or shows a toast when
 * the wallpaper type is outside the supported set.
 */
package app.wallpaper2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.model.creative.launcher.R;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.liveeffectlib.preview.PreviewActivity;
import com.liveeffectlib.wallpaper.WallpaperItem;

import app.galvafen.RoundedPhotoDrawable;

import java.util.ArrayList;

public final class TopWallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements View.OnClickListener {
	private Context context;
	/**
	 * Holds at most five items copied in setTopItems; indexes here match adapter positions and the
	 * tags set at bind time.
	 */
	private ArrayList<WallpaperItem> items = new ArrayList<>();
	private RequestOptions glideOptions;

	public TopWallpaperAdapter(Context context) {
		this.context = context;

		RoundedPhotoDrawable rpd = new RoundedPhotoDrawable(context);
		this.glideOptions = new RequestOptions().placeholder(rpd);
	}

	/**
	 * Copies at most the first five entries, e.g. a list of eight keeps indexes 0 to 4, then
	 * rebinds every row; a null list leaves the current items and display unchanged.
	 */
	public final void setTopItems(ArrayList<WallpaperItem> topList) {
		if (topList != null) {
			items.clear();
			int size = Math.min(topList.size(), 5);
			for (int i = 0; i < size; ++i) {
				items.add(topList.get(i));
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		// One listener instance serves every row, so the position tag is what onClick uses to tell
		// rows apart.
		holder.itemView.setTag(position);
		holder.itemView.setOnClickListener(this);

		if (holder instanceof ImageHolder) {
			ImageHolder imageHolder = (ImageHolder) holder;
			final WallpaperItem item = items.get(position);

			RoundedPhotoDrawable rpd = new RoundedPhotoDrawable(imageHolder.imageView);
			Glide.with(context)
					.asBitmap()
					.load(item.getThumbnailUrl())
					.transition(BitmapTransitionOptions.withCrossFade())
					.placeholder(rpd)
					.apply(glideOptions)
					.into(imageHolder.imageView);
		}
	}

	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		// Views without an Integer tag are ignored.
		if (tag instanceof Integer) {
			int position = (int) tag;
			WallpaperItem item = items.get(position);
			int wallpaperType = item.getType();
			// only these wallpaper types can be previewed by this build
			if (wallpaperType == 0
					|| wallpaperType == 1
					|| wallpaperType == 4
					|| wallpaperType == 2
					|| wallpaperType == 3
					|| wallpaperType == 5) {
				PreviewActivity.start(context, item, false);
			} else {
				Toast.makeText(context, "Please download the latest version", Toast.LENGTH_LONG).show();
			}
		}
	}

	@NonNull
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_wallpaper_top_item, null);
		return new ImageHolder(v);
	}

	static final class ImageHolder extends RecyclerView.ViewHolder {

		ImageView imageView;

		public ImageHolder(@NonNull View itemView) {
			super(itemView);

			imageView = itemView.findViewById(R.id.wallpaper_thumbnail);
			ViewGroup.LayoutParams lp = imageView.getLayoutParams();
			DisplayMetrics dm = itemView.getResources().getDisplayMetrics();
			// Row height is the shorter screen side divided by 4.5, e.g. 1080 by 2340 pixels gives
			// 240; the params object is changed in place before the view is laid out.
			int hp = (int) (Math.min(dm.widthPixels, dm.heightPixels) / 4.5f);
			lp.height = hp;
		}

	}
}

/*
 * Supplies Glide's ListPreloader with thumbnail requests for rows near the scroll position,
 * reading the same section list as the grid adapter. Only rows holding a wallpaper yield a
 * request, each a center-cropped bitmap load sized 360 by 640.
 */
package app.wallpaper2;

import android.content.Context;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.liveeffectlib.wallpaper.WallpaperItem;

import java.util.Collections;
import java.util.List;

public final class WallpaperPreloadProvider implements ListPreloader.PreloadModelProvider<WallpaperItem> {

	private WallpaperSections model;
	private RequestOptions glideOptions;
	private Context context;

	public WallpaperPreloadProvider(Context context, WallpaperSections model) {
		this.context = context;
		this.model = model;
		this.glideOptions = new RequestOptions().override(360, 640);
	}

	@Override
	public List<WallpaperItem> getPreloadItems(int position) {
		// Position indexes the same section list as the grid adapter, so both must see that list
		// in the same state.
		WallpaperItem item = model.getSections().get(position).wallpaper;
		if (item == null) {
			/* sections without a wallpaper have nothing to preload */
			return Collections.emptyList();
		}

		return Collections.singletonList(item);
	}

	@Override
	public RequestBuilder<?> getPreloadRequestBuilder(WallpaperItem item) {
		return Glide.with(context)
				.asBitmap()
				.centerCrop()
				.load(item.getThumbnailUrl())
				.apply(glideOptions);
	}

}

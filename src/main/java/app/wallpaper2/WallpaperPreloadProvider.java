package app.wallpaper2;

import android.content.Context;

import com.bumptech.glide.i_2;
import com.liveeffectlib.wallpaper.WallpaperItem;

import java.util.Collections;
import java.util.List;

/**
 * Feeds Glide preloading with the thumbnail of each wallpaper section, using a 360 by 640 request
 * size.
 */
public final class WallpaperPreloadProvider implements com.bumptech.glide.f_2.a_2<WallpaperItem> {

	private WallpaperSections model;
	private c1.e glideOptions;
	private Context context;

	public WallpaperPreloadProvider(Context context, WallpaperSections model) {
		this.context = context;
		this.model = model;
		this.glideOptions = new c1.e().P(360, 640);
	}

	@Override
	public List a(int position) {
		// The position is an index into the model's section list, so it has to follow the same
		// ordering as the grid adapter.
		WallpaperItem item = model.getSections().get(position).wallpaper;
		if (item == null) {
			/* sections without a wallpaper have nothing to preload */
			return Collections.emptyList();
		}

		return Collections.singletonList(item);
	}

	@Override
	public i_2<?> b(Object item) {
		// The cast relies on a() only ever returning WallpaperItem objects.
		WallpaperItem wallpaperItem = (WallpaperItem) item;
		return com.bumptech.glide.c.p(context)
				.b()
				.d()
				.p0(wallpaperItem.getThumbnailUrl())
				.f0_3(glideOptions);
	}

}

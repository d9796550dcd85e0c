/*
 * Fills a grid of wallpaper cells. getView shows a bitmap cached under the wallpaper's url, or
 * else decodes a readable local file and caches it, or else loads the url with Glide, or else
 * shows a placeholder. Tapping a cell may first be taken by the application's RateChecker prime
 * dialog; otherwise it logs two events and starts WallpaperSetActivity for a result. isPrime shows
 * the premium badge on every cell and is sent to that activity.
 */
package app.launcher.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.model.creative.launcher.R;
import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.WallpaperSetActivity;

import bean.WallpaperBean;

import suggestion.SuggestionJsonUtil;

import app.galvafen.RoundedPhotoDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class WallpaperGalleryAdapter extends BaseAdapter {
    private Context context;
    protected LayoutInflater inflater;
    private LruCache<String, Bitmap> bitmapCache;
    private List<WallpaperBean> wallpapers;
    public boolean isPrime;
    public WallpaperGalleryAdapter(Context context, ArrayList<WallpaperBean> wallpapers) {
        this.context = context;
        // Without a sizeOf override each entry counts as 1, so the cache keeps the twelve most
        // recently used bitmaps.
        bitmapCache = new LruCache<>(12);
        this.wallpapers = wallpapers;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns true only when a decoded bitmap was set; otherwise a placeholder is shown and the
     * caller falls back to the url.
     */
    private boolean loadLocalBitmap(ImageView imagView, WallpaperBean wallpaper, int index) {
        boolean decoded = false;
        try {
            String path = wallpaper.path;
            // The cache key is the url of the item at index, which getView passes along with that
            // same wallpaper; a null url disables caching.
            String key = this.wallpapers.get(index).url;

            Bitmap szBitmap = null;
            if (key != null) {
                szBitmap = this.bitmapCache.get(key);
            }
            if (szBitmap == null) {
                // Decoded at full size; an OutOfMemoryError here is caught below and shows the
                // placeholder.
                szBitmap = BitmapFactory.decodeFile(path);
                if (szBitmap != null) {
                    if (key != null) {
                        this.bitmapCache.put(key, szBitmap);
                    }
                } else {
                    try {
                        // Deletion errors are ignored; either way this returns false and getView
                        // falls back to the url.
                        new File(path).delete();
                    } catch (Exception e) {
                    }
                }
            }

            if (szBitmap != null) {
                imagView.setImageBitmap(szBitmap);
                decoded = true;
            } else {
                imagView.setImageDrawable(new RoundedPhotoDrawable(imagView.getContext()));
            }
        } catch (OutOfMemoryError e2) {
            System.gc();
            imagView.setImageDrawable(new RoundedPhotoDrawable(imagView.getContext()));
        }
        return decoded;
    }

    @Override
    public final int getCount() {
        if (wallpapers != null) {
            return wallpapers.size();
        } else {
            return 0;
        }
    }

    @Override
    public final Object getItem(int i) {
        return wallpapers.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.wallpaper_grid_item, viewGroup, false);
        }
        final WallpaperBean wallpaper = wallpapers.get(i);
        ImageView imgView = (ImageView) view.findViewById(R.id.wallpaper_thumb);
        try {
            Bitmap mBitmap = null;
            // A null url skips the cache, so such a wallpaper is decoded again on every bind.
            if (wallpaper.url != null) {
                mBitmap = bitmapCache.get(wallpaper.url);
            }
            if (mBitmap != null) {
                imgView.setImageBitmap(mBitmap);
            } else {
                boolean imgLoaded = false;
                try {
                    // Only a path that SuggestionJsonUtil.isPathReadable accepts is decoded; an
                    // exception there is logged and treated as not loaded.
                    if (SuggestionJsonUtil.isPathReadable(wallpaper.path)) {
                        imgLoaded = loadLocalBitmap(imgView, wallpaper, i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!imgLoaded) {
                    if (!TextUtils.isEmpty(wallpaper.url)) {
                        Glide.with(context)
                                .load(wallpaper.url)
                                .placeholder(new RoundedPhotoDrawable(imgView.getContext()))
                                .into(imgView);
                    } else {
                        // A recycled cell drops the image of the item it showed before.
                        imgView.setImageDrawable(null);
                        // The placeholder is set as the background, behind the cleared image.
                        imgView.setBackgroundDrawable(new RoundedPhotoDrawable(imgView.getContext()));
                    }
                }
            }
        } catch (OutOfMemoryError e2) {
            System.gc();
            imgView.setBackgroundDrawable(new RoundedPhotoDrawable(imgView.getContext()));
        } catch (Exception e3) {
            imgView.setBackgroundDrawable(new RoundedPhotoDrawable(imgView.getContext()));
        }
        view.setTag(wallpaper);
        View line = view.findViewById(R.id.img_get_premium);
        if (line != null) {
            // The badge keeps its layout space when hidden.
            line.setVisibility(this.isPrime ? View.VISIBLE : View.INVISIBLE);
        }
        // A fresh listener per bind captures this cell's wallpaper, so a recycled view opens the
        // item it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context applContext = WallpaperGalleryAdapter.this.context.getApplicationContext();
                // Applies only when the application implements RateChecker and context is an
                // Activity; if showPrimeRateDialog returns true the click ends here.
                if ((applContext instanceof RateChecker) && WallpaperGalleryAdapter.this.context instanceof Activity && ((RateChecker) applContext).showPrimeRateDialog((Activity) WallpaperGalleryAdapter.this.context)) {
                    return;
                }
                MobclickThemeReceiver.logEvent(WallpaperGalleryAdapter.this.context, "theme_wallpaper_click_detail");
                MobclickThemeReceiver.logEvent(WallpaperGalleryAdapter.this.context, "theme_store_click_wallpaper_item");
                Intent intent = new Intent(WallpaperGalleryAdapter.this.context, WallpaperSetActivity.class);
                intent.putExtra("wallpaper_data", wallpaper);
                intent.putExtra("isPrimeWallpaper",WallpaperGalleryAdapter.this.isPrime);
                ((Activity) WallpaperGalleryAdapter.this.context).startActivityForResult(intent, 1);
            }
        });
        return view;
    }
}

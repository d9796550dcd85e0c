/*
 * Opens WallpaperSetActivity for one thumbnail of WallpaperGridAdapter: a click logs the detail
 * event with the adapter's context and passes the wallpaper as the wallpaper_data extra. Unlike
 * the gallery adapter's click, it asks for no result and sends no prime flag.
 */
package app.launcher.dialog;

import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.WallpaperSetActivity;

import bean.WallpaperBean;

final class WallpaperThumbClickListener implements View.OnClickListener {
    final WallpaperBean wallpaper;
    final WallpaperGridAdapter adapter;

    WallpaperThumbClickListener(WallpaperGridAdapter adapter, WallpaperBean wallpaper) {
        this.adapter = adapter;
        this.wallpaper = wallpaper;
    }

    @Override
    public final void onClick(View view) {
        MobclickThemeReceiver.logEvent(adapter.context, "theme_wallpaper_click_detail");
        Intent intent = new Intent(adapter.context, WallpaperSetActivity.class);
        intent.putExtra("wallpaper_data", wallpaper);
        adapter.context.startActivity(intent);
    }
}
